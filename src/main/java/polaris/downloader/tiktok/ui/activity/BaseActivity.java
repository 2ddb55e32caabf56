/*
 * Base for the app's activities. Before Android attaches each activity's context, it wraps that
 * context in the locale the user picked. It passes permission results to the shared
 * PermissionHelper, and it keeps an exception thrown by the framework's onResume from ending the
 * activity.
 */
package polaris.downloader.tiktok.ui.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.player.listeners.Utils;
import app.storage.StorageConfig;
import lib.permission.request.PermissionHelper;

import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Results reach the shared helper before the framework's default handling runs.
        PermissionHelper.getInstance().handleResult (permissions, grantResults);
        super.onRequestPermissionsResult (requestCode, permissions, grantResults);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Utils utils = Utils.getInstance(newBase);
        Locale locale;
        // A stored index of 0 means follow the device default. Any other index is used directly as
        // a position in the supported-locale list, so it must stay below that list's size or get
        // throws IndexOutOfBoundsException.
        if (utils.getLanguageIndex() == 0) {
            locale = Utils.getDefaultLocale();
        } else {
            List<Locale> locales = StorageConfig.INSTANCE.getSupportedLocales();
            locale = locales.get(Utils.getInstance(newBase).getLanguageIndex());
        }

        super.attachBaseContext(Utils.wrapContext(newBase, locale));
    }

    @Override
    public void onResume() {
        // An exception from the framework's onResume is printed and swallowed, so the activity
        // keeps running.
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
