package kr.co.sysavan.pinkfongtv.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A canned request for getting an object at a given URL as a String.
 */
public class TextRequest extends Request {

	@Override
	protected void deliverResponse(Object response) {
		// The cast holds because parseNetworkResponse only produces String results.
		onResponse((String) response);
	}

	private final Response.Listener<String> listener;

	/**
	 * Request parameters
	 */
	private Map<String, String> headers;

	/**
	 * Creates a new GET request.
	 * 
	 * @param url
	 *            URL to fetch the string at
	 * @param headers
	 *            Request parameters.
	 * @param listener
	 *            Listener to receive the String response
	 * @param errorListener
	 *            Error listener
	 */
	public TextRequest(String url, Map<String, String> headers,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.listener = listener;
		this.headers = headers;
	}

	public TextRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.listener = listener;
	}

	public TextRequest(int method, String url,
			Map<String, String> headers, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
		this.headers = headers;
	}

	@Override
	protected Map<String, String> getParams() {
		return headers;
	}

	/**
	 * Unlike JsonRequest, this always decodes the body as UTF-8 and ignores the charset in the
	 * response headers. The only possible failure path is an unsupported-encoding error, reported
	 * as a ParseError.
	 */
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String jsonString;
		try {
			jsonString = new String(response.data,
					"UTF-8");
			// Cache headers still come from the response, so cached text follows Volley's normal
			// expiry rules.
			return Response.success(jsonString,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}

	protected void onResponse(String response) {
		listener.onResponse(response);
	}
}
