package app.downloads.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the main screen's tab fragments: tracks whether the view exists and whether the tab is
 * on screen, so that late callbacks (an ad that finished loading) can tell if they may touch views.
 */
public abstract class BaseFragment extends Fragment {
    /** The view has been created (and not yet destroyed). */
    public boolean viewCreated;
    /** The view has been destroyed since it was last created. */
    public boolean viewDestroyed;
    /** The fragment is resumed and not hidden behind the other tab. */
    public boolean userVisible;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // This is reset so that a view recreated after onDestroyView counts as live again.
        viewDestroyed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still resumes with its activity, so isHidden must be checked here as
        // well.
        userVisible = !isHidden();
    }

    @Override
    public void onPause() {
        super.onPause();
        userVisible = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isResumed keeps a tab that is shown while paused from counting as visible.
        userVisible = !hidden && isResumed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Both flags flip together, so callbacks can check either one.
        viewDestroyed = true;
    }
}
