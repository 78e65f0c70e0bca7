/*
 * Login payload carrying the IM server address and port for the socket and the token for its auth
 * request.
 */
package com.belvitro.huhuim.model;

/**
 * Description: GET /im/huhu/login/{userid} 返回的 data
 */
public class HuhuimLoginResp {

    private String ip;  // IM 服务器地址
    private String token;  // IM 鉴权 token（IMApplyAuth.token）
    /**
     * Boxed Integer, so a port that was never set stays null rather than 0.
     */
    private Integer cimServerPort;  // IM 服务器端口

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getCimServerPort() {
        return cimServerPort;
    }

    public void setCimServerPort(Integer cimServerPort) {
        this.cimServerPort = cimServerPort;
    }
}
