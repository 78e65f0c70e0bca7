/*
 * Background thread that downloads a URL through HttpApiManager and OkHttp into a local file,
 * reporting progress to a Handler. Each status change is posted as message what=4. Its Bundle
 * carries size, total (percent 0–100), message and iserror, and the receivers treat iserror 1 as
 * the end of the download. Other threads pause the loop with setStop, cancel it with
 * setState(STATE_DONE), and poll isRunning.
 */
package com.belvitro.wyk.update;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.belvitro.wyk.R;
import com.belvitro.wyk.http.HttpApiManager;
import com.belvitro.wyk.utils.FileUtils;
import com.belvitro.wyk.utils.Logs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/** 下载客户端的工具类，开线程下载，并更新进度 **/
public class ClientUpdateThreadUtils extends Thread{
	public static final int STATE_DONE = 0;
	public static final int STATE_RUNNING = 1;

	/** 下载客户端的地址 **/
    private String mClientUrl;
    /** 客户端存储的地址 **/
    private String mClientPath;
    private Handler mHandler;
    /** 进度值 **/
    private int mTotal;
    private int mState;
    private boolean mIsStop;
    private int mClientSize;
    private Context mContext;
    private int mIsError;
    private String mMessage;

    public ClientUpdateThreadUtils(Context context, Handler handler, String clientUrl, String clientPath){
    	mContext = context;
        mHandler = handler;
        mClientUrl = clientUrl;
        mClientPath = clientPath;
        mTotal = 0;
        mIsError = 0;
    }

    public void run() {
    	// All fields are reset before the first message, so that message reports running with
    	// total 0 and no error.
    	mState = STATE_RUNNING;
        mTotal = 0;
        mIsError = 0;
        mClientSize = 0;
        mIsStop = false;
        sendMessage();
        if (TextUtils.isEmpty(mClientUrl)) {
        	mIsError = 1;
        	mState = STATE_DONE;
        	mMessage = mContext.getResources().getString(R.string.invalid_url);
        	sendMessage();
        	return;
        }
        // Any earlier file at the path is removed before the checks, so a failed run leaves no old
        // apk behind.
        File file = new File(mClientPath);
        if(file.exists()){
            file.delete();
        }
        // The target's parent folder must already exist; this thread does not create it.
        if (!FileUtils.isExistFolder(file.getParent())) {
        	mIsError = 1;
        	mState = STATE_DONE;
        	mMessage = mContext.getResources().getString(R.string.save_file_fail);
        	sendMessage();
        	return;
        }
        if(!URLUtil.isNetworkUrl(mClientUrl)){
        	mIsError = 1;
        	mState = STATE_DONE;
        	mMessage = mContext.getResources().getString(R.string.network_or_url_fail);
        	sendMessage();
        	return;
        }

        Request.Builder builder = new Request.Builder();
        try {
            builder.url(mClientUrl);
        } catch (Throwable e) {
        	mIsError = 1;
        	mState = STATE_DONE;
        	mMessage = mContext.getResources().getString(R.string.network_or_url_fail);
        	sendMessage();
        	return;
        }
        Request request = builder.build();
        Response targetResponse;
        try {
        	targetResponse = HttpApiManager.execute(request);
        }catch (IOException e) {
        	mIsError = 1;
        	mState = STATE_DONE;
        	mMessage = mContext.getResources().getString(R.string.network_or_url_fail);
        	sendMessage();
        	return;
        }
        if (!targetResponse.isSuccessful()) {
        	mIsError = 1;
        	mState = STATE_DONE;
        	mMessage = mContext.getResources().getString(R.string.network_or_url_fail);
        	sendMessage();
        	return;
        }
        InputStream bis = null ;
        FileOutputStream fos = null;
        long tmp = 0;
        try {
        	// contentLength is -1 when the length is unknown. It is clamped to 0 here, which keeps
        	// progress at 0 until the completion message.
        	mClientSize = (int) Math.max(0, targetResponse.body().contentLength());
        	bis = targetResponse.body().byteStream() ;
        } catch (Throwable e) {
        	mIsError = 1;
        	mState = STATE_DONE;
        	mMessage = mContext.getResources().getString(R.string.service_file_invalid);
        	sendMessage();
        	return;
        }
        try {
        	mMessage = mContext.getResources().getString(R.string.file_downing);
        	fos = new FileOutputStream(file);
            byte[] buffer = new byte[2048];
            while (true) {
                int len;
                // While paused, the loop keeps turning without reading. len stays 0 and tmp does
                // not move, but the state check below still runs, so a cancel during a pause ends
                // the loop.
                if (!mIsStop) {
                    len = bis.read(buffer);
                    if (len <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, len);
                } else {
                    // 暂停时不读取，继续等待状态变化
                    len = 0;
                }
                tmp = tmp + len;
                // tmp is a long, so tmp * 100 does not overflow. For example, 1,250,000 of
                // 5,000,000 bytes gives 1,250,000 * 100 / 5,000,000 = 25.
                int progress = mClientSize > 0 ? (int) (tmp * 100 / mClientSize) : 0;
                if (progress >= 100) {
                	progress = 100;
                }
                // A message is sent only when the percent changes, so a download posts at most
                // about 101 progress messages. None are sent once a canceller has set STATE_DONE.
                if (mState != STATE_DONE && progress != mTotal) {
                	mTotal = progress;
                    sendMessage();
                }
                // Ends the loop for any state other than STATE_RUNNING. A loop that ends at end of
                // stream leaves here with the state still RUNNING.
                if(mState != STATE_RUNNING){
                    break;
                }
            }
        } catch (Throwable e) {
        	mIsError = 1;
        	mState = STATE_DONE;
        	mMessage = mContext.getResources().getString(R.string.file_save_fail);
        	sendMessage();
        	return;
        } finally {
        	// This cleanup runs on every exit from the try, including the return in the catch, so
        	// both streams get closed.
        	if (fos != null) {
        		try {
        			fos.flush();
					fos.close();
				} catch (IOException e) {
					Logs.e(e);
				}
        	}
        	if(bis != null){
        		try {
        			bis.close();
				} catch (IOException e) {
					Logs.e(e);
				}
        	}
        }
        // Reached after setState(STATE_DONE) cancelled the loop. The error comes with an empty
        // message, which the receivers show as their cancel-download text.
        if (mState == STATE_DONE) {
        	mIsError = 1;
			mMessage = "";
			sendMessage();
			return;
		}
        mState = STATE_DONE;
        mMessage = mContext.getResources().getString(R.string.download_complete);
        // total is forced to 100 even when the length was unknown, because the receivers treat 100
        // as finished and start the install.
        mTotal = 100;
        sendMessage();
    }

    public void setStop(boolean isStop){
    	mIsStop = isStop;
	}

    /**
     * Requires a non-null handler. Receivers tell progress from completion only by the total and
     * iserror keys.
     */
    public void sendMessage() {
        Message message = mHandler.obtainMessage();
        message.what = 4;
        Bundle bundle = new Bundle();
        bundle.putInt("size", mClientSize);
        bundle.putInt("total", mTotal);
        bundle.putString("message", mMessage);
        bundle.putInt("iserror", mIsError);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * Cancelling a running download marks it as an error, so the final message reads as a cancel
     * rather than a success.
     */
    public void setState(int state) {
    	if (mState == STATE_RUNNING && state == STATE_DONE) {
        	mIsError = 1;
    	}
    	mState = state;
    }

	/**
	 * Returns false while paused, even though the thread is still alive.
	 */
	public boolean isRunning() {
		return mState == STATE_RUNNING && !mIsStop;
	}
}
