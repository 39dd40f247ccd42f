package kr.co.sysavan.sspush;

import com.squareup.okhttp.Response;

/**
 * Result of one post to the push server; response is null when the request failed before an
 * answer came.
 */
interface RegisterCallback {
    /**
     * Check response for null before reading it, even when success is true.
     */
    void onRegisterResult(boolean success, Response response);
}
