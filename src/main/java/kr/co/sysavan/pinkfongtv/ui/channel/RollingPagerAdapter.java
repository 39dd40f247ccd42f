/*
 * Supplies the rolling banner's pages. getCount reports three copies of the section's tags, and
 * instantiateItem maps any pager position back onto a tag. For that tag it loads the image into a
 * new ImageView and attaches a RollingClickListener. PageChangeListener keeps the selection inside
 * the middle copy.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import kr.co.sysavan.pinkfongtv.TeacherModeManager;
import kr.co.sysavan.pinkfongtv.model.RealmTag;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;

public class RollingPagerAdapter extends PagerAdapter {
    String tabName;
    private Context context = null;
    RealmVideo section = null;

    public RollingPagerAdapter(Context context, String t, RealmVideo section) {
        this.context = context;
        this.tabName = t;
        this.section = section;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so on a data change the pager discards every page and
        // instantiates it again.
        return -2;
    }

    // 순환 롤링을 위해 배너 목록을 3번 반복
    @Override
    public int getCount() {
        return 3 * section.getTags().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // e.g. 4 tags and position 6 give tag 2; with no tags getCount is 0, so the pager requests
        // no page.
        int pos = position % section.getTags().size();

        ImageView banner = new ImageView(context);
        banner.setScaleType(ImageView.ScaleType.FIT_XY);
        String imageUrl = ((RealmTag) section.getTags().get(pos)).getColor() + "-fill-1568x460x256.png";

        if (TeacherModeManager.getInstance().isTeacherModeActivated()) {
            File cache = TeacherModeManager.getPredownloadFile(imageUrl);
            if (cache.exists()) {
                imageUrl = "file://" + cache.getAbsolutePath();
            }
        }
        ImageLoader.getInstance().displayImage(imageUrl, banner);
        banner.setOnClickListener(new RollingClickListener(this, pos));

        // 뷰 페이저에 추가
        container.addView(banner);

        return banner;
    }

}
