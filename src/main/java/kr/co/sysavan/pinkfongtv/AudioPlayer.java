/*
 * Plays one sound at a time through a single MediaPlayer held by the shared instance from
 * getInstance. play or startPlayback stops the current sound, loads the new path and calls
 * prepareAsync; PreparedStartListener then starts playback once preparation finishes.
 * currentSource records what is loaded, so a repeat request for the same path is ignored; stop,
 * release and the resume recovery clear it. Volume is the music stream's level over its maximum,
 * times a factor; duckVolume halves it, and VolumeRestoreTimer restores it after 1500 ms.
 * setAudioManager must run before any volume change, because adjustVolume reads audioManager
 * without a null check.
 */
package kr.co.sysavan.pinkfongtv;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;

import java.io.IOException;

public class AudioPlayer {
    static final String TAG = AudioPlayer.class.getSimpleName();

    private static AudioPlayer instance = null;

    private AudioManager audioManager;

    private MediaPlayer mediaPlayer = null;

    /**
     * Path now loaded; null means nothing is loaded, which lets startPlayback accept any source,
     * including the previous one.
     */
    private String currentSource = null;

    /**
     * Loop flag from the last startPlayback, reused by resume when it has to reload the sound.
     */
    private boolean looping = true;

    private CountDownTimer volumeTimer = null;

    private AudioPlayer() {
        this.mediaPlayer = new MediaPlayer();
        // A 1500 ms countdown whose only effect is onFinish restoring full volume; only duckVolume
        // starts it.
        this.volumeTimer = new VolumeRestoreTimer(this, 1500, 1500);
    }

    public void setAudioManager(AudioManager audioManager) {
        this.audioManager = audioManager;
        // Applies the full factor at once, so the player matches the current stream volume as soon
        // as the manager is known.
        this.adjustVolume(1.0f);
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void play(String soundSource, boolean isLoop) {
        // A null source stops playback; an empty one is passed on, and startPlayback ignores it.
        if (soundSource == null) {
            this.stop();
        } else {
            startPlayback(soundSource, isLoop);
        }
    }

    public void startPlayback(String soundSource, boolean isLoop) {
        if (TextUtils.isEmpty(soundSource)) {
            return;
        }
        // Ignoring the path that is already loaded keeps a repeated request from restarting the
        // sound.
        if (soundSource.equals(currentSource)) {
            return;
        }

        // A player released with the main screen is made again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // stop followed by reset returns the player to the idle state that setDataSource requires;
        // it also clears currentSource before the new path is recorded below.
        this.stop();

        try {
            looping = isLoop;
            mediaPlayer.setDataSource(soundSource);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnPreparedListener(new PreparedStartListener(this));
            // Preparation runs asynchronously and this call returns at once; playback begins in
            // PreparedStartListener.onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception ignore) {
        }

        // Recorded even when setup threw, so a failed path counts as loaded until stop or release
        // clears it.
        currentSource = soundSource;
    }

    public void adjustVolume(float volume) {
        if (mediaPlayer != null) {
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: stream level 5 of 15 with factor 0.5 gives 5/15*0.5, about 0.167, for both
            // channels; the float casts avoid integer division, which would give 0 here.
            float calculatedVolume = (float) streamVolume / (float) streamMaxVolume * volume;
            mediaPlayer.setVolume(calculatedVolume, calculatedVolume);
        }
    }

    public void pause() {
        try {
            if (mediaPlayer != null) {
                // A player that is not playing is stopped instead of paused; an
                // IllegalStateException from either call falls back to stop, which also resets the
                // player.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.stop();
                }
            }
        } catch (IllegalStateException e) {
            stop();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field lets startPlayback create a new player later, while stop and pause
            // do nothing as long as it is null.
            mediaPlayer = null;
            currentSource = null;
        }
    }

    public void resume() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (IllegalStateException ignore) {
            // If start fails, the sound is reloaded from the saved path. currentSource is cleared
            // first, because startPlayback would otherwise skip the path as already loaded. A null
            // saved path makes startPlayback return without doing anything.
            String source = currentSource;
            currentSource = null;
            startPlayback(source, looping);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            currentSource = null;
        }
    }

    public void duckVolume() {
        // Cancelling before starting restarts the 1500 ms window, so repeated calls keep the
        // volume halved until 1500 ms after the last one.
        volumeTimer.cancel();
        adjustVolume(0.5f);
        volumeTimer.start();
    }
}
