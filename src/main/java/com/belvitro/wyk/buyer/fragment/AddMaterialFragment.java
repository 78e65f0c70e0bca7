/*
 * Screen for adding fabric (category 1) or accessories (any other category) to a new programme. It
 * shows search-history tags, a favourites summary and a refreshable list of shops. It does not
 * navigate by itself: taps on search, history tags, favourites and shop rows go to the
 * MyOnClickListener supplied through setListener. The host can also add keywords through
 * addSearchHistory. A loading indicator is shown on creation and cleared by the favourites-count
 * reply.
 */
package com.belvitro.wyk.buyer.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseRefreshFragment;
import com.belvitro.wyk.buyer.adapter.programme.edit.MyFabricShopAdapter;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.MaterialCollectCountInfo;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.UserSearchInfo;
import com.belvitro.wyk.utils.ClipboardUtil;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.SpannableUtil;
import com.belvitro.wyk.widget.flowlayout.FlowLayout;
import com.belvitro.wyk.widget.flowlayout.TagAdapter;
import com.belvitro.wyk.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：新建企划 选择面料
 */
public class AddMaterialFragment extends BaseRefreshFragment implements View.OnClickListener {
    private TextView mConfigTipTv;
    private LinearLayout mSearchLl;
    private TextView mClearSearchHistoryTv;
    private TagFlowLayout mSearchHistoryTfl;
    private ImageView mMyFavoritesIv;
    private LinearLayout mFavoritesEmptyLl;
    private TextView mCopyUrlTv;
    private LinearLayout mChooseFavoritesLl;
    private TextView mTotalManyFabricTv;
    private LinearLayout mFabricShopLl;
    private TextView mDisassociateShopTv;
    private RecyclerView mFabricShopRv;
    private MyFabricShopAdapter mShopAdapter;
    private MyOnClickListener mListener;

    private TagAdapter mHistoryTagAdapter;
    //分类 1-面料 其他-辅料
    private int mCategory = 1;


    public static AddMaterialFragment newInstance(int category) {
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        AddMaterialFragment fragment = new AddMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buyer_fragment_add_material, null);
        initView(view);
        initListener();

        // The search-history reply never dismisses loading; only the count callbacks do.
        // loadData(false) also calls getMaterialCollectCount, so two count requests go out on
        // creation, and either reply clears the indicator.
        showLoading();
        getSearchHistory();
        getMaterialCollectCount();
        loadData(false);

