/*
 * Keeps the signed-in user's token, id and profile in memory and mirrors the token and profile
 * into CacheSPManager. init restores both from preferences, and logOut clears memory and
 * preferences alike. The other methods derive values from the held profile: role checks,
 * order-taking state, the team id, bond type codes chosen by role, and a request object copied
 * from the profile.
 */
package com.belvitro.wyk.manager;

import android.content.Context;

import com.belvitro.wyk.model.TeamListInfo;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.model.account.UserInfoReq;
import com.belvitro.wyk.utils.StringUtils;

public class UserManager {
    private String token;
    private long userid;
    private UserInfo userInfo;
    private long lastSendTime;

    private static UserManager singleton;
    private static final Object objectLock = new Object();

    private UserManager(){}

    public static UserManager getInstance() {
        if (singleton == null) {
            synchronized (objectLock) {
                if (singleton == null) {
                    singleton = new UserManager();
                }
            }
        }
        return singleton;
    }

    public void init(Context context) {
        initUserInfo(context);
    }

    private void initUserInfo(Context context){
        userInfo = CacheSPManager.getInstance().getUserInfo();
        token = CacheSPManager.getInstance().getToken();
        // The id is taken from the profile only when it is positive; otherwise userid keeps its
        // previous value.
        if (userInfo != null && userInfo.getUserId() > 0) {
            userid = userInfo.getUserId();
        }
    }

    public boolean isLogin() {
        // Both a non-empty token and a profile are required; a token from setToken alone does not
        // count as logged in.
        return StringUtils.isNotEmpty(token) && userInfo != null;
    }

    public void loginSucc(UserInfo userInfo){
        updateUserInfo(userInfo);
    }

    public void updateUserInfo(UserInfo userInfo){
        // A profile without an id inherits the held id. After setToken(42, t), a profile with id 0
        // is stored with id 42.
        if (userid > 0 && userInfo.getUserId() == 0) {
            userInfo.setUserId(userid);
        }
        this.userInfo = userInfo;
        // The currently held token is saved with every profile update, so setToken has to run
        // before loginSucc or updateUserInfo.
        CacheSPManager.getInstance().saveToken(token);
        CacheSPManager.getInstance().saveUserInfo(userInfo);
    }

    public void logOut() {
        userInfo = null;
        token = null;
        userid = 0;
        CacheSPManager.getInstance().saveUserInfo(null);
        CacheSPManager.getInstance().saveToken(null);
    }

    public void setToken(long userid, String token) {
        this.userid = userid;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public long getUserId() {
        // Prefers the profile's id and falls back to the id from setToken or init, which is 0
        // after logOut.
        return userInfo != null ? userInfo.getUserId() : userid;
    }

    public String getNickname() {
        return userInfo != null ? userInfo.getNickname() : "";
    }

    public int getRoleId() {
        return userInfo != null ? userInfo.getApplyrole() : 0;
    }

    /**
     * Held only in memory and 0 until setLastSendTime runs, which CountDownTimerManager treats as
     * more than a minute ago.
     */
    public long getLastSendTime() {
        return lastSendTime;
    }

    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public UserInfoReq getUserInfoReq() {
        if (userInfo == null) {
            return null;
        }

        UserInfoReq userInfoReq = new UserInfoReq();

        // A failure in this first group is printed and skips the rest of the group; the fields
        // below are still copied.
        try{
            userInfoReq.setAreaid(userInfo.getAreaid());
            userInfoReq.setArea(userInfo.getArea());
            userInfoReq.setCityid(userInfo.getCityid());
            userInfoReq.setCity(userInfo.getCity());
            userInfoReq.setProvinceid(userInfo.getProvinceid());
            userInfoReq.setProvince(userInfo.getProvince());
            userInfoReq.setUserid(userInfo.getUserId());
        }catch (Exception e){
            e.printStackTrace();
        }



        userInfoReq.setBirthday(userInfo.getBirthday());
        userInfoReq.setCheckability(userInfo.getCheckability());
        userInfoReq.setDesignstyle(userInfo.getDesignstyle());
        userInfoReq.setEmail(userInfo.getEmail());
        userInfoReq.setGender(userInfo.getGender());
        userInfoReq.setNickname(userInfo.getNickname());
        userInfoReq.setPersonalsign(userInfo.getPersonalsign());
        userInfoReq.setServicehour(userInfo.getServicehour());
        userInfoReq.setPath(userInfo.getPath());
        userInfoReq.setAddress(userInfo.getAddress());

        return userInfoReq;
    }

    public void updateAccount(String account) {
        if (userInfo != null) {
            userInfo.setAccount(account);
            CacheSPManager.getInstance().saveUserInfo(userInfo);
        }
    }

    public String getAvatarPath() {
        return userInfo != null ? userInfo.getPath() : null;
    }

    // role 11: mini designer
    public boolean isMinidesigner() {
        return getRoleId() == 11;
    }

    // role 12: sampler
    public boolean isSampler() {
        return getRoleId() == 12;
    }

    public boolean isTaskOpen() {
        return userInfo != null ? userInfo.isOrderTake() : false;
    }

    public void startOrderTake(int orderCount) {
        if (userInfo != null) {
            userInfo.setOrdertake(1);
            // A count of zero or less is stored as 99.
            userInfo.setOrdertakecount(orderCount > 0 ? orderCount : 99);
            CacheSPManager.getInstance().saveUserInfo(userInfo);
        }
    }

    public void stopOrderTake(){
        if (userInfo != null) {
            userInfo.setOrdertake(0);
            CacheSPManager.getInstance().saveUserInfo(userInfo);
        }
    }

    public long getTeamId() {
        // Read from preferences on every call; 0 when no team has been saved.
        TeamListInfo teamListInfo = CacheSPManager.getInstance().getTeamInfo();
        return teamListInfo == null ? 0 : teamListInfo.getTeamid();
    }

    /**
     * Maps the role id to a bond type code: 12 gives 15, 11 gives 17, 6 gives 20, and any other
     * role, including 0 when no user is held, gives 0.
     */
    public int getRechargeBondType(){
        if(getInstance().getRoleId() == 12){
            return 15;

        }
        if(getInstance().getRoleId() == 11){
            return 17;
        }
        if(getInstance().getRoleId() == 6){
            return 20;
        }
        return 0;
    }

    // solo accounts (no team) use the same bond type as recharge
    public int getDepositBondType(){
        if(getInstance().getRoleId() == 12){
            if(getInstance().getTeamId() == 0){
                return 15;
            }else{
                return 18;
            }

        }
        if(getInstance().getRoleId() == 11) {
            if (getInstance().getTeamId() == 0) {
                return 17;
            } else {
                return 19;
            }
        }
        if(getInstance().getRoleId() == 6){
            return 20;
        }
        return 0;
    }
}
