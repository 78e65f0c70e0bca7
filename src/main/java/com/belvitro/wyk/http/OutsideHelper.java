/*
 * Downloads a remote file and writes its bytes under the app's base storage path. One instance,
 * created lazily through a holder class, owns the API proxy that every download shares. download
 * builds a Flowable on the IO scheduler: each response body is first written to disk by saveFile,
 * then handed to the caller's RxSubscriber on the Android main thread. Any error, including one
 * thrown by saveFile, is logged with the URL and then reaches the subscriber's onError. By the
 * time the subscriber's onNext runs, saveFile has already read the body's stream to its end and
 * closed it.
 */
package com.belvitro.wyk.http;

import com.belvitro.wyk.utils.FileUtils;
import com.belvitro.wyk.utils.Logs;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class OutsideHelper {
    private OutSideApi httpApi;

    private OutsideHelper() {
        // Built once in the constructor; because only the holder's single instance exists, every
        // download goes through this one proxy.
        httpApi = HttpApiManager.getInstance().createOut("https://oss.example/", OutSideApi.class);
    }

    /**
     * 获取单例, 内使用原子方式创建单例
     */
    public static OutsideHelper getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * The JVM initializes this holder class on its first use in getInstance, so the instance is
     * created lazily and exactly once without explicit locking.
     */
    private static class InstanceHolder {
        private static OutsideHelper instance = new OutsideHelper();
    }


    /**
     * The file is written before the subscriber is notified, so onSucc can rely on the file
     * already being on disk.
     */
    public void download(final String fileName, final String url, RxSubscriber<ResponseBody> rxSubscriber) {
        Flowable<ResponseBody> flowable = httpApi.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // Runs on an IO thread. A RuntimeException thrown here ends the stream and
                        // is routed to doOnError and then to the subscriber's onError.
                        saveFile(fileName, responseBody);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logs.e("TAG", "accept on error: " + url + " " + throwable.getMessage());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        // RxSubscriber requests one item in onSubscribe, which covers the single response body
        // this request yields.
        flowable.subscribe(rxSubscriber);
    }

   /**
    * Path is appended directly to FileUtils.getBasePath(), so it must carry its own leading
    * separator if the base path lacks one. Failures are printed and rethrown as unchecked exceptions.
    */
   public void saveFile(String path,  ResponseBody responseBody) {
       int bufferSize = 2048; //2K
       byte[] buffer = new byte[bufferSize];
       // The two strings are joined with no separator in between, e.g. base "/data/app" with path
       // "/img/a.png" gives "/data/app/img/a.png".
       File targetFile = new File(FileUtils.getBasePath() + path);

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            Logs.i("", "saveFile: body content length: " + responseBody.contentLength());
            is = responseBody.byteStream();

            // getParentFile returns null only when the joined path has no directory part. That
            // case is reported as FileNotFoundException and therefore rethrown as unchecked.
            File parent = targetFile.getParentFile();
            if (parent == null) {
                throw new FileNotFoundException("target file has no dir.");
            } else {
                if (!parent.exists()) {
                    parent.mkdirs();
                }
            }
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }

            // Opening the stream without append mode truncates any existing file, so a repeated
            // download replaces the earlier content.
            fos = new FileOutputStream(targetFile);
            int i=0;
            long start = 0,end = 0;
            start = System.currentTimeMillis();
            // read returns up to 2048 bytes per pass and -1 at end of stream; only the i bytes
            // actually read are written.
            while ((i = is.read(buffer)) != -1) {
                fos.write(buffer, 0, i);
                end = System.currentTimeMillis();

            }

            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Both streams are closed here on success and on failure; an exception while closing
            // is only printed and does not replace the rethrown error.
            try {
                if (null != is) {
                    is.close();
                }
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

}
