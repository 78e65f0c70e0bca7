/*
 * Shows a grid of pictures, lets the user add images from the gallery or camera through
 * PictureSelector, preview and remove them, then uploads every entry that has no url yet and
 * reports the final url list. mSelectList is the shared state: the adapter renders it, picker and
 * preview results add to it or prune it, and uploads fill in each entry's url. Uploading runs one
 * file at a time: uploadImage finds the first entry with an empty url, uploadFile sends it and, on
 * success, stores the returned url and calls uploadImage again until none remain. Attachments
 * passed to setImageData are kept by path so that, when deletion is enabled, those no longer in
 * the list are deleted by id when uploading starts.
 */
package com.belvitro.wyk.widget.picture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.PreviewImageActivity;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GridImageTwoFragment extends BaseFragment implements GridImageTwoAdapter.onAddPicClickListener {
    /**
     * Request code matched in onActivityResult to route the preview activity's result to
     * updateData.
     */
    private final int REQUEST_CODE_PREVIEW_IMAGE = 101;
    private RecyclerView mRecyclerView;
    /**
     * Defaults that stay in place when there are no arguments or when the argument values are zero
     * or negative.
     */
    private int mMaxPicNum = 9;
    private int mSpanCount = 3;
    /**
     * Controls only whether uploadFile calls showLoading; dismissLoading is still called on an
     * upload error.
     */
    private boolean mIsShowLoading = true;
    private GridImageTwoAdapter mGridImageTwoAdapter;
    /**
     * Entries added by the picker carry an id and local paths, while entries from loadUploadedImg
     * or setImageData carry only a url; an empty url marks an entry that still has to be uploaded.
     */
    private List<MediaInfo> mSelectList = new ArrayList<>();
    private OnPicUploadFinishListener onPicUploadFinishListener;
    private RxPermissions mRxPermissions;
    /**
     * Attachments from setImageData keyed by path; checkDeleteOldImage removes the keys still in
     * use, so whatever remains is deleted on the server.
     */
    private Map<String, AttachmentInfo> mAttachmentMap;
    private boolean mIsDeleteAttach;

    /**
     * Same as the three-argument factory with the loading indicator enabled.
     */
    public static GridImageTwoFragment newInstance(int maxPicNum, int spanCount) {
        return newInstance(maxPicNum, spanCount, true);
    }
    /**
     * The values travel in the fragment arguments and are read back in onViewCreated, so they are
     * restored when the system recreates the fragment.
     */
    public static GridImageTwoFragment newInstance(int maxPicNum, int spanCount, boolean isShowLoading) {
        GridImageTwoFragment fragment = new GridImageTwoFragment();
        Bundle args = new Bundle();
        args.putInt("maxPicNum", maxPicNum);
        args.putInt("spanCount", spanCount);
        args.putBoolean("isShowLoading", isShowLoading);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grid_image_two, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mMaxPicNum = arguments.getInt("maxPicNum");
            mSpanCount = arguments.getInt("spanCount");
            mIsShowLoading = arguments.getBoolean("isShowLoading", true);
            // getInt returns 0 for a missing key, so a missing or non-positive value falls back to
            // 9 pictures and 3 columns.
            if (mMaxPicNum <= 0) {
                mMaxPicNum = 9;
            }
            if (mSpanCount <= 0) {
                mSpanCount = 3;
            }
        }
        initRecyclerView();
        mRxPermissions = new RxPermissions(this);
    }

    private void initRecyclerView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), mSpanCount, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        int spacingInPixels = ScreenUtils.dp2px(getContext(), 4);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(spacingInPixels);
        mRecyclerView.addItemDecoration(itemDecoration);
        mGridImageTwoAdapter = new GridImageTwoAdapter(getContext(), this);
        // The adapter receives the same list instance, so later in-place changes to mSelectList
        // need only notifyDataSetChanged; setSelectList swaps the instance and therefore calls
        // setList again.
        mGridImageTwoAdapter.setList(mSelectList);
        mGridImageTwoAdapter.setSelectMax(mMaxPicNum);
        mRecyclerView.setAdapter(mGridImageTwoAdapter);
        mGridImageTwoAdapter.setOnItemClickListener(new GridImageTwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Each non-null entry contributes its first non-empty value of androidQToPath,
                // path and url, the same order updateData uses to match the preview's result;
                // entries with none of the three are left out.
                List<MediaInfo> list = mSelectList;
                ArrayList<String> medias = new ArrayList<>();
                for (MediaInfo media : list) {
                    if (media == null) {
                        continue;
                    }
                    String pictureType = media.getAndroidQToPath();
                    if (TextUtils.isEmpty(pictureType)) {
                        pictureType = media.getPath();
                    }
                    if (TextUtils.isEmpty(pictureType)) {
                        pictureType = media.getUrl();
                    }
                    if (!TextUtils.isEmpty(pictureType)) {
                        medias.add(pictureType);
                    }
                }
                // The images kept in the preview come back through onActivityResult under
                // REQUEST_CODE_PREVIEW_IMAGE.
                PreviewImageActivity.startActivityForResult(GridImageTwoFragment.this, medias, position,
                        false, REQUEST_CODE_PREVIEW_IMAGE);
            }

            @Override
            public void onItemDelete(int position) {
                // The adapter handles the removal itself; here only the new count goes to the
                // listener.
                if (onPicUploadFinishListener != null) {
                    onPicUploadFinishListener.onImageListChange(mSelectList == null ? 0 : mSelectList.size());
                }
            }
        });
    }


    @Override
    public void onAddPicClick() {
        // The picker opens only when both permissions are granted; otherwise a toast asks for
        // them.
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    List<LocalMedia> selectedList = getSelectedList();
                    // Entries that came from the picker are passed back as preselection and occupy
                    // slots in the picker, so they are added back to the free slots. Example:
                    // limit 9, five entries of which two have ids gives 9 - 5 + 2 = 6, with two
                    // preselected, leaving four new picks. A result of zero or less is raised to
                    // 1.
                    int maxSelectNum = mMaxPicNum - mSelectList.size() + selectedList.size();
                    if (maxSelectNum <= 0) {
                        maxSelectNum = 1;
                    }
                    PictureSelector.create(GridImageTwoFragment.this)
                            .openGallery(PictureMimeType.ofImage())
                            .isCamera(true)//false去掉拍照
                            .isCompress(true)
                            .compressQuality(60)
                            .selectionData(selectedList) //选择列表
                            .imageEngine(GlideEngine.createGlideEngine())//图片加载引擎
                            .maxSelectNum(maxSelectNum)
                            .queryMaxFileSize(4096f)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .isPreviewImage(true)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // Ids already in the list are collected so reselected
                                    // preselected images are not added twice; entries missing from
                                    // the result are not removed here, so this step only adds.
                                    Map<Long, Long> medias = new HashMap<>();
                                    for (MediaInfo info : mSelectList) {
                                        if (info != null) {
                                            medias.put(info.getId(), info.getId());
                                        }
                                    }
                                    for (LocalMedia localMedia : result) {
                                        if (localMedia != null && medias.get(localMedia.getId()) == null) {
                                            // The JSON round trip copies fields with matching
                                            // names from LocalMedia into a new MediaInfo.
                                            String json = ObjUtils.obj2Json(localMedia);
                                            MediaInfo model = ObjUtils.json2Obj(json, MediaInfo.class);
                                            mSelectList.add(model);
                                        }
                                    }
                                    mGridImageTwoAdapter.notifyDataSetChanged();
                                    if (onPicUploadFinishListener != null) {
                                        onPicUploadFinishListener.onImageListChange(mSelectList == null ? 0 : mSelectList.size());
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // 取消
                                }
                            });
                } else {
                    toast(R.string.please_allow_storage_camera_permissions);
                }
            }
        });
    }

    /**
     * Replaces the contents in place with url-only entries, which count as already uploaded; the
     * listener's onImageListChange is not called.
     */
    public void loadUploadedImg(List<String> picList) {
        if (mSelectList == null) {
            mSelectList = new ArrayList<>();
        } else {
            mSelectList.clear();
        }
        for (String pic : picList) {
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.setUrl(pic);
            mSelectList.add(mediaInfo);
        }
        if (mGridImageTwoAdapter != null) {
            mGridImageTwoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called once by the owner and again after each successful upload. checkDeleteOldImage runs
     * first in both branches, and an empty list goes straight to onPicUploadFinish with an empty
     * url list.
     */
    public void uploadImage(final int dynamicId, final long userId) {
        if (mSelectList.size() == 0) {
            checkDeleteOldImage();
            if (onPicUploadFinishListener != null) {
                onPicUploadFinishListener.onPicUploadFinish(getUploadList());
            }
            return;
        }
        checkDeleteOldImage();
        // A null result means every entry has a url, which ends the upload chain.
        MediaInfo localMedia = getUploadMedia();
        if (localMedia == null) {
            if (onPicUploadFinishListener != null) {
                onPicUploadFinishListener.onPicUploadFinish(getUploadList());
            }
        } else {
            uploadFile(dynamicId, userId, localMedia);
        }
    }

    /**
     * Entries are uploaded in list order, one per pass.
     */
    private MediaInfo getUploadMedia() {
        for (MediaInfo info: mSelectList) {
            if (StringUtils.isEmpty(info.getUrl())) {
                return info;
            }
        }
        return null;
    }

    /**
     * On error the chain stops after the toast and dismissLoading, and onPicUploadFinish is not
     * called. On success the url is written into the same object held in mSelectList, so the next
     * uploadImage pass moves on to the following pending entry. Example: three local images lead
     * to three uploads, then one onPicUploadFinish call with three urls.
     */
    private void uploadFile(final int dynamicId, final long userId, final MediaInfo localMedia) {
        if (mIsShowLoading) {
            showLoading();
        }
        HttpHelper.getInstance().uploadImage(dynamicId, userId, localMedia, new RxSubscriber<String>() {
            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }

            @Override
            public void onSucc(String t) {
                localMedia.setUrl(t);
                uploadImage(dynamicId, userId);
            }
        });
    }

    /**
     * One url per entry, in list order, including entries whose url is still empty.
     */
    private ArrayList<String> getUploadList() {
        ArrayList<String> result = new ArrayList<>();
        for (MediaInfo info : mSelectList) {
            result.add(info.getUrl());
        }
        return result;
    }

    /**
     * Entries whose id is 0, such as the url-only ones, are skipped, so only picker entries are
     * turned back into LocalMedia for preselection.
     */
    public List<LocalMedia> getSelectedList() {
        List<LocalMedia> localMediaList = new ArrayList<>();
        for (MediaInfo info : mSelectList) {
            if (info == null || info.getId() == 0) {
                continue;
            }
            String json = ObjUtils.obj2Json(info);
            LocalMedia media = ObjUtils.json2Obj(json, LocalMedia.class);
            localMediaList.add(media);
        }
        return localMediaList;
    }

    public void setOnPicUploadFinishListener(OnPicUploadFinishListener onPicUploadFinishListener) {
        this.onPicUploadFinishListener = onPicUploadFinishListener;
    }

    public interface OnPicUploadFinishListener {
        /**
         * Receives the entry count after images are added from the picker or deleted in the grid.
         */
        void onImageListChange(int size);
        /**
         * Receives the url of every entry once no entry is left without one.
         */
        void onPicUploadFinish(ArrayList<String> urls);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled preview leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PREVIEW_IMAGE:
                updateData(data);
                break;
        }
    }

    private void updateData(Intent data) {
        if (data == null || isFinishing()) {
            return;
        }
        // The extra holds the paths the preview kept. When it is missing or empty, every entry is
        // removed.
        ArrayList<String> arrayList = data.getStringArrayListExtra("data");
        if (arrayList == null || arrayList.isEmpty()) {
            mSelectList.clear();
        } else {
            // An equal size is taken to mean nothing was removed, and the method returns without
            // refreshing the adapter.
            if (arrayList.size() == mSelectList.size()) {
                return;
            }
            // Example: entries with keys A, B, C and a result of A, C leave B absent from the map,
            // so B is removed.
            Map<String, String> images = new HashMap<>();
            for (String path : arrayList) {
                images.put(path, path);
            }
            try {
                Iterator<MediaInfo> iterator = mSelectList.iterator();
                while (iterator.hasNext()) {
                    MediaInfo info = iterator.next();
                    if (info == null) {
                        continue;
                    }
                    // Matching uses androidQToPath, then path, then url, as the preview does;
                    // entries with none of them have a null key and are never removed here.
                    String pictureType = info.getAndroidQToPath();
                    if (TextUtils.isEmpty(pictureType)) {
                        pictureType = info.getPath();
                    }
                    if (TextUtils.isEmpty(pictureType)) {
                        pictureType = info.getUrl();
                    }
                    if (pictureType != null && images.get(pictureType) == null) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                // Any exception during removal is only logged, and the adapter is still refreshed
                // below.
                Logs.e(e);
            }
        }
        mGridImageTwoAdapter.notifyDataSetChanged();
    }

    /**
     * The flag is stored even when imageList is null or empty; in that case the current list and
     * attachment map are left as they were.
     */
    public void setImageData(List<AttachmentInfo> imageList, boolean isDeleteAttach) {
        this.mIsDeleteAttach = isDeleteAttach;
        if (imageList == null || imageList.isEmpty()) {
            return;
        }
        if (mSelectList == null) {
            mSelectList = new ArrayList<>();
        } else {
            mSelectList.clear();
        }
        Map<String, AttachmentInfo> attachmentMap = new HashMap<>();
        int size = imageList.size();
        for (int i = 0; i < size; i++) {
            AttachmentInfo info = imageList.get(i);
            // Attachments without a path go into neither the map nor the list.
            if (info == null || TextUtils.isEmpty(info.getPath())) {
                continue;
            }
            // The map key equals the url given to the entry, which lets checkDeleteOldImage match
            // attachments to entries by url.
            attachmentMap.put(info.getPath(), info);
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.setUrl(info.getPath());
            mSelectList.add(mediaInfo);
        }
        mAttachmentMap = attachmentMap;
        if (mGridImageTwoAdapter != null) {
            mGridImageTwoAdapter.notifyDataSetChanged();
        }
    }

    //检查是否更换,更换后删除老图片
    private void checkDeleteOldImage() {
        // Example: attachments a, b, c were loaded, the user removed b and added a new image; the
        // urls a and c are removed from the map, leaving b to be deleted by id. Attachments with
        // id 0 are skipped.
        if (mAttachmentMap != null && mIsDeleteAttach) {
            //剔除没有更换的路径
            for (MediaInfo mediaInfo: mSelectList) {
                if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.getUrl())) {
                    continue;
                }
                mAttachmentMap.remove(mediaInfo.getUrl());
            }
            if (mAttachmentMap.size() == 0) {
                return;
            }
            for (String key: mAttachmentMap.keySet()) {
                AttachmentInfo info = mAttachmentMap.get(key);
                if (info == null || info.getId() == 0 ) {
                    continue;
                }
                HttpHelper.getInstance().deleteAttachById(info.getId(), new RxSubscriber<Void>() {
                    @Override
                    public void onSucc(Void t) {
                        // A successful deletion removes the key, so a later upload pass does not
                        // request it again.
                        mAttachmentMap.remove(key);
                    }

                    @Override
                    public void onErr(AppException e) {
                    }
                });
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show in the grid after the
     * next refresh.
     */
    public List<MediaInfo> getSelectList() {
        return mSelectList;
    }

    /**
     * A null list is ignored; otherwise the given list becomes the shared state and the adapter is
     * pointed at it.
     */
    public void setSelectList(List<MediaInfo> mSelectList) {
        if (mSelectList == null) {
            return;
        }
        this.mSelectList = mSelectList;
        if (mGridImageTwoAdapter != null){
            mGridImageTwoAdapter.setList(mSelectList);
            mGridImageTwoAdapter.notifyDataSetChanged();
        }
    }
}
