package com.belvitro.wyk.config;

import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;

import java.util.List;

/**
 * 临时静态对象全局仓库
 */
public class TempGlobal {

    /**辅料*/
    public static List<ProgrammeAccessoriesInfo>  sAccessoriesInfoList;

    /**面料*/
    public static List<ProgrammeFabricInfo>       sFabricInfoList;

    /**尺码配比*/
    public static List<ProgrammeProportionData>   sProgrammeProportionDataList;

}
