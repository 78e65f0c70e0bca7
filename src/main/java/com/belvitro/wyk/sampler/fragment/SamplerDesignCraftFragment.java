/*
 * Holds the report's techniques in two lists, special and common, that loadData fills from the
 * request and getData merges back into it. Adding or editing opens SamplerTechActivity with a
 * request code. onActivityResult uses that code to parse the returned CraftTech, stamp its type,
 * and then append it or replace the row at editPosition. The programme, set through setProgramme,
 * decides which add buttons show and which techniques can be offered.
 */
package com.belvitro.wyk.sampler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.SampleTechnologyInfo;
import com.belvitro.wyk.sampler.activity.SamplerTechActivity;
import com.belvitro.wyk.sampler.adapter.SamplerTechAdapter;
import com.belvitro.wyk.sampler.model.CraftReportReq;
import com.belvitro.wyk.sampler.model.CraftTech;
import com.belvitro.wyk.utils.ObjUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工艺单第一步: for each technique the programme asks for (common and special), the sampler adds
 * an explanation and pictures in SamplerTechActivity. The result comes back through the host's
 * forwarded onActivityResult.
 */
public class SamplerDesignCraftFragment extends SamplerDesignFragment {

    /**
     * The code tells both the action (add or edit) and the section (common or special) when the
     * result comes back.
     */
    private static final int CODE_ADD_COMMON = 201, CODE_ADD_SPEC = 202, CODE_EDIT_COMMON = 203, CODE_EDIT_SPEC = 204;
    /**
     * CraftTech.type values, the same as the programme's technique types.
     */
    private static final int TYPE_SPEC = 1, TYPE_COMMON = 2;

    private final List<CraftTech> commonList = new ArrayList<>();
    private final List<CraftTech> specList = new ArrayList<>();
    private SamplerTechAdapter commonAdapter, specAdapter;
    private View commonAddTv, specAddTv;
    private MaterialProgrammeDetail programme;
    /**
     * Row being edited, or -1 when none; set in editTech and reset after any edit result.
     */
    private int editPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sampler_fragment_design_craft, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        commonAddTv = view.findViewById(R.id.craft_commonAddTv);
        specAddTv = view.findViewById(R.id.craft_specAddTv);
        // false selects the common section and true the special one.
        commonAddTv.setOnClickListener(v -> addTech(false));
        specAddTv.setOnClickListener(v -> addTech(true));

        RecyclerView commonListView = view.findViewById(R.id.craft_commonListView);
        commonListView.setLayoutManager(new LinearLayoutManager(getContext()));
        commonListView.setNestedScrollingEnabled(false);
        commonAdapter = new SamplerTechAdapter(commonList);
        commonAdapter.setItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View v, int position) {
                editTech(false, position);
            }
        });
        commonListView.setAdapter(commonAdapter);

        RecyclerView specListView = view.findViewById(R.id.craft_specListView);
        specListView.setLayoutManager(new LinearLayoutManager(getContext()));
        specListView.setNestedScrollingEnabled(false);
        specAdapter = new SamplerTechAdapter(specList);
        specAdapter.setItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View v, int position) {
                editTech(true, position);
            }
        });
        specListView.setAdapter(specAdapter);

        // Binds the programme here in case setProgramme ran before the views were created.
        bindProgramme();
    }

    /**
     * The programme arrives while this step is shown; it may come before or after the views.
     */
    @Override
    public void setProgramme(MaterialProgrammeDetail info) {
        programme = info;
        bindProgramme();
    }

    /**
     * A section can only be added to when the programme asks for techniques of that kind.
     */
    private void bindProgramme() {
        // Waits until both the programme and the views exist; whichever arrives second does the
        // binding.
        if (programme == null || commonAddTv == null) {
            return;
        }
        commonAddTv.setVisibility(programme.getCommonlyTechList().isEmpty() ? View.GONE : View.VISIBLE);
        specAddTv.setVisibility(programme.getSpecialTechList().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Called each time the step is shown (also before its views exist): the techniques already in
     * the request are split back into the two sections.
     */
    @Override
    public void loadData(CraftReportReq req) {
        commonList.clear();
        specList.clear();
        for (CraftTech tech : req.getTechReqList()) {
            // Any type other than TYPE_SPEC, including an unset value, goes to the common section.
            if (tech.getType() == TYPE_SPEC) {
                specList.add(tech);
            } else {
                commonList.add(tech);
            }
        }
        if (commonAdapter != null) {
            commonAdapter.notifyDataSetChanged();
            specAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean getData(CraftReportReq req) {
        // Special techniques come first: special [A] with common [B, C] gives [A, B, C].
        List<CraftTech> techs = new ArrayList<>(specList);
        techs.addAll(commonList);
        req.setTechReqList(techs);
        return true;
    }

    /**
     * Offers only the programme's techniques of that kind that are not in the report yet.
     */
    private void addTech(boolean isSpec) {
        if (programme == null) {
            return;
        }
        List<SampleTechnologyInfo> source = isSpec ? programme.getSpecialTechList() : programme.getCommonlyTechList();
        List<CraftTech> added = isSpec ? specList : commonList;
        // For example, special X, Y and Z with Y already in the report offers X and Z; when none
        // are left, a toast shows instead.
        List<SampleTechnologyInfo> left = new ArrayList<>();
        for (SampleTechnologyInfo info : source) {
            if (!containsTitle(added, info.getTitle())) {
                left.add(info);
            }
        }
        if (left.isEmpty()) {
            toast(R.string.sampler_craft_all_added);
            return;
        }
        SamplerTechActivity.start(getActivity(), isSpec ? CODE_ADD_SPEC : CODE_ADD_COMMON, left, isSpec);
    }

    /**
     * Matches by exact title; entries with a null title never match.
     */
    private boolean containsTitle(List<CraftTech> list, String title) {
        for (CraftTech tech : list) {
            if (tech.getTitle() != null && tech.getTitle().equals(title)) {
                return true;
            }
        }
        return false;
    }

    private void editTech(boolean isSpec, int position) {
        editPosition = position;
        // The adapter position indexes the section list directly, so both must hold the same list.
        CraftTech tech = (isSpec ? specList : commonList).get(position);
        SamplerTechActivity.start(getActivity(), isSpec ? CODE_EDIT_SPEC : CODE_EDIT_COMMON, tech, isSpec);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored.
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // The host forwards every result, so codes this fragment did not send are ignored.
        if (requestCode != CODE_ADD_COMMON && requestCode != CODE_ADD_SPEC
                && requestCode != CODE_EDIT_COMMON && requestCode != CODE_EDIT_SPEC) {
            return;
        }
        CraftTech tech = ObjUtils.json2Obj(data.getExtras().getString("info"), CraftTech.class);
        if (tech == null) {
            return;
        }
        boolean isSpec = requestCode == CODE_ADD_SPEC || requestCode == CODE_EDIT_SPEC;
        // The type comes from the request code, not from the returned data, so loadData later
        // sorts the technique back into the same section.
        tech.setType(isSpec ? TYPE_SPEC : TYPE_COMMON);
        List<CraftTech> list = isSpec ? specList : commonList;
        if (requestCode == CODE_EDIT_COMMON || requestCode == CODE_EDIT_SPEC) {
            // The bounds check skips the replace if loadData refilled the list while the editor
            // was open.
            if (editPosition >= 0 && editPosition < list.size()) {
                list.set(editPosition, tech);
            }
            editPosition = -1;
        } else {
            list.add(tech);
        }
        (isSpec ? specAdapter : commonAdapter).notifyDataSetChanged();
    }
}
