package kr.co.sysavan.sspatcher;

/**
 * The one setting that points the app's fixed server URLs somewhere else. Every fixed server URL
 * in the code passes through {@link #url(String)}. When the system property {@code stub.server}
 * is set (for example {@code http://127.0.0.1:PORT}, the stand-in server of the tests), the URL
 * {@code http(s)://host/path} becomes {@code <stub.server>/host/path}: the original host stays as
 * the first path segment, so the server can tell the services apart. Unset, the URL is returned
 * as written.
 */
public final class ServerSetting {

	public static final String PROPERTY = "stub.server";

	private ServerSetting() {
	}

	public static String url(String fixedUrl) {
		String base = System.getProperty(PROPERTY);
		// A URL that already starts with the base comes back unchanged, so a URL passed through
		// twice does not get the prefix twice.
		if (base == null || base.length() == 0 || fixedUrl == null || fixedUrl.startsWith(base)) {
			return fixedUrl;
		}
		int scheme = fixedUrl.indexOf("://");
		if (scheme < 0) {
			return fixedUrl;
		}
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return base + "/" + fixedUrl.substring(scheme + 3);
	}
}
