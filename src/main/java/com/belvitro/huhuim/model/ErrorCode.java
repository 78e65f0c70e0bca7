/*
 * Integer IM result codes: 0 is success, 1 to 4 are general failures, and 201 and 202 concern the
 * SDK and the server connection.
 */
package com.belvitro.huhuim.model;

/**
 * Description: im错误码
 */
public interface ErrorCode {

    int COMMON_CODE_OK = 0;
    int COMMON_NO_LOGIN = 1;
    int COMMON_UNKNOW_ERROR = 2;
    int COMMON_DATA_SEND_FAILD = 3;
    int COMMON_INVALID_PROTOCAL = 4;
    int ERROR_SDK_NO_INITIALED = 201;
    int BAD_CONNECT_TO_SERVER = 202;
}
