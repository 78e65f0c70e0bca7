/*
 * Shared RecyclerView holder base that these adapters' row holders extend.
 */
package com.belvitro.wyk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
