package com.belvitro.wyk.model;

import java.util.List;

/**
 * Result of POST team/search: the matching teams.
 */
public class TeamInfo {

    /**
     * Stays null until parsed; there is no setter and no default list.
     */
    private List<TeamListInfo> list;

    public List<TeamListInfo> getList() {
        return list;
    }
}
