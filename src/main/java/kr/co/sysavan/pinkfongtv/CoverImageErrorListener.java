/*
 * Cover-screen image listener that reacts only to I/O failures by displaying a drawable-scheme
 * image in the same view; other failure types leave the view unchanged. The view must be an
 * ImageView, since it is cast.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverImageErrorListener extends SimpleImageLoadingListener {

  final CoverActivity activity;

  CoverImageErrorListener(CoverActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    if (failReason.getType() == FailReason.FailType.IO_ERROR) {
      ImageLoader.getInstance().displayImage("drawable://2130837717", (ImageView) view);
    }
  }

}
