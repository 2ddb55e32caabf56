/*
 * Keeps the downloads tab in step with the database and shows a native ad card above the list.
 * onViewCreated subscribes to the downloaded-post stream on the database scheduler and, on the
 * main scheduler, either hands the list to postAdapter or switches to the empty layout, hiding the
 * ad card when empty or on error. Visibility flags set in onResume, onPause and onHiddenChanged
 * lead to refreshAdIfEligible, which goes through loadAdIfAllowed to show the slot's current ad or
 * request a load. Fields injected in onCreate are read directly in onViewCreated, and views are
 * found through a cache that onDestroyView empties.
 */
package app.downloads.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ads.LayoutConfig;
import ads.prophet.AdLoadListener;
import ads.prophet.AdManager;
import ads.prophet.ProphetAd;

import app.analytics.AppAnalytics;
import app.database.IdListMapper;
import app.database.PostRepository;
import app.download.popup.PostAdapter;
import app.events.ListenerRegistry;
import app.inject.AppComponent;
import app.inject.Injector;
import app.prefs.AppSettings;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import polaris.downloader.tiktok.App;
import polaris.downloader.tiktok.ui.adapter.RecycleLinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

import tracking.AdTracker;

/**
 * Shows a list of the downloaded Post(s) of the user.
 */
public final class DownloadsListFragment extends BaseFragment {


    /**
     * Set by injectDownloadsList in onCreate and left null if injection fails, in which case
     * ScanAndDeletePost throws when a delete runs.
     */
    public PostRepository postRepository;
    public Scheduler mainScheduler;
    public Scheduler databaseScheduler;
    public AppSettings userPrefs;

    /**
     * Created with the fragment rather than the view, so the same adapter is attached again each
     * time onViewCreated runs.
     */
    public final PostAdapter postAdapter = new PostAdapter(new DeleteListener(this) {

    });

    /**
     * Throws Kotlin's uninitialized-property exception instead of returning null; both the post
     * stream and delete work run on this scheduler.
     */
    public final Scheduler getDatabaseScheduler() {
        Scheduler scheduler = databaseScheduler;
        if (scheduler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databaseScheduler");
            throw null;
        }
        return scheduler;
    }

    /**
     * Holds the post-list subscription; clear() disposes it but keeps the container usable for the
     * next view's subscription.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * While true, the next unhide skips the ad refresh; onHiddenChanged resets it to false on
     * every call.
     */
    public boolean pendingRefresh;

    /**
     * Set true when the tab is resumed while not hidden or is unhidden, and false on pause or
     * hide; checked before the ad card is shown again.
     */
    public boolean visibleToUser;

    /**
     * Maps view id to View for findCachedViewById; created on first lookup.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ax, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops emissions that would otherwise touch views of the destroyed hierarchy.
        disposables.clear();
        ListenerRegistry registry = ListenerRegistry.companion.getInstance();
        if (registry != null) {
            registry.detach(this);
        }
        // Cached views belong to the old hierarchy; left in place, a recreated view would be
        // served stale instances.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts in the empty layout so the screen has a defined state before the first database
        // emission arrives.
        showEmptyState();
        RecyclerView postList = (RecyclerView) findCachedViewById(R.id.post_list);
        postList.setLayoutManager(new RecycleLinearLayoutManager(getActivity()));
        postList.setNestedScrollingEnabled(false);
        postList.setAdapter(this.postAdapter);


        // Get the download posts list.
        Flowable downloaded = postRepository.database.postDao()
                .observeDownloaded()
                .map(IdListMapper.instance);


        // The query runs on the database scheduler and views are touched only on mainScheduler;
        // every emission replaces the shown list.
        Disposable disposable = downloaded
                .subscribeOn(getDatabaseScheduler())
                .observeOn(mainScheduler)
                .subscribe(it -> {
                    List posts = (List) it;
                    if (!posts.isEmpty()) {
                        submitPosts(this, posts);
                        // An ad hidden while the list was empty shows again with the list.
                        CardView adContainer = (CardView) findCachedViewById(R.id.ad_container);
                        if (visibleToUser && adContainer.getChildCount() > 0) {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        displayEmptyState(this);
                        ((CardView) findCachedViewById(R.id.ad_container)).setVisibility(View.GONE);

                    }
                }, error -> {
                    // A failing query is shown the same as an empty list, and the stream ends
                    // after the error.
                    displayEmptyState(this);
                    ((CardView) findCachedViewById(R.id.ad_container)).setVisibility(View.GONE);
                });
        // Added so onDestroyView can dispose it with the view.
        disposables.add(disposable);
    }



    /**
     *
     * @param posts 要展示的已下载视频列表
     */

