package kr.co.sysavan.pinkfongtv;

import com.android.volley.aa;
import com.android.volley.ag;

class CoverErrorListener2 implements aa {

    final CoverActivity activity;

    CoverErrorListener2(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ag error) {
        CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(4));
    }

}
