/*
 * Reads the country from a lookup response. A non-empty code is upper-cased, for example "kr"
 * becomes "KR", and stored both in AppConfig.regionCode and in the countryCode preference before
 * reporting success.
 */
package kr.co.sysavan.pinkfongtv;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CountryResponseListener implements Response.Listener<JSONObject> {

    final CoverActivity activity;

    CountryResponseListener(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing country key throws JSONException, which is reported as a failed lookup.
            String countryCode = response.getString("country");
            if (countryCode != null && !countryCode.equals("")) {
                AppConfig.regionCode = countryCode.toUpperCase();
                AppUtils.putStringPref("countryCode", countryCode.
                        toUpperCase());
                activity.onCountryResult(true);
            } else {
                activity.onCountryResult(false);
            }
        } catch (JSONException e) {
            activity.onCountryResult(false);
        }
    }

}
