package polaris.downloader.tiktok.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import shared.ads.loader.LoadedAd;
import ads.prophet.AdLoadListener;
import ads.prophet.AdManager;
import ads.prophet.ProphetAd;
import app.analytics.AppAnalytics;
import app.database.PostRepository;
import app.dialog.DialogHelper;
import app.downloads.ui.DownloadsListFragment;
import app.downloads.ui.HomeFragment;
import app.inject.DownloadComponent;
import app.model.ButtonConfig;
import app.prefs.AppSettings;
import app.purchase.AdFreeDialog;
import app.purchase.BillingManager;
import app.purchase.BillingSetupListener;
import app.rating.RateDialog;
import polaris.downloader.tiktok.ui.main.listeners.ActivityWrapper;
import polaris.downloader.tiktok.ui.main.listeners.BackKeyListener;
import polaris.downloader.tiktok.ui.main.listeners.ConfirmDialogClickListener;
import polaris.downloader.tiktok.ui.main.listeners.DismissFlagListener;
import polaris.downloader.tiktok.ui.main.listeners.FeedbackSubmitAction;
import polaris.downloader.tiktok.ui.main.listeners.FinishClickListener;
import polaris.downloader.tiktok.ui.main.listeners.LoadExitAdRunnable;
import polaris.downloader.tiktok.ui.main.listeners.MainTabSelectListener;
import polaris.downloader.tiktok.ui.main.listeners.RateDialogListener;
import io.reactivex.Scheduler;
import polaris.downloader.tiktok.App;
import polaris.downloader.tiktok.settings.fragment.NewSettingsFragment;
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;
import app.dialog.DialogListeners;

/**
 * The main screen: the Home and Downloads tabs under a bottom navigation bar, the settings page
 * (from the action bar menu) above them, the exit dialog with its native ad on the back key, and
 * the rate prompt once the user has a download.
 */
public final class MainActivity extends BaseActivity {
    /**
     * Static holder through which the tab listener reads and clears refreshPending.
     */
    public static final Companion Companion = new Companion();
    /** Ad slot of the native ad shown inside the exit dialog. */
    public static final String SLOT_EXIT_NATIVE = "slot_appexit_native";
    /**
     * onCreate finds tab fragments restored by the fragment manager by these tags, so a recreated
     * screen adds no second copy.
     */
    static final String TAG_HOME = "home";
    static final String TAG_DOWNLOADS = "downloads";
    static final String TAG_SETTINGS = "settings";
    /**
     * A position in the bottom menu, not a menu item id, for showBadge and hideBadge.
     */
    static final int TAB_DOWNLOADS = 1;

    /**
     * Static, so it can outlive this activity. onDestroy clears it only while it still points
     * here.
     */
    static MainActivity instance;
    /**
     * Static, so unlike downloadsRefreshPending it survives a recreated activity.
     */
    static boolean refreshPending;

    /** Set while the exit dialog is on screen (cleared by DismissFlagListener). */
    public boolean exitDialogShown;
    /** Set when a download finished away from the Downloads tab; its list refreshes when shown. */
    public boolean downloadsRefreshPending;
    public final Navigator navigator = new ActivityWrapper(this);

    HomeFragment homeFragment;
    DownloadsListFragment downloadFragment;
    Fragment currentFragment;
    BottomNavigationView bottomNavigation;
    AlertDialog exitDialog;
    LinearLayout exitAdContainer;
    PostRepository postRepository;
    Scheduler databaseScheduler;
    AppSettings userPrefs;

    /** The main screen currently alive, or null. */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        DownloadComponent component = (DownloadComponent) App.Companion.getInstance().getApplicationComponent();
        postRepository = component.getPostRepositoryProvider().get();
        databaseScheduler = component.getIoSchedulerProvider().get();
        userPrefs = App.Companion.getInstance().getUserPrefs();
        setContentView(R.layout.activity_main);

