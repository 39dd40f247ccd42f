/*
 * Plays the current playlist item from PlaylistManager in a SurfaceView-backed VideoPlayer.
 * loadVideo2 looks the item up in Realm and picks full or preview mode. It then either queues a
 * signed-URL JSON request, for items TicketManager reports as downloaded, or starts a
 * DownloadManager download, and onDownloadStatus calls startPlayback after 614400 bytes or on
 * completion. startPlayback plays a URL that WebServerManager builds from the package file name;
 * the web server it serves from runs on port 18080 between onResume and onPause. loadVideo2
 * proceeds only while loadState is Undefined or Play and sets it to Ready, and startPlayback moves
 * Ready to LoadMovie. onPause saves the playback position for the next seekToPrevPosition, and
 * onDestroy releases the player and closes the Realm opened in onCreate.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import com.getkeepsafe.android.multistateanimation.MultiStateAnimation;

import io.realm.Realm;
import kr.co.sysavan.pinkfongtv.content.NpkDownload;
import kr.co.sysavan.pinkfongtv.content.WebData;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv.network.JsonRequest;
import kr.co.sysavan.pinkfongtv.network.RequestManager;
import kr.co.sysavan.pinkfongtv.ui.popup.JumpDialog;
import kr.co.sysavan.pinkfongtv.ui.popup.OnJumpListener;
import kr.co.sysavan.pinkfongtv.wear.WearNotificationManager;
import kr.co.sysavan.sspatcher.FileUtil;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.NetworkType;
import kr.co.sysavan.sspatcher.Patcher;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class TvPlayerActivity extends TransitionActivity
    implements DownloadListener
{
    static final String      TAG                   = TvPlayerActivity.class.getSimpleName();
    /**
     * Entry name handed with the package file name to WebServerManager.buildUrl in startPlayback.
     */
    private static final String MOVIE_FILE_NAME    = "movie.mp4";
    /**
     * Passed to setFrameDuration for every frame of the loading animation.
     */
    private static final int    LOADING_SIZE       = 120;

    private VideoPlayer        playerController   = null;
    PlayerControls          uiController        = null;
    private MultiStateAnimation  loadingIndicator = null;
    /**
     * Position in ms saved in onPause; seekToPrevPosition seeks to it once and resets it, so 0
     * means no resume seek.
     */
    private int                  currentPosition   = 0;               
    /**
     * Gate for loadVideo2, playPreviousSong, playNextSong and pausePlayback, which act only in the
     * states they check.
     */
    LoadState               loadState           = LoadState.Undefined;
    MediaPlayer             mediaPlayer          = null;
    /**
     * Chooses the result codes in finishWithResult and lets every item play in full in loadVideo2.
     */
    private boolean              isSubscribed      = false;
    /**
     * Selects the QR branch of logPlayEvent, which sends qrSource and qrMedia instead of the
     * channel values.
     */
    private boolean              isQrReader        = false;           
    private String               qrSource         = "";
    private String               qrMedia          = "";
    public boolean               dialogFlag       = false;
    /**
     * Set per item in loadVideo2; in onDownloadStatus it stops the download past 30% and rescales
     * progress to that 30%.
     */
    boolean              isPreviewOnly       = false;             
    /** True once the clip has played to its end; cleared when the next one starts rendering. */
    boolean                 showSubtitle        = false;
    /**
     * Keeps startPlayback to one call per download; startDownload resets it for each new item.
     */
    private boolean              isStartPlayed      = false;
    private boolean              isMeasuringDownload   = false;
    /**
     * Holds the start wall-clock time, then is overwritten with the elapsed ms when the download
     * completes.
     */
    private long                 downloadStartTime   = 0;
    /**
     * Guards the WearNotificationManager.disableMessages calls; finishWithResult clears it so the
     * lifecycle callbacks of a finishing activity skip them.
     */
    private boolean              isResumed         = true;
    private int                  channelIndex;
    /**
     * -1 when the "bd" extra is absent, as is channelIndex for "ch"; both go to the non-QR
     * analytics calls.
     */
    private int                  bdValue;                 
    /**
     * Built once in showDialog and reused afterwards.
     */
    private JumpDialog           dialog           = null;
    /**
     * Set by the first armTimeout call so only one FinishActivityRunnable gets posted.
     */
    private boolean              isTimeoutPending    = false;
    /**
     * Static, so one Handler is shared by every instance; onCreate creates it only if none exists
     * yet.
     */
    static Handler          handler            = null;
    private final OnJumpListener    playerListener     = new ExitChoiceListener(this);
    
    /**
     * Default instance opened in onCreate and closed in onDestroy; loadVideo2, startPlayback and
     * logPlayEvent query RealmMedia through it.
     */
    Realm realm;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        AnalyticsHelper.getInstance().sendMovieScreenView();

        setContentView(R.layout.player_view);
        AppUtils.scaleView(AppConfig.screenScale, findViewById(R.id.rl_player_view), true);
        
        // Must be open before initControllers and any playback call, since those paths query
        // RealmMedia by the playlist's current id.
        realm = Realm.getDefaultInstance();

        loadIntentExtras(getIntent());
        initPlayer();
        initControllers();
        Logger.info(TAG, "onCreate(), isSubscribed = " + isSubscribed + ", userType = " + TicketManager.getInstance().buildTicketCode());

        // Created on the main thread, so the delayed runnables posted by armTimeout run there.
        if (handler == null)
            handler = new Handler();
    }

    /**
     * A null intent leaves every default; getStringExtra returns null for a missing key, so
     * qrSource and qrMedia can become null instead of "".
     */
    private void loadIntentExtras(Intent givenIntent)
    {
        if (givenIntent != null)
        {
            isSubscribed = givenIntent.getBooleanExtra("isSubscribed", false);
            isQrReader = givenIntent.getBooleanExtra("isQrReader", false);
            bdValue = givenIntent.getIntExtra("bd", -1);
            channelIndex = givenIntent.getIntExtra("ch", -1);     
            qrSource = givenIntent.getStringExtra("QrSource");
            qrMedia = givenIntent.getStringExtra("QrMedia");
        }
    }

    /**
     * Serves files under AppConfig.downloadDir on port 18080; started in onResume and stopped in
     * onPause.
     */
    private void startDownloadServer()
    {
        String czContentRoot = FileUtil.getFile(AppConfig.downloadDir).getAbsolutePath();
        WebServerManager.getInstance().startWebServer2(18080, czContentRoot, new ServerStartListener(this));
    }

    public VideoPlayer getPlayerController()
    {
        return playerController;
    }

    /**
     * setupControls runs before the others, which use the controls it creates; the seek bar stays
     * disabled until the first Downloading status enables it.
     */
    private void initControllers()
    {
        uiController = new PlayerControls(this);
        uiController.setupControls();
        uiController.showPreview();
        uiController.disableSeekBar();
        uiController.initTouchControls();
    }

    /**
     * Result codes are 0 or 2 for Back and 1 or 3 for the home key, the lower value for
     * subscribers. isResumed is cleared first so the following onPause, onStop and onDestroy skip
     * disableMessages.
     */
    public void finishWithResult(boolean isHomekey)
    {
        isResumed = false;
        clearCurrentCache();

        if (!isHomekey)
        {
            setResult(isSubscribed ? 0 : 2);
        }
        else
        {
            setResult(isSubscribed ? 1 : 3);
        }
        
        // The extra defaults to true, so CoverActivity starts only when the caller passed false.
        Boolean isLocalQr = Boolean.valueOf(getIntent().getBooleanExtra("isLocalQr", true));
        if (!isLocalQr)
            startActivity(new Intent(this, CoverActivity.class));

        this.finish();
    }

    /**
     * Works only in the Play state. It logs the end event for the current item before moving, then
     * reloads with the player paused. It returns true only when a previous item existed; at the
     * first item it shows a toast and returns false.
     */
    public boolean playPreviousSong()
    {
        boolean bExecuted = false;

        if (loadState == LoadState.Play)
        {
            if (PlaylistManager.getInstance().hasPrevious())
                logPlayEvent("mpe_p7");

            // previous() returning null means the playlist is at its first item.
            if (PlaylistManager.getInstance().previous() != null)
            {
                loadVideo2(true);
                bExecuted = true;
            }
            else
            {
                AppUtils.showToast(getString(R.string.play_noti_first_song));
            }
        }

        return bExecuted;
    }

    public void pausePlayback()
    {
        if (loadState == LoadState.Play)
        {
            uiController.setPlaying(true);
            playerController.pause();
        }
    }

    /**
     * Unlike pausePlayback this does not check loadState; it only needs a player.
     */
    public void resumePlayback()
    {
        if (playerController != null)
        {
            uiController.setPlaying(false);
            playerController.start();
        }
    }

    /**
     * Mirror of playPreviousSong: logs the end event, loads the next item, or shows the last-song
     * toast and returns false.
     */
    public boolean playNextSong()
    {
        boolean bExecuted = false;

        if (loadState == LoadState.Play)
        {
            if (PlaylistManager.getInstance().hasNext())
                logPlayEvent("mpe_p7");

            if (PlaylistManager.getInstance().next() != null)
            {
                loadVideo2(true);
                bExecuted = true;
            }
            else
            {
                AppUtils.showToast(getString(R.string.play_noti_last_song));
            }
        }

        return bExecuted;
    }

    public void seekPlayer(int msec)
    {
        getPlayerController().seekTo(msec);
    }

    /**
     * Seeks once to the position onPause saved, for example 45000 ms, after playUrl. An
     * IllegalStateException from seekTo is only logged. currentPosition ends at 0 on every path,
     * so a later startPlayback does not seek again.
     */
    private void seekToPrevPosition()
    {
        Logger.info(TAG, "seekToPrevPos(), mCurrPosition = " + currentPosition);

        if (currentPosition != 0)
        {
            MediaPlayer pMediaPlayer = getPlayerController().getMediaPlayer();

            if (pMediaPlayer != null)
            {
                try
                {
                    pMediaPlayer.seekTo(currentPosition);
                }
                catch (IllegalStateException ex)
                {
                    Logger.error("kkk", "", ex);
                }
                finally
                {
                    currentPosition = 0;
                }
            }
        }
        
        currentPosition = 0;      
    }


    /**
     * Reuses an existing VideoPlayer and reattaches the four listeners to it.
     */
    private void initPlayer()
    {
        SurfaceView pSurfaceView = (SurfaceView) findViewById(R.id.movie);
        
        if(playerController == null)
            playerController = new VideoPlayer(pSurfaceView);

        playerController.setCompletionListener(new PlaybackCompletionListener(this));
        playerController.setErrorListener(new PlaybackErrorListener(this));
        playerController.setPreparedListener(new PlaybackPreparedListener(this));
        playerController.setPlaybackStartListener(new RenderStartListener(this));
    }

    /**
     * Shows the failure toast only when this call armed the 2-second finish; while a timeout is
     * already pending it does nothing.
     */
    final void onLoadTimeout()
    {
        if (armTimeout(2000))
        {
            hideLoading();
            AppUtils.showToast(R.string.play_fail);
        }
    }

    /**
     * Returns true when it posted FinishActivityRunnable after msec ms, and false when one was
     * already pending.
     */
    private boolean armTimeout(long msec)
    {
        boolean bSet = true;

        if (isTimeoutPending == false)
        {
            isTimeoutPending = true;
            handler.postDelayed(new FinishActivityRunnable(this), msec);
        }
        else
            bSet = false;

        return bSet;
    }

    private void releasePlayer()
    {
        if (playerController != null)
            playerController.release();        
    }

    /**
     * With autoplay true the running player is paused before the next item loads. If no RealmMedia
     * row matches the current id, nothing loads and loadState stays Ready, so later calls return
     * early.
     */
    final void loadVideo2(boolean autoplay)
    {
        Logger.info(TAG, "loadVideo(), pause = " + autoplay + ", mLoadState = " + loadState.name());

        if (loadState == LoadState.Undefined || loadState == LoadState.Play)
        {
            // Set before the lookup so a second call during loading falls through the state check.
            loadState = LoadState.Ready;
            
            if (autoplay && playerController != null)
                playerController.pause();

            RealmMedia playable = realm.where(RealmMedia.class)
		                    		   .equalTo("uuid", PlaylistManager.getInstance().getCurrentUrl())
		                    		   .findFirst(); 
            if (playable != null)
            {
                // Subscribers and free items play in full; everyone else gets the
                // preview limit enforced in onDownloadStatus.
                if (isSubscribed || playable.isFree())
                {
                    isPreviewOnly = false;
                }
                else   // preview mode
                {
                    isPreviewOnly = true;
                }

                // Loading stays visible until hideLoading, which onLoadTimeout and onDestroy call.
                showLoading();
                
                // setup control bar
                uiController.setPreviewVisible(false);
                uiController.setPreviewMode(isPreviewOnly);
                
                // Downloaded items take the signed-URL request; the rest go through startDownload
                // and reach startPlayback through onDownloadStatus.
                if (TicketManager.getInstance().isDownloaded(playable))
                {
                    requestMovieUrl(playable.getUuid());
                }
                else
                {
                    startDownload(playable.getUuid());
                }
            }
        }
    }

    /**
     * Exceptions are only logged as warnings, so a failed start leaves loadState as it was. It is
     * called from onDownloadStatus and onControlsShown.
     */
    private void startPlayback()
    {
        try
        {            
            RealmMedia playable = realm.where(RealmMedia.class)
            							   .equalTo("uuid", PlaylistManager.getInstance().getCurrentUrl())
            							   .findFirst(); 
            if (playable != null)
            {
                NpkDownload item = NpkDownload.create(playable.getUuid());
                String url = WebServerManager.getInstance().buildUrl(item.fileName, MOVIE_FILE_NAME);
                // Gives the web server the item whose URL is about to be played.
                WebServerManager.getInstance().getServer().setCurrentMedia(playable);

                if (TicketManager.getInstance().isDownloaded(playable))
                    uiController.setDownloadProgress(100);

                if (playerController != null)
                {
                    logPlayEvent("mp_p7");
                    uiController.setPlaying(false);
                    playerController.playUrl(url);
                    // mediaPlayer is read only after playUrl, so it refers to the player that
                    // playUrl set up.
                    mediaPlayer = playerController.getMediaPlayer();
                }
                
                seekToPrevPosition();

                if (loadState == LoadState.Ready)
                    loadState = LoadState.LoadMovie;
            }

        }
        catch (Exception ex)
        {
            Logger.warn(TAG, ex.toString());
        }
    }


    /**
     * Matches type case-insensitively: "play_p7" is the start event, "mp_p7" the play event and
     * "mpe_p7" the end event. Other types, or no Realm row, send nothing. The end event needs a
     * MediaPlayer and reports the duration and the position capped at the duration. For example,
     * duration 180000 and position 181000 report 180000.
     */
    public void logPlayEvent(String type)
    {
        RealmMedia pContent = realm.where(RealmMedia.class)
								   .equalTo("uuid", PlaylistManager.getInstance().getCurrentUrl())
								   .findFirst(); 
        if (pContent != null)
        {
            if (isQrReader == false)
            {
            	
            	if (type.equalsIgnoreCase("play_p7"))
                {      
                    AnalyticsHelper.getInstance().sendMovieStartEvent(channelIndex, bdValue, pContent.getId());
                    Analytics.getInstance().logEpisodeEvent(TAG, type, pContent.isPromoted(), bdValue, channelIndex,
                            pContent.getUuid(), TicketManager.getInstance().buildTicketCode(), pContent.getId());
                }
                else if (type.equalsIgnoreCase("mp_p7"))
                {
                    Analytics.getInstance().logEpisodeEvent(TAG, type, pContent.isPromoted(), bdValue, channelIndex,
                            pContent.getUuid(), TicketManager.getInstance().buildTicketCode(), pContent.getId());
                }
                else if (type.equalsIgnoreCase("mpe_p7"))
                {
                    if (playerController != null && playerController.getMediaPlayer() != null)
                    {
                        MediaPlayer pMediaPlayer = playerController.getMediaPlayer();
                        long totalSize = pMediaPlayer.getDuration();
                        long bufferSize = Math.min(pMediaPlayer.getCurrentPosition(), totalSize);

                        AnalyticsHelper.getInstance().sendMovieStopEvent(channelIndex, bdValue, pContent.getId(), totalSize);
                        Analytics.getInstance().logMediaPlayEnd(TAG, pContent.isPromoted(), bdValue, channelIndex,
                                pContent.getUuid(), TicketManager.getInstance().buildTicketCode(),
                                pContent.getId(), bufferSize, totalSize);
                    }
                }
            }
            else
            {
                if (type.equalsIgnoreCase("play_p7"))
                {
                    AnalyticsHelper.getInstance().sendQrMovieStartEvent(qrSource, qrMedia, pContent.getUuid());
                }
                else if (type.equalsIgnoreCase("mp_p7"))
                {
                    Analytics.getInstance().logMediaPlay(TAG, pContent.isPromoted(), pContent.getUuid(),
                            TicketManager.getInstance().buildTicketCode(), qrMedia, qrSource);
                }
                else if (type.equalsIgnoreCase("mpe_p7"))
                {
                    if (playerController != null && playerController.getMediaPlayer() != null)
                    {
                        long totalSize = playerController.getMediaPlayer().getDuration();

                        AnalyticsHelper.getInstance().sendQrMovieStopEvent(channelIndex,
                                pContent.getId(), qrSource, qrMedia, pContent.getUuid(), totalSize);
                    }
                }
            }
        }
    }

    /**
     * Detaching the listener stops download callbacks to this activity while it is not visible.
     * The player is paused before its position is read, and the end event is logged with that
     * player still present.
     */
    @Override
    protected void onPause()
    {
        Logger.info(TAG, "onPause()");
        super.onPause();
        WebServerManager.getInstance().stopWebServer2();
        clearCurrentCache();
        DownloadManager pMgr = DownloadManager.getInstance();
        pMgr.setListener((DownloadListener) null);

        MediaPlayer pPlayer = null;
        if (playerController != null)
        {
            playerController.pause();
            pPlayer = playerController.getMediaPlayer();
        }

        if (pPlayer != null)
            currentPosition = pPlayer.getCurrentPosition();

        logPlayEvent("mpe_p7");

        if (isResumed)
            WearNotificationManager.getInstance().disableMessages();
    }

    @Override
    protected void onStop()
    {
        Logger.info(TAG,"onStop()");
        
        if (isResumed)
            WearNotificationManager.getInstance().disableMessages();

        super.onStop();
    }

    /**
     * Undoes onPause: reattaches the download listener, sets isResumed and restarts the web server
     * stopped there.
     */
    @Override
    protected void onResume()
    {
        Logger.info(TAG,"onResume()");
        super.onResume();

        DownloadManager.getInstance().setListener(this);
        isResumed = true;
        WearNotificationManager.getInstance().setContext(this);
        WearNotificationManager.getInstance().showNotification();
        
        startDownloadServer();
    }

    @Override
    protected void onDestroy()
    {
        Logger.info(TAG,"onDestory()");
        if (isResumed)
        {
            WearNotificationManager.getInstance().disableMessages();   
        }
        
        // The player is released before super.onDestroy, and the Realm closes last, after every
        // lookup path is done.
        releasePlayer();
        hideLoading();
        super.onDestroy();

        if (realm != null)
            realm.close();
    }

    public LoadState getLoadState() { return loadState; }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        boolean bConsumed = false;
        
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // While the controls are locked, Back is consumed and does nothing; otherwise the
                // activity finishes with the Back result codes.
                if (uiController.isLocked == false)
                {
                    finishWithResult(false);
                    bConsumed = super.onKeyDown(keyCode, keyEvent);
                }
                else
                    bConsumed = true;   // consume event
                break;
                
            default:
                bConsumed = super.onKeyDown(keyCode, keyEvent);
                break;
        }
        
        return bConsumed;
    }
    
    /**
     * Pauses first. The dialog is built only on the first call with that pratingList; later calls
     * only show it again if hidden and do not pass their list.
     */
    public void showDialog(WebData pratingList, boolean flag)
    {
        pausePlayback();
        dialogFlag = flag;
        
        if (dialog == null)
        {
            dialog = new JumpDialog(this, playerListener, pratingList);
            dialog.show();                
        }
        else if(!dialog.isShowing())
        {
            dialog.show();                   
        }
    }

    @Override
    public void onDownloadStatus(String uuid, DownloadStatus state, long complete, long total)
    {
        switch (state)
        {
            case Downloading:
                Logger.debug(TAG, "onItemDownloadState(), receivedSize = " + complete + ", totalSize = " + total);
                
                uiController.playPosSeekBar.setEnabled(true);

                // Whole percent of the file; for example, 1,000,000 of 4,000,000 bytes gives 25.
                int progress = (int) (((float) complete / total) * 100.0f);

                // start playback once 600 KB have been received
                if (isStartPlayed == false && complete > 614400L)
                {
                    Logger.warn(TAG, "onItemDownloadState(), progress = " + progress + ", start_play!");

                    uiController.setDownloadProgress(progress);
                    isStartPlayed = true;
                    startPlayback();
                    // Breaking here skips the preview rescale for this status.
                    break;
                }                
                else if (isPreviewOnly && progress > 30)
                {
                	// A preview item past 30% is logged with "invalid" and the download is
                	// stopped.
                	Analytics.getInstance().logDownloadComplete(TAG, uuid, "invalid", "N/A", String.valueOf(total));
                	Logger.warn(TAG, "onItemDownloadState(), download_incomplete, uuid = " + uuid + ", te = N/A, sz = " + String.valueOf(total));
                    DownloadManager pMgr = DownloadManager.getInstance();
                    pMgr.stopDownload(uuid);
                }

                if (isPreviewOnly)
                {
                    // preview progress is measured against the first 30% of the file
                    progress = (int) (complete / ((float) total * 30 / 100) * 100);

                    // Cap as 100%
                    if (progress > 100)
                        progress = 100;
                }

                uiController.setDownloadProgress(progress);
                break;

            case DownloadOk:
                Logger.debug(TAG, "onItemDownloadState(), receivedSize = " + complete + ", totalSize = " + total);
                
                String te = "N/A";
                if (isMeasuringDownload)
                {
                	// Turns the start time into the elapsed ms; for example, started at t and
                	// completed at t+8000 gives "8000".
                	downloadStartTime = System.currentTimeMillis() - downloadStartTime;
                	te = String.valueOf(downloadStartTime);
                }
            	Analytics.getInstance().logDownloadComplete(TAG, uuid, "valid", te, String.valueOf(total));
            	Logger.warn(TAG, "onItemDownloadState(), download_complete, uuid = " + uuid + ", te = " + te + ", sz = " + String.valueOf(total));
                
                DownloadManager pMgr = DownloadManager.getInstance();
                // The download is stopped even on success, and the bar is forced to 100.
                pMgr.stopDownload(uuid);
                uiController.setDownloadProgress(100);

                // a package smaller than the 600 KB start mark starts once it is complete
                if (isStartPlayed == false)
                {
                    isStartPlayed = true;
                    startPlayback();
                }
                break;

            case DownloadFailed:
            	// On failure the activity finishes 3 seconds later without the toast that
            	// onLoadTimeout shows.
            	DownloadManager.getInstance().stopDownload(uuid);
            	armTimeout(3000);
                break;
                
            default:
                break;
        }
    }

    /**
     * Stops whatever download DownloadManager reports as current and returns true only if an id
     * was present.
     */
    private boolean clearCurrentCache()
    {
        boolean bCleared = false;
        DownloadManager pMgr = DownloadManager.getInstance();
        String uuid = pMgr.getCurrentId();
        
        if (uuid != null)
        {
            pMgr.stopDownload(uuid);
            bCleared = true;
        }
        
        return bCleared;
    }

    private void startDownload(String url)
    {
        // cancel previous download
        clearCurrentCache();
        
        // Reset so the 600 KB start check fires again for the new item.
        isStartPlayed = false;     
        NpkDownload pDownload = NpkDownload.create(url);
        NetworkType te = Patcher.getInstance().getNetworkType();
        
        switch(te)
        {
            // With no network, or in airplane mode, a warning is shown and the activity finishes
            // at once.
            case None:
            case Airplane:
            	runOnUiThread(new NetworkWarningRunnable(this));
                finishWithResult(false);
                break;
                
            case ThreeG:
            {
                // With the mobile-data warning on, nothing is downloaded here; canDownload is
                // cleared and the alert's listeners decide.
                if (AppConfig.warnOnMobileData)
                {
                    AppConfig.canDownload = false;
                    ContinuePlayClickListener pPositiveListener = new ContinuePlayClickListener(this, url);
                    ThreeGCancelListener pNegativeListener = new ThreeGCancelListener(this);
   
                    runOnUiThread(new ThreeGAlertRunnable(this, this, pPositiveListener, pNegativeListener));
                }
                else
                {
                    // Timing is measured only when the package file is not yet on disk, so a
                    // resumed file logs "N/A".
                    if(!pDownload.fileExists())                
                    {
                    	isMeasuringDownload = true;
                    	downloadStartTime = System.currentTimeMillis();
                    }		
                    else
                    	isMeasuringDownload = false;
                    
                	DownloadManager.getInstance().startDownload(url);
                }
                
                break;
            }          
            default:
            {
            	if(!pDownload.fileExists())                
                {
                	isMeasuringDownload = true;
                	downloadStartTime = System.currentTimeMillis();
                }		
                else
                	isMeasuringDownload = false;
                
            	DownloadManager.getInstance().startDownload(url);
            	break;
            }                
        }
        
    }

    /**
     * Queues a JSON request to the package's episode URL; its success and error listeners carry
     * the package and handle the outcome.
     */
    private void requestMovieUrl(String uuid)
    {
        NpkDownload pDownload = NpkDownload.create(uuid);

        JsonRequest pRequest = new JsonRequest(pDownload.episodeUrl,
                new SignedUrlSuccessListener(this, pDownload, uuid), new SignedUrlErrorListener(this, pDownload));

        RequestManager.getInstance().addToRequestQueue(pRequest);
    }
    
    /**
     * The control bar is not animated in teacher mode, but the nav bar always is, before playback
     * starts.
     */
    final void onControlsShown()
    {
    	if (!TeacherModeManager.getInstance().isTeacherModeActivated())
    		uiController.animateControlBar(ControlsTransition.FromHideToShow, true);

    	uiController.animateNavBar(ControlsTransition.FromHideToShow, true);
    	startPlayback();        	
    }
    
    /**
     * Builds a two-state indicator: "pending" idle, and "loading" cycling eight day or night
     * frames depending on AppUtils.isDaytime.
     */
    private MultiStateAnimation createLoadingView(View progressBar)
    {
        MultiStateAnimation.SectionBuilder animIdle = new MultiStateAnimation.SectionBuilder("pending").setOneshot(true);
        
        MultiStateAnimation.SectionBuilder animPlaying;
        if (AppUtils.isDaytime())
        {
            animPlaying = new MultiStateAnimation.SectionBuilder("loading").setOneshot(false).setFrameDuration(LOADING_SIZE)
		            	                  .addFrame(R.drawable.img_loading_daytime1)
		            	                  .addFrame(R.drawable.img_loading_daytime2)
		            	                  .addFrame(R.drawable.img_loading_daytime3)
		            	                  .addFrame(R.drawable.img_loading_daytime4)
		            	                  .addFrame(R.drawable.img_loading_daytime5)
		            	                  .addFrame(R.drawable.img_loading_daytime6)
		            	                  .addFrame(R.drawable.img_loading_daytime7)
		            	                  .addFrame(R.drawable.img_loading_daytime8);
        }
        else
        {
            animPlaying = new MultiStateAnimation.SectionBuilder("loading").setOneshot(false).setFrameDuration(LOADING_SIZE)
		            	                  .addFrame(R.drawable.img_loading_night1)
		            	                  .addFrame(R.drawable.img_loading_night2)
		            	                  .addFrame(R.drawable.img_loading_night3)
		            	                  .addFrame(R.drawable.img_loading_night4)
		            	                  .addFrame(R.drawable.img_loading_night5)
		            	                  .addFrame(R.drawable.img_loading_night6)
		            	                  .addFrame(R.drawable.img_loading_night7)
		            	                  .addFrame(R.drawable.img_loading_night8);
        }
        
        MultiStateAnimation.Builder operator = new MultiStateAnimation.Builder(progressBar);

        MultiStateAnimation loadingIndicator = operator.addSection(animIdle)
        	                              .addSection(animPlaying)
        	                              .build(this);
        
        return loadingIndicator;   
    }

    /**
     * A new animation is built on each call. If building the frames throws OutOfMemoryError, the
     * wait views show without animation, and loadingIndicator keeps any earlier animation.
     */
    private void showLoading()
    {
        try
        {
            uiController.waitLayout.setVisibility(View.VISIBLE);
            uiController.loadingIcon.setVisibility(View.VISIBLE);
            loadingIndicator = createLoadingView(uiController.loadingIcon);
            loadingIndicator.transitionNow("loading");
        }
        catch (OutOfMemoryError ex)
        {
            uiController.waitLayout.setVisibility(View.VISIBLE);
            uiController.loadingIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switching to the one-shot "pending" section ends the looping "loading" frames.
     */
    final void hideLoading()
    {
        uiController.waitLayout.setVisibility(View.INVISIBLE);
        uiController.loadingIcon.setVisibility(View.INVISIBLE);

        if (loadingIndicator != null)
            loadingIndicator.transitionNow("pending");
    }
 
}
