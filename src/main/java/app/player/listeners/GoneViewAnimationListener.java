/*
 * Animation listener that reports an animation's end to the given player and then hides its anchor
 * view; start and repeat events are ignored.
 */
package app.player.listeners;

import android.view.View;
import android.view.animation.Animation;

import polaris.downloader.tiktok.videoplayer.MediaVideoPlayer;

public class GoneViewAnimationListener implements Animation.AnimationListener {

	public final MediaVideoPlayer player;

	public GoneViewAnimationListener(MediaVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		MediaVideoPlayer.notifyAnimationEnd(player);
		// GONE, unlike INVISIBLE, also frees the view's layout space, so neighbouring views can
		// move into it.
		player.anchorView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
