package com.belvitro.wyk.model;

/**
 * Latest app version (GET index/app/version/{packagename}).
 */
public class VersionUpgradeInfo {

    /**
     * 0 no upgrade, 2 forced upgrade.
     */
    private int upgradetype;
    /**
     * Version code as text; compared with the installed one after parseInt.
     */
    private String versioncode;
    private String desc;
    /**
     * Field names follow the server's keys, so this spelling must stay.
     */
    private String packgepath;

    public int getUpgradetype() {
        return upgradetype;
    }

    /**
     * Kept as text; a non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public String getVersioncode() {
        return versioncode;
    }

    public String getDesc() {
        return desc;
    }

    public String getPackgepath() {
        return packgepath;
    }
}
