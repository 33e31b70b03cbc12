package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import com.sdk.stub.StandIn;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's payment (com.alipay.sdk.app.PayTask) and the Alipay app. payV2 is
 * called off the main thread and answers {@link StandIn#payAnswer()}: unpaid by default
 * (resultStatus "6001", cancelled), "9000" only when a test set OK, after telling the server
 * through {@link StandIn#paid} ("ali", the order string); FAIL (and an empty order string) is
 * "4000". The map holds "resultStatus", "memo" and "result".
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        StandIn.Answer answer = TextUtils.isEmpty(orderInfo) ? StandIn.Answer.FAIL : StandIn.payAnswer();
        Map<String, String> result = new HashMap<>();
        switch (answer) {
            case OK:
                StandIn.paid("ali", orderInfo);
                result.put("resultStatus", "9000");
                result.put("memo", "");
                result.put("result", orderInfo);
                break;
            case CANCEL:
                result.put("resultStatus", "6001");
                result.put("memo", "cancelled by user");
                result.put("result", "");
                break;
            default:
                result.put("resultStatus", "4000");
                result.put("memo", "payment failed");
                result.put("result", "");
                break;
        }
        return result;
    }
}
