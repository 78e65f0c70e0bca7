/*
 * HashMap of request fields whose addParam returns the map itself, so calls chain.
 */
package com.belvitro.wyk.http;

import java.util.HashMap;

public class RequestParam extends HashMap<String, Object> {

    public RequestParam addParam(String key,Object value){
        this.put(key,value);
        return this;
    }
}
