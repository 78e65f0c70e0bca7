/*
 * Carries twelve lists of size labels, one for each pair of region (USA, UK, France, Italy, China,
 * international) and gender. Each getter creates and stores an empty ArrayList on first use when
 * its field is null, so callers can read or add to a list without null checks. Setters store the
 * given reference as is, including null, which the next getter call then replaces with a fresh
 * empty list.
 */
package com.belvitro.wyk.sampler.model;

import java.util.ArrayList;
import java.util.List;

public class SizeTemplateInfo {
    private List<String> usaFemale;

    private List<String> usaMale;

    private List<String> italyFemale;

    private List<String> franceMale;

    private List<String> chinaFemale;

    private List<String> internationalFemale;

    private List<String> chinaMale;

    private List<String> internationalMale;

    private List<String> ukFemale;

    private List<String> ukMale;

    private List<String> franceFemale;

    private List<String> italyMale;

    /**
     * The new list is written back to the field. Items a caller adds to the returned list
     * therefore stay in this object, and later calls return the same instance.
     */
    public List<String> getUsaFemale() {
        if (usaFemale == null) {
            usaFemale = new ArrayList<>();
        }
        return usaFemale;
    }

    /**
     * Keeps the caller's reference, not a copy, so later changes to that list show through
     * getUsaFemale. Passing null makes the next getUsaFemale call start over with an empty list.
     */
    public void setUsaFemale(List<String> usaFemale) {
        this.usaFemale = usaFemale;
    }

    /**
     * Uses the same lazy pattern as getUsaFemale, and so does every getter below, each guarding
     * its own field.
     */
    public List<String> getUsaMale() {
        if (usaMale == null) {
            usaMale = new ArrayList<>();
        }
        return usaMale;
    }

    public void setUsaMale(List<String> usaMale) {
        this.usaMale = usaMale;
    }

    public List<String> getItalyFemale() {
        if (italyFemale == null) {
            italyFemale = new ArrayList<>();
        }
        return italyFemale;
    }

    public void setItalyFemale(List<String> italyFemale) {
        this.italyFemale = italyFemale;
    }

    public List<String> getFranceMale() {
        if (franceMale == null) {
            franceMale = new ArrayList<>();
        }
        return franceMale;
    }

    public void setFranceMale(List<String> franceMale) {
        this.franceMale = franceMale;
    }

    public List<String> getChinaFemale() {
        if (chinaFemale == null) {
            chinaFemale = new ArrayList<>();
        }
        return chinaFemale;
    }

    public void setChinaFemale(List<String> chinaFemale) {
        this.chinaFemale = chinaFemale;
    }

    public List<String> getInternationalFemale() {
        if (internationalFemale == null) {
            internationalFemale = new ArrayList<>();
        }
        return internationalFemale;
    }

    public void setInternationalFemale(List<String> internationalFemale) {
        this.internationalFemale = internationalFemale;
    }

    public List<String> getChinaMale() {
        if (chinaMale == null) {
            chinaMale = new ArrayList<>();
        }
        return chinaMale;
    }

    public void setChinaMale(List<String> chinaMale) {
        this.chinaMale = chinaMale;
    }

    public List<String> getInternationalMale() {
        if (internationalMale == null) {
            internationalMale = new ArrayList<>();
        }
        return internationalMale;
    }

    public void setInternationalMale(List<String> internationalMale) {
        this.internationalMale = internationalMale;
    }

    public List<String> getUkFemale() {
        if (ukFemale == null) {
            ukFemale = new ArrayList<>();
        }
        return ukFemale;
    }

    public void setUkFemale(List<String> ukFemale) {
        this.ukFemale = ukFemale;
    }

    public List<String> getUkMale() {
        if (ukMale == null) {
            ukMale = new ArrayList<>();
        }
        return ukMale;
    }

    public void setUkMale(List<String> ukMale) {
        this.ukMale = ukMale;
    }

    public List<String> getFranceFemale() {
        if (franceFemale == null) {
            franceFemale = new ArrayList<>();
        }
        return franceFemale;
    }

    public void setFranceFemale(List<String> franceFemale) {
        this.franceFemale = franceFemale;
    }

    public List<String> getItalyMale() {
        if (italyMale == null) {
            italyMale = new ArrayList<>();
        }
        return italyMale;
    }

    public void setItalyMale(List<String> italyMale) {
        this.italyMale = italyMale;
    }
}
