/*
 * Walks the first-open consent screen. With a fresh session the launcher starts AuthorityActivity,
 * whose tip text holds clickable links. Each link's text must match, in order, a title in pages,
 * and tapping it must start WebActivity with that title and the paired url as extras. Refusing
 * then finishes the screen and leaves AppManager with no tracked activity.
 */
package com.belvitro.wyk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.utils.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent screen of the first open (agree is followed to the buyer home in LauncherActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class AuthorityActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.gateway();
        // Starts signed out, so the launcher's first start is taken to be the consent screen.
        AppHarness.freshSession();
    }

    @Test
    public void linksOpenTheirPagesAndRefuseLeavesTheApp() throws Exception {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AuthorityActivity consent = Robolectric.buildActivity(AuthorityActivity.class, first).setup().get();

        TextView tip = consent.findViewById(R.id.auth_tv);
        Spanned text = (Spanned) tip.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Rows are matched to spans by index, so the order of the links in the text must follow
        // this order.
        String[][] pages = {
                {"《用户服务协议》", "https://www.company.example/static/serviceprotocol.html"},
                {"《隐私政策》", "https://www.company.example/static/privacypolicy.html"},
        };
        // Checks the count first, so an extra or missing link fails here and not as an index
        // error.
        assertEquals(pages.length, links.length);
        for (int i = 0; i < links.length; i++) {
            assertEquals(pages[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Calls onClick on the span directly with the tip view, as a tap on the linked text
            // would.
            links[i].onClick(tip);
            Intent web = shadowOf(consent).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i][0], web.getStringExtra("title"));
            assertEquals(pages[i][1], web.getStringExtra("url"));
        }

        consent.refuse(null);
        assertTrue(consent.isFinishing());
        // Refusing must empty AppManager's activity stack, not only finish this screen.
        assertEquals(0, AppManager.getInstance().countActivity());
    }
}
