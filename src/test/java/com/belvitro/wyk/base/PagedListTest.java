/*
 * Checks how the paged lists refresh, load more, fall back to the empty view and retry, using the
 * deduction list. One test drives the real DeductionRecordActivity. The other runs the same
 * failure script against Probe, an activity on BaseRefreshActivity, and ProbeFragment, a
 * BaseRefreshFragment hosted in FragmentHost. Both load through the static load helper and pass
 * failures to onLoadError. Pages are queued with page(from, to), and lastPageAsked reads the
 * pageindex of the last POST punish/list body.
 */
package com.belvitro.wyk.base;

import static com.belvitro.wyk.testing.Gestures.pull;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.DeductionRecordActivity;
import com.belvitro.wyk.activity.MoneyJobs;
import com.belvitro.wyk.adapter.PunishAdapter;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.PunishInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11: the paged lists: refresh, load-more, the empty view, and a failed load-more retried. */
@RunWith(RobolectricTestRunner.class)
public class PagedListTest {

    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        MoneyJobs.signIn(11, 0);
    }

    /** A page of deductions with the ids from..to-1, as POST punish/list answers it. */
    private void page(int from, int to) {
        StringBuilder list = new StringBuilder();
        // For example, page(20, 25) gives five rows, ids 20 to 24; the comma goes only between
        // items.
        for (int id = from; id < to; id++) {
            if (list.length() > 0) list.append(',');
            list.append("{\"id\":").append(id).append(",\"reason\":\"扣款").append(id).append("\",\"createdate\":\"2020-05-06 12:00:00\"}");
        }
        gateway.putJson("POST punish/list", "{\"list\":[" + list + "]}");
    }

    private int lastPageAsked() {
        // The body is cloned before readUtf8, because reading an Okio buffer uses it up; the clone
        // leaves the recorded body readable for the next call.
        return JsonParser.parseString(gateway.last("POST punish/list").getBody().clone().readUtf8())
                .getAsJsonObject().get("pageindex").getAsInt();
    }

    private static List<Long> shownIds(Activity screen) {
        List<Long> ids = new ArrayList<>();
        // Reads the adapter's data, not the laid-out rows, so the count includes rows off screen.
        for (Object row : ((PunishAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            ids.add(((PunishInfo.ListBean) row).getId());
        }
        return ids;
    }

    @Test
    public void refreshLoadMoreAndTheEmptyView() throws Exception {
        // Twenty rows fill a whole page, so a load-more follows.
        page(0, 20);
        DeductionRecordActivity records = MoneyJobs.open(DeductionRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeductionRecordActivity.class));
        assertEquals(20, shownIds(records).size());

        page(20, 25);
        // A load-more asks for page 1 and appends: 20 + 5 = 25 rows.
        pull(records, true);
        assertEquals(1, lastPageAsked());
        assertEquals(25, shownIds(records).size());

        page(0, 3);
        // A refresh goes back to page 0 and replaces the rows, leaving 3.
        pull(records, false);
        assertEquals(0, lastPageAsked());
        assertEquals(3, shownIds(records).size());

        // An empty refresh shows no_data_ll and hides the list.
        gateway.putJson("POST punish/list", "{\"list\":[]}");
        pull(records, false);
        assertEquals(View.VISIBLE, records.findViewById(R.id.no_data_ll).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        // Both screens share one gateway; the refresh at the top of each pass starts the second
        // screen from page 0.
        Activity[] screens = {Robolectric.buildActivity(Probe.class).setup().get(),
                Robolectric.buildActivity(FragmentHost.class).setup().get()};
        for (Activity screen : screens) {
            page(0, 20);
            pull(screen, false);
            page(20, 40);
            pull(screen, true);
            // Pages 0 and 1 are loaded, so this load-more asks for page 2 and gets error F500; its
            // message is toasted.
            gateway.fail("POST punish/list", "F500", "服务繁忙");
            pull(screen, true);
            assertEquals(2, lastPageAsked());
            assertEquals("服务繁忙", MoneyJobs.toast());

            page(40, 60);
            pull(screen, true);
            // The retry asks for page 2 again, so the failure did not move the page on.
            assertEquals(2, lastPageAsked());
            List<Long> ids = shownIds(screen);
            // 60 rows with id 59 last means pages 0, 1 and 2 appended once each, with no gap or
            // repeat.
            assertEquals(60, ids.size());
            assertEquals(59L, (long) ids.get(59));
        }
    }

    /** Loads a deduction page the way the list screens that report errors through onLoadError do. */
    private static void load(int page, int size, boolean more, PunishAdapter adapter, Runnable done, Consumer<Throwable> failed) {
        HttpHelper.getInstance().getPunishList(page, size, new RxSubscriber<PunishInfo>() {
            @Override
            public void onSucc(PunishInfo data) {
                adapter.setData(data.getList(), more);
                done.run();
            }

            @Override
            public void onErr(AppException e) {
                failed.accept(e);
            }
        });
    }

    public static class Probe extends BaseRefreshActivity {
        /**
         * Starts with no data; rows arrive only through load.
         */
        private PunishAdapter mAdapter = new PunishAdapter(null);

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_margin_bills);
            initRefreshLayout(true, true);
            RecyclerView list = findViewById(R.id.recycler_view);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(mAdapter);
            bindNoDataView(list, R.mipmap.no_data, R.string.no_data, true);
        }

        @Override
        public void loadData(boolean isMore) {
            // mPage and mPageSize come from the base class, and isMore() from the base, not the
            // parameter.
            load(mPage, mPageSize, isMore(), mAdapter, this::loadComplete, this::onLoadError);
        }
    }

    public static class FragmentHost extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_report);
            // commitNow adds the fragment and its view before onCreate returns, so the list is in
            // place once setup() finishes.
            getSupportFragmentManager().beginTransaction().add(R.id.report_fl, new ProbeFragment()).commitNow();
        }
    }

    public static class ProbeFragment extends BaseRefreshFragment {
        private PunishAdapter mAdapter = new PunishAdapter(null);

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_margin_bills, container, false);
            // The fragment variant of initRefreshLayout takes the inflated view, since the list is
            // looked up in that view, not in a window.
            initRefreshLayout(view, true, true);
            RecyclerView list = view.findViewById(R.id.recycler_view);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(mAdapter);
            bindNoDataView(list, R.mipmap.no_data, R.string.no_data, true);
            return view;
        }

        @Override
        public void loadData(boolean isMore) {
            load(mPage, mPageSize, isMore(), mAdapter, this::loadComplete, this::onLoadError);
        }
    }
}
