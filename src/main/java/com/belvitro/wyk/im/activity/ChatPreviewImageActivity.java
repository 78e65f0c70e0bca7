/*
 * Full-screen pager that shows chat image messages. start stores the message list in a static
 * field, because the Intent carries only the start position, and onDestroy clears it. Each page
 * selection records the position and checks whether that message already has a local data path.
 * When it has none, downloadImage logs the message id and returns, and it returns at once if the
 * position is already in mMap.
 */
package com.belvitro.wyk.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.im.adapter.ChatPreviewImageAdapter;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.Logs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示大图界面
 */
public class ChatPreviewImageActivity extends BaseActivity implements MyOnClickListener<MessageInfo> {
    private static final String TAG = "ShowBigImage";
    /**
     * Static so that start can hand the list to the new instance. The list is shared by every
     * instance and set back to null in onDestroy.
     */
    private static List<MessageInfo> mList;
    private ChatPreviewImageAdapter mAdapter;
    private ViewPager mViewPager;
    private ProgressBar mProgressBar;

    /**
     * Keyed by page position and checked by downloadImage before anything else.
     */
    private Map<Integer, MessageInfo> mMap = new HashMap<>();
    private int mPosition;


    public static void start(Context context, List<MessageInfo> list, int position){
        // Starting is skipped entirely when there is no context or no image to show.
        if (context == null || list == null || list.isEmpty()) return;
        mList =  list;
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.setClass(context, ChatPreviewImageActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.im_activity_chat_preview_image);
        initView();

    }

    private void initView(){
        mViewPager = findViewById(R.id.view_pager);
        mProgressBar = findViewById(R.id.progress_bar);
        Intent intent = getIntent();
        if (intent == null){
            return;
        }
        mPosition = intent.getIntExtra("position", 0);
        mAdapter = new ChatPreviewImageAdapter(this, mList, this);
        mViewPager.setAdapter(mAdapter);
        // The listener is registered before setCurrentItem, so jumping to a non-zero start page
        // fires onPageSelected and runs the download check. Page 0 is already current, so it does
        // not fire.
        initListener();
        mViewPager.setCurrentItem(mPosition);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
    }

    public void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                checkIsDownload(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void checkIsDownload(final int position) {
        // The progress bar is hidden at the start of every selection, before any guard can return
        // early.
        mProgressBar.setVisibility(View.GONE);
        // Guards against a list already cleared by onDestroy and against a position past its end.
        if (mList == null || position >= mList.size()){
            return;
        }
        MessageInfo info = mList.get(position);
        if (info == null || TextUtils.isEmpty(info.getId())){
            return;
        }
        // A non-empty data path means the image is already stored locally, so no download is
        // attempted.
        if (!TextUtils.isEmpty(info.getDataPath())) {
            return;
        }
        //未下载,检测是否在下载列表里
        this.downloadImage(position, info);
    }


    private void downloadImage(final int position, MessageInfo info) {
        Logs.e(TAG, "download with messageId: " + info.getId());

        if (mMap.get(position) != null){
            return;
        }
    }

    @Override
    public void onClick(int position, MessageInfo data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static list so that it does not outlive this screen.
        mList = null;
    }
}
