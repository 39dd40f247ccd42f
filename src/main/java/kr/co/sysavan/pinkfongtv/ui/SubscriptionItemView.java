/*
 * Draws one purchasable ticket as a tap target: an image box sized from the ticket, a
 * struck-through list price and a sale price. Each child is placed by pixel margins taken from the
 * ticket's own positions. A tap starts the kids-lock and purchase chain, and showDetailDialog is
 * the method that chain calls after a successful purchase.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.pinkfongtv.dialog.CloseConfirmDialog;

public class SubscriptionItemView extends RelativeLayout {

	/**
	 * createImageView sets this field during construction, so loadImage has a target once the
	 * constructor returns.
	 */
	private ImageView imageView;

	public SubscriptionItemView(Context context, Ticket product) {
		super(context);
		addContentViews(product);
		setOnClickListener(new SubscriptionItemClickListener(this, product));
	}

	public void loadImage(String url) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	private void addContentViews(Ticket product) {
		addView(createImageView(product));
		addView(createTitleView(product));
		addView(createDescriptionView(product));
	}

	private ImageView createImageView(Ticket product) {
		imageView = new ImageView(getContext());
		// The width and height come straight from the ticket, in pixels.
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(product.getImageSize().x, product.getImageSize().y);
		imageView.setLayoutParams(layoutParams);
		return imageView;
	}

	private TextView createTitleView(Ticket product) {
		TextView titleView = new TextView(getContext());
		// Despite the method's name, this view shows the list price, and createDescriptionView
		// shows the sale price.
		titleView.setText(product.getListPriceAos());
		titleView.setTextColor(product.getOriginalPriceColor());
		// With COMPLEX_UNIT_PX, the ticket's font size is used as raw pixels, with no density
		// scaling.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, product.getOriginalPriceFontSize());
		// OR-ing keeps the existing paint flags and adds the strike-through.
		titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins from the top-left give an absolute offset: for example, position (20, 40) puts
		// the text 20 px right and 40 px down. The sale price is placed the same way.
		layoutParams.leftMargin = product.getOriginalPricePosition().x;
		layoutParams.topMargin = product.getOriginalPricePosition().y;
		titleView.setLayoutParams(layoutParams);
		return titleView;
	}

	private TextView createDescriptionView(Ticket product) {
		TextView descView = new TextView(getContext());
		descView.setText(product.getPriceAos());
		descView.setTextColor(product.getSalePriceColor());
		descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, product.getSalePriceFontSize());

		RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		layoutParams.leftMargin = product.getSalePricePosition().x;
		layoutParams.topMargin = product.getSalePricePosition().y;
		descView.setLayoutParams(layoutParams);
		return descView;
	}

	final void showDetailDialog(Ticket product) {
		CloseConfirmDialog dialog = new CloseConfirmDialog(getContext());
		dialog.applyInfo(product);
		dialog.show();
	}
}
