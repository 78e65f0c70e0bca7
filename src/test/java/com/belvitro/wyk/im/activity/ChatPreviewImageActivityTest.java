package com.belvitro.wyk.im.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.belvitro.wyk.R;
import com.belvitro.wyk.im.utils.MessageInfoUtil;
import com.belvitro.wyk.testing.AppHarness;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picture preview. */
@RunWith(RobolectricTestRunner.class)
public class ChatPreviewImageActivityTest {

    @Test
    public void aPictureJustSentShowsBeforeTheImHasItsMessage() throws Exception {
        AppHarness.gateway();
        // as the chat builds it after the upload, before the send returns
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ChatPreviewImageActivity.start(chat,
                new ArrayList<>(Collections.singletonList(MessageInfoUtil.buildImageMessage("chat/a.png", "/no/such.png"))), 0);
        Intent intent = shadowOf(chat).getNextStartedActivity();

        ChatPreviewImageActivity preview = Robolectric.buildActivity(ChatPreviewImageActivity.class, intent).setup().get();

        ViewPager pager = preview.findViewById(R.id.view_pager);
        assertEquals(1, pager.getChildCount());
        assertEquals(R.id.icon_iv, pager.getChildAt(0).findViewById(R.id.icon_iv).getId());
    }
}
