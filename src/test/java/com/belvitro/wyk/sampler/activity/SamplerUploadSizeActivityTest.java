/*
 * Runs the size-grading upload screen, started with an order id, against stubbed gateway replies.
 * The screen lists the order's target sizes and refuses to submit until every row has a file. It
 * takes one picked file per row through that row's own picker call. On submit it uploads each
 * file, a PUT ships the order, and it shows a toast and finishes.
 */
package com.belvitro.wyk.sampler.activity;

import static com.belvitro.wyk.sampler.SamplerSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A size-grading order: one file per size row, each uploaded, then the order ships. */
@RunWith(RobolectricTestRunner.class)
public class SamplerUploadSizeActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uploadsOneFilePerSizeThenShips() throws Exception {
        GatewayStandIn gateway = SamplerSession.signIn(12);
        // Rows S and M have ids 1 and 2; the second upload path ends in 2.
        gateway.putJson("GET order/targetsize/list/*", "[{\"id\":1,\"sizename\":\"S\"},{\"id\":2,\"sizename\":\"M\"}]");
        gateway.putJson("POST upload/*/*", "\"https://oss.example/size.dxf\"");
        // The id must be a long extra; 11 shows up in the list path and as detailid when shipping.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SamplerUploadSizeActivity.class).putExtra("id", 11L);
        SamplerUploadSizeActivity activity = Robolectric.buildActivity(SamplerUploadSizeActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.upload_size_listView);
        // The adapter is set only once the sizes arrive.
        Waits.until(() -> rows.getAdapter() != null);
        assertEquals("/gateway/belvitro-biz/api/v1/order/targetsize/list/11", gateway.last("GET order/targetsize/list/*").getPath());

        tap(activity, "上传并发货");
        assertEquals("请为每个尺码选择放码文件", ShadowToast.getTextOfLatestToast());

        // Each row's picker is answered before the next row's button is clicked, so every result
        // has to land on the row that opened it.
        for (int row = 0; row < 2; row++) {
            View item = SamplerSession.row(rows, row);
            assertEquals(row == 0 ? "S" : "M", ((TextView) item.findViewById(R.id.item_size_titleTv)).getText().toString());
            item.findViewById(R.id.item_size_upload).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            // A generic content picker, not a screen of the app.
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
            // A different name and content per row let the second upload be matched to row 1 by
            // its body.
            File file = folder.newFile("size" + row + ".dxf");
            Files.write(file.toPath(), ("size file " + row).getBytes());
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        tap(activity, "上传并发货");

        Waits.until(activity::isFinishing);
        // One upload per row; the second carries row 1's file under size id 2.
        assertEquals(2, gateway.requests("POST upload/*/*").size());
        RecordedRequest second = gateway.requests("POST upload/*/*").get(1);
        assertEquals("/gateway/belvitro-attach/api/v1/upload/51/2", second.getPath());
        assertTrue(second.getBody().readUtf8().contains("size file 1"));
        // detailid equals the id extra from the intent.
        assertEquals(11, JsonParser.parseString(gateway.last("PUT order/sent").getBody().readUtf8()).getAsJsonObject().get("detailid").getAsLong());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
