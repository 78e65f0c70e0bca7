/*
 * Shows a read-only craft report passed in as JSON under the "info" argument. The fragment parses
 * it into a CraftReportInfo and fills two technique lists, a remark, a list of downloadable size
 * files, and the fabric and accessories layouts. Three header images open or close their sections
 * through resetView, which swaps the arrow icon to match. Tapping a file in the size list calls
 * download, which saves it through OutsideHelper under a CAD file name while a loading indicator
 * shows, and reports the outcome with a toast.
 */
package com.belvitro.wyk.sampler.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeAccessoriesInfoLayout;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeFabricInfoLayout;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.OutsideHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.sampler.adapter.SamplerSizeFileAdapter;
import com.belvitro.wyk.sampler.adapter.SamplerTechReportAdapter;
import com.belvitro.wyk.sampler.model.CraftReportInfo;
import com.belvitro.wyk.sampler.model.SizeInfo;
import com.belvitro.wyk.utils.FileUtils;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class SamplerDesignDetailFragment extends BaseFragment {


    /**
     * Each image here is the toggle for the matching section view on the next line, and resetView
     * keeps its arrow in step with that view's visibility.
     */
    private ImageView reportImg, sizeImg, maImg;
    private View reportView, sizeView, maView;
    private RecyclerView norListView, specListView, sizeListView;
    private TextView remarkTv;
    /**
     * Parsed from the arguments in initView. It stays null when there are no arguments or the
     * parse yields null, and then no list gets an adapter and the layouts get no data.
     */
    private CraftReportInfo craftReportInfo;
    private ProgrammeFabricInfoLayout mFabricLayout;

    private ProgrammeAccessoriesInfoLayout mAccessoriesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sampler_fragment_design_detail, null);
        // initView must run before the view is returned so that the listeners, layout managers and
        // adapters are in place when the fragment is first drawn.
        initView(view);
        return view;
    }

    private void initView(View view) {
        reportImg = view.findViewById(R.id.design_detail_reportImg);
        sizeImg = view.findViewById(R.id.design_detail_sizeImg);
        maImg = view.findViewById(R.id.design_detail_maImg);
        reportView = view.findViewById(R.id.design_detail_reportView);
        sizeView = view.findViewById(R.id.design_detail_sizeView);
        maView = view.findViewById(R.id.design_detail_maView);

        norListView = view.findViewById(R.id.design_detail_norListView);
        specListView = view.findViewById(R.id.design_detail_specListView);
        // Each RecyclerView gets a vertical linear layout manager before any adapter is set, so
        // the lists can lay out their rows.
        norListView.setLayoutManager(new LinearLayoutManager(getContext()));
        specListView.setLayoutManager(new LinearLayoutManager(getContext()));
        remarkTv = view.findViewById(R.id.design_detail_remarkTv);

        sizeListView = view.findViewById(R.id.design_detail_sizeListView);
        sizeListView.setLayoutManager(new LinearLayoutManager(getContext()));

        mFabricLayout = (ProgrammeFabricInfoLayout) view.findViewById(R.id.fabric_layout);
        mAccessoriesLayout = (ProgrammeAccessoriesInfoLayout) view.findViewById(R.id.accessories_layout);


        reportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView(reportView, reportImg);
            }
        });

        sizeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetView(sizeView, sizeImg);
            }
        });
        maImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetView(maView, maImg);
            }
        });

        // Data is bound only when arguments exist. Without them the sections stay empty, but the
        // three toggles still work.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String s = bundle.getString("info");
            craftReportInfo = ObjUtils.json2Obj(s, CraftReportInfo.class);
            // A null result skips all binding below, including the fabric and accessories layouts.
            if (craftReportInfo != null) {
                initCraftView();
                mFabricLayout.bindData(craftReportInfo.getFabrics());
                mAccessoriesLayout.bindData(craftReportInfo.getAccessories());
            }
        }
    }


    /**
     * Toggles one section using isShown, which is false when the view or any of its ancestors is
     * not visible, so a section inside a hidden parent opens rather than closes. The down arrow
     * marks a collapsed section and the up arrow an expanded one.
     */
    private void resetView(View view, ImageView imageView) {
        if (view.isShown()) {
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.sampler_more_down));
            view.setVisibility(View.GONE);
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.sampler_more_up));
            view.setVisibility(View.VISIBLE);
        }
    }

    private void initCraftView() {
        // When both technique lists are empty, the report section starts collapsed with a down
        // arrow. The adapters are still set below, so the lists are ready if the user expands it.
        if (craftReportInfo.getCommonlytechlist().isEmpty() && craftReportInfo.getSpecialtechlist().isEmpty()) {
            reportImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.sampler_more_down));
            reportView.setVisibility(View.GONE);
        }
        //常规工艺
        SamplerTechReportAdapter norAdapter = new SamplerTechReportAdapter(craftReportInfo.getCommonlytechlist());
        norListView.setAdapter(norAdapter);
        //特殊工艺
        SamplerTechReportAdapter specAdapter = new SamplerTechReportAdapter(craftReportInfo.getSpecialtechlist());
        specListView.setAdapter(specAdapter);

        List<SizeInfo> files = new ArrayList<>();
        if (!craftReportInfo.getClothessizelist().isEmpty()) {
            files = new ArrayList<>();
        }
        remarkTv.setText(craftReportInfo.getReport().getRemark());
        for (SizeInfo sizeInfo : craftReportInfo.getSizes()) {
            if (sizeInfo.getSizename().contains("标准码")) {
            }
            // Only sizes with a non-empty upload path are listed, because the adapter offers each
            // entry as a file to download.
            if (StringUtils.isNotEmpty(sizeInfo.getPutsizepath())) {
                files.add(sizeInfo);
            }
        }
        SamplerSizeFileAdapter adapter = new SamplerSizeFileAdapter(files);
        // The adapter passes back the entry's name and URL, and the fragment makes the network
        // call itself.
        adapter.setDownloadListener(new SamplerSizeFileAdapter.OnDownloadListener() {
            @Override
            public void onDownload(String name, String url) {
                download(name, url);
            }
        });
        sizeListView.setAdapter(adapter);
    }

    /**
     * The loading indicator is shown before the request and dismissed on both success and error.
     * The name goes through FileUtils.getCadFileName, and that derived name is used both for the
     * download and in the success toast.
     */
    private void download(final String name, String url) {
        showLoading();
        final String fileName = FileUtils.getCadFileName(name);
        OutsideHelper.getInstance().download(fileName, url, new RxSubscriber<ResponseBody>() {
            @Override
            public void onSucc(ResponseBody responseBody) {
                toast("下载成功:" + fileName);
                dismissLoading();
            }

            @Override
            public void onErr(AppException e) {
                dismissLoading();
                toast(e.getMessage());
            }
        });
    }

}
