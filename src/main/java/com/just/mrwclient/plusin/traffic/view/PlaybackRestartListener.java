/*
 * When playback completes, seeks the player back to position 0 so that the next start plays from
 * the beginning.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.media.MediaPlayer;

class PlaybackRestartListener implements MediaPlayer.OnCompletionListener
{
  final CaptureActivity activity;

  PlaybackRestartListener(CaptureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCompletion(MediaPlayer mp)
  {
    mp.seekTo(0);
  }
}
