/*
 * Base tile for one media item of a category, shared by the song, story and general variants. A
 * subclass constructor sets the display options, inflates its layout and sets imageSuffix. setItem
 * then binds the category and position and looks up the child views, so it must run after
 * inflation. loadImage comes last: it toggles the offline and free overlays, builds the image URL
 * and passes it to the shared image loader. Clicks and long clicks are reported on the default
 * EventBus.
 */
package kr.co.sysavan.pinkfongtv.ui.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.NetworkState;
import kr.co.sysavan.pinkfongtv.TeacherModeManager;
import kr.co.sysavan.pinkfongtv.TicketManager;
import kr.co.sysavan.pinkfongtv.data.IndexedItem;
import kr.co.sysavan.pinkfongtv.data.ResultHolder;
import kr.co.sysavan.pinkfongtv.model.RealmCategory;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv.model.RealmSubtitle;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class ItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Package-visible so subclasses can read the bound item in their own loadImage.
	 */
	RealmCategory list;
	int position;
	/**
	 * Set by each subclass constructor and appended to the image label to make the URL.
	 */
	String imageSuffix;

	private String baseUrl;
	private ImageView imageView = null;
	private ImageView freeMarkView = null;
	private RelativeLayout offlineView = null;
	private DisplayImageOptions displayOptions;

	/**
	 * The same drawable is shown while loading and when the load fails; bitmaps use RGB_565.
	 */
	void initDisplayOptions(int loadingResId) {
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingResId)
				.showImageOnFail(loadingResId)
				.resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true).considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public ItemView(final Context context) {
		super(context);
		setOnClickListener(this);
		setOnLongClickListener(this);
	}

	public void setItem(String baseUrl, RealmCategory list, int position) {
		this.baseUrl = baseUrl;
		this.list = list;
		this.position = position;

		// These lookups succeed only because the subclass constructor has already inflated its
		// layout before setItem is called.
		this.imageView = (ImageView) findViewById(R.id.iv_item);
		this.freeMarkView = (ImageView) findViewById(R.id.iv_item_free_mark);
		this.offlineView = (RelativeLayout) findViewById(R.id.rl_item_offline);
	}

	@Override
	public void onClick(View v) {
		EventBus.getDefault().post(new IndexedItem(this.list, this.position, baseUrl));
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the gesture, so a long press does not also fire onClick.
		EventBus.getDefault().post(new ResultHolder((RealmMedia) this.list.getItems().get(this.position)));
		return true;
	}

	public void loadImage(int trackIndex) {
		try {
			if (this.list != null && this.list.getItems() != null) {

				// Overlays are updated only when the list is non-empty and the item at position is
				// non-null.
				if (this.list.getItems().size() != 0 && this.list.getItems().get(this.position) != null) {

					if (AppConfig.networkState == NetworkState.OFFLINE) { // 오프라인인경우
						// When offline, items not downloaded get the offline overlay; downloaded
						// items have it cleared.
						if (!TicketManager.getInstance().isDownloaded((RealmMedia) this.list.getItems().get(this.position))) { // 오프라인인경우 영상을 보여주지 않음.
							this.offlineView.setVisibility(ImageView.VISIBLE);
						} else {
							this.offlineView.setVisibility(ImageView.GONE);
						}
					} else {
						this.offlineView.setVisibility(ImageView.GONE);
					}

					// The free mark shows only under ticket code "f", for free media,
					// outside teacher mode.
					if (TicketManager.getInstance().buildTicketCode().equals("f")) {
						if (((RealmMedia) this.list.getItems().get(this.position)).isFree()) {
							if (!TeacherModeManager.getInstance().isTeacherModeActivated()) {
								this.freeMarkView.setVisibility(ImageView.VISIBLE);
							} else {
								this.freeMarkView.setVisibility(ImageView.GONE);
							}
						} else {
							this.freeMarkView.setVisibility(ImageView.GONE);
						}
					} else {
						this.freeMarkView.setVisibility(ImageView.GONE);
					}
				}

				// The URL is the label of the image at trackIndex plus this view's suffix.
				// RowLayout passes findPrimaryIndex as trackIndex.
				String url = ((RealmSubtitle) ((RealmMedia) this.list.getItems().get(this.position)).getImages().get(trackIndex)).getLabel() + this.imageSuffix;

				if (TeacherModeManager.getInstance().isTeacherModeActivated()) {

					File f = TeacherModeManager.getPredownloadFile(url);
					if (f.exists()) {
						url = "file://" + f.getAbsolutePath();
					}
				}

				ImageLoader.getInstance().displayImage(url, this.imageView, displayOptions, new ImageListener(this));
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			// fallback placeholder image
			ImageLoader.getInstance().displayImage("drawable://2130837758", this.imageView);
		}
	}

}
