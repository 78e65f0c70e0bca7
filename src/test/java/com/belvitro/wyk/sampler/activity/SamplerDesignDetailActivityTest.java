package com.belvitro.wyk.sampler.activity;

import static com.belvitro.wyk.sampler.SamplerSession.find;
import static com.belvitro.wyk.sampler.SamplerSession.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.sampler.model.CraftReportInfo;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The craft report viewer: the report with its size files, the buyer style and the programme. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SamplerDesignDetailActivityTest {

    @Test
    public void showsTheReportDownloadsItsFilesAndLoadsBuyerAndProgrammeTabs() throws Exception {
        GatewayStandIn gateway = SamplerSession.signIn(12);
        // These canned responses serve the two tabs; the wildcard matches the id the viewer
        // appends to the path.
        gateway.putJson("GET buyerstyle/index/detail/*", "{\"id\":81,\"title\":\"法式碎花裙\",\"remark\":\"领口收窄\"}");
        gateway.putJson("GET minidesign/detail/self/*", "{\"miniDesign\":{\"id\":71,\"others\":\"腰部收省\"},\"size\":{}}");
        CraftReportInfo report = ObjUtils.json2Obj("{\"commonlytechlist\":[{\"title\":\"锁边\",\"explain\":\"包边处理\"}],"
                + "\"sizes\":[{\"sizename\":\"标准码 M\",\"putsizepath\":\"" + gateway.url("/oss/m.dxf") + "\"},{\"sizename\":\"L\"}],"
                + "\"report\":{\"remark\":\"请按 M 码复核\"}}", CraftReportInfo.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SamplerDesignDetailActivity.start(host, report, 71, 81);
        // The viewer is built from the intent that start placed on the host, so it receives its
        // extras exactly as start packed them.
        SamplerDesignDetailActivity viewer = Robolectric.buildActivity(SamplerDesignDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Running the main looper forward 100 ms lets work the viewer posted during setup finish
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals("请按 M 码复核", ((TextView) viewer.findViewById(R.id.design_detail_remarkTv)).getText().toString());
        assertNotNull(find(viewer.findViewById(R.id.design_detail_norListView), "锁边"));
        RecyclerView files = viewer.findViewById(R.id.design_detail_sizeListView);
        // Only one row appears although the report lists two sizes: the "L" entry, which has no
        // putsizepath, is not listed.
        assertEquals(1, files.getAdapter().getItemCount());
        row(files, 0).findViewById(R.id.size_downloadTv).performClick();
        // String.valueOf turns a null "no toast yet" into the text "null", so startsWith can be
        // checked before any toast exists.
        Waits.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载成功"));
        assertEquals("/oss/m.dxf", gateway.requests().get(gateway.requests().size() - 1).getPath());

        // The buyer-style data is fetched only on this click, and 81 (the last argument to start)
        // is the id placed in its path.
        viewer.findViewById(R.id.design_detail_tab1).performClick();
        Waits.until(() -> find(viewer.getWindow().getDecorView(), "领口收窄") != null);
        assertEquals("/gateway/belvitro-biz/api/v1/buyerstyle/index/detail/81", gateway.last("GET buyerstyle/index/detail/*").getPath());

        viewer.findViewById(R.id.design_detail_tab2).performClick();
        // The request and the rendered text are awaited separately, because the data can arrive
        // before it has been drawn.
        Waits.until(() -> gateway.last("GET minidesign/detail/self/*") != null);
        Waits.until(() -> find(viewer.getWindow().getDecorView(), "腰部收省") != null);
        // 71, the third argument to start, is the design id sent in the programme request.
        assertEquals("/gateway/belvitro-biz/api/v1/minidesign/detail/self/71", gateway.last("GET minidesign/detail/self/*").getPath());
    }
}