        bottomNavigation = findViewById(R.id.main_bottom_navigation);
        FragmentManager manager = getSupportFragmentManager();
        homeFragment = (HomeFragment) manager.findFragmentByTag(TAG_HOME);
        downloadFragment = (DownloadsListFragment) manager.findFragmentByTag(TAG_DOWNLOADS);
        FragmentTransaction transaction = manager.beginTransaction();
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            transaction.add(R.id.main_fragment_container, homeFragment, TAG_HOME);
        }
        if (downloadFragment == null) {
            downloadFragment = new DownloadsListFragment();
            transaction.add(R.id.main_fragment_container, downloadFragment, TAG_DOWNLOADS);
        }
        // commitNow adds the fragments at once, so showFragment below can hide and show them in
        // its own transaction.
        transaction.commitNow();
        // Only the Downloads item (R.id.gw) opens that tab at start. Any other selection shows
        // Home.
        showFragment(bottomNavigation.getSelectedItemId() == R.id.gw ? downloadFragment : homeFragment);
        bottomNavigation.setOnNavigationItemSelectedListener(new MainTabSelectListener(this));
        AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "main_show", null, 2);
        // The store's price of the ad-free version and a purchase made earlier (or elsewhere).
        BillingManager billing = new BillingManager(this);
        billing.billingClient.a(new BillingSetupListener(billing));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rate prompt comes once, the first time the user is back here with a download done.
        if (userPrefs.getDownloadCount() > 0 && !userPrefs.getRatePrompted()) {
            // The flag is saved before the dialog shows, so a recreated screen never shows the
            // prompt twice.
            userPrefs.setRatePrompted(true);
            new RateDialog(this).showDialog(R.string.b7, new RateDialogListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still attached when the activity goes away leaks its window.
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        // restart starts a new MainActivity before this one is destroyed. Clearing only our own
        // reference keeps the newer one reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public final HomeFragment getHomeFragment() {
        return homeFragment;
    }

    public final DownloadsListFragment getDownloadFragment() {
        return downloadFragment;
    }

    public final PostRepository getPostRepository() {
        return postRepository;
    }

    public final Scheduler getDatabaseScheduler() {
        return databaseScheduler;
    }

    public final Navigator getNavigator() {
        return navigator;
    }

    /** Shows the given tab fragment and hides the other one (their views are kept). */
    public final void showFragment(Fragment fragment) {
        // Nothing is committed for null or for the tab already shown. currentFragment starts null,
        // so the first call always commits.
        if (fragment == null || fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment other : new Fragment[]{homeFragment, downloadFragment}) {
            if (other != null && other != fragment) {
                transaction.hide(other);
            }
        }
        // Allowing state loss lets this run after onSaveInstanceState without throwing. The
        // hide/show may then be lost on restore.
        transaction.show(fragment).commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Called when a download has finished: away from the Downloads tab, its list is marked for a
     * refresh and the tab gets a badge until it is opened.
     */
    public final void notifyDownloadFinished() {
        if (currentFragment != downloadFragment) {
            downloadsRefreshPending = true;
            showBadge(this, TAB_DOWNLOADS);
        }
    }

    public static void showBadge(MainActivity activity, int index) {
        // index is a menu position: TAB_DOWNLOADS (1) puts the badge on the second item.
        int itemId = activity.bottomNavigation.getMenu().getItem(index).getItemId();
        activity.bottomNavigation.getOrCreateBadge(itemId).setVisible(true);
    }

    public static void hideBadge(MainActivity activity, int index) {
        int itemId = activity.bottomNavigation.getMenu().getItem(index).getItemId();
        // getBadge is null when no badge was ever created, so hiding on such a tab does nothing.
        BadgeDrawable badge = activity.bottomNavigation.getBadge(itemId);
        if (badge != null) {
            badge.setVisible(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_options, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Once the ad-free version is bought there is nothing left to offer.
        menu.findItem(R.id.main_remove_ads).setVisible(!App.Companion.getInstance().isAdsEnabled());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.main_settings) {
            showSettings();
            return true;
        }
        if (item.getItemId() == R.id.main_remove_ads) {
            showAdFreeDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Offers the ad-free version at the price the store last reported (BillingSetupListener). */
    public final void showAdFreeDialog() {
        String price = (String) userPrefs.purchasePrice$delegate.getValue(userPrefs, AppSettings.properties[9]);
        new AdFreeDialog(this).show(price, price);
    }

    /** Opens the settings page above the tabs; the back key closes it again. */
    public final void showSettings() {
        android.app.FragmentManager manager = getFragmentManager();
        // Settings lives in the framework fragment manager, not the support one holding the tabs.
        // A page already added under the tag is not added again.
        if (manager.findFragmentByTag(TAG_SETTINGS) == null) {
            manager.beginTransaction()
                    .add(R.id.main_settings_container, new NewSettingsFragment(), TAG_SETTINGS)
                    .addToBackStack(TAG_SETTINGS)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the settings page goes on this back stack, so back closes it before the exit dialog
        // is offered.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStackImmediate();
        } else {
            showExitDialog();
        }
    }

    /** Asks before leaving; the exit ad fills the dialog when one is ready. */
    public final void showExitDialog() {
        // The flag keeps a second exit dialog off the screen. A finishing activity gets no dialog.
        if (exitDialogShown || isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.main_exit_dialog, null, false);
        exitAdContainer = view.findViewById(R.id.main_exit_ad_container);
        exitDialog = new AlertDialog.Builder(this).setView(view).create();
        exitDialog.setOnKeyListener(new BackKeyListener(this));
        exitDialog.setOnDismissListener(new DismissFlagListener(this));
        view.findViewById(R.id.main_exit_confirm).setOnClickListener(new FinishClickListener(this));
        view.findViewById(R.id.main_exit_cancel).setOnClickListener(v -> exitDialog.dismiss());
        // The flag is set before show so a repeated back press arriving meanwhile finds it.
        exitDialogShown = true;
        exitDialog.show();
        AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "ad_appexit_come", null, 2);
        if (!App.Companion.getInstance().isAdsEnabled()) {
            AdManager loader = AdManager.get(SLOT_EXIT_NATIVE, this);
            // An ad the slot already holds goes in at once. Otherwise ExitAdCallback fills the
            // dialog when loading ends.
            if (loader.getAd() != null) {
                loadAppExitAd(this);
            } else {
                loader.loadAd(this, 1, 500L, new ExitAdCallback(this));
            }
        }
    }

    /** Puts the slot's loaded exit ad into the exit dialog while the dialog is still showing. */
    public static void loadAppExitAd(MainActivity activity) {
        // An ad arriving after the dialog was dismissed, or while the activity finishes, is
        // dropped.
        if (!activity.exitDialogShown || activity.isFinishing() || activity.exitAdContainer == null) {
            return;
        }
        ProphetAd ad = AdManager.get(SLOT_EXIT_NATIVE, activity).getAd();
        if (ad != null && showAdCard(activity, ad, activity.exitAdContainer)) {
            AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "ad_appexit_adshow", null, 2);
        }
    }

    /**
     * Puts the ad's card (the native card layouts) into the container and shows it; false when the
     * ad gives no view. The banner's call-to-action asks before the real target is clicked.
     */
    public static boolean showAdCard(MainActivity activity, ProphetAd ad, ViewGroup container) {
        View adView = ad.getAdView(activity, LoadedAd.layoutFor(ad));
        if (adView == null) {
            return false;
        }
        if ("fb_native_banner".equals(ad.getAdType())) {
            TextView call = adView.findViewById(R.id.bi);
            TextView target = adView.findViewById(R.id.bk);
            call.setOnClickListener(new ConfirmDialogClickListener(target, adView, activity, null, ad));
        }
        // Clearing first makes a second call replace the card instead of stacking two.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        return true;
    }

    /** The feedback box offered after a rating below five stars. */
    public static void showInputDialog(MainActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        View customView = LayoutInflater.from(activity).inflate(R.layout.as, null, false);
        // The field's live text is passed, so FeedbackSubmitAction reads what was typed when the
        // button is pressed.
        Editable text = ((EditText) customView.findViewById(R.id.ky)).getText();
        DialogHelper.showCustomViewDialog(activity, R.string.d1, customView,
                new ButtonConfig(null, 0, R.string.hb, false, new FeedbackSubmitAction(text, activity), 11),
                new ButtonConfig(null, 0, R.string.ba, false, DialogListeners.CANCEL, 11),
                DialogListeners.DISMISS);
    }

    /** Starts the main screen afresh (after a language change) and closes this one. */
    public final void restart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // The context need not be an activity, so NEW_TASK is required. CLEAR_TASK drops the old
        // task, leaving only the new screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        finish();
        // The old screen gives way to its replacement with no animation.
        overridePendingTransition(0, 0);
    }

    /** What the main screen offers to the screens it hosts. */
    public interface Navigator {
    }

    /** Told when the exit ad has loaded; puts it into the dialog on the main thread. */
    public static final class ExitAdCallback implements AdLoadListener {
        public final MainActivity activity;

        public ExitAdCallback(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdLoaded() {
            // The load callback may come on any thread, and the dialog's views may only be changed
            // on the main thread.
            activity.runOnUiThread(new LoadExitAdRunnable(this));
        }
    }

    public static final class Companion {
        public boolean getRefreshPending() {
            return refreshPending;
        }

        public void setRefreshPending(boolean pending) {
            refreshPending = pending;
        }
    }
}
