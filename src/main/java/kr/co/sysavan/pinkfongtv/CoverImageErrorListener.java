package kr.co.sysavan.pinkfongtv;

import android.view.View;
import android.widget.ImageView;

import com.d.a.b.a.c;
import com.d.a.b.f.d;

/**
 * On an IO error only, shows a fixed drawable in the view instead of the failed image.
 */
class CoverImageErrorListener extends d {

  final CoverActivity activity;

  CoverImageErrorListener(CoverActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void a(String imageUri, View view, com.d.a.b.a.b_2 failReason) {
    if (failReason.a() == c.IO_ERROR) {
      com.d.a.b.g_2.a().a("drawable://2130837717", (ImageView) view);
    }
  }

}