        return view;
    }

    private void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCategory = bundle.getInt("category");
        }
        if (mCategory == 1) {
            setTitleTv(view, R.string.buyer_add_fabric);
        } else {
            setTitleTv(view, R.string.buyer_add_accessories);
        }

        mConfigTipTv = view.findViewById(R.id.config_tip_tv);
        mSearchLl = view.findViewById(R.id.search_ll);
        mClearSearchHistoryTv = view.findViewById(R.id.clear_search_history_tv);
        mSearchHistoryTfl = view.findViewById(R.id.search_history_tfl);
        mMyFavoritesIv = view.findViewById(R.id.my_favorites_iv);
        mFavoritesEmptyLl = view.findViewById(R.id.favorites_empty_ll);
        mCopyUrlTv = view.findViewById(R.id.copy_url_tv);
        mChooseFavoritesLl = view.findViewById(R.id.choose_favorites_ll);
        mTotalManyFabricTv = view.findViewById(R.id.total_many_fabric_tv);
        mFabricShopLl = view.findViewById(R.id.fabric_shop_ll);
        mDisassociateShopTv = view.findViewById(R.id.disassociate_shop_tv);
        mFabricShopRv = view.findViewById(R.id.fabric_shop_rv);
        initRefreshLayout(view, true, true);

        // Html.fromHtml is used so the tip string resource can contain markup.
        mConfigTipTv.setText(Html.fromHtml(getResources().getString(R.string.buyer_must_add_platform_fabric_tip)));

        //搜索历史
        mHistoryTagAdapter = new TagAdapter<UserSearchInfo>(new ArrayList<>()) {
            @Override
            public View getView(FlowLayout parent, int position, UserSearchInfo info) {
                View item = View.inflate(getContext(), R.layout.buyer_item_fabric_search_history_tag, null);
                TextView tagTv = item.findViewById(R.id.name_tv);
                tagTv.setText(info.getSearchkey());
                tagTv.setOnClickListener(view -> {
                    // mListener is read at tap time, so a listener set after the view is built
                    // still receives tag taps.
                    if (mListener != null) {
                        mListener.onClick(R.id.search_ll, info.getSearchkey());
                    }
                });
                return item;
            }
        };
        mSearchHistoryTfl.setAdapter(mHistoryTagAdapter);

        //设置收藏夹面料/辅料解绑点击事件
        String disassociate = getString(R.string.buyer_disassociate);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
        String moreTip = getString(R.string.buyer_use_associate_supplier_store);
        // The disassociate word is appended after a space, and SpannableUtil colours it and
        // attaches the span to that word only.
        String completeMoreTip = moreTip + " " + disassociate;
        SpannableStringBuilder builder = new SpannableStringBuilder(completeMoreTip);
        SpannableUtil.setColorAndClickEvent(getContext(), completeMoreTip, builder, disassociate, clickableSpan, R.color.color_248ef8);
        mDisassociateShopTv.setText(builder);

        //店铺列表
        mFabricShopRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives whatever listener exists at this point, which may be null.
        // setListener passes a later listener on to it.
        mShopAdapter = new MyFabricShopAdapter(null, mListener);
        mFabricShopRv.setAdapter(mShopAdapter);
    }

    public void initListener() {
        mSearchLl.setOnClickListener(this);
        mClearSearchHistoryTv.setOnClickListener(this);
        mCopyUrlTv.setOnClickListener(this);
        mMyFavoritesIv.setOnClickListener(this);
        mChooseFavoritesLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        switch (viewId) {
            case R.id.clear_search_history_tv:
                clearSearchHistory();
                break;

            case R.id.copy_url_tv:
                String website = getString(R.string.buyer_official_website);
                // Drops the first and last character of the website string before copying it. The
                // resource must therefore be at least two characters long, or substring throws.
                String websiteNoTag = website.substring(1, website.length() - 1);
                ClipboardUtil.copy(getContext(), websiteNoTag);
                toast(R.string.copy_success);
                break;

            case R.id.search_ll:
                if (mListener != null) {
                    mListener.onClick(viewId, null);
                }
                break;

            case R.id.my_favorites_iv:
            case R.id.choose_favorites_ll:
                // Favourites taps are forwarded only while the empty state is hidden, which means
                // the last count reply showed at least one fabric or accessory.
                if (mFavoritesEmptyLl.getVisibility() == View.GONE && mListener != null) {
                    mListener.onClick(viewId, null);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        // A refresh, as opposed to loading more, also reloads the favourites count, since the
        // count is not part of the paged list.
        if (!isLoadMore) {
            getMaterialCollectCount();
        }
    }


    /**
     * Can be called before or after the view exists; the adapter gets the listener only if it has
     * already been created. The listener takes any object: history tags pass their keyword, the
     * favourites rows null and the shop rows their ProgrammeFabricInfo.
     */
    public void setListener(MyOnClickListener<Object> listener) {
        mListener = listener;
        if (mShopAdapter != null) {
            mShopAdapter.setListener(mListener);
        }
    }

    @Override
    public void judgeWhetherShowList() {
        // Shows the shop list when the adapter has rows and the empty shop panel otherwise, so
        // exactly one of the two is visible.
        if (mShopAdapter.getItemCount() > 0) {
            mFabricShopRv.setVisibility(View.VISIBLE);
            mFabricShopLl.setVisibility(View.GONE);
        } else {
            mFabricShopRv.setVisibility(View.GONE);
            mFabricShopLl.setVisibility(View.VISIBLE);
        }
    }


    //清除搜索历史
    private void clearSearchHistory() {
        // With no tags there is nothing to clear, so no confirmation dialog is shown.
        if (mHistoryTagAdapter.getCount() == 0) {
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(getContext());
        String content = getString(R.string.buyer_is_clear_search_history);
        String confirm = getString(R.string.confirm);
        String cancel = getString(R.string.cancel);
        final ConfirmDialog.CustomDialogListener listener = new ConfirmDialog.CustomDialogListener() {
            @Override
            public void onConfirmClicked() {
                showLoading();
                // The server-side history is cleared first. Local tags are dropped only on
                // success, so on an error the tags stay visible.
                HttpHelper.getInstance().clearSearchMaterialKey(AddMaterialFragment.this, UserManager.getInstance().getUserId(), new RxSubscriber<Void>() {
                    @Override
                    public void onSucc(Void aVoid) {
                        dismissLoading();
                        // After this the adapter's data may be null, which addSearchHistory checks
                        // for.
                        mHistoryTagAdapter.setData(null);
                    }

                    @Override
                    public void onErr(AppException ex) {
                        dismissLoading();
                        toast(ex.getMessage());
                        Logs.e(ex);
                    }
                });
            }

            @Override
            public void onCancelClicked() {
            }
        };
        dialog.setMessage(content)
                .hideTitle()
                .setConfirm(confirm)
                .setCancel(cancel)
                .setDialogListener(listener);
        dialog.show();
    }


    //获取搜索历史
    private void getSearchHistory() {
        HttpHelper.getInstance().searchMaterialKeyList(this, UserManager.getInstance().getUserId(), new RxSubscriber<List<UserSearchInfo>>() {
            @Override
            public void onSucc(List<UserSearchInfo> list) {
                mHistoryTagAdapter.setData(list);
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                Logs.e(ex);
            }
        });
    }


    //获取企划材料收藏个数
    private void getMaterialCollectCount() {
        BuyerHttpHelper.getInstance().getMaterialCollectCount(this, UserManager.getInstance().getUserId(), new RxSubscriber<MaterialCollectCountInfo>() {
            @Override
            public void onSucc(MaterialCollectCountInfo info) {
                dismissLoading();
                // If either count is non-zero, the chooser appears with the fabric count followed
                // by the accessory count. A null reply or two zero counts switch to the empty
                // state and the plain icon.
                if (info != null && (info.getFabriccount() != 0 || info.getAccessorycount() != 0)) {
                    mFavoritesEmptyLl.setVisibility(View.GONE);
                    mChooseFavoritesLl.setVisibility(View.VISIBLE);
                    mMyFavoritesIv.setImageResource(R.mipmap.icon_favorites_s);
                    mTotalManyFabricTv.setText(String.format(getString(R.string.buyer_total_favorites_fabric), info.getFabriccount(), info.getAccessorycount()));
                } else {
                    mFavoritesEmptyLl.setVisibility(View.VISIBLE);
                    mChooseFavoritesLl.setVisibility(View.GONE);
                    mMyFavoritesIv.setImageResource(R.mipmap.icon_favorites);
                }
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                toast(ex.getMessage());
                Logs.e(ex);
            }
        });
    }


    /**
     * Adds the keyword to the local tag list only and sends nothing to the server. Empty keys and
     * exact, case-sensitive duplicates are ignored. For example, with tags [a, b], adding "b"
     * changes nothing and adding "c" gives [a, b, c].
     */
    public void addSearchHistory(String searchKey) {
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        List<UserSearchInfo> searchInfoList = mHistoryTagAdapter.getData();
        // The adapter's data can be null after a history clear, so a new list is started here.
        if (searchInfoList == null) {
            searchInfoList = new ArrayList<>();
        }
        if (searchInfoList.size() > 0) {
            for (UserSearchInfo searchInfo : searchInfoList) {
                if (searchInfo != null && searchKey.equals(searchInfo.getSearchkey())) {
                    return;
                }
            }
        }
        UserSearchInfo searchInfo = new UserSearchInfo();
        searchInfo.setSearchkey(searchKey);
        searchInfoList.add(searchInfo);
        mHistoryTagAdapter.setData(searchInfoList);
    }
}
