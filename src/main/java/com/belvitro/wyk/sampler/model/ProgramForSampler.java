package com.belvitro.wyk.sampler.model;

/**
 * One scheme on the sampler's scheme square (POST scheme/verify/square_design and
 * square_mini_design), also passed to the offer screens as "info" JSON.
 */
public class ProgramForSampler {

    /**
     * Id of this sampler's verify (offer) record for the scheme; the offer is cancelled by it.
     */
    private long id;
    /**
     * The scheme itself, as distinct from id, which is this sampler's verify record.
     */
    private long schemeid;
    /**
     * The designer who published the scheme.
     */
    private long userid;
    private long teamid;
    /**
     * nickname and teamname are display text; userid and teamid are the ids of the publisher.
     */
    private String nickname;
    private String teamname;
    private String path;
    private String title;
    /**
     * Server date text, left unparsed.
     */
    private String createdate;
    /**
     * PENDING, PASS or NO_PASS.
     */
    private String status;
    /**
     * MINI_DESIGNER, DESIGNER or FACTORY.
     */
    private String role;
    /**
     * "72H" or "96H".
     */
    private String samplemakeservice;
    /**
     * True when the scheme asks for special (uncommon) techniques.
     */
    private boolean specTech;
    /**
     * Not sent by the server: the list sets MINI_DESIGN or PROOF_SCHEME after loading.
     */
    private String schemetype;

    public long getId() {
        return id;
    }

    public long getSchemeid() {
        return schemeid;
    }

    public long getUserid() {
        return userid;
    }

    public long getTeamid() {
        return teamid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTeamname() {
        return teamname;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getStatus() {
        return status;
    }

    public String getRole() {
        return role;
    }

    public String getSamplemakeservice() {
        return samplemakeservice;
    }

    public boolean isSpecTech() {
        return specTech;
    }

    /**
     * Null until the list sets it after loading, because the server does not send it.
     */
    public String getSchemetype() {
        return schemetype;
    }

    /**
     * The only setter: every other field comes from the server or from the "info" JSON.
     */
    public void setSchemetype(String schemetype) {
        this.schemetype = schemetype;
    }
}