    public static final void submitPosts(DownloadsListFragment fragment, List posts) {
        // Counterpart of showEmptyState: shows the list, hides the empty layout and the download
        // guide, then hands the posts to the adapter.
        RecyclerView postList = (RecyclerView) fragment.findCachedViewById(R.id.post_list);
        Intrinsics.checkNotNullExpressionValue(postList, "post_list");
        postList.setVisibility(View.VISIBLE);
        LinearLayout emptyLayout = (LinearLayout) fragment.findCachedViewById(R.id.empty_layout);
        Intrinsics.checkNotNullExpressionValue(emptyLayout, "empty_layout");
        emptyLayout.setVisibility(View.GONE);
        View downloadGuide = fragment.findCachedViewById(R.id.download_guide);
        Intrinsics.checkNotNullExpressionValue(downloadGuide, "download_guide");
        downloadGuide.setVisibility(View.GONE);
        fragment.postAdapter.submitList(posts);

    }

    /**
     * Static entry point for the stream lambdas that delegates to showEmptyState.
     */
    public static final void displayEmptyState(DownloadsListFragment fragment) {
        fragment.showEmptyState();
    }

    public final void showEmptyState() {
        RecyclerView postList = (RecyclerView) findCachedViewById(R.id.post_list);
        Intrinsics.checkNotNullExpressionValue(postList, "post_list");
        postList.setVisibility(View.GONE);
        LinearLayout emptyLayout = (LinearLayout) findCachedViewById(R.id.empty_layout);
        Intrinsics.checkNotNullExpressionValue(emptyLayout, "empty_layout");
        emptyLayout.setVisibility(View.VISIBLE);
        View downloadGuide = findCachedViewById(R.id.download_guide);
        Intrinsics.checkNotNullExpressionValue(downloadGuide, "download_guide");
        downloadGuide.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null before the view exists or after it is destroyed. Example: the first call for
     * post_list misses, finds it under getView() and stores it, and later calls return the stored
     * view without searching. A null result is stored too, but it reads as a miss, so the next
     * call searches again.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent component;
        try {
            // If no injector is found, injection is skipped and the injected fields stay null.
            component = Injector.getInjector(this);
        } catch (Exception e) {
            return;
        }
        try {
            component.injectDownloadsList(this);
        } catch (Exception e) {
            // injection failures are ignored
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "downloads_listmode_show", null, 2);
            AppAnalytics.companion.getInstance().logNewUserEvent("downloads_listmode_show");
            visibleToUser = true;
            // visibleToUser was just set to true, so this tests only pendingRefresh, and a pending
            // flag suppresses this one refresh.
            if (!pendingRefresh && visibleToUser) {
                this.refreshAdIfEligible();
            }
        } else {
            visibleToUser = false;
        }

