package com.belvitro.wyk.sampler.model;

import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A sampler's craft report (GET report/tech/get/{by}/{id}), also the self-plate standard data
 * (GET report/buyer/platemake/get/{id}): the techniques, the sizes with their files, the size
 * table, the materials used and the report header. Passed to the detail screens as "info" JSON.
 */
public class CraftReportInfo {

    private List<CraftTech> specialtechlist;
    private List<CraftTech> commonlytechlist;
    private List<SizeInfo> sizes;
    private List<ClothesSize> clothessizelist;
    private List<ProgrammeFabricInfo> fabrics;
    private List<ProgrammeAccessoriesInfo> accessories;
    /**
     * Null when no report has been sent yet.
     */
    private ReportInfo report;

    /**
     * The list getters never return null: an empty list is created and kept.
     */
    public List<CraftTech> getSpecialtechlist() {
        if (specialtechlist == null) {
            specialtechlist = new ArrayList<>();
        }
        return specialtechlist;
    }

    public List<CraftTech> getCommonlytechlist() {
        if (commonlytechlist == null) {
            commonlytechlist = new ArrayList<>();
        }
        return commonlytechlist;
    }

    public List<SizeInfo> getSizes() {
        if (sizes == null) {
            sizes = new ArrayList<>();
        }
        return sizes;
    }

    public List<ClothesSize> getClothessizelist() {
        if (clothessizelist == null) {
            clothessizelist = new ArrayList<>();
        }
        return clothessizelist;
    }

    public List<ProgrammeFabricInfo> getFabrics() {
        if (fabrics == null) {
            fabrics = new ArrayList<>();
        }
        return fabrics;
    }

    public List<ProgrammeAccessoriesInfo> getAccessories() {
        if (accessories == null) {
            accessories = new ArrayList<>();
        }
        return accessories;
    }

    /**
     * Callers must check for null: there is no header until a report has been sent.
     */
    public ReportInfo getReport() {
        return report;
    }

    /**
     * Header of the report: which sending of samples it belongs to, when it was made and the
     * sampler's remark.
     */
    public static class ReportInfo {

        private int numberoftime;
        private String createdate;
        private String remark;

        public int getNumberoftime() {
            return numberoftime;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getRemark() {
            return remark;
        }
    }
}
