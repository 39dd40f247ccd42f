/*
 * Shows a full-screen image dialog filled from a Ticket: applyInfo stores an image path, optional
 * messages and an action URL, and onCreate loads the image and wires the click handlers. Tapping
 * the image opens the URL in a WebViewDialog; the close button and back key step through the
 * messages before dismissing. Since onCreate reads imagePath, applyInfo must run before the first
 * show.
 */
package kr.co.sysavan.pinkfongtv.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class CloseConfirmDialog extends Dialog {
	
	private final float scale;
	
	private String imagePath;
	
	private String[] messages;
	
	private int messageIndex = 0;
	
	String url;
	
	public CloseConfirmDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		scale = AppConfig.screenScale;
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		setContentView(R.layout.close_confirm_dialog);
		ImageView i = (ImageView) findViewById(R.id.close_confirm_dialog_image);
		i.setOnClickListener(new ImageClickListener(this));
		loadImage(i);
		
		scaleLayout(findViewById(R.id.close_confirm_dialog_close)).setOnClickListener(new CloseClickListener(this));
	}
	
	public void applyInfo(Ticket ticket) {
		setImagePath(ticket.getDialogImagePath());
		setMessages(ticket.getCancelDialog());
		setUrl(ticket.getActionUrl());
	}
	
	private void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	private void setMessages(String[] messages) {
		// A null array is ignored, keeping earlier messages, or none, in which case the first
		// close dismisses at once.
		if(messages != null) this.messages = messages;
	}

	private void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Each call shows one message in its own alert and advances the index; past the last one, or
	 * with no messages, it dismisses. With two messages, the third request dismisses.
	 */
	final void showNextMessage() {
		if(messages == null) {
			dismiss();
		} else if(messageIndex >= messages.length) {
			dismiss();
		} else {
			new AlertDialog.Builder(getContext())
				.setMessage(messages[messageIndex++])
				.setPositiveButton(getContext().getString(R.string.confirm), null)
				.create()
				.show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				showNextMessage();
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
		
	}
	
	/**
	 * Multiplies size and margins in place by the screen scale, truncating to int, so run it once
	 * per view; the parent must be a RelativeLayout.
	 */
	private View scaleLayout(View v) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
		lp.width *= scale;
		lp.height *= scale;
		lp.leftMargin *= scale;
		lp.rightMargin *= scale;
		lp.topMargin *= scale;
		lp.bottomMargin *= scale;
		v.setLayoutParams(lp);
		return v;
	}
	
	private void loadImage(ImageView image) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();

		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		
		// This pass only reads bounds, so the layout size becomes the file's pixel size before
		// scaling.
		Bitmap b = BitmapFactory.decodeFile(imagePath, option);
		lp.width = option.outWidth;
		lp.height = option.outHeight;
		
		int sampleSize = 1;
		
		int targetWidth = (int)(lp.width * scale);
		int targetHeight = (int)(lp.height * scale);
		
		int originWidth = option.outWidth;
		int originHeight = option.outHeight;
		
		// With an 800x600 image and scale 0.25, targets are 200x150; halves are 400x300, so
		// sampleSize doubles once to 2 and stops.
		if(originWidth > targetWidth) {
			int width  = originWidth / 2;
			int height = originHeight / 2;
			
			// double the sample size while the halved image is still larger than the scaled size in both dimensions
			while(true) {
				
				if(height/sampleSize <= targetHeight || width/sampleSize <= targetWidth) break;
				
				sampleSize *= 2;
				
			}
			
		}
		
		option.inJustDecodeBounds = false;
		// A computed size of 1 becomes 2, so the bitmap is always decoded at half resolution or
		// less.
		option.inSampleSize = sampleSize == 1 ? 2 : sampleSize;
		
		Log.d("asdf", "insamplesize: " + option.inSampleSize);
		
		b = BitmapFactory.decodeFile(imagePath, option);
		
		image.setImageBitmap(b);
		
		scaleLayout(image);
	}
	
	
}
