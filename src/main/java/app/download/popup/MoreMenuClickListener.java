/*
 * Handles a tap on a download row's more button: it logs a downloads_post_more_click event, then
 * opens a popup menu built from menuResId and anchored to the holder's menuView, sending item
 * picks to the listener given at construction.
 */
package app.download.popup;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.analytics.AppAnalytics;
import app.dialog.DialogHelper;

public final class MoreMenuClickListener implements View.OnClickListener {
    public final PopupMenu.OnMenuItemClickListener listener;
    public final int menuResId;
    public final PostViewHolder holder;
    public void  onClick(View view){
        AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(),"downloads_post_more_click",null,2);
        DialogHelper.showPopupMenu(holder.itemView.getContext(),holder.menuView,this.menuResId,this.listener);
    }
    public MoreMenuClickListener(PostViewHolder viewHolder,int menuResId,PopupMenu.OnMenuItemClickListener listener){
        this.holder=viewHolder;
        this.menuResId=menuResId;
        this.listener=listener;
    }
}
