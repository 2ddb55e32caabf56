/*
 * A LinearLayoutManager for RecyclerView whose layout pass catches IndexOutOfBoundsException and
 * prints it instead of letting it propagate.
 */
package polaris.downloader.tiktok.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleLinearLayoutManager extends LinearLayoutManager {
    public RecycleLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    /**
     * This constructor is used when the manager is named in XML, where orientation and reversal
     * come from the attributes. The one-argument form fixes them as vertical and not reversed.
     */
    public RecycleLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super (context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren (recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace ();
        }
    }
}
