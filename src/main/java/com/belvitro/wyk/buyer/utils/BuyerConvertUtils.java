/*
 * Converts programme fabric and accessory records into two edit-side shapes. MaterialReq carries
 * the category, identifiers, unit and a list of ProportionReq built from the record's proportions.
 * MaterialInfo carries the descriptive fields of a material. Each public method returns null for a
 * null input and otherwise builds a new object, copying fields one by one through getters and
 * setters. Both MaterialReq converters call programmeProportionData2ProportionReq for every
 * proportion entry, so changing how one proportion is copied changes fabrics and accessories
 * alike.
 */
package com.belvitro.wyk.buyer.utils;

import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialInfo;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialReq;
import com.belvitro.wyk.buyer.model.programme.edit.ProportionReq;

import java.util.ArrayList;
import java.util.List;

public class BuyerConvertUtils {

    /**
     * Copies only consumption and position. A null entry yields null, which the list-building
     * loops below use to skip that entry.
     */
    public static ProportionReq programmeProportionData2ProportionReq(ProgrammeProportionData programmeProportionData) {
        if (programmeProportionData == null) {
            return null;
        }
        ProportionReq proportionReq = new ProportionReq();
        proportionReq.setConsumption(programmeProportionData.getConsumption());
        proportionReq.setPosition(programmeProportionData.getPosition());
        return proportionReq;
    }

    public static MaterialReq programmeFabricInfo2MaterialReq(ProgrammeFabricInfo programmeFabricInfo) {
        if (programmeFabricInfo == null) {
            return null;
        }
        MaterialReq materialReq = new MaterialReq();
        // Category is fixed at 1 for requests built from fabric records, and the accessory
        // converter uses 2. This number is what separates the two kinds in the resulting
        // MaterialReq.
        materialReq.setCategory(1);
        materialReq.setMainorsupplement(programmeFabricInfo.getMainorsupplement());
        materialReq.setMaterialid(programmeFabricInfo.getMaterialid());
        materialReq.setStyleid(programmeFabricInfo.getStyleid());
        materialReq.setStyle(programmeFabricInfo.getStyle());
        materialReq.setUnit(programmeFabricInfo.getUnit());
        List<ProgrammeProportionData> programmeProportionDataList = programmeFabricInfo.getProportions();
        // The proportion list is set only when the source list is non-null and has at least one
        // entry. Otherwise setProportionReqList is never called and the request keeps
        // MaterialReq's default. Null entries are dropped, so proportions [a, null, b] give a list
        // of two requests.
        if (programmeProportionDataList != null && programmeProportionDataList.size() > 0) {
            List<ProportionReq> proportionReqList = new ArrayList<>();
            int size = programmeProportionDataList.size();
            for (int i = 0; i < size; i++) {
                ProportionReq proportionReq = programmeProportionData2ProportionReq(programmeProportionDataList.get(i));
                if (proportionReq != null) {
                    proportionReqList.add(proportionReq);
                }
            }
            materialReq.setProportionReqList(proportionReqList);
        }
        return materialReq;
    }

    /**
     * Same shape as the fabric converter, but with category 2 and without copying
     * mainorsupplement.
     */
    public static MaterialReq programmeAccessoriesInfo2MaterialReq(ProgrammeAccessoriesInfo programmeAccessoriesInfo) {
        if (programmeAccessoriesInfo == null) {
            return null;
        }
        MaterialReq materialReq = new MaterialReq();
        materialReq.setCategory(2);
        materialReq.setMaterialid(programmeAccessoriesInfo.getMaterialid());
        materialReq.setStyleid(programmeAccessoriesInfo.getStyleid());
        materialReq.setStyle(programmeAccessoriesInfo.getStyle());
        materialReq.setUnit(programmeAccessoriesInfo.getUnit());
        List<ProgrammeProportionData> programmeProportionDataList = programmeAccessoriesInfo.getProportions();
        if (programmeProportionDataList != null && programmeProportionDataList.size() > 0) {
            List<ProportionReq> proportionReqList = new ArrayList<>();
            int size = programmeProportionDataList.size();
            for (int i = 0; i < size; i++) {
                ProportionReq proportionReq = programmeProportionData2ProportionReq(programmeProportionDataList.get(i));
                if (proportionReq != null) {
                    proportionReqList.add(proportionReq);
                }
            }
            materialReq.setProportionReqList(proportionReqList);
        }
        return materialReq;
    }

    /**
     * Maps materialid onto the MaterialInfo id and copies snapshootid, component and yarnnum
     * alongside the shared descriptive fields.
     */
    public static MaterialInfo programmeFabricInfo2MaterialInfo(ProgrammeFabricInfo programmeFabricInfo) {
        if (programmeFabricInfo == null) {
            return null;
        }
        MaterialInfo materialInfo = new MaterialInfo();
        materialInfo.setId(programmeFabricInfo.getMaterialid());
        materialInfo.setSnapshootid(programmeFabricInfo.getSnapshootid());
        materialInfo.setPath(programmeFabricInfo.getPath());
        materialInfo.setItemnum(programmeFabricInfo.getItemnum());
        materialInfo.setComponent(programmeFabricInfo.getComponent());
        materialInfo.setSupplier(programmeFabricInfo.getSupplier());
        materialInfo.setUnit(programmeFabricInfo.getUnit());
        materialInfo.setTitle(programmeFabricInfo.getTitle());
        materialInfo.setConversionunit(programmeFabricInfo.getConversionunit());
        materialInfo.setBrand(programmeFabricInfo.getBrand());
        materialInfo.setPrice(programmeFabricInfo.getPrice());
        materialInfo.setYarnnum(programmeFabricInfo.getYarnnum());
        return materialInfo;
    }

    /**
     * As in the fabric version, the id comes from materialid; this one copies texture, shape,
     * color and func instead of snapshootid, component and yarnnum.
     */
    public static MaterialInfo programmeAccessoriesInfo2MaterialInfo(ProgrammeAccessoriesInfo programmeAccessoriesInfo) {
        if (programmeAccessoriesInfo == null) {
            return null;
        }
        MaterialInfo materialInfo = new MaterialInfo();
        materialInfo.setId(programmeAccessoriesInfo.getMaterialid());
        materialInfo.setPath(programmeAccessoriesInfo.getPath());
        materialInfo.setItemnum(programmeAccessoriesInfo.getItemnum());
        materialInfo.setTexture(programmeAccessoriesInfo.getTexture());
        materialInfo.setShape(programmeAccessoriesInfo.getShape());
        materialInfo.setSupplier(programmeAccessoriesInfo.getSupplier());
        materialInfo.setUnit(programmeAccessoriesInfo.getUnit());
        materialInfo.setTitle(programmeAccessoriesInfo.getTitle());
        materialInfo.setColor(programmeAccessoriesInfo.getColor());
        materialInfo.setConversionunit(programmeAccessoriesInfo.getConversionunit());
        materialInfo.setBrand(programmeAccessoriesInfo.getBrand());
        materialInfo.setFunc(programmeAccessoriesInfo.getFunc());
        materialInfo.setPrice(programmeAccessoriesInfo.getPrice());
        return materialInfo;
    }

}
