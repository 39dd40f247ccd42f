/*
 * Handles a failed country lookup. Every error ends in onCountryResult(false).
 */
package kr.co.sysavan.pinkfongtv;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.ServerSetting;

class CountryErrorListener implements Response.ErrorListener {

    final CoverActivity activity;

    CountryErrorListener(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An analytics error is logged only for timeouts and lost connections, and only when API
        // error logging is enabled. It records the country code last stored in preferences,
        // falling back to AppConfig.regionCode.
        if ((error instanceof TimeoutError || error instanceof NoConnectionError)
                && AppConfig.sendApiErrorLogs) {
            String geoData = AppUtils.getStringPref("countryCode",
                    AppConfig.regionCode) + ": " + "Restored from shared preference";
            Analytics.getInstance().logError(CoverActivity.TAG, "failed_to_update_geo",
                    "NOK: network is offline",
                    geoData,
                    ServerSetting.url("https://geo.example/ip/"));
        }

        Logger.debug(CoverActivity.TAG,
                "onReceiveResponseFromSSAPIServer(), "
                        + "response = " + error.toString());
        activity.onCountryResult(false);
    }

}
