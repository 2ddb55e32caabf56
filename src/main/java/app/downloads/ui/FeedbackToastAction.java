/*
 * Function0 callback that holds the feedback field's Editable and the activity used to show the
 * toast.
 */
package app.downloads.ui;

import android.text.Editable;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AppAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/**
 * Logs the typed feedback as the "msg" parameter, then shows a short toast.
 */
public final class FeedbackToastAction extends  Lambda implements Function0 {

    public final Editable text;
    public final FragmentActivity activity;

    public FeedbackToastAction(Editable text, FragmentActivity activity) {
        super(0);
        this.text = text;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // The Editable is read only here, so the logged text is whatever the field holds when
        // invoke runs, not what it held at construction.
        AppAnalytics.companion.getInstance().logParamEvent("setting_rateus_feeback", "msg", this.text.toString());
        FragmentActivity activity = this.activity;
        // A null activity throws here, after the event has already been logged.
        Intrinsics.checkNotNullExpressionValue(activity, "it");
        Toast.makeText(activity, R.string.d2, Toast.LENGTH_SHORT).show();
        // Function0 must return a value, and Unit.INSTANCE serves as Kotlin's empty result.
        return Unit.INSTANCE;
    }
}
