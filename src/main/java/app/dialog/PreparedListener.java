package app.dialog;

import android.media.MediaPlayer;

/**
 * Starts a video as soon as it is prepared.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Stateless, so one shared instance can serve any number of players.
     */
    public static final PreparedListener listener = new PreparedListener();

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
