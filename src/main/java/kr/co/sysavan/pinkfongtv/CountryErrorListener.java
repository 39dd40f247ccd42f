package kr.co.sysavan.pinkfongtv;

import com.android.volley.aa;
import com.android.volley.af;
import com.android.volley.ag;
import com.android.volley.o;

import kr.co.sysavan.sspatcher.Logger;

class CountryErrorListener implements aa {

    final CoverActivity activity;

    CountryErrorListener(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ag error) {
        if ((error instanceof af || error instanceof o)
                && AppConfig.isTablet) {
            String geoData = AppUtils.getStringPref("countryCode",
                    AppConfig.regionCode) + ": " + "Restored from shared preference";
            Analytics.getInstance().sendGeoEvent(CoverActivity.TAG, "failed_to_update_geo",
                    "NOK: network is offline",
                    geoData,
                    "https://geo.example/ip/");
        }

        Logger.debug(CoverActivity.TAG,
                "onReceiveResponseFromSSAPIServer(), "
                        + "response = " + error.toString());
        activity.onCountryResult(false);
    }

}
