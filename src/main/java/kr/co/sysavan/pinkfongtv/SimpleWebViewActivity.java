/*
 * Reuses the inherited about screen but hides its title view once the parent's onCreate has set up
 * the layout.
 */
package kr.co.sysavan.pinkfongtv;

import android.os.Bundle;
import android.view.View;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspabout.AboutParentActivity;

public class SimpleWebViewActivity extends AboutParentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.about_title).setVisibility(View.INVISIBLE);
    }

}
