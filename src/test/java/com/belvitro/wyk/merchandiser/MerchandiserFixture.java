package com.belvitro.wyk.merchandiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseFragmentPagerAdapter;
import com.belvitro.wyk.merchandiser.activity.MerchandiserMainActivity;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** A signed-in merchandiser, task records as the gateway sends them, and a few ways to look at a screen. */
public final class MerchandiserFixture {

    private static final long USER_ID = 706;

    private MerchandiserFixture() {
    }

    /**
     * Signs in a merchandiser (role 6) as GET user/info answers one, on a new event bus as a new
     * process would have: screens left open by earlier tests hear nothing of this one.
     */
    public static void signIn(int ordertake) throws Exception {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        AppHarness.signIn(ObjUtils.json2Obj("{\"userid\":" + USER_ID + ",\"nickname\":\"王跟单\",\"applyrole\":6,"
                + "\"account\":\"13912345678\",\"checkability\":\"面料,辅料\",\"ordertake\":" + ordertake + "}",
                UserInfo.class), "mer-token");
    }

    /** The task of a row or a detail: a START (or SHIPMENT) task at one factory. */
    public static String task(long id, String category, String agreetype, String bulkcategory) {
        return "{\"id\":" + id + ",\"category\":\"" + category + "\",\"agreetype\":\"" + agreetype + "\",\"bulkcategory\":\""
                + bulkcategory + "\",\"targetid\":" + (id + 600) + ",\"applicantid\":8801,\"minidesignid\":7701,\"buyerstyleid\":6601,"
                + "\"factoryname\":\"织锦服饰厂" + id + "\",\"factorycontacts\":\"李厂长\",\"factorycontactsphone\":\"1380000" + id + "\","
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"余杭区\",\"factoryaddress\":\"良渚路" + id + "号\","
                + "\"category_show\":\"初期验货\",\"becheckedcategory\":\"衬衫\",\"createdate\":\"2024-05-01 09:00:00\"}";
    }

    /** One row of task/qc_task_list: flow id, status and the arrival time the server sends. */
    public static String row(long flowid, String status, String task, long arriveontimets) {
        return "{\"id\":" + flowid + ",\"taskid\":" + (flowid - 200) + ",\"status\":\"" + status + "\",\"status_show\":\""
                + status + "-show\",\"arriveontimets\":" + arriveontimets + ",\"task\":" + task + "}";
    }

    public static String list(String... rows) {
        return "{\"count\":" + rows.length + ",\"list\":[" + String.join(",", rows) + "]}";
    }

    /** A JSON body, compared whatever the order of its keys. */
    public static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }

    public static JsonElement body(RecordedRequest request) {
        return json(request.getBody().readUtf8());
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Waits.until(() -> true);
        return activity;
    }

    /** The screen the activity asked for next, opened the way the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The shown view whose text is exactly this. */
    public static TextView text(View root, String text) {
        TextView found = find(root, text);
        if (found == null) {
            fail("no view shows \"" + text + "\"");
        }
        return found;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list of one status tab of the home page (0 NEW, 1 DOING, 2 FINISHED, 3 CANCEL), once it shows its rows. */
    public static RecyclerView homeList(MerchandiserMainActivity main, int page) throws Exception {
        ViewPager pager = main.findViewById(R.id.view_pager);
        RecyclerView list = ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recycler_view);
        Waits.until(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The row at this position, with the list laid out tall enough to hold every row. */
    public static View rowView(RecyclerView list, int position) {
        // what the rows posted (a countdown's first tick) runs first
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("row " + position + " is not shown");
        }
        return holder.itemView;
    }
}
