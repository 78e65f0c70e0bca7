/*
 * Holds two lists of technique names, common and special, as plain strings, each with a getter and
 * setter.
 */
package com.belvitro.wyk.buyer.model.programme;

import java.util.List;

public class SampleTechnoType {
    /**
     * Both lists start null and are stored and returned by reference, not copied.
     */
    private List<String> commontechlist;
    private List<String> specialtechlist;

    public List<String> getCommontechlist() {
        return commontechlist;
    }

    public void setCommontechlist(List<String> commontechlist) {
        this.commontechlist = commontechlist;
    }

    public List<String> getSpecialtechlist() {
        return specialtechlist;
    }

    public void setSpecialtechlist(List<String> specialtechlist) {
        this.specialtechlist = specialtechlist;
    }
}
