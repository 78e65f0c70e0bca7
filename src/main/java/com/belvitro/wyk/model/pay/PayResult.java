package com.belvitro.wyk.model.pay;

import java.util.Map;

/**
 * Result map returned by the Alipay SDK's payV2: resultStatus ("9000" means paid), result and
 * memo. A null map leaves every value null.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map is allowed. Every field then stays null, so getResultStatus() can return
        // null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // memo has no getter; it is only visible through this text.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
