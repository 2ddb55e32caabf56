package app.downloads.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import ads.prophet.AdManager;
import ads.prophet.ProphetAd;
import app.base.DownloadView;
import app.download.DownloadPresenter;

import polaris.downloader.tiktok.App;
import polaris.downloader.tiktok.ui.activity.MainActivity;
import polaris.downloader.tiktok.ui.model.Post;

import shared.ads.loader.LoadedAd;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;


/**
 * The Home tab: a link field with paste and download buttons. A link goes to the presenter, whose
 * PostCheckTask reads the page off the main thread and calls back through DownloadView; the post
 * found is shown with the circle progress of its download. Below the form, the homepage slot's ad
 * card, once App has loaded it.
 */
public class HomeFragment extends BaseFragment implements DownloadView {
    /** parseUrl's source: the link came from the clipboard (paste button). */
    public static final int SOURCE_CLIPBOARD = 2;
    /** parseUrl's source: the link was typed into the field (download button). */
    public static final int SOURCE_INPUT = 3;

    /**
     * The same key goes to preLoad in onCreate and to load in triggerInterstitialAd, so both calls
     * reach the same slot.
     */
    static final String SLOT_DOWNLOAD_INTERSTITIAL = "slot_download_interstitial";
    static final String SLOT_HOMEPAGE_NATIVE = "slot_homepage_native";

    /** Made in onCreate; the Home tab's listeners read it. */
    public DownloadPresenter presenter;
    /** The recognize dialog (cancel / download) shown while the check waits for the choice. */
    public AlertDialog dialog;
    public ProgressDialog progressDialog;
    /** The last link handed to the presenter, checked again by the retry dialog. */
    public String lastUrl;
    /** The last code given to showErrorMessage, named by the retry dialog. */
    public int lastErrorCode;

    /**
     * Keyed by view id. It is cleared in onDestroyView so views of a destroyed layout are never
     * returned.
     */
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is one presenter per fragment creation. downloadView routes its callbacks here
        // until onDestroy unhooks it.
        presenter = new DownloadPresenter();
        presenter.downloadView = this;
        // Preloading at creation gives an ad time to be ready by the first download click.
        AdManager.get(SLOT_DOWNLOAD_INTERSTITIAL, getActivity()).preLoad(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kind 0 reads the typed link; kind 1 reads the clipboard.
        view.findViewById(R.id.home_download_button).setOnClickListener(new HomeClickListener(0, this));
        view.findViewById(R.id.home_paste_button).setOnClickListener(new HomeClickListener(1, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an ad loaded while the tab was away appears on return.
        showNativeAd();
    }

    /**
     * Puts the homepage slot's waiting ad into the card, as the exit dialog does. No ad waiting (or
     * ad-free) leaves the card as it is.
     */
    public void showNativeAd() {
        MainActivity activity = (MainActivity) getActivity();
        View container = getCachedView(R.id.ad_container);
        if (activity == null || container == null || App.companion.getInstance().isAdsEnabled()) {
            return;
        }
        ProphetAd ad = AdManager.get(SLOT_HOMEPAGE_NATIVE, activity).getAd();
        if (ad != null) {
            // The cast requires ad_container to be a ViewGroup.
            MainActivity.showAdCard(activity, ad, (ViewGroup) container);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, getCachedView looks each id up again in the new view.
        viewCache.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is unhooked only if it still points here, leaving any other view it was
        // given untouched.
        if (presenter != null && presenter.downloadView == this) {
            presenter.downloadView = null;
        }
    }

    /** A view of this fragment's layout by id, cached; null while there is no view. */
    public View getCachedView(int id) {
        View view = viewCache.get(id);
        // A missing id caches null, which counts as a miss, so that id is looked up again on every
        // call.
        if (view == null) {
            View root = getView();
            // No view exists before onCreateView or after onDestroyView. Nothing is cached then.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Checks the link and downloads its video. An empty link is refused with a toast before any
     * request, and so is a new link while a check or download runs. source: SOURCE_CLIPBOARD puts
     * the pasted link into the field, SOURCE_INPUT is the typed one.
     */
    public void parseUrl(String url, int source) {
        FragmentActivity activity = getActivity();
        // A detached fragment ignores the request, without a toast.
        if (activity == null) {
            return;
        }
        // Whitespace-only counts as empty: "  " shows the toast for its source.
        if (url == null || TextUtils.isEmpty(url.trim())) {
            Toast.makeText(activity, source == SOURCE_CLIPBOARD ? R.string.home_clipboard_empty
                    : R.string.home_link_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, " abc " becomes "abc" before it is shown or checked.
        url = url.trim();
        if (source == SOURCE_CLIPBOARD) {
            EditText urlEdit = (EditText) getCachedView(R.id.url_edit);
            if (urlEdit != null) {
                // The field is filled before the busy check, so a refused paste still shows the
                // link.
                urlEdit.setText(url);
            }
        }
        if (presenter == null || !presenter.enabled) {
            Toast.makeText(activity, R.string.home_busy, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after every check, so the retry dialog reuses the last accepted link.
        lastUrl = url;
        // Called directly, not posted, so the progress shows before the check starts.
        new ShowProgressRunnable(this).run();
        presenter.checkUrl(url);
    }

    private void runOnUiThread(Runnable runnable) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Without an activity the runnable is dropped.
            activity.runOnUiThread(runnable);
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Posted because presenter callbacks may come from a worker thread.
        runOnUiThread(new DismissProgressRunnable(this));
    }

    /** Shows the post's cover and music text with its download progress at 0. */
    @Override
    public void showPost(final Post post) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View postLayout = getCachedView(R.id.post_layout);
                // The view may be gone by the time the runnable runs.
                if (postLayout == null) {
                    return;
                }
                postLayout.setVisibility(View.VISIBLE);
                ((TextView) getCachedView(R.id.post_text)).setText(post.getContent());
                // An empty thumbnail skips Glide, which leaves the previous cover in place.
                if (!TextUtils.isEmpty(post.getThumbnailUrl())) {
                    // Glide.with(fragment) ties the load to this fragment's lifecycle.
                    Glide.with(HomeFragment.this).load(post.getThumbnailUrl())
                            .into((ImageView) getCachedView(R.id.post_cover));
                }
                // Each new post starts at 0 progress.
                new UpdateProgressRunnable(HomeFragment.this, 0).run();
            }
        });
    }

    /** The recognize dialog: its buttons are DownloadDetectClickListener kinds 0 (cancel) and 1. */
    @Override
    public void showAutoRecognizePost() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                // A dialog shown on a finishing activity can fail, so nothing is shown then.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                View view = LayoutInflater.from(activity).inflate(R.layout.home_recognize_dialog, null, false);
                view.findViewById(R.id.recognize_cancel).setOnClickListener(new DownloadDetectClickListener(0, HomeFragment.this));
                view.findViewById(R.id.recognize_download).setOnClickListener(new DownloadDetectClickListener(1, HomeFragment.this));
                // Not cancelable: only the two buttons close it, and they go through
                // DownloadDetectClickListener.
                dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
                dialog.show();
            }
        });
    }

