/*
 * Shows one image full screen with a dark status bar. Callers open it through start, which puts
 * the image source and a type code into the intent, and initData reads them back to pick a loader.
 */
package com.belvitro.wyk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ImageLoader;

public class ImageActivity extends BaseActivity {

    /**
     * type picks the loader in initData: 1 passes url to loadImage, 2 passes url to
     * loadLocalImage, and any other value is itself passed to loadLocalImage while url is ignored.
     */
    public static void start(Context context, String url, int type){
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        enableFullScreen();
        StatusBarUtil.setDarkMode(this);
        initData();
    }

    private void initData() {
        ImageView imageView = findViewById(R.id.image);
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, nothing is loaded. If only url was put, getInt returns 0, which
        // falls to the last branch and loads resource 0 instead of the url.
        if(bundle != null){
            String url = bundle.getString("url");
            int type = bundle.getInt("type");
            if(type == 1) {
                ImageLoader.loadImage(this, url, imageView);
            }else if(type == 2) {
                ImageLoader.loadLocalImage(this, url, imageView);
            }else {
                ImageLoader.loadLocalImage(this, type, imageView);
            }
        }
    }
}
