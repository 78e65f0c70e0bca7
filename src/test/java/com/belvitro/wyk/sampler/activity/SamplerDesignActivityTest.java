/*
 * Drives the craft report wizards with set gateway answers. The cases are the five-step report
 * with techniques, a size grid, a standard file upload, a remark and the send, and the refusal of
 * a file of another type. Further cases map each size category's default grid columns to the sent
 * ClothesSize fields and run the three-step self-plate variant. open starts the wizard through
 * SamplerDesignActivity.start, which picks the concrete class, and next presses the shared button.
 * current finds the visible step fragment, and the step helpers act inside it, building child
 * screens directly and handing their results back with receiveResult.
 */
package com.belvitro.wyk.sampler.activity;

import static com.belvitro.wyk.sampler.SamplerSession.tap;
import static com.belvitro.wyk.sampler.SamplerSession.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.SizeParamDialog;
import com.belvitro.wyk.dialog.SizeTemplateDialog;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The craft report wizards: five steps (craft, sizes, files, message, done), and three for a self-plate order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h2000dp")
public class SamplerDesignActivityTest {

    /**
     * Root for the standard files each test creates.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private GatewayStandIn gateway;
    /**
     * Replaced by each call to open; every helper acts on it.
     */
    private FragmentActivity wizard;

    @Before
    public void setUp() throws Exception {
        // Every test runs as a sampler (role 12).
        gateway = SamplerSession.signIn(12);
    }

    /** Opens the wizard as an order's craft report button does, for a programme of this size category. */
    private void open(String order, int sizeType, int imgType) throws Exception {
        // The count is taken first so the wait below ends on this wizard's own detail load, even
        // when one test opens several wizards.
        int loads = gateway.requests("GET minidesign/detail/self/*").size();
        // sizeType and imgType become the programme's categorysizetype and categoryimgtype, on
        // which the grid's default columns depend in the tests below.
        gateway.putJson("GET minidesign/detail/self/*", "{\"miniDesign\":{\"categorysizetype\":" + sizeType + ",\"categoryimgtype\":" + imgType
                + "},\"commonlyTechList\":[{\"title\":\"锁边\"}],\"specialTechList\":[]}");
        // The generated id 1000 becomes the last part of the upload path.
        gateway.putJson("GET genid", "1000");
        gateway.putJson("POST upload/*/*", "\"https://oss.example/standard.dxf\"");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SamplerDesignActivity.start(host, ObjUtils.json2Obj(order, SamplerOrderInfo.class));
        Intent intent = shadowOf(host).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        wizard = Robolectric.buildActivity(type, intent).setup().get();
        Waits.until(() -> gateway.requests("GET minidesign/detail/self/*").size() > loads);
        // The technique add button turning visible marks step 1 as loaded.
        Waits.until(() -> current().findViewById(R.id.craft_commonAddTv).getVisibility() == View.VISIBLE);
    }