    /** Brings the app's screen back to the front when it is not the one the user sees. */
    @Override
    public void requestSwitchToForegroundIfNeed() {
        FragmentActivity activity = getActivity();
        // A resumed fragment is already in front, so no intent is needed.
        if (activity == null || isResumed()) {
            return;
        }
        Intent intent = new Intent(activity, activity.getClass());
        // REORDER_TO_FRONT brings an existing instance of the activity to the top instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /** No network (10) and server errors (11) offer a retry; the others are told by a toast. */
    @Override
    public void showErrorMessage(final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Saved before the switch so the retry dialog can pick its message: 11 is a server
                // error, anything else a network error.
                lastErrorCode = code;
                switch (code) {
                    case 10: // no network
                    case 11: // server error
                        // Called directly because this already runs on the UI thread.
                        new ShowEmptyStateRunnable(HomeFragment.this).run();
                        break;
                    case 14: // no resource (HTTP 404)
                        Toast.makeText(activity, R.string.home_error_no_resource, Toast.LENGTH_LONG).show();
                        break;
                    default: // 0 and 13: unknown
                        Toast.makeText(activity, R.string.home_error_unknown, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /** Called by PlayerUiUpdate once the file is saved; the Downloads tab gets its badge. */
    public void showDownloadFinished() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, R.string.home_download_finished, Toast.LENGTH_SHORT).show();
        }
        // The toast shows under any activity; the badge only under MainActivity.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).notifyDownloadFinished();
        }
    }

    /** Asks whether to check the last link again after a network or server error. */
    public static void showRetryDialog(final HomeFragment host) {
        FragmentActivity activity = host.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The negative button's null listener just closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(host.lastErrorCode == 11 ? R.string.home_error_server : R.string.home_error_network)
                .setNegativeButton(R.string.ba, null)
                .setPositiveButton(R.string.home_retry, (d, which) -> host.parseUrl(host.lastUrl, SOURCE_INPUT))
                .show();
    }

    /**
     * Shows the download interstitial when one is loaded and none was shown since the start (none
     * while the app is ad-free).
     */
    public static void triggerInterstitialAd(HomeFragment host) {
        FragmentActivity activity = host.getActivity();
        // Once any ad has been shown, isShowedAd keeps this from showing another.
        if (activity == null || activity.isFinishing() || AdManager.isShowedAd()) {
            return;
        }
        // load returns null when no ad is ready, and then nothing is shown.
        LoadedAd ad = AdManager.get(SLOT_DOWNLOAD_INTERSTITIAL, activity).load();
        if (ad != null) {
            ad.show();
        }
        // Runs whether or not an ad was shown, so the next download may have one ready.
        AdManager.get(SLOT_DOWNLOAD_INTERSTITIAL, activity).preLoad(activity);
    }
}
