/*
 * Shows image, video and custom-face chat messages in a single image view. On each bind the
 * message type picks one of three paths. Images and videos are sized by the message's aspect
 * ratio, and the container padding is reset. Only images load a picture, open a preview of every
 * type-32 message in the adapter when tapped, and pass long presses to onItemClickListener. Videos
 * show the play button and duration label, and custom faces hide them and center the image.
 */
package com.belvitro.wyk.im.widget.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.im.activity.ChatPreviewImageActivity;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageImageHolder extends MessageContentHolder {

    private ImageView contentImage;
    private ImageView videoPlayBtn;

    private boolean mClicking;
    private TextView videoDurationText;
    private final List<String> downloadEles = new ArrayList<>();

    public MessageImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        contentImage = rootView.findViewById(R.id.content_image_iv);
        videoPlayBtn = rootView.findViewById(R.id.video_play_btn);
        videoDurationText = rootView.findViewById(R.id.video_duration_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.im_message_adapter_content_image;
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        msgContentFrame.setBackground(null);
        // Each case covers a pair of type numbers; any other type leaves the views exactly as the
        // last bind left them, apart from the background.
        switch (msg.getMsgType()) {
            case 32:
            case 33:
                performImage(msg, position);
                break;
            case 64:
            case 65:
                performVideo(msg, position);
                break;
            case 112:
            case 113:
                performCustomFace(msg, position);
                break;
        }
    }

    /**
     * Replaces the image params with wrap-content params centered in the parent, which drops any
     * width and height set by an earlier image or video bind.
     */
    private void performCustomFace(MessageInfo msg, int position) {
        videoPlayBtn.setVisibility(View.GONE);
        videoDurationText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentImage.setLayoutParams(lp);
    }

    /**
     * The longer side of a sized image or video is 540 pixels.
     */
    private static final int DEFAULT_MAX_SIZE = 270 * 2;
    private static final int DEFAULT_RADIUS = 10;
    /**
     * Keeps the aspect ratio with the longer side at 540. For example, 1080x720 becomes 540x360
     * (540*720/1080), and 300x600 becomes 270x540. Integer division truncates. If either size is
     * 0, lp is returned unchanged, which avoids a division by zero.
     */
    private ViewGroup.LayoutParams getImageParams(ViewGroup.LayoutParams lp, MessageInfo msg) {
        if (msg.getImgWidth() != 0 && msg.getImgHeight() != 0) {
            if (msg.getImgWidth() > msg.getImgHeight()) {
                lp.width = DEFAULT_MAX_SIZE;
                lp.height = DEFAULT_MAX_SIZE * msg.getImgHeight() / msg.getImgWidth();
            } else {
                lp.width = DEFAULT_MAX_SIZE * msg.getImgWidth() / msg.getImgHeight();
                lp.height = DEFAULT_MAX_SIZE;
            }
        }
        return lp;
    }

    private void resetParentLayout() {
        // Assumes the image's grandparent is a FrameLayout; another layout structure would throw
        // ClassCastException. The padding values are raw pixels.
        FrameLayout parent = (FrameLayout) contentImage.getParent().getParent();
        parent.setPadding(17, 0, 13, 0);
    }

    private void performImage(final MessageInfo msg, final int position) {
        contentImage.setLayoutParams(getImageParams(contentImage.getLayoutParams(), msg));
        resetParentLayout();
        videoPlayBtn.setVisibility(View.GONE);
        videoDurationText.setVisibility(View.GONE);

        // The image loads only when there is a data path, but it is loaded from getDataUri, not
        // from that path string.
        if(!TextUtils.isEmpty(msg.getDataPath())) {

            ImageLoader.loadImage(mContext, msg.getDataUri().toString(), contentImage, R.mipmap.buyer_default);
        }

        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gathers the type-32 messages in adapter order, and index is where the tapped
                // message falls among them. For example, if the list holds image, text, image,
                // text, image and the third image was tapped, gridList holds 3 entries and index
                // is 2. If no id matches, index stays 0.
                if (mAdapter == null) {
                    return;
                }
                List<MessageInfo> imgList = mAdapter.getData();
                if (imgList == null || imgList.isEmpty()) {
                    return;
                }
                List<MessageInfo> gridList = new ArrayList<>();
                int index = 0;
                for (int i = 0, size = imgList.size(); i < size; i++) {
                    MessageInfo info = imgList.get(i);
                    if (info == null) {
                        continue;
                    }
                    if (info.getMsgType() == 32) {
                        if (msg.getId() != null && msg.getId().equals(info.getId())) {
                            index = gridList.size();
                        }
                        gridList.add(info);
                    }
                }
                ChatPreviewImageActivity.start(mContext, gridList, index);
            }
        });
        // Returning true consumes the long press, so no click fires after it, even when no
        // listener is set.
        contentImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position, msg);
                }
                return true;
            }
        });
    }

    /**
     * Videos get the same sizing and padding as images, but no picture is loaded here, and no
     * click listeners are set.
     */
    private void performVideo(final MessageInfo msg, int position) {
        contentImage.setLayoutParams(getImageParams(contentImage.getLayoutParams(), msg));
        resetParentLayout();

        videoPlayBtn.setVisibility(View.VISIBLE);
        videoDurationText.setVisibility(View.VISIBLE);
    }

    private void play(final MessageInfo info) {
    }
}
