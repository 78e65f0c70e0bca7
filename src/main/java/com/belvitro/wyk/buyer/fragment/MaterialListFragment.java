/*
 * Shows a paged, pull-to-refresh list of fabrics (category 1) or accessories (category 2) fetched
 * from the server, with a keyword box and five sort/filter tabs. Each change of keyword, tab,
 * price direction, composition filter, shop or favorites mode sets mPage to 0 and calls loadData.
 * loadData turns the current state into a sort code and a query scope, then calls the endpoint for
 * the category. Results go to MaterialAdapter, and committed searches are reported to the
 * MyOnClickListener set through setListener. The adapter receives mListener only once, in
 * initView, so a listener set after the view exists reaches the search callback but not the
 * adapter.
 */
package com.belvitro.wyk.buyer.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseRefreshFragment;
import com.belvitro.wyk.buyer.adapter.programme.edit.MaterialAdapter;
import com.belvitro.wyk.buyer.dialog.MaterialScreeningDialog;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialInfo;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.utils.ScreenUtils;

import java.util.List;

public class MaterialListFragment extends BaseRefreshFragment implements View.OnClickListener {

    public static final int CLICK_ITEM = 100;

    private int mCategory = 1;      //1面料  2辅料
    /**
     * When non-zero, requests use the STORE scope unless favorites mode is on. When above zero,
     * the title shows mShopName.
     */
    private long mShopId = 0;
    private String mShopName;
    /**
     * True only while the search button's loadData call runs; it marks that request as a committed
     * search to report to the listener.
     */
    private boolean mIsSearch;
    /**
     * Takes precedence over the shop in the query scope and sends the current user id as
     * collectUid.
     */
    private boolean mIsFavorites;

    private MyOnClickListener mListener;

    private LinearLayout mSearchLl;
    private EditText mSearchEt;
    private ImageView mSearchClearIv;
    private TextView mSearchTv;
    private TextView mComprehensiveTv;
    private TextView mSalesTv;
    private TextView mEvaluationTv;
    private LinearLayout mPriceLl;
    private TextView mPriceTv;
    private ImageView mPriceAscIv;
    private ImageView mPriceDescIv;
    private TextView mMaterialTv;
    private RecyclerView mRecyclerView;

    private MaterialAdapter mMaterialAdapter;

    //0综合 1销量 2评价 3价格 4材质
    private int mTabPosition = 0;
    private int mPriceSort = 0;     //0默认 1升序 2降序
    /**
     * Composition filter picked in the screening dialog; cleared on every tab switch.
     */
    private String mComposition;

    /**
     * Only category is stored, so initView reads shopId as 0 and shopName as null unless other
     * arguments are set.
     */
    public static MaterialListFragment newInstance(int category) {
        Bundle args = new Bundle();
        args.putInt("category", category);
        MaterialListFragment fragment = new MaterialListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buyer_fragment_material_list, null);

        initView(view);
        initListener();

