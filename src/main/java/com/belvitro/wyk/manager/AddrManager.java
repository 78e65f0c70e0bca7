/*
 * Loads a region table once from the china.json asset and serves it as a three-level picker: a
 * top-level list, second-level rows keyed by their parent id, and all remaining rows keyed by
 * their parent id. One shared instance holds the three collections. Each getter calls init while
 * its collection is still null, so the first lookup triggers the asset read. getPosition finds
 * where a name sits in one of the returned lists.
 */
package com.belvitro.wyk.manager;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.http.HttpMessage;
import com.belvitro.wyk.model.sys.AreaInfo;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddrManager {

    private List<AreaInfo> mProvinceList;
    private Map<Integer, List<AreaInfo>> mProvinceMap;
    private Map<Integer, List<AreaInfo>> mCityMap;

    public static AddrManager getInstance() {
        return AddrManager.InstanceHolder.instance;
    }

    public void init() {
        // A non-empty top-level list means the table is already built. A failed or empty read
        // leaves it null, so later calls read the asset again.
        if (mProvinceList != null && mProvinceList.size() > 0) {
            return;
        }
        List<AreaInfo> areaList = getAreaList(BaseApp.getInstance());
        if (areaList != null && areaList.size() > 0) {
            int len = areaList.size();
            List<AreaInfo> provinceList = new ArrayList<>();
            Map<Integer, List<AreaInfo>> provinceMap = new HashMap<>();
            Map<Integer, List<AreaInfo>> cityMap = new HashMap<>();

            for (int i = 0; i < len; i++) {
                AreaInfo areaInfo = areaList.get(i);
                if (areaInfo == null) {
                    continue;
                }

                List<AreaInfo> addrList;
                // Type 1 rows are top level, type 2 rows are grouped under their pid in
                // mProvinceMap, and every other type goes under its pid in mCityMap. For example,
                // a type 2 row with pid 5 lands in mProvinceMap.get(5).
                switch (areaInfo.getType()) {
                    case 1:
                        provinceList.add(areaInfo);
                        break;
                    case 2:
                        addrList = provinceMap.get(areaInfo.getPid());
                        if (addrList == null) {
                            addrList = new ArrayList<>();
                            provinceMap.put(areaInfo.getPid(), addrList);
                        }
                        addrList.add(areaInfo);
                        break;
                    default:
                        addrList = cityMap.get(areaInfo.getPid());
                        if (addrList == null) {
                            addrList = new ArrayList<>();
                            cityMap.put(areaInfo.getPid(), addrList);
                        }
                        addrList.add(areaInfo);
                        break;
                }
            }
            // The three fields are assigned only after grouping finishes, so the maps are never
            // filled in place.
            mProvinceList = provinceList;
            mProvinceMap = provinceMap;
            mCityMap = cityMap;
        }

    }


    /**
     * Reads the whole asset into one string, joining lines without separators, parses it as an
     * HttpMessage wrapper and returns its data list. Any exception is printed and yields null, as
     * do a null context and a null parsed message.
     */
    private List<AreaInfo> getAreaList(Context context) {
        if (context == null) {
            return null;
        }
        String json = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        List<AreaInfo> list = null;
        try {
            inputStream = context.getAssets().open("china.json");
            StringBuilder sb = new StringBuilder();
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            json = sb.toString();
            HttpMessage<List<AreaInfo>> message = ObjUtils.json2Obj(json, new TypeToken<HttpMessage<List<AreaInfo>>>() {
            }.getType());
            if (message != null) {
                list = message.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return list;

    }

    public List<AreaInfo> getProvinceList() {
        if (mProvinceList == null) {
            init();
        }
        return mProvinceList;
    }

    public List<AreaInfo> getCityList(int provinceId) {
        if (mProvinceMap == null) {
            init();
        }
        // The stored group is returned as is, so changes to it alter the cached table. A missing
        // id gives a fresh empty list, never null.
        List<AreaInfo> list = mProvinceMap == null ? null : mProvinceMap.get(provinceId);
        return list == null ? new ArrayList<AreaInfo>() : list;
    }

    /**
     * Shares its name with the private asset reader; the int parameter selects this map lookup.
     */
    public List<AreaInfo> getAreaList(int cityId) {
        if (mCityMap == null) {
            init();
        }
        List<AreaInfo> list = mCityMap == null ? null : mCityMap.get(cityId);
        return list == null ? new ArrayList<AreaInfo>() : list;
    }

    public int getPosition(List<AreaInfo> addrList, String name) {
        // Returns the index of the first non-null entry whose name equals name exactly. Returns -1
        // for a null or empty list, an empty name or no match.
        if (addrList == null || addrList.isEmpty() || StringUtils.isEmpty(name)) {
            return -1;
        }
        AreaInfo areaInfo;
        int len = addrList.size();
        for (int i = 0; i < len; i++) {
            areaInfo = addrList.get(i);
            if (areaInfo == null) {
                continue;
            }
            if (areaInfo.getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Holder idiom: instance is created when this class is first loaded, which happens on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        private static AddrManager instance = new AddrManager();
    }
}
