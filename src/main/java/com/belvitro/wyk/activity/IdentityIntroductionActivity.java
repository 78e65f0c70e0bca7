/*
 * Shows the introduction for the role given in the role extra. Roles 1, 2 and 3 each set their own
 * title and show one of three sections while hiding the other two. Any other value, including the
 * default 0 when no extra is given, sets no title and leaves the sections as the layout defines
 * them.
 */
package com.belvitro.wyk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;

public class IdentityIntroductionActivity extends BaseActivity {
    private LinearLayout llBuyer;
    private LinearLayout llSampler;
    private LinearLayout llMerchandiser;

    private int mRole;

    public static void start(Context context, int role) {
        Intent intent = new Intent(context, IdentityIntroductionActivity.class);
        intent.putExtra("role", role);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_introduction);
        enableFullScreen();
        initView();
    }

    private void initView() {
        llBuyer = findViewById(R.id.ll_buyer);
        llSampler = findViewById(R.id.ll_sampler);
        llMerchandiser = findViewById(R.id.ll_merchandiser);
        Intent intent = getIntent();
        if (intent != null) {
            mRole = intent.getIntExtra("role", 0);
        }
        // The switch runs after all three sections are looked up, since each case changes their
        // visibility.
        switch (mRole) {
            case 1:
                setTitleTv(R.string.i_am_a_designer);
                llBuyer.setVisibility(View.VISIBLE);
                llSampler.setVisibility(View.GONE);
                llMerchandiser.setVisibility(View.GONE);
                break;
            case 2:
                setTitleTv(R.string.i_am_a_plate_sample);
                llBuyer.setVisibility(View.GONE);
                llSampler.setVisibility(View.VISIBLE);
                llMerchandiser.setVisibility(View.GONE);
                break;
            case 3:
                setTitleTv(R.string.i_am_a_merchandiser);
                llBuyer.setVisibility(View.GONE);
                llSampler.setVisibility(View.GONE);
                llMerchandiser.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
