package com.sdk.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the outside app (QQ, Weibo) that a stand-in SDK opens for a result. The SDK stand-in
 * has already decided the answer and put it in the request: this page gives it back at once, the
 * result code under {@link #EXTRA_RESULT_CODE} and the rest as the result's extras, so the answer
 * reaches the host's onActivityResult the way the real app's would.
 */
public class OutsideAppActivity extends Activity {

    public static final String EXTRA_RESULT_CODE = "stand_in_result_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent answer = new Intent();
        if (request.getExtras() != null) {
            answer.putExtras(request.getExtras());
        }
        setResult(request.getIntExtra(EXTRA_RESULT_CODE, RESULT_CANCELED), answer);
        finish();
    }
}
