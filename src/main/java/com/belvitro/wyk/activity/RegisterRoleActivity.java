/*
 * Role picker: each start method opens RegisterActivity with role code 11, 12 or 6 and finishes
 * the picker. Each knowMore method opens the matching introduction page (1, 2 or 3) and leaves the
 * picker open.
 */
package com.belvitro.wyk.activity;

import android.os.Bundle;
import android.view.View;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;

public class RegisterRoleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_register_role);
    }

    /**
     * The picker finishes itself, so RegisterActivity's switchRole comes back here by starting a
     * new picker.
     */
    public void startRoleDesigner(View view){
        RegisterActivity.start(this, 11);
        finish();
    }

    public void knowMoreDesigner(View view){
        IdentityIntroductionActivity.start(this, 1);
    }

    public void startRoleSampler(View view){
        RegisterActivity.start(this, 12);
        finish();
    }

    public void knowMoreSampler(View view){
        IdentityIntroductionActivity.start(this, 2);
    }

    public void startRoleMerchandiser(View view){
        RegisterActivity.start(this, 6);
        finish();
    }

    public void knowMoreMerchandiser(View view){
        IdentityIntroductionActivity.start(this, 3);
    }
}
