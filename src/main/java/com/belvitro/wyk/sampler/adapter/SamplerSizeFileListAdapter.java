/*
 * Lists size entries that each need a file, tracks which entries have a chosen local file and
 * which are already uploaded, and forwards upload taps by item id. The caller registers a listener
 * and gets an id from a tap. After picking a file, the caller passes that id to updateUri.
 * getUploadSize then yields the next entry to send, updatePath records the result for an id, and
 * isAllSelected tells whether every pending entry has a file.
 */
package com.belvitro.wyk.sampler.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.sampler.model.SizeInfo;

import java.util.List;

public class SamplerSizeFileListAdapter extends BaseRecyclerAdapter<SizeInfo, SamplerSizeFileListAdapter.ViewHolder> {

    /**
     * Receives both upload and re-upload taps; it may stay null, and then taps do nothing.
     */
    private OnSizeFileListener listener;

    public SamplerSizeFileListAdapter(List<SizeInfo> data) {
        super(data);
    }

    @Override
    public SamplerSizeFileListAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_size_file));
    }

    @Override
    public void onHolder(SamplerSizeFileListAdapter.ViewHolder holder, SizeInfo data, int position) {
        holder.loadData(data, position);
    }

    /**
     * Only the first entry with a matching id is changed: its stored path is replaced by the
     * "waiting" marker and the whole list is redrawn. An unknown id changes nothing.
     */
    public void updateUri(Uri uri, long id) {
        List<SizeInfo> list = getData();
        for (SizeInfo size : list) {
            if (size.getId() == id) {
                size.setLocalUri(uri);
                size.setPutsizepath("waiting");
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Stores the path on the first entry whose id matches and redraws; no match leaves the list
     * untouched.
     */
    public void updatePath(String path, long id) {
        List<SizeInfo> list = getData();
        for (SizeInfo size : list) {
            if (size.getId() == id) {
                size.setPutsizepath(path);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Returns the first entry in list order that is not uploaded but has a chosen file, or null
     * when none remains.
     */
    public SizeInfo getUploadSize() {
        List<SizeInfo> list = getData();
        for (SizeInfo size : list) {
            if (!size.isUploaded() && size.getLocalUri() != null) {
                return size;
            }
        }
        return null;
    }

    /**
     * An entry passes when it is uploaded or has a chosen file, and an empty list yields true.
     * Example: one uploaded entry plus one entry with neither gives false.
     */
    public boolean isAllSelected() {
        List<SizeInfo> list = getData();
        for (SizeInfo size : list) {
            if (!size.isUploaded() && size.getLocalUri() == null) {
                return false;
            }
        }
        return true;
    }

    public void setOnSizeFileListener(OnSizeFileListener listener) {
        this.listener = listener;
    }


    public class ViewHolder extends BaseViewHolder {
        TextView value;
        TextView title;
        TextView reUpload;
        TextView upload;

        public ViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.item_size_valueTv);
            title = itemView.findViewById(R.id.item_size_titleTv);
            reUpload = itemView.findViewById(R.id.item_size_reUpload);
            upload = itemView.findViewById(R.id.item_size_upload);
        }

        public void loadData(SizeInfo size, int position) {
            title.setText(size.getSizename());
            // A chosen local file wins over the stored path, so after updateUri the picked path
            // shows even while the stored path is "waiting". An uploaded entry with no local file
            // shows its stored path. An entry with neither gets an empty value and the upload
            // button.
            if (size.isUploaded() || size.getLocalUri() != null) {
                if (size.getLocalUri() != null) {
                    value.setText(size.getLocalUri().getPath());
                } else {
                    value.setText(size.getPutsizepath());
                }
                reUpload.setVisibility(View.VISIBLE);
                upload.setVisibility(View.GONE);
            } else {
                reUpload.setVisibility(View.GONE);
                upload.setVisibility(View.VISIBLE);
                value.setText(null);
            }

            // Both buttons report the entry id from getId, not the adapter position, even though
            // the interface parameter is named position.
            reUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUploadClicked(size.getId());
                    }
                }
            });
            upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUploadClicked(size.getId());
                    }
                }
            });
        }

    }

    public interface OnSizeFileListener {
        void onUploadClicked(long position);
    }
}
