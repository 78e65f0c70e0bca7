/*
 * Lets the user pick garment sizes and measurement parameters, then fills a CraftReportReq with
 * one SizeInfo and one ClothesSize per chosen size. Sizes enter sizeList from a template dialog or
 * from custom input. Selecting one in the size grid adds it to titles, whose first entry is a
 * fixed header. Every change to titles or params runs updateGridView, which rebuilds the value
 * grid whose cells are keyed "size,param". getData clears the request's lists and starts
 * handleData, which fetches a starting id and then passes the filled request to the activity's
 * next tab.
 */
package com.belvitro.wyk.sampler.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.SizeParamDialog;
import com.belvitro.wyk.dialog.SizeTemplateDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.sampler.activity.SamplerDesignActivity;
import com.belvitro.wyk.sampler.adapter.SamplerSizeAdapter;
import com.belvitro.wyk.sampler.adapter.SizeDataAdapter;
import com.belvitro.wyk.sampler.adapter.SizeTitleAdapter;
import com.belvitro.wyk.sampler.model.ClothesSize;
import com.belvitro.wyk.sampler.model.CraftReportReq;
import com.belvitro.wyk.sampler.model.SizeInfo;
import com.belvitro.wyk.sampler.model.SizeTemplateInfo;
import com.belvitro.wyk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SamplerDesignSizeFragment extends SamplerDesignFragment {

    private TextView paramTip, templateTv;
    /**
     * Backing list of the size grid. Template selection replaces its contents and addCustomSize
     * appends to it, each followed by notifyDataSetChanged on the adapter.
     */
    private List<String> sizeList = new ArrayList<>();
    private SamplerSizeAdapter samplerSizeAdapter;
    /**
     * titles holds the fixed header at index 0, then the selected sizes in selection order. datas
     * is the flat list the value grid shows: first the parameter names as a header row, then one
     * "size,param" key per cell.
     */
    private List<String> titles = new ArrayList<>(), datas = new ArrayList<>();
    private RecyclerView titleListView, dataListView;
    private SizeTitleAdapter titleAdapter;
    private SizeDataAdapter dataAdapter;
    private EditText sizeEt;
    /**
     * Kept so the asynchronous id callback in handleData can fill the same request that was passed
     * to getData.
     */
    private CraftReportReq req;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sampler_fragment_design_size, null);
        initView(view);
        return view;
    }

    /**
     * Full set of parameter names offered by the add-parameter dialog. getClothesSize matches each
     * name to choose the ClothesSize setter.
     */
    private String[] paramAll = {"袖笼", "后浪长", "脚口", "下身下摆围", "上身下摆围", "胸围", "衣长", "袖口",
            "前浪长", "下身臀围", "上身臀围", "中裆", "横开领", "领宽", "肩宽", "袖长", "袖肥", "特别部分尺寸", "大腿围", "裤（裙）长", "腰头宽", "下身腰围", "上身腰围", "拉链长"};
    /**
     * currParams is the deduplicated column list rebuilt by updateGridView: the default parameters
     * first, then params. params holds the user-added parameters and is the list handed to
     * SizeParamDialog.
     */
    private List<String> currParams = new ArrayList<>();
    private List<String> params = new ArrayList<>();
    private View paramView;
    private void initView(View view) {
        RecyclerView sizeListView = view.findViewById(R.id.design_sizeListView);
        sizeEt = view.findViewById(R.id.design_sizeEt);
        paramTip = view.findViewById(R.id.design_paramTip);
        paramView = view.findViewById(R.id.design_paramView);
        templateTv = view.findViewById(R.id.design_templateTv);
        view.findViewById(R.id.design_addParam).setOnClickListener(view12 -> addParam());
        view.findViewById(R.id.design_addSizeTv).setOnClickListener(view1 -> addCustomSize());
        // Available sizes are laid out three per row.
        sizeListView.setLayoutManager(new GridLayoutManager(getContext(), 3));


        titleListView = view.findViewById(R.id.design_paramTitle);
        dataListView = view.findViewById(R.id.design_paramData);
        titleListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Because of this fixed first title, titles.size() > 1 means at least one size is
        // selected, which both updateGridView and handleData test.
        titles.add("规格");
        titleAdapter = new SizeTitleAdapter(titles);
        titleListView.setAdapter(titleAdapter);

        dataAdapter = new SizeDataAdapter(datas);
        dataListView.setAdapter(dataAdapter);

        // Clicking a parameter removes it only if it is in params. Default parameters are never in
        // params, so they stay as columns.
        dataAdapter.setOnParamClickListener(s -> {
            if (params.contains(s)) {
                params.remove(s);
                updateGridView();
            }
        });

        samplerSizeAdapter = new SamplerSizeAdapter(sizeList);
        samplerSizeAdapter.setOnSelectChangeListener(new SamplerSizeAdapter.OnSelectChangeListener() {
            @Override
            public void onItemSelectChanged(boolean isSelect, String size) {
                if (isSelect) {
                    if (!titles.contains(size)) {
                        titles.add(size);
                        updateGridView();
                    }
                } else {
                    if (titles.contains(size)) {
                        titles.remove(size);
                        updateGridView();
                    }
                }
            }

            @Override
            public void onItemDeleted(String size) {
                if (titles.contains(size)) {
                    titles.remove(size);
                    updateGridView();
                }
            }
        });
        sizeListView.setAdapter(samplerSizeAdapter);

        // The first call shows the tip, because titles holds only the header.
        updateGridView();
        view.findViewById(R.id.design_template).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTemplateInfo();
            }
        });
    }


    /**
     * Rebuilds the value grid. With no size selected it shows the tip instead. Otherwise the
     * columns are the defaults followed by params, with duplicates dropped in first-seen order.
     * datas becomes a header row of names followed by one key per cell, row by row. Example: sizes
     * S and M with parameters A and B give datas A, B, S,A, S,B, M,A, M,B on a two-column grid.
     */
    private void updateGridView() {
        if (titles.size() > 1) {
            paramTip.setVisibility(View.GONE);
            paramView.setVisibility(View.VISIBLE);
            if (titleAdapter != null) {
                titleAdapter.notifyDataSetChanged();
            }
            if (dataAdapter != null) {
                datas.clear();
                currParams.clear();
                currParams.addAll(getDefaultParam());
                currParams.addAll(params);
                // The adapter receives the default count and the combined count taken before
                // duplicates are removed below.
                dataAdapter.setSpanCount(getDefaultParam().size(), currParams.size());

                List<String> ls = new ArrayList<>();
                for (String s : currParams) {
                    if (!ls.contains(s)) {
                        ls.add(s);
                    }
                }
                currParams.clear();
                currParams.addAll(ls);

                if (currParams.size() > 0) {
                    // A fresh GridLayoutManager is set on each rebuild so the span equals the
                    // current column count.
                    dataListView.setLayoutManager(new GridLayoutManager(getContext(), currParams.size()));

                    List<String> ds = new ArrayList<>();
                    // The index starts at 1 to skip the header title.
                    for (int i = 1; i < titles.size(); i++) {
                        for (int j = 0; j < currParams.size(); j++) {
                            ds.add(titles.get(i) + "," + currParams.get(j));
                        }
                    }
                    datas.addAll(currParams);
                    datas.addAll(ds);
                    dataAdapter.notifyDataSetChanged();
                }
            }
        } else {
            paramTip.setVisibility(View.VISIBLE);
            paramView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the typed size to the available sizes unless the input is empty or the size is already
     * present. The input is cleared only on success. The new size is not selected, so titles and
     * the value grid are untouched.
     */
    private void addCustomSize() {
        String size = sizeEt.getText().toString();
        if (StringUtils.isNotEmpty(size)) {
            if (samplerSizeAdapter.getData().contains(size)) {
                toast(R.string.sampler_has_choose);
            } else {
                sizeEt.setText(null);
                sizeList.add(size);
                samplerSizeAdapter.notifyDataSetChanged();
            }
        } else {
            toast(R.string.sampler_choose_size_custom_input);
        }
    }

    private void addParam() {
        // The dialog gets the user-added list, all parameter names and the defaults. Its callback
        // ignores the list it receives and only reruns updateGridView, so the grid shows whatever
        // params holds at that point.
        SizeParamDialog dialog = new SizeParamDialog(getContext(), params, Arrays.asList(paramAll), getDefaultParam());
        dialog.setOnAbilityChangeListener(new SizeParamDialog.OnAbilityChangeListener() {
            @Override
            public void onAbilitySelected(List<String> ls) {
                updateGridView();
            }
        });
        dialog.show();
    }


    @Override
    public boolean getData(CraftReportReq info) {
        // Both size lists are cleared before the request is filled, so a repeated submit rebuilds them.
        info.getSizeReqList().clear();
        info.getClothesSizeReqList().clear();
        req = info;
        handleData();
        return false;
    }

    /**
     * Needs at least one selected size. It snapshots the cell values, then requests a new id. On
     * success it gives the sizes consecutive ids in title order and builds a SizeInfo and a
     * matching ClothesSize with the same id for each. Example: a returned id of 100 with sizes S
     * and M gives S id 100 and M id 101.
     */
    private void handleData() {
        if (titles.size() < 2) {
            toast(R.string.sampler_design_size_empty_tip);
            return;
        }
        // The value map is taken once, before the request, and the success callback reads from
        // this snapshot.
        final HashMap<String, String> values = dataAdapter.getValues();

        for (int i = 1; i < titles.size(); i++) {
            for (int j = 0; j < currParams.size(); j++) {
                String key = titles.get(i) + "," + currParams.get(j);
                if (values.containsKey(key)) {
                    String val = values.get(key);
                    if (!StringUtils.isNotEmpty(val)) {
                    }
                }
            }
        }
        showLoading();
        HttpHelper.getInstance().createNewId(new RxSubscriber<Long>() {
            @Override
            public void onSucc(Long aLong) {
                dismissLoading();
                // Unboxes the returned Long, so a null value would throw here.
                long id = aLong;
                for (int i = 1; i < titles.size(); i++) {
                    String size = titles.get(i);
                    SizeInfo sizeInfo = new SizeInfo();
                    sizeInfo.setId(id);
                    sizeInfo.setSizename(size);
                    req.getSizeReqList().add(sizeInfo);

                    ClothesSize clothesSize = getClothesSize(id, size, values);
                    req.getClothesSizeReqList().add(clothesSize);
                    id++;
                }
                ((SamplerDesignActivity) getActivity()).toNextTab(req);
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * Copies each non-empty cell of one size row into the ClothesSize field that matches the
     * parameter name. Some branches also accept shorter alias names, and a name with no branch is
     * ignored. Cells are read with the same "size,param" key that updateGridView builds.
     */
    private ClothesSize getClothesSize(long id, String size, HashMap<String, String> values) {
        ClothesSize clothesSize = new ClothesSize();
        clothesSize.setTargetid(id);
        clothesSize.setSizename(size);
        for (int i = 0; i < currParams.size(); i++) {
            String param = currParams.get(i);
            String key = size + "," + param;
            String value = values.get(key);
            if (StringUtils.isNotEmpty(value)) {
                if ("衣长".equals(param)) {
                    clothesSize.setCoatlength(value);
                } else if ("胸围".equals(param)) {
                    clothesSize.setBust(value);
                } else if ("上身腰围".equals(param)) {
                    clothesSize.setWaistupper(value);
                } else if ("上身下摆围".equals(param)) {
                    clothesSize.setBottomwidthupper(value);
                } else if ("横开领".equals(param)) {
                    clothesSize.setNeckopen(value);
                } else if ("领宽".equals(param)) {
                    clothesSize.setNeckwidth(value);
                } else if ("肩宽".equals(param)) {
                    clothesSize.setShoulder(value);
                } else if ("袖笼".equals(param)) {
                    clothesSize.setArmhole(value);
                } else if ("袖长".equals(param)) {
                    clothesSize.setSleevelength(value);
                } else if ("袖肥".equals(param)) {
                    clothesSize.setSleevewidth(value);
                } else if ("袖口".equals(param)) {
                    clothesSize.setCuff(value);
                } else if ("上身臀围".equals(param) || "臀围".equals(param)) {
                    clothesSize.setHipupper(value);
                } else if ("裤（裙）长".equals(param) || "裙长".equals(param) || "裤长".equals(param)) {
                    clothesSize.setTrousersskirtlength(value);
                } else if ("下身臀围".equals(param) || "下臀围".equals(param)) {
                    clothesSize.setHipbelow(value);
                } else if ("下身腰围".equals(param)) {
                    clothesSize.setWaistbelow(value);
                } else if ("下身下摆围".equals(param) || "下摆围".equals(param)) {
                    clothesSize.setBottomwidtbelow(value);
                } else if ("前浪长".equals(param)) {
                    clothesSize.setFrontrise(value);
                } else if ("后浪长".equals(param)) {
                    clothesSize.setBackrise(value);
                } else if ("大腿围".equals(param)) {
                    clothesSize.setThighcircumference(value);
                } else if ("中裆".equals(param)) {
                    clothesSize.setKneeline(value);
                } else if ("脚口".equals(param)) {
                    clothesSize.setBottomline(value);
                } else if ("腰头宽".equals(param)) {
                    clothesSize.setWaistband(value);
                } else if ("拉链长".equals(param)) {
                    clothesSize.setZipper(value);
                } else if ("特别部分尺寸".equals(param)) {
                    clothesSize.setSpecialparts(value);
                }
            }
        }
        return clothesSize;
    }


    private SizeTemplateInfo sizeTemplateInfo;

    /**
     * The template is fetched once and cached in sizeTemplateInfo, so later taps reuse it. A
     * failed fetch leaves the cache null, and the next tap tries again.
     */
    public void getTemplateInfo() {
        if (sizeTemplateInfo != null) {
            showTemplateDialog(sizeTemplateInfo);
        } else {
            showLoading();
            HttpHelper.getInstance().getSizeTemplate(new RxSubscriber<SizeTemplateInfo>() {
                @Override
                public void onSucc(SizeTemplateInfo info) {
                    dismissLoading();
                    sizeTemplateInfo = info;
                    showTemplateDialog(info);
                }

                @Override
                public void onErr(AppException e) {
                    toast(e.getMessage());
                    dismissLoading();
                }
            });
        }
    }

    SizeTemplateDialog templateDialog;

    /**
     * The dialog is created and given the template only on first use; later calls just show it
     * again. Choosing a template replaces the available sizes, clears every selection and resets
     * titles to the header alone. The grid then falls back to the tip, while user-added params
     * remain.
     */
    private void showTemplateDialog(SizeTemplateInfo info) {
        if (templateDialog == null) {
            templateDialog = new SizeTemplateDialog(getContext());
            templateDialog.setOnTemplateSelectListener(new SizeTemplateDialog.OnTemplateSelectListener() {
                @Override
                public void onTemplateSelected(List<String> sizes, String template) {
                    templateTv.setText(template);

                    sizeList.clear();
                    sizeList.addAll(sizes);
                    samplerSizeAdapter.clearSelected();
                    samplerSizeAdapter.notifyDataSetChanged();

                    titles.clear();
                    titles.add("规格");
                    datas.clear();
                    updateGridView();
                }
            });
            templateDialog.setTemplateInfo(info);
        }
        templateDialog.show();
    }

    /**
     * Default columns come from the hosting activity's category type and are read again on every
     * call, so the fragment must be attached to a SamplerDesignActivity.
     */
    private List<String> getDefaultParam() {
        return ((SamplerDesignActivity) getActivity()).getCategoryType();
    }
}
