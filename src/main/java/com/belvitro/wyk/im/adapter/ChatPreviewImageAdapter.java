/*
 * Shows a swipeable page of zoomable PhotoView images, one for each chat message in the supplied
 * list. Each page's image path is the message's data path when present; otherwise the
 * HuhuimMessage's local file path is used, but only while that file exists. A long press hands the
 * page's message to the listener, and delete together with getItemPosition makes the pager rebuild
 * its pages after a removal.
 */
package com.belvitro.wyk.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.photoview.PhotoView;
import com.belvitro.huhuim.model.HuhuimMessage;
import com.belvitro.wyk.R;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.ImageLoader;

import java.io.File;
import java.util.List;

public class ChatPreviewImageAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MessageInfo> mList;
    private MyOnClickListener<MessageInfo> mListener;

    public ChatPreviewImageAdapter(Context context, List<MessageInfo> list,
                                   MyOnClickListener<MessageInfo> listener) {

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view itself, so that view is the key object
        // compared here.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = mInflater.inflate(R.layout.im_item_chat_preview_image, container, false);

        final MessageInfo message = mList.get(position);

        if (message == null) {
            return view;
        }

        PhotoView photoView = (PhotoView) view.findViewById(R.id.icon_iv);

        String path = message.getDataPath();

        // Falls back to the locally stored file of the underlying message. If that message is
        // absent, path keeps the empty value returned by getDataPath.
        if (TextUtils.isEmpty(path)) {

            //没有数据路径时使用本地文件
            HuhuimMessage huhuiMessage = message.getHuhuimMessage();
            if (huhuiMessage != null) {

                path = huhuiMessage.getFilePath();

                File file = new File(path);

                // A vanished local file clears the path, so no load is attempted and the view
                // keeps its layout content.
                if (!file.exists()) {
                    path = null;
                }
            }
        }

        if (path != null) {
            ImageLoader.loadImage(mContext, path, photoView, R.mipmap.buyer_default);
        }

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onClick(R.id.icon_iv, message);
                }
                // Returning false leaves the long press unconsumed, so other handlers on the view
                // can still react.
                return false;
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * position must be a valid index in the list. The change is announced with
     * notifyDataSetChanged, which depends on getItemPosition below.
     */
    public void delete(int position) {

        if (mList != null && !mList.isEmpty()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and re-instantiate all visible
        // pages after a change. This keeps each page bound to the message now at its position once
        // delete shifts the list.
        return POSITION_NONE;
    }
}
