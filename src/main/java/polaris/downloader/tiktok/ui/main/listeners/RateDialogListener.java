/*
 * Reacts to the rating dialog's callbacks with analytics events: one when it shows, one for a
 * later click, and one per star count from 1 to 5. Five stars open the app's store page, and every
 * other rating opens MainActivity's input dialog.
 */
package polaris.downloader.tiktok.ui.main.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.analytics.AppAnalytics;
import app.rating.RateDialog;

import polaris.downloader.tiktok.ui.activity.MainActivity;

/**
 * 定义按钮回调
 */
public final class RateDialogListener implements RateDialog.RateListener {
    public final MainActivity activity;

    public RateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "setting_rateus_show", null, 2);
    }

    @Override
    public void onLater() {
        AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "setting_rateus_later_click", null, 2);
    }

    @Override
    public void onRate(int rating) {
        // Ratings outside 1 to 5 log nothing but still reach the feedback dialog below.
        switch (rating) {
            case 1:
                //点击1颗星
                AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "setting_rateus_rate_click_1", null, 2);
                break;

            case 2:
                //点击2颗星
                AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "setting_rateus_rate_click_2", null, 2);
                break;

            case 3:
                //点击3颗星
                AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "setting_rateus_rate_click_3", null, 2);
                break;

            case 4:
                //点击4颗星
                AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "setting_rateus_rate_click_4", null, 2);
                break;

            case 5:
                //点击5颗星
                AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "setting_rateus_rate_click_5", null, 2);
                //打开应用商店详情页，没有应用商店时用浏览器打开
                try {
                    // The market URI is limited to the com.android.vending package, so it fails
                    // with ActivityNotFoundException when that app is missing, and then the web
                    // link below is tried.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName()));
                    intent.setPackage("com.android.vending");
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        // The web fallback uses the same package name as the details ID.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + activity.getPackageName())));
                    } catch (Exception browserError) {
                        // 浏览器也无法打开时忽略
                    }
                }
                break;

            default:
                break;
        }

        // For example, a rating of 3 logs setting_rateus_rate_click_3 and then shows the input
        // dialog, while a rating of 5 skips it.
        if (rating != 5) {
            //如果不是5星，则弹出反馈窗口
            MainActivity.showInputDialog(activity);
        }
    }
}
