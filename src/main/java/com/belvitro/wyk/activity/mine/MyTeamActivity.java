/*
 * Lists teams from a paged search and hands the tapped team to ComiteTeamApplyActivity. onCreate
 * wires the views first. loadData then runs the base class refresh logic and calls initData.
 * initData builds a TeamSearch from mPage, a page size of 20 and the search box text, and gives
 * the returned list to TeamListAdapter. Pressing search or Enter resets mPage to 0 and reloads,
 * and the role passed through start picks the top tip and is forwarded to the apply screen. A
 * UserEvent with action 6 closes the screen.
 */
package com.belvitro.wyk.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.TeamListAdapter;
import com.belvitro.wyk.base.BaseRefreshActivity;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.TeamInfo;
import com.belvitro.wyk.model.TeamListInfo;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的团队
 */
public class MyTeamActivity extends BaseRefreshActivity {

    private EditText etSearch;//输入框
    private RecyclerView mRecyclerView;
    private TeamListAdapter mAdapter;
    private int mRole;//身份
    private TextView tvTopTip;

    /**
     * The "role" extra written here is read back in initUI under the same key; a missing extra
     * leaves mRole at 0, so no tip text is set.
     */
    public static void start(Context context, int role) {
        Intent intent = new Intent(context, MyTeamActivity.class);
        intent.putExtra("role", role);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);

        setTitleTv(R.string.select_you_team);
        // initView must run before loadData because initData reads etSearch and writes into
        // mAdapter, and both are created there.
        initView();
        loadData(false);
        initUI();
    }

    @Override
    public void loadData(boolean flag) {
        super.loadData(flag);
        initData();
    }

    private void initView() {
        initRefreshLayout(true, true);

        tvTopTip = findViewById(R.id.tv_top_tip);
        etSearch = findViewById(R.id.et_search);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TeamListAdapter(null);
        mAdapter.setItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The cast assumes the adapter holds TeamListInfo items; mRole is read at click
                // time, so it carries whatever initUI stored.
                TeamListInfo info = (TeamListInfo) adapter.getData().get(position);
                ComiteTeamApplyActivity.start(MyTeamActivity.this, mRole, info);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        bindNoDataView(mRecyclerView, R.mipmap.no_data, R.string.temporarily_there_is_no_record, true);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the hardware Enter key; the soft keyboard's search action
                // arrives as IME_ACTION_SEARCH with a null event.
                if (actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Going back to page 0 makes a new keyword start a fresh result list instead
                    // of continuing the previous paging.
                    mPage = 0;
                    loadData(false);
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after the reload starts.
                return false;
            }
        });
    }

    /**
     * 界面显示
     */
    private void initUI() {
        Intent intent = getIntent();
        if (intent != null) {
            mRole = intent.getIntExtra("role", 0);
        }
        if (mRole == 1) {      //买手
            tvTopTip.setText(getString(R.string.team_buyer_top_tip));
        } else if (mRole == 2) {//样衣师
            tvTopTip.setText(getString(R.string.team_sampler_top_tip));
        }
    }

    public void initData() {
        TeamSearch search = new TeamSearch();
        // The page index comes from the base class's mPage and the keyword is the raw box text, so
        // an empty box sends an empty key.
        search.setPageindex(mPage);
        search.setPagesize(20);
        search.setKey(etSearch.getText().toString());

        HttpHelper.getInstance().teamSearch(search, new RxSubscriber<TeamInfo>() {
            @Override
            public void onSucc(TeamInfo infoInfo) {
                // Whether the rows are replaced or extended depends on isMore from the base class;
                // loadComplete is called on success and on error alike, so the refresh state is
                // ended either way.
                mAdapter.setData(infoInfo.getList(), isMore());
                loadComplete();
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                loadComplete();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        if (event == null) {
            return;
        }
        int action = event.getAction();
        if (action == 6) {
            finish();
        }
    }

    /**
     * Request body for teamSearch; as a non-static inner class, each instance holds a reference to
     * the enclosing activity.
     */
    public class TeamSearch {

        private String key;
        private int pageindex;
        private int pagesize;
        /**
         * Defaults to roles 2, 3 and 4, and initData never changes it, so every search sends this
         * same fixed-size list.
         */
        private List<Integer> teamroles = Arrays.asList(2, 3, 4);//身份

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getPageindex() {
            return pageindex;
        }

        public void setPageindex(int pageindex) {
            this.pageindex = pageindex;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public List<Integer> getTeamroles() {
            return teamroles;
        }

        public void setTeamroles(List<Integer> teamroles) {
            this.teamroles = teamroles;
        }
    }
}
