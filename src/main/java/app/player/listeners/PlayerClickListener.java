/*
 * Dialog button listener that shares the player's current video path, whichever button was
 * pressed, since the which argument is never read.
 */
package app.player.listeners;

import android.content.DialogInterface;

import polaris.downloader.tiktok.videoplayer.MediaVideoPlayer;

public class PlayerClickListener implements DialogInterface.OnClickListener {

	public final MediaVideoPlayer player;

	public PlayerClickListener(MediaVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		player.shareVideo(player.videoPath);
	}
}
