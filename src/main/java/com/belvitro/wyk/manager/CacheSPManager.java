/*
 * Wraps one private SharedPreferences file with typed put and get helpers, plus named accessors
 * for the user profile, token, team, IM app id and one-time UI flags. Objects are stored as JSON
 * strings through ObjUtils and parsed back on read. Every write goes through commit, so it
 * finishes before returning and reports success as its boolean result. The preferences handle is
 * opened on first use from BaseApp's instance, so that instance must exist before any call.
 */
package com.belvitro.wyk.manager;

import android.app.Activity;
import android.content.SharedPreferences;

import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.model.TeamListInfo;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.StringUtils;

import java.lang.reflect.Type;

public class CacheSPManager {
    private static final Object objectLock = new Object();

    private static CacheSPManager singleton;

    private SharedPreferences sharedPreferences;
    private final String SP_NAME = "wish_work_wyk";
    private final String SYS_CONFIG = "SYS_CONFIG";

    private final String USER_INFO = "userInfo";
    private final String TEAM_INFO = "teamInfo";
    private final String TOKEN = "TOKEN";
    private final String SDK_APP_ID = "SDK_APP_ID";
    private final String BUYER_NOVICE_GUIDE = "BUYER_NOVICE_GUIDE";
    //隐私协议是否显示
    private final String PRIVATE_RPOTOCOL_SHOW = "PRIVATE_RPOTOCOL_SHOW";
    private final String SAMPLER_NOVICE_GUIDE = "SAMPLER_NOVICE_GUIDE";

    private final String IS_FIRST_OPEN = "IS_FIRST_OPEN";

    private CacheSPManager(){}

    /**
     * Double-checked lazy creation under objectLock; the second null check inside the lock stops
     * two callers from both constructing.
     */
    public static CacheSPManager getInstance() {
        if (singleton == null) {
            synchronized (objectLock) {
                if (singleton == null) {
                    singleton = new CacheSPManager();
                }
            }
        }
        return singleton;
    }

    public SharedPreferences getSharedPreferences(){
        if (sharedPreferences == null) {
            sharedPreferences = BaseApp.getInstance().getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public boolean putObject(String key, Object obj) {
        // The stored string is whatever ObjUtils.obj2Json produces for obj.
        return getSharedPreferences().edit().putString(key, ObjUtils.obj2Json(obj)).commit();
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = getSharedPreferences().getString(key, "");
        // A missing key reads as the empty string, which yields null without a parse attempt.
        return StringUtils.isNotEmpty(json) ? ObjUtils.json2Obj(json, type) : null;
    }

    public <T> T getObject(String key, Type type) {
        String json = getSharedPreferences().getString(key, "");
        // Same as the Class overload, but it takes a Type so that generic types can be parsed.
        // Emptiness is checked with isEmpty directly.
        return !json.isEmpty() ? ObjUtils.json2Obj(json, type) : null;
    }

    public boolean putString(String key, String value){
        return getSharedPreferences().edit().putString(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    public boolean putInt(String key, int value) {
        return getSharedPreferences().edit().putInt(key, value).commit();
    }

    /**
     * Missing keys read as -1 here and in getLong, as false in getBoolean(String) and as null in
     * getString(String).
     */
    public int getInt(String key) {
        return getSharedPreferences().getInt(key, -1);
    }

    public boolean putLong(String key, long value) {
        return getSharedPreferences().edit().putLong(key, value).commit();
    }

    public long getLong(String key) {
        return getSharedPreferences().getLong(key, -1l);
    }

    public boolean putBoolean(String key, boolean value) {
        return getSharedPreferences().edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return getSharedPreferences().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    private String getUserKey(String key){
        return key + UserManager.getInstance().getUserId();
    }

    public boolean saveUserInfo(UserInfo userInfo) {
        return putObject(USER_INFO, userInfo);
    }

    public UserInfo getUserInfo() {
        return getObject(USER_INFO, UserInfo.class);
    }

    public boolean saveToken(String token){
        return putString(TOKEN, token);
    }

    public String getToken() {
        return getString(TOKEN);
    }

    public boolean saveTeamInfo(TeamListInfo teamInfo) {
        return putObject(TEAM_INFO, teamInfo);
    }

    public TeamListInfo getTeamInfo() {
        return getObject(TEAM_INFO, TeamListInfo.class);
    }

    public boolean saveSDKAppId(int appid) {
        return putInt(SDK_APP_ID, appid);
    }

    public int getSDKAppId(){
        return getInt(SDK_APP_ID);
    }

    public boolean saveBuyerNoviceGuide(boolean show){
        return putBoolean(BUYER_NOVICE_GUIDE, show);
    }

    /**
     * Defaults to true, so the guide counts as pending until false is saved. getSamplerNoviceGuide
     * and isFirstOpen() default the same way.
     */
    public boolean getBuyerNoviceGuide(){
        return getBoolean(BUYER_NOVICE_GUIDE, true);
    }

    public boolean setPrivateProtocolShow(boolean show){
        return putBoolean(PRIVATE_RPOTOCOL_SHOW, show);
    }

    public boolean isShowPrivateProtocolBefore() {
        // Defaults to false, unlike the guide flags, until setPrivateProtocolShow stores a value.
        return getBoolean(PRIVATE_RPOTOCOL_SHOW, false);
    }

    public boolean saveSamplerNoviceGuide(boolean show){
        return putBoolean(SAMPLER_NOVICE_GUIDE, show);
    }

    public boolean getSamplerNoviceGuide(){
        return getBoolean(SAMPLER_NOVICE_GUIDE, true);
    }

    public boolean isFirstOpen() {
        return getBoolean(IS_FIRST_OPEN, true);
    }

    /**
     * This overload stores the flag rather than reading it, and returns the commit result.
     */
    public boolean isFirstOpen(boolean isFirstOpen) {
        return putBoolean(IS_FIRST_OPEN, isFirstOpen);
    }
}
