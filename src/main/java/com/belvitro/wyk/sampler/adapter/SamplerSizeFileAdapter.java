/*
 * Lists size files with a name, a file size and a download button. For each SizeInfo with a
 * non-empty putsizepath, the file size is read from the "s" query parameter of that path and
 * formatted by StringUtils.getSize. Clicking download passes the size name and the path to
 * OnDownloadListener. Rows without a path clear the size text and hide the download button.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.sampler.model.SizeInfo;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class SamplerSizeFileAdapter extends BaseRecyclerAdapter<SizeInfo, SamplerSizeFileAdapter.ViewHolder> {

    private OnDownloadListener listener;

    public SamplerSizeFileAdapter(List<SizeInfo> data) {
        super(data);
    }

    @Override
    public void onHolder(SamplerSizeFileAdapter.ViewHolder holder, SizeInfo sizeInfo, int position) {
        holder.loadData(sizeInfo, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_size_file_));
    }

    public void setDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    public interface OnDownloadListener {

        /**
         * 下载CAD
         *
         * @param putsizename
         * @param path
         */
        void onDownload(String putsizename, String path);
    }

    public class ViewHolder extends BaseViewHolder {

        TextView nameTv;
        TextView sizeTv;
        TextView downloadTv;

        public ViewHolder(View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.size_nameTv);
            sizeTv = itemView.findViewById(R.id.size_fileSizeTv);
            downloadTv = itemView.findViewById(R.id.size_downloadTv);
        }

        public void loadData(SizeInfo sizeInfo, int position) {
            if (StringUtils.isNotEmpty(sizeInfo.getPutsizepath())) {
                downloadTv.setVisibility(View.VISIBLE);
                // The size comes from the path's URL query rather than from a separate field, and
                // without an "s" parameter the size text is left untouched.
                Map<String, String> params = StringUtils.getUrlParam(sizeInfo.getPutsizepath());
                if (params.containsKey("s")) {
                    String length = params.get("s");
                    sizeTv.setText(StringUtils.getSize(length));
                }
                downloadTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so while it is null the button does
                        // nothing.
                        if (listener != null) {
                            listener.onDownload(sizeInfo.getSizename(), sizeInfo.getPutsizepath());
                        }
                    }
                });
            } else {
                sizeTv.setText(null);
                downloadTv.setVisibility(View.GONE);
            }
            // The name always has .cad appended to getSizename, whether or not a file path exists.
            nameTv.setText(sizeInfo.getSizename() + ".cad");
        }
    }
}