    /** The root view of the step shown. */
    private View current() {
        // The first visible fragment is taken as the step, and the method fails when none is
        // visible.
        for (Fragment fragment : wizard.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no step shown");
    }

    private void next() {
        // Idling first lets the current step's pending work finish before the shared button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        wizard.findViewById(R.id.design_btnTv).performClick();
    }

    /** Presses next until this step shows (the step before may still wait for its upload's answer). */
    private void nextTo(int id) throws Exception {
        // Each round presses next and idles. A step still waiting for its upload may ignore the
        // press, so it is repeated until the target view appears.
        Waits.until(() -> {
            next();
            shadowOf(Looper.getMainLooper()).idle();
            return current().findViewById(id) != null;
        });
        // Then idles so the new step's views settle.
        waitStep(id);
    }

    private void waitStep(int id) throws Exception {
        Waits.until(() -> current().findViewById(id) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ShadowActivity.IntentForResult started() {
        // The wizard's newest start-for-result; read it right after the tap that starts it.
        return shadowOf(wizard).getNextStartedActivityForResult();
    }

    /** Step 1: adds the programme's technique with this explanation through SamplerTechActivity. */
    private void addTechnique(String explain) throws Exception {
        current().findViewById(R.id.craft_commonAddTv).performClick();
        ShadowActivity.IntentForResult add = started();
        // Built from the requested intent. The first spinner entry is selected, which with this
        // answer is 锁边.
        SamplerTechActivity tech = Robolectric.buildActivity(SamplerTechActivity.class, add.intent).setup().get();
        ((Spinner) tech.findViewById(R.id.tech_spinner)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((EditText) tech.findViewById(R.id.tech_descEt)).setText(explain);
        tap(tech, "保存");
        Waits.until(tech::isFinishing);
        // Hands the technique screen's result to the wizard as the returned activity result.
        shadowOf(wizard).receiveResult(add.intent, shadowOf(tech).getResultCode(), shadowOf(tech).getResultIntent());
    }

    /** Step 2: adds the sizes as custom chips, picks them, and adds the extra columns. */
    private void chooseSizes(String[] sizes, String... extraColumns) {
        View step = current();
        // Each size is typed and then added, one chip per size.
        for (String size : sizes) {
            ((EditText) step.findViewById(R.id.design_sizeEt)).setText(size);
            step.findViewById(R.id.design_addSizeTv).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (String size : sizes) {
            // Tapping a chip selects that size for the grid.
            tap(step.findViewById(R.id.design_sizeListView), size);
        }
        if (extraColumns.length > 0) {
            // Extra columns come from SizeParamDialog: each column's text is tapped, then
            // continue.
            step.findViewById(R.id.design_addParam).performClick();
            Dialog columns = ShadowDialog.getLatestDialog();
            assertEquals(SizeParamDialog.class, columns.getClass());
            for (String column : extraColumns) {
                tap(columns.getWindow().getDecorView(), column);
            }
            columns.findViewById(R.id.dialog_continueTv).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Step 2: types a value into every cell of the grid; returns column -> value for the first size. */
    private Map<String, String> fillGrid() throws Exception {
        RecyclerView grid = current().findViewById(R.id.design_paramData);
        // The grid has one header row of span count cells, then one row per size, so positions
        // below columns are headers.
        int columns = ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount();
        Map<String, String> firstRow = new LinkedHashMap<>();
        // Starts after the header row, and each cell gets 50 plus its position; with 6 columns the
        // first size's cells get 56 to 61.
        for (int position = columns; position < grid.getAdapter().getItemCount(); position++) {
            View cell = row(grid, position);
            String value = String.valueOf(50 + position);
            ((EditText) cell.findViewById(R.id.item_valueTv)).setText(value);
            // Only the first size's row, positions columns to 2*columns-1, is kept, keyed by the
            // header directly above it.
            if (position < 2 * columns) {
                View header = row(grid, position - columns);
                firstRow.put(((TextView) header.findViewById(R.id.item_valueTv2)).getText().toString(), value);
            }
        }
        return firstRow;
    }

    /** Step 3: picks the size for the standard file and uploads a file for it. */
    private void uploadStandardFile(String size) throws Exception {
        // Counted first so the wait ends only on the upload this call causes.
        int uploads = gateway.requests("POST upload/*/*").size();
        // A .dxf file passes the type check that refuses notes.txt in another test.
        pickStandardFile(size, File.createTempFile("standard", ".dxf", folder.getRoot()));
        Waits.until(() -> gateway.requests("POST upload/*/*").size() > uploads);
    }

    /** Step 3: picks the size for the standard file, then this file in the system's file picker. */
    private void pickStandardFile(String size, File picked) {
        // The size is chosen first, and its shown value is checked before the file is picked.
        current().findViewById(R.id.design_sizeTv).performClick();
        ShadowActivity.IntentForResult pick = started();
        SamplerSizeActivity sizes = Robolectric.buildActivity(SamplerSizeActivity.class, pick.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(sizes, size);
        shadowOf(wizard).receiveResult(pick.intent, shadowOf(sizes).getResultCode(), shadowOf(sizes).getResultIntent());
        assertEquals(size, ((TextView) current().findViewById(R.id.design_sizeTv)).getText().toString());

        current().findViewById(R.id.design_uploadFileImg).performClick();
        ShadowActivity.IntentForResult file = started();
        // The system picker is not run; its result is handed back with the file's uri.
        shadowOf(wizard).receiveResult(file.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    private JsonObject sentReport() {
        // gateway.last gives null when nothing was sent, so call this only after the send.
        return JsonParser.parseString(gateway.last("POST report/tech/send").getBody().readUtf8()).getAsJsonObject();
    }

    @Test
    public void writesTheReportInFiveStepsAndSubmitsIt() throws Exception {
        // Size category 2 with image type 3; its default headers are asserted below.
        open("{\"id\":5,\"designid\":71,\"targetid\":90,\"targettype\":19}", 2, 3);
        // The design id 71 ends the detail path.
        assertEquals("/gateway/belvitro-biz/api/v1/minidesign/detail/self/71", gateway.last("GET minidesign/detail/self/*").getPath());
        addTechnique("包边处理");
        next();

        waitStep(R.id.design_sizeEt);
        chooseSizes(new String[]{"M", "L"}, "袖口");
        Map<String, String> firstRow = fillGrid();
        // The default columns of category 2/3, followed by the added 袖口.
        assertEquals("[上身腰围, 上身臀围, 裙长, 上身下摆围, 脚口, 袖口]", firstRow.keySet().toString());
        next();
        waitStep(R.id.design_sizeTv);
        // back to the sizes and on again: the request is rebuilt, not appended to
        wizard.findViewById(R.id.back_iv).performClick();
        waitStep(R.id.design_sizeEt);
        next();
        waitStep(R.id.design_sizeTv);

        uploadStandardFile("M");
        // The generated id 1000 ends the upload path.
        assertEquals("/gateway/belvitro-attach/api/v1/upload/51/1000", gateway.last("POST upload/*/*").getPath());
        // nextTo repeats next until step 4 shows, since step 3 may still be waiting for its
        // upload.
        nextTo(R.id.complete_remarkEt);
        assertEquals("已填写工艺：1 项", ((TextView) current().findViewById(R.id.complete_techTv)).getText().toString());
        ((EditText) current().findViewById(R.id.complete_remarkEt)).setText("请按 M 码复核");
        // The first send fails and shows the toast 服务繁忙; the answer is then replaced, and a second
        // next sends again.
        gateway.fail("POST report/tech/send", "F500", "服务繁忙");
        next();
        Waits.until(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        gateway.putJson("POST report/tech/send", "{}");
        next();
        // The button turning into 关闭 marks the done step.
        Waits.until(() -> "关闭".equals(((TextView) wizard.findViewById(R.id.design_btnTv)).getText().toString()));

        JsonObject report = sentReport();
        assertEquals(90, report.get("agreeid").getAsLong());
        assertEquals("请按 M 码复核", report.get("remark").getAsString());
        JsonObject tech = report.getAsJsonArray("techReqList").get(0).getAsJsonObject();
        assertEquals("锁边", tech.get("title").getAsString());
        assertEquals("包边处理", tech.get("explain").getAsString());
        JsonArray sizes = report.getAsJsonArray("sizeReqList");
        // The size with the uploaded file is sent as 标准码 M with its URL, and L follows under its
        // plain name.
        assertEquals("标准码 M", sizes.get(0).getAsJsonObject().get("sizename").getAsString());
        assertEquals("https://oss.example/standard.dxf", sizes.get(0).getAsJsonObject().get("putsizepath").getAsString());
        assertEquals("L", sizes.get(1).getAsJsonObject().get("sizename").getAsString());
        JsonArray clothes = report.getAsJsonArray("clothesSizeReqList");
        assertEquals(2, clothes.size());
        JsonObject m = clothes.get(0).getAsJsonObject();
        assertEquals("M", m.get("sizename").getAsString());
        // Grid values reach fields with other names: 裙长 goes to trousersskirtlength and 袖口 to
        // cuff.
        assertEquals(firstRow.get("裙长"), m.get("trousersskirtlength").getAsString());
        assertEquals(firstRow.get("袖口"), m.get("cuff").getAsString());

        // On the done step the button closes the wizard.
        next();
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void aStandardFileOfAnotherTypeIsRefusedAndNotUploaded() throws Exception {
        open("{\"id\":5,\"designid\":71,\"targetid\":90,\"targettype\":19}", 2, 3);
        next();
        waitStep(R.id.design_sizeEt);
        chooseSizes(new String[]{"M"});
        next();
        waitStep(R.id.design_sizeTv);

        pickStandardFile("M", folder.newFile("notes.txt"));
        Waits.until(() -> true);
        assertEquals(wizard.getString(R.string.sampler_please_select_standard_size_prj_file), ShadowToast.getTextOfLatestToast());
        // A refused file makes no upload request, and the file view stays hidden.
        assertEquals(0, gateway.requests("POST upload/*/*").size());
        assertEquals(View.GONE, current().findViewById(R.id.design_fileView).getVisibility());
    }

    /** Every default column of each size category reaches its ClothesSize field. */
    @Test
    public void theGridOfEachCategoryFillsTheClothesSize() throws Exception {
        // Maps each default column header to its ClothesSize field; 裙长 and 裤长 share one field.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("胸围", "bust");
        fields.put("上身腰围", "waistupper");
        fields.put("上身臀围", "hipupper");
        fields.put("袖长", "sleevelength");
        fields.put("衣长", "coatlength");
        fields.put("肩宽", "shoulder");
        fields.put("上身下摆围", "bottomwidthupper");
        fields.put("脚口", "bottomline");
        fields.put("下身腰围", "waistbelow");
        fields.put("裙长", "trousersskirtlength");
        fields.put("裤长", "trousersskirtlength");
        // Pairs of categorysizetype and categoryimgtype, each opened in turn with the same
        // gateway.
        int[][] categories = {{1, 0}, {2, 3}, {2, 1}, {3, 6}, {3, 1}};
        for (int[] category : categories) {
            open("{\"id\":5,\"designid\":71,\"targetid\":90}", category[0], category[1]);
            next();
            waitStep(R.id.design_sizeEt);
            // the sizes of a template this time
            gateway.putJson("GET sizetemplate/const", "{\"chinaFemale\":[\"155/80A\",\"S\"]}");
            // The template answer is set before the dialog opens; after template_t1, S is tapped
            // from the sizes it offers.
            current().findViewById(R.id.design_template).performClick();
            Waits.until(() -> ShadowDialog.getLatestDialog() instanceof SizeTemplateDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.template_t1).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            tap(current().findViewById(R.id.design_sizeListView), "S");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the columns this category shows are filled and then checked.
            Map<String, String> row = fillGrid();
            next();
            waitStep(R.id.design_sizeTv);
            uploadStandardFile("S");
            nextTo(R.id.complete_remarkEt);
            // Counted so the wait ends on this round's send, which sentReport then reads.
            int sent = gateway.requests("POST report/tech/send").size();
            next();
            Waits.until(() -> gateway.requests("POST report/tech/send").size() > sent);

            JsonObject clothes = sentReport().getAsJsonArray("clothesSizeReqList").get(0).getAsJsonObject();
            for (Map.Entry<String, String> cell : row.entrySet()) {
                // The message names the category and the column, so a failing pair can be
                // identified.
                assertEquals(category[0] + "/" + category[1] + " " + cell.getKey(), cell.getValue(),
                        clothes.get(fields.get(cell.getKey())).getAsString());
            }
        }
    }

    @Test
    public void aSelfPlateOrderTakesTheSizesOfThePlateAndHasThreeSteps() throws Exception {
        // The plate answer supplies the sizes and clothes sizes the wizard sends without a size
        // step.
        gateway.putJson("GET report/buyer/platemake/get/*", "{\"sizes\":[{\"id\":7,\"sizename\":\"标准码 M\",\"putsizepath\":\"https://oss.example/m.dxf\"}],"
                + "\"clothessizelist\":[{\"sizename\":\"标准码 M\",\"bust\":\"92\"}]}");
        // selfplate 1 makes start choose SamplerSelfPlateDesignActivity, which the next line
        // asserts.
        open("{\"id\":6,\"designid\":72,\"targetid\":95,\"selfplate\":1}", 1, 0);
        assertEquals(SamplerSelfPlateDesignActivity.class, wizard.getClass());
        // One next goes from the craft step straight to the message step.
        next();
        waitStep(R.id.complete_remarkEt);
        assertEquals("标准码 M", ((TextView) current().findViewById(R.id.complete_sizeListView)
                .findViewById(R.id.item_valueTv)).getText().toString());
        next();
        Waits.until(() -> "关闭".equals(((TextView) wizard.findViewById(R.id.design_btnTv)).getText().toString()));
        JsonObject report = sentReport();
        assertEquals(95, report.get("agreeid").getAsLong());
        assertEquals("标准码 M", report.getAsJsonArray("sizeReqList").get(0).getAsJsonObject().get("sizename").getAsString());
        assertEquals("92", report.getAsJsonArray("clothesSizeReqList").get(0).getAsJsonObject().get("bust").getAsString());
        // The plate is fetched by the order's targetid 95, which is also the agreeid sent.
        assertEquals("/gateway/belvitro-biz/api/v1/report/buyer/platemake/get/95", gateway.last("GET report/buyer/platemake/get/*").getPath());
    }
}
