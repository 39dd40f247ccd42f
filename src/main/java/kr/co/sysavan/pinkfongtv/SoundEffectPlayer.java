/*
 * Plays short sound effects through a one-stream SoundPool owned by a lazily created singleton.
 * init must run first because it creates the pool and the key-to-id table and loads the fong
 * sound. Loads register a key once, plays look the key up, and pause, resume and stop act on the
 * last started stream.
 */
package kr.co.sysavan.pinkfongtv;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.ArrayList;
import java.util.Hashtable;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspatcher.Logger;

public class SoundEffectPlayer
{
    private static final String TAG = SoundEffectPlayer.class.getSimpleName();

    private static SoundEffectPlayer instance = null;

    private Context context;

    private SoundPool soundPool;

    private Hashtable<String, Integer> soundIds;

    private AudioManager audioManager;

    private int currentStreamId;

    public static SoundEffectPlayer getInstance()
    {
        if (instance == null)
            instance = new SoundEffectPlayer();

        return instance;
    }

    private SoundEffectPlayer()
    {

    }

    public void init(Context context)
    {
        this.context = context;

        soundPool = createSoundPool(1);

        soundIds = new Hashtable<String, Integer>();

        audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
        
        currentStreamId = 0;

        loadSound("fong", R.raw.fong);
    }

    public void loadSound(String key, int resId)
    {
        // A key that is already present keeps its first sound. Loading decodes in the background,
        // so playing right after a load may give no sound.
        if (!soundIds.containsKey(key))
            soundIds.put(key, soundPool.load(this.context, resId, 1));
    }

    public void loadSoundFile(String key, String path)
    {
        if (!soundIds.containsKey(key))
            soundIds.put(key, soundPool.load(path, 1));
    }

    public void playSound(String key, int loop)
    {
        // Volume is the music stream's current level divided by its maximum, so 6 of 15 gives 0.4
        // on both channels.
        float volume = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // An unknown key makes get return null, which fails on unboxing. The exception is only
        // logged, and currentStreamId keeps its old value.
        try { currentStreamId = soundPool.play(soundIds.get(key), volume, volume, 1, loop, 1f); }
        catch (Exception e) { Logger.log(TAG, e.toString()); }
    }

    public void playNow(String key)
    {
        if (key != null)
        {
            stop();
            playSound(key, 0);
        }
    }

    public void playRandom(ArrayList<String> keys)
    {
        stop();
        // keys must not be empty, since size() - 1 would then be -1.
        playSound(keys.get(AppUtils.randomIndex(keys.size() - 1)), 0);
    }

    public void pause() { try { soundPool.pause(currentStreamId); } catch (Exception e) { ; } }
    public void resume() { try { soundPool.resume(currentStreamId); } catch (Exception e) { ; } }
    public void stop() { try { soundPool.stop(currentStreamId); currentStreamId = 0; } catch (Exception e) { ; } }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private SoundPool createSoundPool(int maxStreams)
    {
        SoundPool pool;

        // API levels below 21 use the older constructor on the music stream. Level 21 and up build
        // the pool with media-usage, music-content attributes.
        if (Build.VERSION.SDK_INT < 21)
            pool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        else
        {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            pool = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .setMaxStreams(maxStreams)
                    .build();
        }

        return pool;
    }
}
