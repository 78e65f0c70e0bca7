/*
 * Gathers a design programme's fabrics, accessories, common and special techniques, images, goods
 * statistics, size and a summary record. Four of the collections exist twice, as a plural field
 * and a matching ...List field, and each plural getter falls back to the ...List field when the
 * plural one is null, so either name can carry the data. The ...List getters and getTileImgList
 * create and store an empty ArrayList on first access. The plural getters and getShowImgList read
 * fields directly and can return null.
 */
package com.belvitro.wyk.buyer.model.programme;

import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.model.ClothesSizeInfo;

import java.util.ArrayList;
import java.util.List;

public class MaterialProgrammeDetail {
    private List<ProgrammeFabricInfo> fabrics;
    private List<AttachmentInfo> showImgList;
    private List<SampleTechnologyInfo> specialTechs;
    private List<ProgrammeAccessoriesInfo> accessories;
    private List<SampleTechnologyInfo> commonlyTechs;
    private ProgrammeStatGoods statGoods;
    private ClothesSizeInfo size;
    private MaterialProgrammeInfo miniDesign;
    private List<ProgrammeFabricInfo> fabricList;
    private List<ProgrammeAccessoriesInfo> accessoryList;
    private List<SampleTechnologyInfo> commonlyTechList;
    private List<SampleTechnologyInfo> specialTechList;
    private List<AttachmentInfo> tileImgList;

    /**
     * Example: with fabrics null and fabricList holding two items, this returns those two; after
     * setFabrics with a one-item list, it returns that one. It reads the fabricList field rather
     * than calling getFabricList, so it returns null when both fields are null. Once getFabricList
     * has run, it returns that same list instance, so additions through either getter land in one
     * list.
     */
    public List<ProgrammeFabricInfo> getFabrics() {
        return fabrics == null ? fabricList : fabrics;
    }

    /**
     * Passing null here switches getFabrics back to the fabricList fallback; the same holds for
     * setAccessories, setCommonlyTechs and setSpecialTechs.
     */
    public void setFabrics(List<ProgrammeFabricInfo> fabrics) {
        this.fabrics = fabrics;
    }

    public ProgrammeStatGoods getStatGoods() {
        return statGoods;
    }

    public void setStatGoods(ProgrammeStatGoods statGoods) {
        this.statGoods = statGoods;
    }

    public ClothesSizeInfo getSize() {
        return size;
    }

    public void setSize(ClothesSizeInfo size) {
        this.size = size;
    }

    public MaterialProgrammeInfo getMiniDesign() {
        return miniDesign;
    }

    public void setMiniDesign(MaterialProgrammeInfo miniDesign) {
        this.miniDesign = miniDesign;
    }

    public List<SampleTechnologyInfo> getSpecialTechs() {
        return specialTechs == null ? specialTechList : specialTechs;
    }

    public void setSpecialTechs(List<SampleTechnologyInfo> specialTechs) {
        this.specialTechs = specialTechs;
    }

    public List<ProgrammeAccessoriesInfo> getAccessories() {
        return accessories == null ? accessoryList : accessories;
    }

    public void setAccessories(List<ProgrammeAccessoriesInfo> accessories) {
        this.accessories = accessories;
    }

    public List<SampleTechnologyInfo> getCommonlyTechs() {
        return commonlyTechs == null ? commonlyTechList : commonlyTechs;
    }

    public void setCommonlyTechs(List<SampleTechnologyInfo> commonlyTechs) {
        this.commonlyTechs = commonlyTechs;
    }

    public List<AttachmentInfo> getShowImgList() {
        return showImgList;
    }

    public void setShowImgList(List<AttachmentInfo> showImgList) {
        this.showImgList = showImgList;
    }

    public List<ProgrammeAccessoriesInfo> getAccessoryList() {
        // The lazily created list is stored in the field, so later calls return the same instance
        // and never null. After setAccessoryList(null) clears it, the next call makes a fresh
        // empty list.
        if (accessoryList == null) {
            accessoryList = new ArrayList<>();
        }
        return accessoryList;
    }

    public void setAccessoryList(List<ProgrammeAccessoriesInfo> accessoryList) {
        this.accessoryList = accessoryList;
    }

    public List<SampleTechnologyInfo> getCommonlyTechList() {
        if (commonlyTechList == null) {
            commonlyTechList = new ArrayList<>();
        }
        return commonlyTechList;
    }

    public void setCommonlyTechList(List<SampleTechnologyInfo> commonlyTechList) {
        this.commonlyTechList = commonlyTechList;
    }

    public List<ProgrammeFabricInfo> getFabricList() {
        if (fabricList == null) {
            fabricList = new ArrayList<>();
        }
        return fabricList;
    }

    public void setFabricList(List<ProgrammeFabricInfo> fabricList) {
        this.fabricList = fabricList;
    }

    public List<SampleTechnologyInfo> getSpecialTechList() {
        if (specialTechList == null) {
            specialTechList = new ArrayList<>();
        }
        return specialTechList;
    }

    public void setSpecialTechList(List<SampleTechnologyInfo> specialTechList) {
        this.specialTechList = specialTechList;
    }

    public List<AttachmentInfo> getTileImgList() {
        if (tileImgList == null) {
            tileImgList = new ArrayList<>();
        }
        return tileImgList;
    }

    public void setTileImgList(List<AttachmentInfo> tileImgList) {
        this.tileImgList = tileImgList;
    }
}
