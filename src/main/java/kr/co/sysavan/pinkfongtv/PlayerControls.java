/*
 * Binds the player screen's views to an activity and keeps their state: a control bar and a
 * navigation bar that slide in and out, a touch icon, seek and progress bars with time labels, and
 * a preview notice. Each bar has a requested direction, an animating flag and a recorded
 * visibility. animateControlBar and animateNavBar set the first two, and the listener, timer and
 * task classes write the rest back through package-private fields. The constructor looks up every
 * view, so it must run before any other method. A one-second progress loop on a shared handler
 * feeds updateProgress.
 */
package kr.co.sysavan.pinkfongtv;

import android.os.CountDownTimer;
import android.os.Handler;
import androidx.core.view.GestureDetectorCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import kr.co.sysavan.halib.SSImgProgressBar;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class PlayerControls
{
	public static final String TAG = PlayerControls.class.getSimpleName();
	/**
	 * Shared by all instances and created by the first constructor call. new Handler() binds it to
	 * that thread's looper, so NavAnimEndTask and the progress loop run there.
	 */
	static Handler sHandler = null;

	TvPlayerActivity activity = null;
	GestureDetectorCompat gestureDetector;

	/**
	 * The last direction requested for each bar. A request equal to it is skipped, so the same
	 * slide is not started twice in a row.
	 */
	private ControlsTransition controlBarAnimDirection = ControlsTransition.None;
	private ControlsTransition navBarAnimDirection = ControlsTransition.None;

	ControlsVisibility controlBarVisibility = ControlsVisibility.None;
	ControlsVisibility navBarVisibility = ControlsVisibility.None;

	/**
	 * Kept so that its listener can be detached before a new animation replaces it.
	 */
	private android.view.animation.Animation controlBarAnim = null;
	private android.view.animation.Animation navBarAnim = null;

	/**
	 * True from the start of an animation to its end; animate requests are dropped while it is
	 * true.
	 */
	boolean isControlBarAnimating = false;
	boolean isNavBarAnimating = false;

	RelativeLayout controlBar = null; 
	RelativeLayout unlockControl = null;
	RelativeLayout lockControl = null;

	RelativeLayout navigationBar = null;

	private RelativeLayout touchArea = null;
	private ImageView touchIcon = null;

	/**
	 * At most one timer of each kind is pending, because the start methods cancel the old one
	 * before creating a new one.
	 */
	private CountDownTimer hideControlTimer = null;
	private CountDownTimer hideNavTimer = null;
	private CountDownTimer fadeTimer = null;

	public SeekBar playPosSeekBar = null;

	SSImgProgressBar playPosProgress = null;
	private SSImgProgressBar downloadProgress = null;

	private TextView currentTimeText = null;
	private TextView totalTimeText = null;

	/**
	 * While true, ProgressTask skips its updates and updateProgress shows the seek bar's position
	 * as the current time.
	 */
	boolean isSeeking = false;

	private RelativeLayout previewLayout = null;
	private ImageView previewIcon = null;

	private TextView previewText1 = null;
	private TextView previewAlertText = null;
	private TextView previewText2 = null;

	/**
	 * previewLimitSec is 120 until startProgressUpdates sets it to a fifth of the media duration
	 * in seconds, capped at 120.
	 */
	private boolean isPreviewMode = false;
	private int previewLimitSec = 120;

	public boolean isPlaying = true;
	/**
	 * Read by ControlAnimListener to pick the lock or unlock group, and by animateNavBar to keep
	 * the navigation bar hidden.
	 */
	public boolean isLocked = false;

	CountDownTimer unlockTimer = null;
	int pendingIndex = -1;

	/**
	 * Limits the play_p7 event to at most one firing per startProgressUpdates call.
	 */
	private boolean isPlayP7Sent = false;

	public RelativeLayout waitLayout = null;
	public ImageView loadingIcon = null;

	public PlayerControls(TvPlayerActivity activity)
	{
		if (sHandler == null)
		{
			sHandler = new Handler();
		}

		this.activity = activity;

		this.touchArea = (RelativeLayout)this.activity.findViewById(R.id.rl_touch);
		this.touchIcon = (ImageView)this.activity.findViewById(R.id.iv_touch);
		this.touchIcon.setVisibility(View.GONE);


		this.controlBar = (RelativeLayout)this.activity.findViewById(R.id.rl_control_bar);
		this.unlockControl = (RelativeLayout)this.activity.findViewById(R.id.rl_unlock_control);
		this.lockControl = (RelativeLayout)this.activity.findViewById(R.id.rl_lock_control);

		this.previewLayout = (RelativeLayout)this.activity.findViewById(R.id.rl_preview_alert);
		this.previewIcon = (ImageView)this.activity.findViewById(R.id.iv_preview_alert);
		this.previewText1 = (TextView)this.activity.findViewById(R.id.tv_preview_1);
		this.previewAlertText = (TextView)this.activity.findViewById(R.id.tv_preview_alert);
		this.previewText2 = (TextView)this.activity.findViewById(R.id.tv_preview_2);

		this.navigationBar = (RelativeLayout)this.activity.findViewById(R.id.rl_navigation_bar);
		this.playPosSeekBar = (SeekBar)this.activity.findViewById(R.id.sb_current_playpos);
		this.playPosProgress = (SSImgProgressBar)this.activity.findViewById(R.id.pb_current_playpos);
		this.downloadProgress = (SSImgProgressBar)this.activity.findViewById(R.id.pb_current_download);

		this.currentTimeText = (TextView)this.activity.findViewById(R.id.tv_current_playtime);
		this.totalTimeText = (TextView)this.activity.findViewById(R.id.tv_total_playtime);

		this.currentTimeText.setTypeface(AppConfig.fontRegular);
		this.totalTimeText.setTypeface(AppConfig.fontRegular);

		this.waitLayout = (RelativeLayout)this.activity.findViewById(R.id.rl_wait_for_play);
		this.loadingIcon = (ImageView)this.activity.findViewById(R.id.iv_loading_ani);
	}

	/**
	 * Wires the control bar buttons. One click listener and one ControlTouchListener2 are shared
	 * by the five buttons, and the unlock button gets its own swipe listener. The unlock hint
	 * timer is built here but not started.
	 */
	public void setupControls()
	{
		ImageView homeIcon = (ImageView)this.controlBar.findViewById(R.id.iv_home);
		ImageView backIcon = (ImageView)this.controlBar.findViewById(R.id.iv_back);
		ImageView playIcon = (ImageView)this.controlBar.findViewById(R.id.iv_play);
		ImageView stopIcon = (ImageView)this.controlBar.findViewById(R.id.iv_stop);
		ImageView nextIcon = (ImageView)this.controlBar.findViewById(R.id.iv_next);
		ImageView lockIcon = (ImageView)this.controlBar.findViewById(R.id.iv_lock);
		ImageView unlockIcon = (ImageView)this.controlBar.findViewById(R.id.iv_unlock);

		ImageView homeIconTouch = (ImageView)this.controlBar.findViewById(R.id.iv_home_touch);
		ImageView backIconTouch = (ImageView)this.controlBar.findViewById(R.id.iv_back_touch);
		ImageView playIconTouch = (ImageView)this.controlBar.findViewById(R.id.iv_play_touch);
		ImageView stopIconTouch = (ImageView)this.controlBar.findViewById(R.id.iv_stop_touch);
		ImageView nextIconTouch = (ImageView)this.controlBar.findViewById(R.id.iv_next_touch);
		ImageView lockIconTouch = (ImageView)this.controlBar.findViewById(R.id.iv_lock_touch);
		ImageView unlockIconTouch = (ImageView)this.controlBar.findViewById(R.id.iv_unlock_touch);

		final RelativeLayout homeLayout = (RelativeLayout)this.controlBar.findViewById(R.id.rl_home);
		final RelativeLayout backLayout = (RelativeLayout)this.controlBar.findViewById(R.id.rl_back);
		final RelativeLayout playLayout = (RelativeLayout)this.controlBar.findViewById(R.id.rl_play);
		final RelativeLayout nextLayout = (RelativeLayout)this.controlBar.findViewById(R.id.rl_next);
		final RelativeLayout lockLayout = (RelativeLayout)this.controlBar.findViewById(R.id.rl_lock);
		final RelativeLayout unlockLayout = (RelativeLayout)this.controlBar.findViewById(R.id.rl_unlock);

		// The controls start unlocked: the unlock group shows and the lock group is hidden.
		this.unlockControl.setVisibility(View.VISIBLE);
		this.lockControl.setVisibility(View.GONE);

		ControlClickListener clickListener = new ControlClickListener(this, homeLayout, backLayout, playLayout, nextLayout, lockLayout);
		homeLayout.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);
		playLayout.setOnClickListener(clickListener);
		nextLayout.setOnClickListener(clickListener);
		lockLayout.setOnClickListener(clickListener);

		ControlTouchListener2 touchListener = new ControlTouchListener2(this, homeLayout, homeIcon, homeIconTouch, backLayout, backIcon, backIconTouch, playLayout, stopIcon, stopIconTouch, playIcon, playIconTouch, nextLayout, nextIcon, nextIconTouch, lockLayout, lockIcon, lockIconTouch);
		homeLayout.setOnTouchListener(touchListener);
		backLayout.setOnTouchListener(touchListener);
		playLayout.setOnTouchListener(touchListener);
		nextLayout.setOnTouchListener(touchListener);
		lockLayout.setOnTouchListener(touchListener);

		final RelativeLayout unlockBubble = (RelativeLayout)this.activity.findViewById(R.id.rl_unlock_bubble);
		final ImageView unlockCount1 = (ImageView)this.activity.findViewById(R.id.iv_unlock_count_1);
		final ImageView unlockCount2 = (ImageView)this.activity.findViewById(R.id.iv_unlock_count_2);
		final ImageView unlockCount3 = (ImageView)this.activity.findViewById(R.id.iv_unlock_count_3);

		UnlockAnimListener unlockAnimListener = new UnlockAnimListener(this);
		Animation unlockAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.unlock_click);

		unlockAnimation.setAnimationListener(unlockAnimListener);

		// Built with 6000 ms in total and 1000 ms ticks, and stored in unlockTimer for other code
		// to start.
		this.unlockTimer = new HintAnimationTimer(this, 6000, 1000, unlockBubble, unlockCount1, unlockCount2, unlockCount3, unlockAnimation);

		SwipeUnlockTouchListener whTouchListener = new SwipeUnlockTouchListener(this, unlockIcon, unlockIconTouch, unlockBubble, unlockCount1, unlockCount2, unlockCount3);
		unlockLayout.setOnTouchListener(whTouchListener);
	}

	/**
	 * Shows the play icon while isPlaying is true and the stop icon otherwise. The pressed (touch)
	 * variants are hidden in both cases.
	 */
	public void setPlaying(boolean isPlaying)
	{
		ImageView playIcon = (ImageView)this.controlBar.findViewById(R.id.iv_play);
		ImageView playIconTouch = (ImageView)this.controlBar.findViewById(R.id.iv_play_touch);
		ImageView stopIcon = (ImageView)this.controlBar.findViewById(R.id.iv_stop);
		ImageView stopIconTouch = (ImageView)this.controlBar.findViewById(R.id.iv_stop_touch);

		this.isPlaying = isPlaying;

		if (this.isPlaying)
		{
			stopIcon.setVisibility(View.GONE);
			stopIconTouch.setVisibility(View.GONE);

			playIcon.setVisibility(View.VISIBLE);
			playIconTouch.setVisibility(View.GONE);
		}
		else
		{
			stopIcon.setVisibility(View.VISIBLE);
			stopIconTouch.setVisibility(View.GONE);

			playIcon.setVisibility(View.GONE);
			playIconTouch.setVisibility(View.GONE);
		}
	}

	public void showPreview()
	{
		// Copies the current params so that only the top margin changes. The copy is wrapped as
		// RelativeLayout params, which carry the size and margins but no RelativeLayout rules.
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(this.previewLayout.getLayoutParams());
		// Top margin is 65% of AppConfig.screenHeight, truncated; for example 200 gives a
		// margin of 130.
		margin.setMargins(0, (int)(AppConfig.screenHeight * 0.65), 0, 0);

		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(margin);

		this.previewLayout.setLayoutParams(layout);

		AppUtils.setViewAlpha(previewIcon, 0.6f);

		final TextView text1 = (TextView)this.activity.findViewById(R.id.tv_preview_1);
		final TextView text2 = (TextView)this.activity.findViewById(R.id.tv_preview_2);
		final TextView text3 = (TextView)this.activity.findViewById(R.id.tv_preview_3);

		text1.setTypeface(AppConfig.fontRegular);
		this.previewAlertText.setTypeface(AppConfig.fontBold);
		text2.setTypeface(AppConfig.fontRegular);
		text3.setTypeface(AppConfig.fontRegular);

		PlayClickListener pcl = new PlayClickListener(this);
		this.previewLayout.setOnClickListener(pcl);

	}

	public void disableSeekBar()
	{
		setSeekEnabled(false);
	}

	/**
	 * Resets both time labels to 00:00 and both bars to 0 of 100 before enabling or disabling the
	 * seek bar. Each enabling call installs a new SeekListener.
	 */
	public void setSeekEnabled(boolean isEnabled)
	{
		this.currentTimeText.setText("00:00");
		this.totalTimeText.setText("00:00");

		this.downloadProgress.setMax(100);
		this.downloadProgress.setProgress(0);

		this.playPosProgress.setMax(100);
		// The play-position bar's progress starts again at 0.
		this.playPosProgress.setProgress(0);

		playPosSeekBar.setProgress(0);

		if (isEnabled)
		{
			playPosSeekBar.setEnabled(true);
			playPosSeekBar.setOnSeekBarChangeListener(new SeekListener(this));
		}
		else
		{
			playPosSeekBar.setEnabled(false);
		}
	}

	/**
	 * Puts the notice back to its loading text. Seeking is turned off in preview mode and on
	 * otherwise, so a preview cannot be scrubbed.
	 */
	public void setPreviewMode(boolean value)
	{
		this.isPreviewMode = value;

		this.previewText1.setText(R.string.play_preview_loading);
		this.previewAlertText.setText("");
		this.previewText2.setText("");

		if (value) setSeekEnabled(false);
		else setSeekEnabled(true);
	}

	public void setPreviewVisible(boolean isVisible)
	{
		if (isVisible)
		{
			this.previewLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			this.previewLayout.setVisibility(View.GONE);
		}
	}

	final void startFadeTimer(boolean decrement)
	{
		if (this.fadeTimer != null)
		{
			this.fadeTimer.cancel();
		}

		// Any pending fade is cancelled first, so rapid back or next taps leave only the last 500
		// ms DelayedTimer running.
		this.fadeTimer = new DelayedTimer(this, 500, 500, decrement);
		this.fadeTimer.start();
	}

	public void initTouchControls()
	{
		this.controlBar.setVisibility(View.INVISIBLE);
		this.previewLayout.setVisibility(View.INVISIBLE);
		this.navigationBar.setVisibility(View.INVISIBLE);

		// Teacher mode must be both activated and unlocked for taps to go through the gesture
		// detector. Otherwise ControlTouchListener toggles the bars, and gestureDetector stays
		// unset.
		if (TeacherModeManager.getInstance().isTeacherModeActivated() && TeacherModeManager.getInstance().isTeacherModeUnlocked())
		{
			this.gestureDetector = new GestureDetectorCompat(this.activity, new PlayerGestureListener(this));
			this.touchArea.setOnTouchListener(new PreviewTouchListener(this));
		}
		else
		{
			this.touchArea.setOnTouchListener(new ControlTouchListener(this));
		}
	}

	/**
	 * isCancel true only stops the pending countdown. isCancel false restarts it, so every call
	 * pushes the hide back to 2500 ms from now.
	 */
	public void startHideControlTimer(boolean isCancel)
	{
		if (this.hideControlTimer != null)
		{ 
			this.hideControlTimer.cancel();
		}
		this.hideControlTimer = null;

		if (!isCancel)
		{
			this.hideControlTimer = new ControlHideTimer(this, 2500, 2500);
			this.hideControlTimer.start();
		}
	}

	public void startHideNavTimer(boolean isCancel)
	{
		if (this.hideNavTimer != null)
		{ 
			this.hideNavTimer.cancel();
		}
		this.hideNavTimer = null;

		if (!isCancel)
		{
			this.hideNavTimer = new NavHideTimer(this, 2500, 2500);
			this.hideNavTimer.start();
		}
	}

	/**
	 * Ignored while a slide is running or when direction equals the last request; for example, two
	 * quick hide requests run one slide. direction must be one of the two slide values, because no
	 * animation is loaded for None.
	 */
	public void animateControlBar(ControlsTransition direction, boolean autoHide)
	{
		if (this.controlBarAnimDirection != direction && this.isControlBarAnimating == false )
		{
			android.view.animation.Animation animation = null;

			if (this.controlBarAnim != null)
			{
				// Detached so that the old animation's end callback cannot overwrite state meant
				// for the new one.
				this.controlBarAnim.setAnimationListener(null);
			}

			this.controlBarAnimDirection = direction; 

			if (direction == ControlsTransition.FromHideToShow)
			{
				animation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_down_show);
			} 
			else if (direction == ControlsTransition.FromShowToHide)
			{
				animation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_up_hide);
			} 

			// The 700 ms set here overrides the resource's duration. NavAnimTimer uses the same
			// 700 ms, so locked and unlocked runs take equally long.
			animation.setDuration(700);
			animation.setAnimationListener(new ControlAnimListener(this, direction, autoHide));

			this.controlBarAnim = animation;

			this.controlBar.startAnimation(animation);
		}
	}

	public void animateNavBar(ControlsTransition direction, boolean autoHide)
	{
		if (this.navBarAnimDirection != direction && this.isNavBarAnimating == false )
		{ 
			android.view.animation.Animation animation = null;

			this.navBarAnimDirection = direction;

			if (this.navBarAnim != null)
			{
				this.navBarAnim.setAnimationListener(null);
			}

			if (direction == ControlsTransition.FromHideToShow)
			{
				animation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_up_show);
			} 
			else if (direction == ControlsTransition.FromShowToHide)
			{
				animation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_down_hide);
			} 

			animation.setDuration(700);
			animation.setAnimationListener(new NavAnimListener(this, direction, autoHide));

			this.navBarAnim = animation;

			if (this.isLocked)
			{
				// while locked the bar stays hidden and a timer stands in for the animation
				navigationBar.setVisibility(View.GONE);
				// Set by hand because no animation listener runs on this path; NavAnimEndTask
				// clears it.
				this.isNavBarAnimating = true;
				NavAnimTimer timer = new NavAnimTimer(this, 700, 700, direction, autoHide);
				timer.start();
			}
			else
			{
				this.navigationBar.startAnimation(animation);
			}
		}
	}

	/**
	 * Centres the icon on (x, y) through its left and top margins. With an 80 by 80 icon at (200,
	 * 300), the margins are 160 and 260. Before the icon's first layout its size reads 0, so the
	 * first placement puts its corner at the point.
	 */
	public void showTouchIcon(boolean isVisible, int x, int y)
	{
		if (isVisible)
		{
			this.touchIcon.setVisibility(View.VISIBLE);

			int w = this.touchIcon.getWidth();
			int h = this.touchIcon.getHeight();

			ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(this.touchIcon.getLayoutParams());

			margin.setMargins(x-(w/2), y-(h/2), 0, 0);

			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(margin);

			this.touchIcon.setLayoutParams(layout);
		}
		else
		{
			this.touchIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads position and duration in whole seconds by integer division, so 45999 ms becomes 45. In
	 * preview mode the shown total is previewLimitSec. The method returns at once while subtitles
	 * show or when there is no media player.
	 */
	public void updateProgress(boolean updateSeek)
	{
		if (this.activity.showSubtitle) return;

		VideoPlayer player = this.activity.getPlayerController();

		if (player == null || player.getMediaPlayer() == null) return;

		int position = player.getMediaPlayer().getCurrentPosition() / 1000;
		int duration = player.getMediaPlayer().getDuration() / 1000;

		if (this.isPreviewMode) duration = this.previewLimitSec;

		if (updateSeek)
		{
			this.playPosSeekBar.setMax(duration); 
			this.playPosSeekBar.setProgress(position);

			this.playPosProgress.setMax(duration);
			this.playPosProgress.setProgress(position); 
		} 

		//preview mode
		this.previewText1.setText(R.string.play_preview_prefix);

		// The remaining time picks the format. With a limit of 120 and position 45, 75 s remain
		// and 75/60 is 1, so minutes and seconds are shown (01:15 outside Korea). Under 60 s, only
		// seconds are shown.
		if ((this.previewLimitSec - position) / 60 != 0)
		{
			if (AppConfig.appRegion == AppRegion.KOREA)
			{
				this.previewAlertText.setText(String.format(" %d분 %d초 ", ((this.previewLimitSec - position) / 60), ((this.previewLimitSec - position) % 60)));
			}
			else
			{
				this.previewAlertText.setText(String.format("%02d:%02d ",  ((this.previewLimitSec - position) / 60), ((this.previewLimitSec - position) % 60)));
			}
		}
		else
		{
			if (AppConfig.appRegion == AppRegion.KOREA)
			{
				this.previewAlertText.setText(String.format(" %d초 ", ((this.previewLimitSec - position)%60)));
			}
			else
			{
				this.previewAlertText.setText(String.format("00:%02d ", ((this.previewLimitSec - position)%60)));
			}
		}

		this.previewText2.setText(R.string.play_preview_postfix);

		// Once the playing episode's preview time runs out, the end notice is shown. This fires on
		// every update until playback stops; while the next episode loads, the old position is no
		// measure.
		if(this.isPreviewMode && this.activity.getLoadState() == LoadState.Play && (this.previewLimitSec - position) <= 0)
		{
			this.activity.showDialog(TicketManager.getInstance().parentInfo.subscribeSmartmomImg, true);
		}

		// Outside preview mode, playback that passes previewLimitSec seconds logs play_p7 once.
		if (!this.isPreviewMode && !this.isPlayP7Sent)
		{ 
			if (position > this.previewLimitSec)
			{
				this.isPlayP7Sent = true;
				this.activity.logPlayEvent("play_p7");
			}
		}

		if (isSeeking)
		{
			position = this.playPosSeekBar.getProgress();
		}

		// Minutes are not wrapped into hours: 3725 s shows as 62:05.
		this.currentTimeText.setText(String.format("%02d:%02d", position / 60, position % 60));  
		this.totalTimeText.setText(String.format("%02d:%02d", duration / 60, duration % 60));
	}

	/**
	 * A single Runnable instance is reused so that removeCallbacks(updateTask) matches what was
	 * posted.
	 */
	final Runnable updateTask = new ProgressTask(this);

	public void startProgressUpdates()
	{

		VideoPlayer player = this.activity.getPlayerController();

		if (player != null && player.getMediaPlayer() != null)
		{
			// The limit is 20% of the duration in seconds: 300000 ms gives 300 s and a limit of
			// 60, while 900 s would give 180, which is cut to 120. Without a player, the previous
			// value stays.
			this.previewLimitSec = (int)((float)(player.getMediaPlayer().getDuration() / 1000) * 0.2f);

			if (this.previewLimitSec > 120)
			{
				this.previewLimitSec = 120;
			}
		}

		this.isPlayP7Sent = false;
		this.isSeeking = false;


		// One update runs at once, so the bar maximums and labels are correct before the loop's
		// first tick.
		this.updateProgress(true);

		sHandler.removeCallbacks(updateTask);
		sHandler.post(updateTask);
	}

	public void setDownloadProgress(int progress)
	{
		this.downloadProgress.setProgress(progress);
	}

	public void stopProgressUpdates()
	{
		sHandler.removeCallbacks(updateTask);
	}

}
