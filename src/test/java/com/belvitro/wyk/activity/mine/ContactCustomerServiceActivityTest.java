/*
 * Covers the help centre page's title and one of its questions, and the customer-service call.
 * Tapping the number asks for CALL_PHONE. A denial shows a toast, and the permission request is
 * the only intent started. Once the permission is granted, a dial intent with the number's digits
 * is started.
 */
package com.belvitro.wyk.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.AccountScreens;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The help centre page, and the customer-service number handed to the dialler. */
@RunWith(RobolectricTestRunner.class)
public class ContactCustomerServiceActivityTest {

    @Test
    public void theHelpCentreShowsItsQuestions() throws Exception {
        AppHarness.gateway();
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        assertEquals("帮助中心", ((TextView) help.findViewById(R.id.titleTv)).getText().toString());
        assertNotNull(AccountScreens.withText(help.getWindow().getDecorView(), "如何加入团队？"));
    }

    @Test
    public void theShownNumberIsDialledOnceCallsAreAllowed() throws Exception {
        AppHarness.gateway();
        ContactCustomerServiceActivity screen = Robolectric.buildActivity(ContactCustomerServiceActivity.class).setup().get();
        assertEquals("400-000-0000", ((TextView) screen.findViewById(R.id.phone_tv)).getText().toString());

        screen.onPhone(null);
        // The recorded request is answered by hand with a denial, reusing its own request code and
        // permission list.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Waits.until(() -> true);
        assertEquals("请允许拨打电话权限", ShadowToast.getTextOfLatestToast());
        // The first started intent is the permission request itself. The null that follows shows
        // that no dial intent came after the denial.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onPhone(null);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dashes of the shown number are dropped in the tel URI.
        assertEquals("tel:4000000000", dial.getData().toString());
    }
}
