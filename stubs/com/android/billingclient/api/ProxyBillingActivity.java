// Stand-in for Google Play Billing's ProxyBillingActivity: opens the purchase screen's buy intent
// (extra "BUY_INTENT") and sends its answer to the client's result receiver (extra
// "result_receiver"). Part of the billing stand-in (see README); with no billing service the app
// never gets a buy intent to open here.
package com.android.billingclient.api;

import a.b.a.a.s_2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {
    private static final int REQUEST_CODE_PURCHASE = 100;
    private ResultReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = getIntent().getParcelableExtra("result_receiver");
        if (savedInstanceState != null) {
            return; // the purchase screen is already open
        }
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_PURCHASE, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            // no buy intent, or it could not be sent
            finishWith(s_2.bundleOf(s_2.j));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PURCHASE) {
            return;
        }
        Bundle result = data == null ? null : data.getExtras();
        if (result == null || resultCode == RESULT_CANCELED && !result.containsKey("RESPONSE_CODE")) {
            result = s_2.bundleOf(resultCode == RESULT_CANCELED ? s_2.e : s_2.j);
        }
        finishWith(result);
    }

    private void finishWith(Bundle result) {
        if (receiver != null) {
            receiver.send(a.b.a.b.a_2.b(result, "ProxyBillingActivity"), result);
        }
        finish();
    }
}
