/*
 * Drives the proof-file update screen under Robolectric against a gateway that answers stubbed
 * JSON and records each request. The screen is started with an order as a JSON extra, asks for the
 * order's sizes and shows one of them. A picked file then goes to the upload endpoint, and a
 * confirm dialog sends the returned URL in a PUT before the screen finishes. The second test picks
 * a file with another extension and expects a toast, no upload and the file view left hidden.
 */
package com.belvitro.wyk.sampler.activity;

import static com.belvitro.wyk.sampler.SamplerSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmNewDialog;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Replacing the standard-size proof file: pick, upload, confirm, saved. */
@RunWith(RobolectricTestRunner.class)
public class SamplerOrderUpdateProofFileActivityTest {

    /**
     * Holds the files handed back as picker results; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uploadsTheChosenFileAndSavesItAfterConfirming() throws Exception {
        GatewayStandIn gateway = SamplerSession.signIn(12);
        // Two sizes; the label must show the second, the one named 标准码 M, so the screen does not
        // simply take the first entry, and its id 5 comes back in the upload path.
        gateway.putJson("GET report/tech/get/*/*", "{\"sizes\":[{\"id\":4,\"sizename\":\"S\"},{\"id\":5,\"sizename\":\"标准码 M\"}]}");
        gateway.putJson("POST upload/*/*", "\"https://oss.example/proof.dxf\"");
        // targetid 93 reappears in the report path and as agreeid in the saved body.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SamplerOrderUpdateProofFileActivity.class)
                .putExtra("samplerOrderInfo", "{\"id\":3,\"agreestatus\":828,\"targetid\":93}");
        SamplerOrderUpdateProofFileActivity activity = Robolectric.buildActivity(SamplerOrderUpdateProofFileActivity.class, intent).setup().get();
        // The sizes arrive asynchronously, so the test waits for the label rather than reading it
        // right after setup.
        Waits.until(() -> "标准码 M".equals(((TextView) activity.findViewById(R.id.update_file_size_name_tv)).getText().toString()));
        assertEquals("/gateway/belvitro-biz/api/v1/report/tech/get/2/93", gateway.last("GET report/tech/get/*/*").getPath());

        // With no file picked yet, confirming only yields this toast.
        tap(activity, "确认更新");
        assertEquals("文件选择失败，请重新选择", ShadowToast.getTextOfLatestToast());

        tap(activity, "+ 选择文件");
        // The picker is only recorded, never run; the test answers it itself with a file URI.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File file = folder.newFile("standard.dxf");
        Files.write(file.toPath(), "DXF".getBytes());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The upload follows the result asynchronously.
        Waits.until(() -> gateway.last("POST upload/*/*") != null);
        // Ends in 5, the id of the 标准码 M size loaded above.
        assertEquals("/gateway/belvitro-attach/api/v1/upload/51/5", gateway.last("POST upload/*/*").getPath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.design_fileView).getVisibility());

        // Tapping again inside the wait repeats the confirm until the dialog shows, since a tap
        // made before the upload reply is handled need not open it.
        Waits.until(() -> {
            tap(activity, "确认更新");
            return ShadowDialog.getLatestDialog() instanceof ConfirmNewDialog;
        });
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm).performClick();
        Waits.until(activity::isFinishing);
        // The PUT is read once the screen is finishing, so confirming both saves and closes.
        JsonObject saved = JsonParser.parseString(gateway.last("PUT agree/updatefile/platemaking").getBody().readUtf8()).getAsJsonObject();
        assertEquals(93, saved.get("agreeid").getAsLong());
        // The saved path is the URL the upload stub returned, not the local file.
        assertEquals("https://oss.example/proof.dxf", saved.get("path").getAsString());
    }

    @Test
    public void aPickedFileOfAnotherTypeIsRefusedAndNotUploaded() throws Exception {
        GatewayStandIn gateway = SamplerSession.signIn(12);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SamplerOrderUpdateProofFileActivity.class)
                .putExtra("samplerOrderInfo", "{\"id\":3,\"agreestatus\":828,\"targetid\":93}");
        SamplerOrderUpdateProofFileActivity activity = Robolectric.buildActivity(SamplerOrderUpdateProofFileActivity.class, intent).setup().get();
        // No stubs are set here; only the sizes request being sent is awaited.
        Waits.until(() -> gateway.last("GET report/tech/get/*/*") != null);

        tap(activity, "+ 选择文件");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The .txt extension is what sets this pick apart from the first test's file.
        File file = folder.newFile("notes.txt");
        Files.write(file.toPath(), "text".getBytes());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Waits.until(() -> true);
        assertEquals(activity.getString(R.string.sampler_please_select_standard_size_prj_file), ShadowToast.getTextOfLatestToast());
        // The refused file is never uploaded and the file view stays hidden.
        assertNull(gateway.last("POST upload/*/*"));
        assertEquals(View.GONE, activity.findViewById(R.id.design_fileView).getVisibility());
    }
}