        return view;
    }

    private void initView(View view) {
        Bundle args = getArguments();
        if (args != null) {
            mCategory = args.getInt("category");
            mShopId = args.getLong("shopId");
            mShopName = args.getString("shopName");
        }

        // With no shop and a category other than 1 or 2, no title is set here.
        if (mShopId > 0) {
            setTitleTv(view, mShopName);
        } else {
            if (mCategory == 1) {
                setTitleTv(view, R.string.buyer_search_fabric);
            } else if (mCategory == 2) {
                setTitleTv(view, R.string.buyer_search_accessories);
            }
        }

        initRefreshLayout(view, true, true);

        mSearchLl = view.findViewById(R.id.search_ll);
        mSearchEt = view.findViewById(R.id.search_et);
        mSearchClearIv = view.findViewById(R.id.search_clear_iv);
        mSearchTv = view.findViewById(R.id.search_tv);
        mComprehensiveTv = view.findViewById(R.id.comprehensive_tv);
        mSalesTv = view.findViewById(R.id.sales_tv);
        mEvaluationTv = view.findViewById(R.id.evaluation_tv);
        mPriceLl = view.findViewById(R.id.price_ll);
        mPriceTv = view.findViewById(R.id.price_tv);
        mPriceAscIv = view.findViewById(R.id.price_asc_iv);
        mPriceDescIv = view.findViewById(R.id.price_desc_iv);
        mMaterialTv = view.findViewById(R.id.material_tv);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        int padding = ScreenUtils.dp2px(getContext(), 4);
        mRecyclerView.setPadding(0, padding, 0, padding);

        // The adapter starts with no data and holds whatever mListener is at this moment.
        mMaterialAdapter = new MaterialAdapter(this, mCategory, null, mListener);
        mRecyclerView.setAdapter(mMaterialAdapter);
    }

    public void initListener() {
        mSearchClearIv.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box holds text, including after setText
                // calls from the setters below.
                if (s.length() == 0) {
                    mSearchClearIv.setVisibility(View.GONE);
                } else {
                    mSearchClearIv.setVisibility(View.VISIBLE);
                }
            }
        });

        mComprehensiveTv.setOnClickListener(this);
        mSalesTv.setOnClickListener(this);
        mEvaluationTv.setOnClickListener(this);
        mPriceLl.setOnClickListener(this);
        mMaterialTv.setOnClickListener(this);
    }

    @Override
    public void loadData(boolean init) {
        super.loadData(init);

        String keyWord = mSearchEt.getText().toString().trim();

        // Tabs 0 to 2 map to sort codes 1 to 3, and the material tab maps to 0. The price tab maps
        // to 4 when ascending and 5 otherwise. Example: the sales tab (1) gives 2; price with
        // mPriceSort 2 gives 5.
        int sort;
        if (mTabPosition == 3) {
            sort = mPriceSort == 1 ? 4 : 5;
        } else if (mTabPosition == 4){
            sort = 0;
        } else {
            sort = mTabPosition + 1;
        }

        // Captured in a local because onClick resets mIsSearch as soon as loadData returns, before
        // the response arrives. A blank keyword never counts as a search.
        boolean isSearch = mIsSearch && !TextUtils.isEmpty(keyWord);

        long collectUid = mIsFavorites ? UserManager.getInstance().getUserId() : 0;

        // Precedence: favorites first, then a non-zero shop id, otherwise every item.
        String queryScope;
        if (mIsFavorites) {
            queryScope = "COLLECT";
        } else if (mShopId != 0) {
            queryScope = "STORE";
        } else {
            queryScope = "ALL";
        }

        if (mCategory == 1) {
            // Page size is 20; the page number comes from mPage, which callers reset to 0 for a
            // fresh list.
            BuyerHttpHelper.getInstance().chooseFabricList(this, keyWord, sort, mComposition,
                    mShopId, collectUid, queryScope, mPage, 20,
                    new RxSubscriber<CommonListInfo<MaterialInfo>>() {
                        @Override
                        public void onSucc(CommonListInfo<MaterialInfo> commonListInfo) {
                            // A null response body is passed on as a null list.
                            List<MaterialInfo> infoList = commonListInfo != null ? commonListInfo.getList() : null;

                            mMaterialAdapter.setData(infoList, isMore());

                            loadComplete();

                            // Reports the trimmed keyword under the search_tv id only after a
                            // successful search-button request.
                            if (isSearch && mListener != null) {
                                mListener.onClick(R.id.search_tv, keyWord);
                            }
                        }

                        @Override
                        public void onErr(AppException ex) {
                            onLoadError(ex);
                        }
                    });
        } else {
            // Any category other than 1 uses the accessory endpoint, with the same arguments and
            // handling.
            BuyerHttpHelper.getInstance().chooseAccessoryList(this, keyWord, sort, mComposition,
                    mShopId, collectUid, queryScope, mPage, 20,
                    new RxSubscriber<CommonListInfo<MaterialInfo>>() {
                        @Override
                        public void onSucc(CommonListInfo<MaterialInfo> commonListInfo) {
                            List<MaterialInfo> infoList = commonListInfo != null ? commonListInfo.getList() : null;

                            mMaterialAdapter.setData(infoList, isMore());

                            loadComplete();

                            if (isSearch && mListener != null) {
                                mListener.onClick(R.id.search_tv, keyWord);
                            }
                        }

                        @Override
                        public void onErr(AppException ex) {
                            onLoadError(ex);
                        }
                    });
        }
    }

    public void setListener(MyOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear_iv:
                // Clearing the text also hides the clear icon through the watcher, then reloads
                // from the first page without a keyword.
                mSearchEt.setText("");
                mPage = 0;
                loadData(false);
                break;
            case R.id.search_tv:
                // The flag is set just around the synchronous loadData call, so only that request
                // reports back to the listener.
                mIsSearch = true;
                mPage = 0;
                loadData(false);
                mIsSearch = false;
                break;
            case R.id.comprehensive_tv:
                setTabPosition(0);
                break;
            case R.id.sales_tv:
                setTabPosition(1);
                break;
            case R.id.evaluation_tv:
                setTabPosition(2);
                break;
            case R.id.price_ll:
                setTabPosition(3);
                break;
            case R.id.material_tv:
                setTabPosition(4);
                break;
        }
    }

    /**
     * Clicking the active tab again flips the price direction on the price tab, reopens the dialog
     * on the material tab, and otherwise just reloads. Clicking a new tab restores the old tab's
     * style, resets the price arrows when leaving price, clears the composition and highlights the
     * new tab. The price tab starts ascending. Switching to the material tab opens the dialog
     * instead of reloading; the dialog callback reloads.
     */
    private void setTabPosition(int position) {
        if (mTabPosition == position) {
            if (mTabPosition == 3) {
                if (mPriceSort == 1) {
                    mPriceSort = 2;
                    mPriceAscIv.setImageResource(R.drawable.shape_triangle_inverted_cccccc);
                    mPriceDescIv.setImageResource(R.drawable.shape_triangle_inverted_248ef8);
                } else {
                    mPriceSort = 1;
                    mPriceAscIv.setImageResource(R.drawable.shape_triangle_inverted_248ef8);
                    mPriceDescIv.setImageResource(R.drawable.shape_triangle_inverted_cccccc);
                }
            } else if (mTabPosition == 4) {
                materialScreening();
            }
        } else {
            TextView oldTv = null;
            switch (mTabPosition) {
                case 0:
                default:
                    oldTv = mComprehensiveTv;
                    break;
                case 1:
                    oldTv = mSalesTv;
                    break;
                case 2:
                    oldTv = mEvaluationTv;
                    break;
                case 3:
                    oldTv = mPriceTv;
                    mPriceAscIv.setImageResource(R.drawable.shape_triangle_inverted_cccccc);
                    mPriceDescIv.setImageResource(R.drawable.shape_triangle_inverted_cccccc);
                    mPriceSort = 0;
                    break;
                case 4:
                    oldTv = mMaterialTv;
                    break;
            }

            // Also cleared when switching to the material tab, so the dialog opens with no
            // preselection.
            mComposition = null;
            setTabText(oldTv, false);

            mTabPosition = position;
            TextView newTv = null;
            switch (mTabPosition) {
                case 0:
                default:
                    newTv = mComprehensiveTv;
                    break;
                case 1:
                    newTv = mSalesTv;
                    break;
                case 2:
                    newTv = mEvaluationTv;
                    break;
                case 3:
                    newTv = mPriceTv;
                    // Only the ascending arrow is highlighted; the descending arrow stays grey.
                    mPriceAscIv.setImageResource(R.drawable.shape_triangle_inverted_248ef8);
                    mPriceSort = 1;
                    break;
                case 4:
                    newTv = mMaterialTv;
                    break;
            }

            setTabText(newTv, true);

            if (mTabPosition == 4) {
                materialScreening();
                return;
            }
        }

        // Reached in every case except a switch to the material tab, which returned above.
        mPage = 0;
        loadData(false);
    }

    /**
     * The view must not be null. The selected style is blue and bold, the unselected style grey
     * and normal.
     */
    private void setTabText(TextView view, boolean isSelected) {
        if (isSelected) {
            view.setTextColor(getResources().getColor(R.color.color_248ef8));
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            view.setTextColor(getResources().getColor(R.color.color_666666));
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Leaves shop and favorites modes and restores the category title before searching for the
     * given keyword from the first page. It needs the view to exist, because mSearchEt is used.
     */
    public void setSearchContent(String keyWord) {
        if (mCategory == 1) {
            setTitleTv(getView(), R.string.buyer_search_fabric);
        } else if (mCategory == 2) {
            setTitleTv(getView(), R.string.buyer_search_accessories);
        }

        mShopId = 0;
        mShopName = null;
        mIsFavorites = false;

        mSearchEt.setText(keyWord);

        mPage = 0;
        loadData(false);
    }

    /**
     * Clears the keyword and favorites mode, so the reload lists the whole shop.
     */
    public void setShop(long shopId, String shopName) {
        mShopId = shopId;
        mShopName = shopName;
        setTitleTv(getView(), mShopName);

        mIsFavorites = false;

        mSearchEt.setText(null);

        mPage = 0;
        loadData(false);
    }

    /**
     * The title changes only when enabling favorites; passing false keeps the current title but
     * still drops the shop and keyword and reloads.
     */
    public void setFavorites(boolean isFavorites) {
        mIsFavorites = isFavorites;
        if (mIsFavorites) {
            setTitleTv(getView(), R.string.buyer_my_favorites);
        }

        mShopId = 0;
        mShopName = null;

        mSearchEt.setText(null);

        mPage = 0;
        loadData(false);
    }

    /**
     * Ignored until initView has created the adapter.
     */
    public void setExistProportionData(List<ProgrammeProportionData> data) {
        if (mMaterialAdapter != null) {
            mMaterialAdapter.setExistProportionData(data);
        }
    }

    /**
     * The dialog is seeded with the current composition; its callback ignores the position and
     * reloads from the first page with the chosen value.
     */
    private void materialScreening() {
        MaterialScreeningDialog dialog = new MaterialScreeningDialog(this, mComposition, (position, composition) -> {
            mComposition = composition;
            mPage = 0;
            loadData(false);
        });
        dialog.showDialog();
    }
}
