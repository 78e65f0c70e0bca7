/*
 * Shows a three-column grid of images the user picks from the gallery or camera, then uploads the
 * new ones to the server one at a time and reports every image URL to a listener. selectList is
 * the single model: entries with an empty URL are local picks still waiting for upload, and
 * entries with a URL are already on the server (seeded by loadUploadedImg and tracked in
 * loadedList). Picking, removal in the adapter and the upload chain all read or rewrite
 * selectList. An upload run obtains an id first via uploadImage(), or takes one from the caller,
 * and each successful file upload re-enters uploadImage until no empty URL is left.
 */
package com.belvitro.wyk.widget.picture;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorFragment extends BaseFragment implements GridImageAdapter.onAddPicClickListener {

    protected RxPermissions mRxPermissions;

    /**
     * Total cap across uploaded and newly picked images; setMaxPicNum may change it before or
     * after the view exists.
     */
    protected int maxPicNum = 9;
    private OnPicUploadFinishListener onPicUploadFinishListener;
    protected GridImageAdapter imgAdapter;
    protected List<MediaInfo> selectList = new ArrayList<>();
    /**
     * URLs of images already uploaded; it sets how many gallery slots are still free and is
     * re-appended after every new pick.
     */
    private List<String> loadedList = new ArrayList<>();
    /**
     * Upload purpose sent with each file by uploadFile(MediaInfo, Long); uploadImage(long, int)
     * overwrites it.
     */
    private int purpose = 37;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView =  inflater.inflate(R.layout.layout_picture_selector, null);
        return convertView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is handed selectList, and later changes to that list are shown through
        // notifyDataSetChanged.
        RecyclerView picListView = (RecyclerView) view.findViewById(R.id.picListView);
        picListView.setLayoutManager(new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        imgAdapter = new GridImageAdapter(getContext(), this);
        imgAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemRemoved(int position, String url) {
                // Dropping the URL frees a slot for the next gallery pick and keeps onResult from
                // re-adding the removed image.
                if(loadedList.contains(url)) {
                    loadedList.remove(url);
                }
            }

            @Override
            public void onItemClick(int position, View v) {
            }
        });

        imgAdapter.setList(selectList);
        imgAdapter.setSelectMax(maxPicNum);
        picListView.setAdapter(imgAdapter);

        mRxPermissions = new RxPermissions(this);
    }

    public void setMaxPicNum(int maxPicNum) {
        // Before onViewCreated the value is only stored and is applied when the adapter is built
        // there.
        this.maxPicNum = maxPicNum;
        if (null != imgAdapter) {
            imgAdapter.setSelectMax(maxPicNum);
        }
    }

    @Override
    public void onAddPicClick() {
        // Storage and camera permissions must both be granted before the gallery opens; a refusal
        // only shows a toast.
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    selectPicture();
                } else {
                    toast("请允许使用存储权限");
                }
            }
        });
    }

    protected void selectPicture() {
        // Preselects the pending local picks and allows only the free slots, e.g. maxPicNum 9 with
        // 3 loaded URLs allows 6 new picks.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .isCompress(true)
                .compressQuality(60)
                .selectionData(getSelectedList())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxPicNum - loadedList.size())
                .minSelectNum(1)
                .imageSpanCount(4)
                .isPreviewImage(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The pick result replaces every local entry: new picks come first, then
                        // the loaded URLs are appended, so uploaded images move to the end.
                        selectList.clear();
                        for (LocalMedia m : result) {
                            // LocalMedia is turned into MediaInfo by a JSON round trip, so only
                            // fields that match by JSON name carry over.
                            String json = ObjUtils.obj2Json(m);
                            selectList.add(ObjUtils.json2Obj(json, MediaInfo.class));
                        }
                        for(String url : loadedList) {
                            MediaInfo info = new MediaInfo();
                            info.setUrl(url);
                            selectList.add(info);
                        }
                        // The callback can arrive after the fragment is gone, so the grid is
                        // refreshed only while it is alive.
                        if (!isFinishing()&&!isDestroyed()) {
                            imgAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void loadUploadedImg(List<String> list) {
        // A null or empty list is ignored; otherwise the URLs are appended to selectList without
        // clearing existing entries.
        if(null != list && !list.isEmpty()) {
            loadedList = list;
            for(String url : list) {
                MediaInfo info = new MediaInfo();
                info.setUrl(url);
                selectList.add(info);
                if (null != imgAdapter) {
                    imgAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void uploadImage() {
        // Gets a fresh id from the server and then starts the upload chain with it; on failure the
        // error is shown and nothing is uploaded.
        showLoading();
        HttpHelper.getInstance().createNewId(new RxSubscriber<Long>() {
            @Override
            public void onSucc(Long aLong) {
                uploadImage(aLong);
                dismissLoading();
            }

            @Override
            public void onErr(AppException exception) {
                toast(exception.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * One step of the sequential upload: find the first entry without a URL and upload it; when
     * none is left, or the list is empty, report the URL list and stop.
     */
    public void uploadImage(long id) {
        if (selectList.size() == 0) {
            dismissLoading();
            if(null != onPicUploadFinishListener) {
                onPicUploadFinishListener.onPicUploadFinish(getUploadList());
            }
            return;
        }
        MediaInfo sr = getUploadMedia();
        if (sr == null) {
            dismissLoading();
            if(null != onPicUploadFinishListener) {
                onPicUploadFinishListener.onPicUploadFinish(getUploadList());
            }
        } else {
            showLoading();
            uploadFile(sr, id);
        }
    }

    /**
     * Same step as uploadImage(long), but it first stores purpose in the field so the following
     * recursive steps keep using it.
     */
    public void uploadImage(long id, int purpose) {
        this.purpose = purpose;
        if (selectList.size() == 0) {
            dismissLoading();
            if(null != onPicUploadFinishListener) {
                onPicUploadFinishListener.onPicUploadFinish(getUploadList());
            }
            return;
        }
        MediaInfo sr = getUploadMedia();
        if (sr == null) {
            dismissLoading();
            if(null != onPicUploadFinishListener) {
                onPicUploadFinishListener.onPicUploadFinish(getUploadList());
            }
        } else {
            showLoading();
            uploadFile(sr, id);
        }
    }

    /**
     * An empty URL marks a local pick that has not been uploaded yet; entries are taken in list
     * order.
     */
    private MediaInfo getUploadMedia() {
        for (MediaInfo media : selectList) {
            if (StringUtils.isEmpty(media.getUrl())) {
                return media;
            }
        }
        return null;
    }

    protected void uploadFile(MediaInfo localMedia, final Long id) {
        HttpHelper.getInstance().uploadImage(purpose, id, localMedia, new RxSubscriber<String>() {
            @Override
            public void onSucc(String s) {
                // Setting the URL removes this entry from getUploadMedia's candidates, so the
                // recursive call moves on to the next file; an error stops the chain without
                // notifying the listener.
                localMedia.setUrl(s);
                uploadImage(id);
            }

            @Override
            public void onErr(AppException exception) {
                toast(exception.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * Variant that passes purpose through parameters and leaves the purpose field unchanged.
     */
    public void uploadImage(final int purpose, long id) {
        if (selectList.size() == 0) {
            dismissLoading();
            if(null != onPicUploadFinishListener) {
                onPicUploadFinishListener.onPicUploadFinish(getUploadList());
            }
            return;
        }
        MediaInfo sr = getUploadMedia();
        if (sr == null) {
            dismissLoading();
            if(null != onPicUploadFinishListener) {
                onPicUploadFinishListener.onPicUploadFinish(getUploadList());
            }
        } else {
            showLoading();
            uploadFile(purpose, sr, id);
        }
    }

    protected void uploadFile(final int purpose, final MediaInfo localMedia, final Long id) {
        HttpHelper.getInstance().uploadImage(purpose,  id, localMedia, new RxSubscriber<String>() {
            @Override
            public void onSucc(String s) {
                localMedia.setUrl(s);
                uploadImage(purpose, id);
            }

            @Override
            public void onErr(AppException exception) {
                toast(exception.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * Lists URLs in selectList order; after a complete chain every entry holds a server URL.
     */
    private ArrayList<String> getUploadList() {
        ArrayList<String> list = new ArrayList<>();
        for(MediaInfo info : selectList) {
            list.add(info.getUrl());
        }
        return list;
    }

    /**
     * Converts only the pending local entries back into LocalMedia so the gallery can show them as
     * already selected.
     */
    public List<LocalMedia> getSelectedList() {
        List<LocalMedia> list = new ArrayList<>();
        for(MediaInfo localMedia : selectList) {
            if(StringUtils.isEmpty(localMedia.getUrl())) {
                String json = ObjUtils.obj2Json(localMedia);
                LocalMedia media = ObjUtils.json2Obj(json, LocalMedia.class);
                list.add(media);
            }
        }
        return list;
    }

    public void setOnPicUploadFinishListener(OnPicUploadFinishListener onPicUploadFinishListener) {
        this.onPicUploadFinishListener = onPicUploadFinishListener;
    }

    /**
     * Receives all image URLs once the upload chain finds nothing left to upload.
     */
    public interface OnPicUploadFinishListener {
        void onPicUploadFinish(ArrayList<String> list);
    }
}
