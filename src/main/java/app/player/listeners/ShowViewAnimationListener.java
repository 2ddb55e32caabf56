/*
 * Animation listener that reports an animation's end to the given player and then makes its anchor
 * view visible; start and repeat events are ignored.
 */
package app.player.listeners;

import android.view.View;
import android.view.animation.Animation;

import polaris.downloader.tiktok.videoplayer.MediaVideoPlayer;

public class ShowViewAnimationListener implements Animation.AnimationListener {

	public final MediaVideoPlayer player;

	public ShowViewAnimationListener(MediaVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		MediaVideoPlayer.finishShowAnimation(player);
		// The view becomes visible only once the animation has finished, not when it starts.
		player.anchorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
