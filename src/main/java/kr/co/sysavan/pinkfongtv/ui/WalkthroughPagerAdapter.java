/*
 * Supplies walkthrough pages to a ViewPager, with one image per page drawn from one of two fixed
 * six-image sets chosen by the is43 flag.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class WalkthroughPagerAdapter extends PagerAdapter {

	public static final String TAG = WalkthroughPagerAdapter.class.getSimpleName();
	private final int[] imageResIds;

	public WalkthroughPagerAdapter(boolean is43) {
		int[] ids169 = { R.drawable.walktrough169_1, R.drawable.walktrough169_2, R.drawable.walktrough169_3, R.drawable.walktrough169_4,
			R.drawable.walktrough169_5, R.drawable.walktrough169_6 };
		int[] ids43 = { R.drawable.walktrough43_1, R.drawable.walktrough43_2, R.drawable.walktrough43_3, R.drawable.walktrough43_4,
			R.drawable.walktrough43_5, R.drawable.walktrough43_6 };
		// true picks the 43 set and false picks the 169 set. Either set has 6 entries, so getCount
		// is 6 and positions run from 0 to 5.
		imageResIds = is43 ? ids43 : ids169;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The test compares view and key object directly, because instantiateItem returns the
		// ImageView itself as the key.
		return view.equals(object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return imageResIds.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Context context = container.getContext();
		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(ContextCompat.getDrawable(context, imageResIds[position]));
		// CENTER_CROP fills the page while keeping the image's proportions and trims whatever
		// overflows.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView);
		return imageView;
	}

}
