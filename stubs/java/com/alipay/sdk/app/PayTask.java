package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the unserved Alipay SDK (com.alipay.sdk): only the members this app calls; written
 * from the app's calls.
 *
 * No payment service can be reached from this build, so every payment ends unpaid: resultStatus
 * "6001", with a memo saying so. Only tests change the answer, through answerForTests.
 */
public class PayTask {

    private static final String UNPAID = "6001";

    private static volatile String sAnswerForTests;

    /**
     * The activity is ignored here, whereas Alipay's PayTask opens its payment screens from it.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Returns the outcome under the keys "resultStatus", "result" and "memo". Runs on the caller's
     * thread and shows nothing, whatever showLoading says.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String answer = sAnswerForTests;
        Map<String, String> result = new HashMap<>();
        if (answer == null) {
            result.put("resultStatus", UNPAID);
            result.put("result", "");
            result.put("memo", "支付服务在此不可用 (payment service not available here)");
        } else {
            result.put("resultStatus", answer);
            result.put("result", "");
            result.put("memo", "");
        }
        return result;
    }

    /** Only tests call this: the resultStatus later payV2 calls answer with; null restores "6001". */
    public static void answerForTests(String resultStatus) {
        sAnswerForTests = resultStatus;
    }
}
