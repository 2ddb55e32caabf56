/*
 * Animation listener that reports an animation's end to the given player and then makes its
 * controller bar invisible; start and repeat events are ignored.
 */
package app.player.listeners;

import android.view.View;
import android.view.animation.Animation;

import polaris.downloader.tiktok.videoplayer.MediaVideoPlayer;

public class HideViewAnimationListener implements Animation.AnimationListener {

	public final MediaVideoPlayer player;

	public HideViewAnimationListener(MediaVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		MediaVideoPlayer.dispatchAnimationEnd(player);
		// INVISIBLE keeps the bar's layout space, so surrounding views do not shift when it
		// disappears.
		player.controllerBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
