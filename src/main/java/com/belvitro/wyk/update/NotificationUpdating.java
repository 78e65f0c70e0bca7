/*
 * Process-wide singleton that downloads the update apk in the background and shows progress in a
 * custom notification. startDownload creates the shared Handler if none exists, posts the
 * notification, deletes any old file and starts ClientUpdateThreadUtils. The handler writes the
 * percent into the notification, and at 100% it removes the notification and starts InstallAPK.
 * exit() clears the handler, notification and thread references, which makes isDownloading false
 * again.
 */
package com.belvitro.wyk.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ToastUtil;

import java.io.File;

/** NotificationManager的方式下载更新包 **/
public class NotificationUpdating {
    private Context mContext;
    @SuppressWarnings("deprecation")
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    /** 下载通知的id **/
    private final int NOTIFICATION_ID = 101;
    /** 下载客户端的地址 **/
    private String mClientUrl;
    /** 客户端存储的地址 **/
    private String mClientPath;
    private Handler mHandler;
    private ClientUpdateThreadUtils mClientThread;

    /**
     * Public, although ApkUpdateUtils uses the shared instance from getInstance.
     */
    public NotificationUpdating(){
    }

    public static NotificationUpdating getInstance()	{
		return InstanceHolder.instance;
	}

    private static class InstanceHolder{
		/**
		 * The holder class is loaded on the first getInstance call, so the JVM creates the
		 * instance lazily and only once.
		 */
		private static NotificationUpdating instance = new NotificationUpdating();
	}

    public void startDownload(Context context, String clientUrl, String clientPath) {
        // The handler has to exist before the thread starts posting to it. It binds to the Looper
        // of the calling thread.
        initHandler();
		mContext = context;
        mClientUrl = clientUrl;
        mClientPath = clientPath;
        init();
        startDownload();
    }

    @SuppressWarnings("deprecation")
	private void init(){
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// With no NotificationManager nothing is posted. The handler drops every message while
		// mNotification is null.
		if (mNotificationManager == null) {
			return;
		}
		mNotificationManager.cancel(NOTIFICATION_ID);
		mNotification = new Notification();
		mNotification.icon = R.mipmap.app_icon;
		mNotification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.layout_notification_updating);
		mNotification.contentView.setImageViewResource(R.id.app_iv, R.mipmap.app_icon);
		String appName = mContext.getString(R.string.app_name);
		mNotification.contentView.setTextViewText(R.id.app_name_tv, appName);
		mNotification.contentView.setTextViewText(R.id.upgrading_tv, mContext.getString(R.string.upgrading) + appName);
		mNotification.contentView.setTextViewText(R.id.down_rate_tv, mContext.getString(R.string.upgrading2));
		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	}

    private void startDownload() {
        File file = new File(mClientPath);
        if(file.exists()){
            file.delete();
        }
		mClientThread = new ClientUpdateThreadUtils(mContext, mHandler, mClientUrl, mClientPath);
		mClientThread.start();
    }

	@SuppressWarnings("deprecation") 
	private void setProgress(int size, int total) {
    	// The percent text always changes here, but the bar is updated and re-posted only below
    	// 100.
    	mNotification.contentView.setTextViewText(R.id.down_rate_tv,total + "%");
    	if (total < 100) {
    		mNotification.contentView.setProgressBar(R.id.progress_bar, 100, total, false);
    		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    	} else {
        	exit();
        	InstallAPK.startInstall(mContext);
    	}
    }

    private void exit() {
        try {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            mNotificationManager.cancel(NOTIFICATION_ID);
        } catch (Throwable e) {
			Logs.e(e);
        } finally {
        	mNotificationManager = null;
        	mNotification = null;
        	mClientThread = null;
        }
    }

	private void initHandler() {
		// An existing handler is reused; only exit() sets it to null so that the next download
		// builds a new one.
		if (mHandler != null) {
			return;
		}
		mHandler = new Handler() {
            public void handleMessage(Message msg) {
            	if (msg.getData() == null) {
        			return;
        		}
            	if (mNotification == null) {
					return;
				}
        		String message = msg.getData().getString("message");
        		int size = msg.getData().getInt("size");
        		int total = msg.getData().getInt("total");
        		int isError = msg.getData().getInt("iserror");
        		if (isError == 1) {
        			// An empty message with an error means the thread was cancelled, so the
        			// generic cancel text is shown.
        			if (TextUtils.isEmpty(message)) {
        				ToastUtil.showToast(mContext.getResources().getString(R.string.cancel_download));
        				exit();
        			}else{
        				ToastUtil.showToast(message);
        				exit();
        			}
        		} else {
        			setProgress(size, total);
        		}
            };
        };
	}

	public boolean isDownloading() {
		// Returns false after exit() clears the thread, and also while the thread is paused,
		// because isRunning excludes the stop flag.
		try {
			return mClientThread != null && mClientThread.isRunning();
		} catch (Exception e) {
			Logs.e(e);
		}
		return false;
	}
}
