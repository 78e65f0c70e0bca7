package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved PictureSelector 2.x library (com.luck.picture.lib, about 2.6): only
 * the members this app calls; written from the app's calls.
 *
 * Headless fragment (tag {@link #TAG}) that forResult adds to the host. It starts the system's
 * picker (ACTION_GET_CONTENT), turns what comes back into LocalMedia and hands it to the listener,
 * then removes itself. The picker's answer arrives through {@link #deliverResult}, which is also
 * how a test hands in picked files.
 */
public class GalleryPickFragment extends Fragment {

    public static final String TAG = "PictureSelectorStandIn";
    private static final String LOG_TAG = "PictureSelector";
    private static final int REQUEST_PICK = 0x5e1;

    private PictureSelectionModel mRequest;
    private OnResultCallbackListener<LocalMedia> mListener;

    void setRequest(PictureSelectionModel request, OnResultCallbackListener<LocalMedia> listener) {
        mRequest = request;
        mListener = listener;
    }

    void openPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mRequest.mimeFilter());
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mRequest.newPicksAllowed() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Log.w(LOG_TAG, "no picker for " + intent, e);
            deliverResult(Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK) {
            deliverResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The picker's answer: RESULT_OK with the picked uri in data.getData(), or several in
     * data.getClipData(). The listener gets the earlier selection followed by the new files (at
     * most maxSelectNum in all), or onCancel() when no new file could be taken or there would be
     * fewer than minSelectNum. Files are copied and cropped/compressed here, on the calling thread.
     */
    public void deliverResult(int resultCode, Intent data) {
        OnResultCallbackListener<LocalMedia> listener = mListener;
        PictureSelectionModel request = mRequest;
        Context context = getContext() == null ? null : getContext().getApplicationContext();
        mListener = null;
        mRequest = null;
        FragmentManager fm = getFragmentManager();
        if (fm != null) fm.beginTransaction().remove(this).commitAllowingStateLoss();
        // After the activity was recreated the request is gone and nobody waits for the answer.
        if (listener == null || request == null || context == null) return;

        List<Uri> uris = resultCode == Activity.RESULT_OK ? pickedUris(data) : new ArrayList<Uri>();
        List<LocalMedia> result = new ArrayList<>(request.selectionData);
        int allowed = request.newPicksAllowed();
        int added = 0;
        for (Uri uri : uris) {
            if (added >= allowed) break;
            try {
                LocalMedia media = PickedMediaReader.read(context, uri, request);
                if (media != null) {
                    result.add(media);
                    added++;
                }
            } catch (IOException | SecurityException e) {
                Log.w(LOG_TAG, "cannot read " + uri, e);
            }
        }
        if (added == 0 || result.size() < request.minSelectNum) {
            listener.onCancel();
        } else {
            listener.onResult(result);
        }
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) uris.add(uri);
            }
        }
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        return uris;
    }
}
