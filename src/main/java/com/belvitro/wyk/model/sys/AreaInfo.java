package com.belvitro.wyk.model.sys;

/**
 * One province, city or district of the bundled area list; pid is the id of the parent area.
 */
public class AreaInfo {

    private int id;
    /**
     * pid is the id of the area one level up: a district's pid is its city's id, and a city's pid
     * is its province's id.
     */
    private int pid;
    private String name;
    /**
     * Level of the area: province, city or district (see AddrManager).
     */
    private int type;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
