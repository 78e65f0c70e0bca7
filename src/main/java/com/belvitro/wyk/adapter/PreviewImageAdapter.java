/*
 * Pages through a list of image sources. Each source is either a drawable resource id written as
 * digits or a location passed to ImageLoader. Every page is inflated fresh and used as its own
 * key. getItemPosition always returns POSITION_NONE, so notifyDataSetChanged, for example after
 * delete, rebuilds every page from the current list.
 */
package com.belvitro.wyk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

public class PreviewImageAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mList;

    public PreviewImageAdapter(Context context, List<String> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.item_preview_image, container, false);
        String url = mList.get(position);
        // An empty entry returns the inflated page early, skipping both the image loading and the
        // addView below.
        if (TextUtils.isEmpty(url)) {
            return view;
        }
        ImageView iconIv = view.findViewById(R.id.icon_iv);
        // A digit-only string is set as a resource id on a white background. If setting the
        // resource throws, the string is passed to ImageLoader instead.
        if (StringUtils.isInteger(url)) {
            try {
                iconIv.setImageResource(Integer.parseInt(url));
                iconIv.setBackgroundColor(Color.WHITE);
            } catch (Exception e) {
                Logs.e(e);
                ImageLoader.loadImage(mContext, url, iconIv);
            }
        } else {
            ImageLoader.loadImage(mContext, url, iconIv);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // A page is matched by the view itself, which is what instantiateItem returns.
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE; //需要重写此方法来实现刷新
    }

    /**
     * Removes the entry from the list object passed to the constructor and then refreshes. A null
     * or empty list is ignored. For a position outside the list, List.remove throws
     * IndexOutOfBoundsException.
     */
    public void delete(int position) {
        if (mList == null || mList.isEmpty()) {
            return;
        }
        mList.remove(position);
        notifyDataSetChanged();
    }
}