        // Cleared on both branches, so the flag affects one unhide at most.
        pendingRefresh = false;
        // Rows are rebound on every hide and unhide.
        postAdapter.notifyDataSetChanged();
    }

    public final void refreshAdIfEligible() {
        // Example: when isInIndia is true and downloadCount is 0, the method returns without
        // touching ads, while with 3 it goes on. When isInIndia is false it always calls
        // loadAdIfAllowed.
        if (App.companion.getInstance().isInIndia()) {
            AppSettings prefs = this.userPrefs;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userPrefs");
                throw null;
            }

            if (prefs.getDownloadCount() <= 0) {
                return;
            }
        }

        this.loadAdIfAllowed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused tab no longer counts as visible, so a new post emission will not show the ad
        // card.
        visibleToUser = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is resumed too; only a shown one logs the view and asks for an ad.
        if(!this.isHidden()) {
            AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "downloads_listmode_show", null, 2);
            AppAnalytics.companion.getInstance().logNewUserEvent("downloads_listmode_show");
            visibleToUser = true;
            refreshAdIfEligible();
        }
        postAdapter.notifyDataSetChanged();
    }



    public interface PostListHost {
    }

    /**
     * The host handed to every row: the row menu reaches this fragment through it (to ask before
     * deleting and to run the delete on the database scheduler).
     */
    public static class DeleteListener implements PostListHost {
        public final DownloadsListFragment fragment;

        public DeleteListener(DownloadsListFragment fragment) {
            this.fragment = fragment;
        }
    }

    public final void loadAdIfAllowed() {
        try {
            AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "ad_downloadstab_come", null, 2);
            // When isAdsEnabled is false, the slot's current ad is shown at once if a network is
            // connected, and otherwise only an analytics event is logged. When it is true, a fresh
            // load is requested.
            if (!App.companion.getInstance().isAdsEnabled()) {
                AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "ad_downloadstab_ad_open", null, 2);
                Context context = App.companion.getInstance();
                NetworkInfo activeNetworkInfo = null;
                boolean isConnected;
                if (context != null) {
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (manager != null) {
                        activeNetworkInfo = manager.getActiveNetworkInfo();
                    }
                }

                // Counts as connected only when an active network exists and reports isConnected;
                // a missing context or ConnectivityManager leaves it false.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    isConnected = true;
                } else {
                    isConnected = false;
                }

                if (isConnected) {
                    AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "ad_downloadstab_with_network", null, 2);
                    AdManager adManager = AdManager.get("slot_downloadlist_native", App.companion.getInstance());
                    Intrinsics.checkNotNullExpressionValue(adManager, "FuseAdLoader.get(Constan…WNLOADLIST, App.instance)");
                    // getAd may return null, and showNativeAd then does nothing.
                    ProphetAd ad = adManager.getAd();
                    showNativeAd(ad);
                } else {
                    AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "ad_downloadstab_with_no_network", null, 2);
                }
            } else {
                AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "ad_downloadstab_ad_close", null, 2);
                loadNativeAd();
            }

        } catch (Exception e) {
            // Any exception along the way falls back to requesting a load.
            loadNativeAd();
        }

    }

    public final void loadNativeAd() {

        // Skipped when the fragment has no activity or its activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing())
            AdManager.get("slot_downloadlist_native", getActivity()).loadAd(this.getActivity(), 2, 500L, new AdLoadListener() {


                @Override
                public void onAdLoaded() {
                    BaseFragment host = DownloadsListFragment.this;
                    // The load finishes later, so the ad is shown only if the view was created, is
                    // not destroyed, and the fragment is user-visible.
                    if (host.viewCreated && host.userVisible && !host.viewDestroyed) {
                        AdManager adManager = AdManager.get("slot_downloadlist_native", getActivity());
                        Intrinsics.checkNotNullExpressionValue(adManager, "FuseAdLoader.get(Constan…T_DOWNLOADLIST, activity)");
                        showNativeAd(adManager.getAd());
                    }

                }
            });
    }

    public final void showNativeAd(ProphetAd ad) {
        if (ad != null) {
            int layoutId;
            // Ads of type fb_native_banner get layout aw and every other type gets b0; both
            // layouts must hold the ids set on the builder.
            if (Intrinsics.areEqual("fb_native_banner", ad.getAdType())) {
                layoutId = R.layout.aw;
            } else {
                layoutId = R.layout.b0;
            }

                // The builder maps title, text, media, call-to-action, icon and click target onto
                // these view ids inside the chosen layout.
                LayoutConfig.Builder builder = new LayoutConfig.Builder(layoutId);
                builder.titleId = R.id.br;
                builder.textId = R.id.bq;
                builder.mediaId = R.id.bm;
                builder.callToActionId = R.id.bi;
                builder.iconId = R.id.bf;
                builder.clickTargetId = R.id.bk;

                LayoutConfig config = builder.build();
                try {
                    View adView = ad.getAdView(getActivity(), config);
                    // For this ad type, tapping the call-to-action first asks for confirmation,
                    // and AdClickListener then clicks clickTarget.
                    if (Intrinsics.areEqual(ad.getAdType(), "fb_native_banner")) {
                        TextView callToAction = (TextView) adView.findViewById(R.id.bi);
                        TextView clickTarget = (TextView) adView.findViewById(R.id.bk);

                        callToAction.setOnClickListener(new AdClickListener(clickTarget, this, ad));
                    }

                    // Old views are removed before the new one is added, so the card holds one ad;
                    // the show is logged and tracked only when a view was produced.
                    if (adView != null) {
                        ((CardView)findCachedViewById(R.id.ad_container)).removeAllViews();
                        ((CardView)findCachedViewById(R.id.ad_container)).addView(adView);
                        CardView adContainer = (CardView)findCachedViewById(R.id.ad_container);
                        Intrinsics.checkNotNullExpressionValue(adContainer, "ad_container");
                        adContainer.setVisibility(View.VISIBLE);
                        AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "ad_downloadstab_adshow", null, 2);
                        AdTracker.companion.getInstance().trackShow(ad, "ad_downloadstab_adshow");
                    }
                } catch (Exception e) {
                    // a failing ad view is ignored
                }
            }
    }
}
