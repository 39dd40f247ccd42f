/*
 * Delegates each hostname check to HttpsURLConnection's default verifier. NpkDownloader installs
 * this verifier on its shared client.
 */
package kr.co.sysavan.pinkfongtv;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SystemHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(final String hostname, final SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
