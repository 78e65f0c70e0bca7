/*
 * Holds cancellation figures, namely deductions, a penalty and a material express fee, and derives
 * two booleans from them. isShipTimeout compares the elapsed duration with the shipping time
 * limit, and isSameTeam reads the team flag. The deduction fields mix int and long types, so sums
 * across them may need widening.
 */
package com.belvitro.wyk.sampler.model;

public class OrderCancelRsp {

    /**
     * isShipTimeout treats this value as milliseconds, because it compares it with the seconds
     * limit multiplied by 1000.
     */
    private long duration;
    private int materialsent;
    private int sameteam; // 是否同一个团队
    private int bonddeduct; // 如果取消,需要扣除的保证金数额;单位:分
    private long materialdeduct; // 如果取消,需要扣除的材料费用;单位:分
	private int materialexpress; // 物料物流费(单位:分）
	private int bondpunish; // 违约金
	private int materialsentexpseconds; //发货物流单时效（单位秒）

    public int getMaterialexpress() {
        return materialexpress;
    }

    public void setMaterialexpress(int materialexpress) {
        this.materialexpress = materialexpress;
    }

    public boolean isShipTimeout(){
    	boolean timeout = false;
    	// With a limit of 172800 seconds the threshold is 172800000. A duration of 172800001 gives
    	// true and 172800000 gives false, so only a strictly greater duration times out. The 1000L
    	// literal makes the product a long, so large second counts do not overflow int. A limit of
    	// 0 makes any positive duration a timeout.
    	if(duration > materialsentexpseconds * 1000L){
    		timeout = true;
		}
    	return timeout;
	}

    public boolean isSameTeam() {
        // Any sameteam value other than 1 counts as a different team.
        return 1 == sameteam;
    }

    public long getDuration() {
        return duration;
    }

    public int getMaterialsentexpseconds() {
		return materialsentexpseconds;
	}

	public void setMaterialsentexpseconds(int materialsentexpseconds) {
		this.materialsentexpseconds = materialsentexpseconds;
	}

	public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getMaterialsent() {
        return materialsent;
    }

    public void setMaterialsent(int materialsent) {
        this.materialsent = materialsent;
    }

    public int getSameteam() {
        return sameteam;
    }

    public void setSameteam(int sameteam) {
        this.sameteam = sameteam;
    }

    public int getBonddeduct() {
        return bonddeduct;
    }

    public void setBonddeduct(int bonddeduct) {
        this.bonddeduct = bonddeduct;
    }

    public long getMaterialdeduct() {
        return materialdeduct;
    }

    public void setMaterialdeduct(long materialdeduct) {
        this.materialdeduct = materialdeduct;
    }

    public int getBondpunish() {
        return bondpunish;
    }

    public void setBondpunish(int bondpunish) {
        this.bondpunish = bondpunish;
    }
}
