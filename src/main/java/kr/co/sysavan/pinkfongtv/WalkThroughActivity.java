/*
 * First-run walkthrough that sizes its root to the screen and picks the 16:9 or the 4:3 start and
 * next buttons by aspect ratio. It scales those buttons from a 2048-wide design and shifts them to
 * center that design. A pager shows the pages, and in the KOREA region an agreement panel with two
 * toggles and links to terms and privacy opens in AboutActivity. Back needs two presses: the first
 * shows a toast and starts WalkThroughTimer, the second ends the process. On TV builds
 * showStartLayout wires focus listeners to the panel buttons.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.co.sysavan.pinkfongtv.ui.WalkthroughPagerAdapter;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class WalkThroughActivity extends TransitionActivity
{
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // CONSTANTS
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
        
    public static final String   TAG = WalkThroughActivity.class.getSimpleName();
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // MEMBER VARIABLES
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    TvViewPager        viewPager                = null;
    /**
     * Either the 16:9 or the 4:3 button, chosen in onCreate.
     */
    Button        startButton               = null;
    Button        nextButton               = null;
    private RelativeLayout  agreeLayout              = null;
    /**
     * Hidden until the matching agreement is toggled; privacyCheck works the same way.
     */
    ImageView        policyCheck               = null;
    ImageView        privacyCheck               = null;
    boolean       isPolicyAgreed              = false;
    boolean       isPrivacyAgreed             = false;
    private Button        seePolicyButton             = null;
    private Button        seePrivacyButton          = null;
    private Button        agreePolicyButton         = null;
    private Button        agreePrivacyButton       = null;
    /**
     * Set by the first Back press; a Back press while it is set ends the process.
     */
    boolean       isExitPending              = false;
    /**
     * Picks the page set of WalkthroughPagerAdapter and the button ids.
     */
    private boolean      isFourThree;

    
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // CREATION
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // init layout
        setContentView(R.layout.walktrough_view);
        
        RelativeLayout pRoot = (RelativeLayout) findViewById(R.id.rl_root);
        
        // init views
        viewPager = (TvViewPager) findViewById(R.id.vp_preview);
        
        // Height comes from screenHeight and width from screenWidth.
        int screenHeight = AppConfig.screenHeight;
        int screenWidth = AppConfig.screenWidth;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pRoot.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        pRoot.setLayoutParams(params);
        
        int designHeight;

        // For example, 1920x1080 gives a ratio of 1.78 and uses the 16:9 buttons with a design
        // height of 1152, while 2048x1536 gives 1.33 and uses the 4:3 buttons with 1536.
        if ((float) screenWidth / screenHeight > 1.4)
        {
            isFourThree = false;
            startButton = (Button) findViewById(R.id.btn_start169);
            nextButton = (Button) findViewById(R.id.btn_next169);
            designHeight = 1152;
        }
        else
        {
            isFourThree = true;
            startButton = (Button) findViewById(R.id.btn_start43);
            nextButton   = (Button) findViewById(R.id.btn_next43);
            designHeight = 1536;
        }
        
        nextButton.setVisibility(View.VISIBLE);
                
        float scale = (float) screenHeight / designHeight;
        int designWidth = 2048;
        int designableWidth = (int) (designWidth * scale);
        // For example, 2560x1080 gives a scale of 1080/1152 = 0.9375 and a design width of 1920,
        // so each button moves 320 px right; if the scaled design is wider than the screen, the
        // margin shrinks instead.
        int paddingSize = (screenWidth - designableWidth) / 2;
            
        AppUtils.scaleView(scale, startButton, true);
        RelativeLayout.LayoutParams startParams = (RelativeLayout.LayoutParams) startButton.getLayoutParams();
        startParams.leftMargin += paddingSize;
        startButton.setOnClickListener(new WalkThroughNextClickListener(this));
        
        AppUtils.scaleView(scale, nextButton, true);
        RelativeLayout.LayoutParams nextParams = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
        nextParams.leftMargin += paddingSize;
        nextButton.setOnClickListener(new WalkThroughButtonClickListener(this));
        
        // init pager
        initPager();
        
        // init agreement panel
        if (AppConfig.appRegion == AppRegion.KOREA)
            initAgreementViews();
    }

    /**
     * Posts WalkThroughFinishRunnable to the calling thread's looper instead of running it inline.
     */
    final void postStartCheck()
    {
        new Handler().post(new WalkThroughFinishRunnable(this));
    }

    final void goToNextPage()
    {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    final void finishDelayed()
    {
        // Skipped when the activity is already finishing; otherwise MainLaunchRunnable runs after
        // 100 ms.
        if (!isFinishing())
            new Handler().postDelayed(new MainLaunchRunnable(this), 100);
    }

    private void initPager()
    {
        WalkthroughPagerAdapter pAdapter = new WalkthroughPagerAdapter(isFourThree);
        
        viewPager.addOnPageChangeListener(new WalkThroughPageChangeListener(this, pAdapter));
        viewPager.setAdapter(pAdapter);
    }

    private void initAgreementViews()
    {
        // init agreement panels
        agreeLayout = (RelativeLayout) findViewById(R.id.rl_agree);
        
        isPolicyAgreed = false;
        policyCheck = (ImageView) findViewById(R.id.iv_agree_policy);
        policyCheck.setVisibility(View.INVISIBLE);
        
        isPrivacyAgreed = false;
        privacyCheck = (ImageView) findViewById(R.id.iv_agree_privacy);
        privacyCheck.setVisibility(View.INVISIBLE);
        
        seePolicyButton = (Button) findViewById(R.id.btn_see_policy);
        seePrivacyButton = (Button) findViewById(R.id.btn_see_privacy);
        agreePolicyButton = (Button) findViewById(R.id.btn_agree_policy);
        agreePrivacyButton = (Button) findViewById(R.id.btn_agree_privacy);
        
        seePolicyButton.setOnClickListener(new TermsOfUseClickListener(this));
        seePrivacyButton.setOnClickListener(new PrivacyPolicyClickListener(this));
        agreePolicyButton.setOnClickListener(new WalkThroughFirstToggleListener(this));
        agreePrivacyButton.setOnClickListener(new WalkThroughSecondToggleListener(this));
        AppUtils.scaleView(AppConfig.screenScale, agreeLayout, true);
    }

    /**
     * Title is "terms" when the url contains "terms", else "privacy" when it contains "privacy",
     * else ""; a url with both gets "terms". The language is "ko" only in the KOREA region.
     */
    void openWebPage(String url)
    {
        Intent pIntent = new Intent(this, AboutActivity.class);
        String privacyTitle = url.contains("privacy") ? "privacy" : "";
        String te = url.contains("terms") ? "terms" : privacyTitle;
        
        pIntent.putExtra("type", "new");
        pIntent.putExtra("title", te);
        pIntent.putExtra("lang", AppConfig.appRegion.name().equals(AppRegion.KOREA.name()) ? "ko" : "en");
        pIntent.putExtra("url", url);
        startActivity(pIntent);
    }

    final void showStartLayout()
    {
        // agreeLayout is set only by initAgreementViews, which runs in the KOREA region.
        agreeLayout.setVisibility(View.VISIBLE);
        
        if(AppConfig.isTvBuild)
        	initTvFocus();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean bConsumed = false;
        
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            {
                // Enter or center only clicks the start button while the pager is at index 5;
                // elsewhere the key is not consumed.
                if(viewPager.getCurrentItem() == 5)
                {
                    startButton.performClick();
                    bConsumed = true;
                }
                else
                    bConsumed = false;
            }
            break;
            
            case KeyEvent.KEYCODE_BACK:
            {
                if (isExitPending == false)
                {
                    isExitPending = true;
                    String ptIntroStr = getResources().getString(R.string.exit_program);
                    AppUtils.showToast(ptIntroStr);
                    new WalkThroughTimer(this, 3000, 3000).start();
                }
                else
                {
                    // Moves the task back, finishes, then kills the process.
                    this.moveTaskToBack(true); 
                    this.finish(); 
                    Process.killProcess(Process.myPid());
                }
                
                bConsumed = true;
            }
            break;
            
            default:
                bConsumed = super.onKeyDown(keyCode, event);
                break;
        }
        
        return bConsumed;
    }
    
    /**
     * Gives the policy-view button initial focus so D-pad navigation starts on the panel.
     */
    private void initTvFocus()
    {
    	Log.d("asdf", "init view for tv");
    	
    	FocusHighlightListener p = new FocusHighlightListener(this);
    	seePolicyButton.setOnFocusChangeListener(p);
    	seePolicyButton.requestFocus();
    	seePrivacyButton.setOnFocusChangeListener(p);
    	agreePolicyButton.setOnFocusChangeListener(new FirstButtonFocusListener(this));
    	agreePrivacyButton.setOnFocusChangeListener(new SecondButtonFocusListener(this));
    }
    
}
