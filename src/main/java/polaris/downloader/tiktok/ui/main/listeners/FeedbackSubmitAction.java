/*
 * Zero-argument callback that logs the typed feedback text as the msg parameter of a
 * setting_rateus_feeback event, then shows a short toast.
 */
package polaris.downloader.tiktok.ui.main.listeners;

import android.text.Editable;
import android.widget.Toast;

import app.analytics.AppAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import polaris.downloader.tiktok.ui.activity.MainActivity;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

public final class FeedbackSubmitAction extends Lambda implements Function0 {
    public final Editable text;
    public final MainActivity activity;

    @Override
    public Object invoke() {
        // The Editable is read when invoke runs, so the event holds the text as it stands at
        // submit time.
        AppAnalytics.companion.getInstance().logParamEvent("setting_rateus_feeback", "msg", text.toString());
        Toast.makeText(activity, R.string.d2, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }

    public FeedbackSubmitAction(Editable text, MainActivity activity) {
        super(0);
        this.text = text;
        this.activity = activity;
    }
}
