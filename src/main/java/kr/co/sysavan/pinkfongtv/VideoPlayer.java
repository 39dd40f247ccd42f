/*
 * Wraps one MediaPlayer drawing on a SurfaceView and recreates it for each play call, but only
 * while the surface exists. Each new player gets forwarder objects that read this class's listener
 * fields at event time, so listeners may be set before or after playback begins. It also gets a
 * size handler that fits the surface to the screen and starts playback. A shared static Handler
 * runs PositionChecker until the position passes zero, and both completion and error stop that
 * polling.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileDescriptor;
import java.io.IOException;

import kr.co.sysavan.sspatcher.Logger;

public class VideoPlayer implements SurfaceHolder.Callback {
    private final static String TAG = VideoPlayer.class.getSimpleName();

    /**
     * Created by the first constructor call with new Handler(), so it posts to the looper of the
     * constructing thread. All players then share it.
     */
    static Handler handler = null;

    MediaPlayer mediaPlayer = null;
    SurfaceView surfaceView = null;
    private SurfaceHolder holder = null;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. While it is false, the play methods
     * return false without touching the player.
     */
    private boolean surfaceReady = false;

    MediaPlayer.OnCompletionListener completionListener = null;
    MediaPlayer.OnPreparedListener preparedListener = null;
    MediaPlayer.OnBufferingUpdateListener bufferingListener = null;
    MediaPlayer.OnErrorListener errorListener = null;
    PlaybackStartListener playbackStartListener = null;

    /**
     * Set by CompletionForwarder after the first completion, and cleared whenever the player is
     * released or recreated.
     */
    boolean completed = false;

    public VideoPlayer(SurfaceView surfaceView){
        this.surfaceView = surfaceView;
        holder = this.surfaceView.getHolder();
        holder.addCallback(this);
        // The push-buffer type is set only below Honeycomb, because later versions choose the
        // surface type automatically.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        if(handler == null){
            handler = new Handler();
        }
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener listener){
        preparedListener = listener;
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener){
        completionListener = listener;
    }

    public void setBufferingListener(MediaPlayer.OnBufferingUpdateListener listener){
        bufferingListener = listener;
    }

    public void setErrorListener(MediaPlayer.OnErrorListener listener){
        errorListener = listener;
    }

    public void setPlaybackStartListener(PlaybackStartListener listener){
        playbackStartListener = listener;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Returns false when there is no player or when seekTo throws, for example in a state where
     * seeking is not allowed.
     */
    public boolean seekTo(int position){
        boolean ok = false;
        if( mediaPlayer != null ){
            try {
                mediaPlayer.seekTo(position);
                ok = true;
            } catch (Exception e) {
                Logger.e(TAG, "", e);
                ok = false;
            }
        }

        return ok;
    }

    /**
     * Returns true only when a pause actually happened. A paused or missing player gives false.
     */
    public boolean pause(){
        boolean success = false;
        if( mediaPlayer != null && mediaPlayer.isPlaying() ){
            mediaPlayer.pause();
            success = true;
        }

        return success;
    }

    /**
     * Returns true only when a player exists and was not already playing.
     */
    public boolean start(){
        boolean success = false;
        if( mediaPlayer != null && !mediaPlayer.isPlaying() ){
            mediaPlayer.start();
            success = true;
        }

        return success;
    }

    public void release(){
        if( mediaPlayer != null )
        {
            // Mutes, stops, resets and releases the player, in that order. completed is cleared
            // even when there was nothing to release.
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            // With mediaPlayer null, a pending PositionChecker run stops instead of scheduling
            // itself again.
            mediaPlayer = null;
        }

        completed = false;
    }

    /**
     * Must run only while the surface exists, because setDisplay attaches the holder. The
     * forwarders are attached before the play methods call setDataSource, so no prepared, size or
     * error event is missed.
     */
    private void recreatePlayer(){
        if( mediaPlayer != null )
        {
            release();
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(holder);

        completed = false;

        // Removing before posting keeps at most one PositionChecker chain queued, even if a
        // previous chain was still polling.
        handler.removeCallbacks(positionChecker);
        handler.post(positionChecker);

        mediaPlayer.setOnPreparedListener(new PreparedForwarder(this));

        mediaPlayer.setOnBufferingUpdateListener(new BufferingForwarder(this));

        mediaPlayer.setOnCompletionListener(new CompletionForwarder(this));

        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedHandler(this));

        mediaPlayer.setOnErrorListener(new ErrorForwarder(this));
    }

    public boolean playRawResource(Context context, int rawResourceId)
    {
        boolean ok;

        if( !surfaceReady ){
            ok = false;
        }else {

            recreatePlayer();

            try {
                AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawResourceId);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // prepare blocks until the resource is ready. On IOException or
                // IllegalStateException the method returns false, and the new player remains in
                // mediaPlayer until the next release.
                mediaPlayer.prepare();
                ok = true;
            } catch (IOException | IllegalStateException e) {
                Logger.e(TAG, "", e);
                ok = false;
            }
        }

        return ok;
    }

    public boolean playFileDescriptor(FileDescriptor fileDescriptor){
        boolean ok;

        if( !surfaceReady ){
            ok = false;
        }else {

            recreatePlayer();

            try {
                mediaPlayer.setDataSource(fileDescriptor);
                mediaPlayer.prepare();
                ok = true;
            } catch (IOException | IllegalStateException e) {
                Logger.e(TAG, "", e);
                ok = false;
            }
        }

        return ok;
    }

    public boolean playUrl(final String url) {
        boolean ok;

        if (!surfaceReady) {
            ok = false;
        } else {

            recreatePlayer();

            try {
                mediaPlayer.setDataSource(url);
                // For a URL, this synchronous prepare blocks the calling thread while the stream
                // is opened.
                mediaPlayer.prepare();
                ok = true;
            } catch (IOException | IllegalStateException e) {
                Logger.e(TAG, "", e);
                ok = false;
            }
        }

        return ok;
    }

    /**
     * Instance field initializers run before the constructor body, so this exists before any
     * recreatePlayer call can post it.
     */
    final Runnable positionChecker = new PositionChecker(this);

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
