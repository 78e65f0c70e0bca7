/*
 * Shows a list of image paths as full-screen swipeable pages, with a "current/total" title. The
 * three static launchers put the list, the start index and a delete flag into intent extras, and
 * initView reads them back under the same keys. When delete is enabled, the user can remove pages
 * after a confirm dialog, and leaving the screen returns mList as the result under "data". Without
 * delete, back just closes the screen.
 */
package com.belvitro.wyk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.PreviewImageAdapter;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 图片预览
 */

public class PreviewImageActivity extends BaseActivity {
    private ViewPager mViewPager;
    private ArrayList<String> mList;
    private PreviewImageAdapter mPreviewImageAdapter;
    private TextView mDeleteTv;
    /**
     * Turns on the delete button, and makes leaving the screen return the list as a result.
     */
    private boolean mIsDelete;
    private int mPosition;

    /**
     * Launches nothing when the activity is null or the list is empty, so the screen never opens
     * with zero pages.
     */
    public static void startActivityForResult(Activity activity, ArrayList<String> list, int position, boolean isDelete, int code) {
        if (activity == null) return;
        if (list == null || list.isEmpty()) return;

        Intent intent = getParamIntent(list, position, isDelete);
        intent.setClass(activity, PreviewImageActivity.class);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Same as the Activity version, but the result goes to the fragment's onActivityResult and the
     * fragment's context is used for the class.
     */
    public static void startActivityForResult(BaseFragment fragment, ArrayList<String> list, int position, boolean isDelete, int code) {
        if (fragment == null) return;
        if (list == null || list.isEmpty()) return;

        Intent intent = getParamIntent(list, position, isDelete);
        intent.setClass(fragment.getContext(), PreviewImageActivity.class);
        fragment.startActivityForResult(intent, code);
    }

    public static void start(Context context, ArrayList<String> list, int position, boolean isDelete) {
        if (list == null || list.isEmpty()) return;

        Intent intent = getParamIntent(list, position, isDelete);
        intent.setClass(context, PreviewImageActivity.class);
        context.startActivity(intent);
    }

    /**
     * The keys "data", "position" and "isDelete" must match the ones read in initView.
     */
    private static Intent getParamIntent(ArrayList<String> list, int position, boolean isDelete) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("data", list);
        intent.putExtra("position", position);
        intent.putExtra("isDelete", isDelete);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_preview_image);
        initView();
    }

    private void initView() {
        mViewPager = findViewById(R.id.view_pager);
        mDeleteTv = findViewById(R.id.delete_tv);
        Intent intent = getIntent();
        // With no intent, the pager gets no adapter and no listener is added.
        if (intent == null) return;
        mList = intent.getStringArrayListExtra("data");
        // Index 0 is the default when no position was passed.
        mPosition = intent.getIntExtra("position", 0);
        mIsDelete = intent.getBooleanExtra("isDelete", false);
        mPreviewImageAdapter = new PreviewImageAdapter(this, mList);
        mViewPager.setAdapter(mPreviewImageAdapter);
        mViewPager.setCurrentItem(mPosition);
        mViewPager.setOffscreenPageLimit(1);
        // The title is one-based, e.g. a start index of 2 in a five-image list shows "3/5".
        setTitleTv((mPosition + 1) + "/" + mPreviewImageAdapter.getCount());
        if (mIsDelete) {
            mDeleteTv.setVisibility(View.VISIBLE);
        } else {
            mDeleteTv.setVisibility(View.GONE);
        }
        initListener();
    }

    public void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitleTv((position + 1) + "/" + mPreviewImageAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only the delete mode returns data; any other exit finishes with no result set.
        if (!mIsDelete) {
            finish();
        } else {
            Intent intent = new Intent();
            // Sends back mList, which the one-item delete branch empties directly.
            intent.putStringArrayListExtra("data", mList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Sends the title-bar back button through the same result logic as the system back key.
     */
    @Override
    public void back(View view) {
        onBackPressed();
    }

    public void onDelete(View view) {
        if (!mIsDelete) {
            finish();
            return;
        }

        showConfirmDialog(getString(R.string.sure_delete_picture), getString(R.string.confirm), getString(R.string.cancel),
                new ConfirmDialog.CustomDialogListener() {
                    @Override
                    public void onConfirmClicked() {
                        // An empty list does nothing, so the dialog can't remove from nothing.
                        if (mList == null || mList.size() == 0) return;
                        // Deleting the last remaining image empties the list and leaves at once,
                        // handing the caller an empty list.
                        if (mList.size() == 1) {
                            mList.remove(0);
                            onBackPressed();
                            return;
                        }

                        int count = mList.size();
                        mPreviewImageAdapter.delete(mViewPager.getCurrentItem());
                        int position = mViewPager.getCurrentItem();
                        // The page number is the current index plus one, but capped at mList's
                        // size; e.g. if the current index is 4 and mList now holds 4 entries, 4 is
                        // not below 4, so the page shows as 4.
                        position = position < mList.size() ? position + 1 : mList.size();
                        setTitleTv(position + "/" + mPreviewImageAdapter.getCount());
                    }

                    @Override
                    public void onCancelClicked() {

                    }
                });
    }
}
