/*
 * Shows a non-cancelable dialog with file size, percent and a progress bar while a
 * ClientUpdateThreadUtils thread fetches the apk. The constructor builds the views and starts the
 * thread at once; show() must still be called to put the dialog on screen. Thread messages arrive
 * on HandlerClass. A 100% message closes the dialog and calls InstallAPK.startInstall, and an
 * error closes it with a toast.
 */
package com.belvitro.wyk.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.ToastUtil;

import java.io.File;

public class ClientUpdatingDialog {
    private Context mContext;
    private Dialog mDialog;
    private View mView;
    private TextView mSize;
    private TextView mPoint;
    private ProgressBar mProgre;
    private float mFilesize = 0;
    /** 下载客户端的地址 **/
    private String mClientUrl;
    /** 客户端存储的地址 **/
    private String mClientPath;
    private HandlerClass mHandler;
    private ClientUpdateThreadUtils mClientThread;

	/**
	 * The download starts inside the constructor. Messages may therefore update the views before
	 * show() is called.
	 */
	public ClientUpdatingDialog(Context context, String clientUrl, String clientPath) {
    	mContext = context;
    	mClientUrl = clientUrl;
    	mClientPath = clientPath;
    	init();
        startDownload();
    }

    private void init() {
    	mDialog = new Dialog(mContext, R.style.normal_dialog);
    	// Back presses and outside touches cannot close the dialog; only exit() dismisses it.
    	mDialog.setCancelable(false);
    	mView = LinearLayout.inflate(mContext, R.layout.dialog_client_updating, null);
    	mSize = (TextView) mView.findViewById(R.id.down_size);
    	mPoint = (TextView) mView.findViewById(R.id.down_rate);
    	mProgre = (ProgressBar) mView.findViewById(R.id.pb);
    	mSize.setText(String.format(mContext.getResources().getString(R.string.file_size), 0f));
    	mPoint.setText("0%");
    }

    private void startDownload() {
    	File file = new File(mClientPath);
        if(file.exists()){
            file.delete();
        }
    	// Handler() with no arguments binds to the current thread's Looper. The constructor must
    	// therefore run on a thread that has one, normally the UI thread.
    	mHandler = new HandlerClass(this);
    	mClientThread = new ClientUpdateThreadUtils(mContext, mHandler, mClientUrl, mClientPath);
    	mClientThread.start();
    }

    public void show() {
        try {
        	mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            // Sets the width to the screen width minus 50dp. Any failure to show is logged instead
            // of thrown.
            window.setLayout(ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 50), LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            mDialog.show();
        } catch (Throwable e) {
			Logs.e(e);
        }
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    private void setProgress(int size, int total) {
    	// Size is set from the first message that carries a non-zero byte count; for example,
    	// 5,242,880 bytes gives 5.0 MB. With an unknown length it stays 0 and is tried again on
    	// every message.
    	if (mFilesize == 0) {
    		mFilesize = (float) size / (1024 * 1024);
    		mSize.setText(String.format(mContext.getResources().getString(R.string.file_size), mFilesize));
		}
    	mPoint.setText(total + "%");
    	if (total < 100) {
        	mProgre.setProgress(total);
    	} else {
        	exit();
            InstallAPK.startInstall(mContext);
    	}
    }

    private void exit() {
        try {
            // Unhooks the dialog from the handler and drops queued messages. Messages the
            // still-running thread sends later reach a handler whose mClientDialog is null and are
            // ignored.
            if (mHandler != null) {
            	mHandler.removeCallbacksAndMessages(null);
            	mHandler.mClientDialog = null;
            	mHandler = null;
            }
            if (mDialog != null) {
            	mDialog.dismiss();
            }
        } catch (Throwable e) {
			Logs.e(e);
        }
    }

    class HandlerClass extends Handler {
    	ClientUpdatingDialog mClientDialog;

    	HandlerClass(ClientUpdatingDialog dialog) {
    		mClientDialog = dialog;
    	}

    	public void handleMessage(Message msg) {
    		if (mClientDialog == null) {
    			return;
    		}
    		String message = msg.getData().getString("message");
    		int size = msg.getData().getInt("size");
    		int total = msg.getData().getInt("total");
    		int isError = msg.getData().getInt("iserror");
    		if (isError == 1) {
    			// The thread sends an empty message only when the download was cancelled, so this
    			// case shows the generic cancel text.
    			if (TextUtils.isEmpty(message)) {
    				ToastUtil.showToast(mClientDialog.mContext.getResources().getString(R.string.cancel_download));
    				mClientDialog.exit();
    				return;
    			}
    			ToastUtil.showToast(message);
    			mClientDialog.exit();
    		} else {
    			mClientDialog.setProgress(size, total);
    		}
    	}
    }
}
