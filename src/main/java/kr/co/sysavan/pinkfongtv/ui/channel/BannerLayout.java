/*
 * Base for banner rows; each row item calls bind with its tab name and section whenever its view
 * is bound.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import android.content.Context;
import android.widget.RelativeLayout;

import kr.co.sysavan.pinkfongtv.model.RealmVideo;

public abstract class BannerLayout extends RelativeLayout {
    public BannerLayout(Context context) {
        super(context);
    }

    public abstract void bind(String tabName, RealmVideo section);
}
