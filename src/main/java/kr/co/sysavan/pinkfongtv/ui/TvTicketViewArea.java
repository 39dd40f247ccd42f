/*
 * Container that places ticket views at positions given by each ticket. It can also show a
 * background image from TicketManager's parent info, sized from the file's dimensions times the
 * screen scale. clearTickets removes every child, including that background image.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.TicketManager;
import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.sspatcher.FileUtil;

public class TvTicketViewArea extends RelativeLayout {

	public TvTicketViewArea(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing when parentInfo or its ticketBgImg is null.
	 */
	public void showTicketImage() {
		Context context =this.getContext();
		if (TicketManager.getInstance().parentInfo!=null && TicketManager.getInstance().parentInfo.ticketBgImg!=null)
		{
			ImageView vImage = new ImageView(context);
			BitmapFactory.Options options = new BitmapFactory.Options();
	        // This pass reads only the image bounds to size the view; the image loader loads the pixels
	        // afterwards.
	        options.inJustDecodeBounds = true;
	        String imagePath = FileUtil.getFile(TicketManager.getInstance().parentInfo.ticketBgImg.localPath).getAbsolutePath();

	        BitmapFactory.decodeFile(imagePath, options);

	        // Bounds are scaled by screenScale and truncated: a 400 by 201 image at scale 1.5
	        // gives 600 by 301.
	        int imgW = (int) (options.outWidth * AppConfig.screenScale);
	        int imgH = (int) (options.outHeight* AppConfig.screenScale);

	        vImage.setLayoutParams(new RelativeLayout.LayoutParams(imgW, imgH));
	        this.addView(vImage);

	        ImageLoader.getInstance().displayImage("file://" + imagePath, vImage);
		}
	}

	public void clearTickets() {
		removeAllViews();
	}

	/**
	 * Size and margins come from the ticket, then scaleView is applied to the added item with the
	 * app's screen scale, and the item loads the ticket's image URL.
	 */
	public void addTicket(Ticket ticket) {
		LayoutParams params = new LayoutParams(ticket.getImageSize().x, ticket.getImageSize().y);
        params.leftMargin = ticket.getImagePosition().x;
        params.topMargin = ticket.getImagePosition().y;

        SubscriptionItemView item = new SubscriptionItemView(this.getContext(),ticket);
        addView(item, params);
        AppUtils.scaleView(AppConfig.screenScale, item, true);

        item.loadImage(ticket.getImage().url);
	}

}
