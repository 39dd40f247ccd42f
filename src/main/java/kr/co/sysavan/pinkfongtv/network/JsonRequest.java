package kr.co.sysavan.pinkfongtv.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for retrieving a {@link org.json.JSONObject} response body at a given URL.
 */
public class JsonRequest extends Request {

	/**
	 * The cast holds because parseNetworkResponse only ever wraps a JSONObject in a successful
	 * response.
	 */
	@Override
	protected void deliverResponse(Object response) {
		onResponse((JSONObject)response);
	}
	
	/**
	 * Receives each parsed body on Volley's delivery thread; only error responses bypass it.
	 */
	private final Response.Listener<JSONObject> listener;

	/**
	 * Returned from getParams as the request's form parameters; it stays null with the
	 * two-argument constructor, which Volley treats as no parameters.
	 */
	private Map<String, String> headers;

	/**
	 * Creates a new GET request whose response will be parsed as a {@link org.json.JSONObject}.
	 * 
	 * @param url
	 *            URL of the request to make
	 * @param params
	 *            request parameters
	 * @param listener
	 *            Listener to receive the JSON response
	 * @param errorListener
	 *            Error listener
	 */
	public JsonRequest(String url,Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.listener = listener;
		headers = params;
	}

	public JsonRequest(String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.listener = listener;
	}

	/**
	 * Creates a new request with the given method.
	 * 
	 * @param method
	 *            the request {@link Method} to use
	 * @param url
	 *            URL to fetch the JSON at
	 * @param listener
	 *            Listener to receive the JSON response
	 * @param errorListener
	 *            Error listener
	 */
	public JsonRequest(int method, String url, Map<String, String> params,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
		headers = params;
	}

	
	@Override
	protected Map<String, String> getParams() {
		return headers;
	}

	/**
	 * The body is decoded with the charset from the response headers. An unknown charset and
	 * malformed JSON both become a ParseError for the error listener, so the listener never sees a
	 * partial object.
	 */
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> v;
		try {
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Cache headers are parsed from the same response, so Volley's cache rules apply to
			// JSON bodies as well.
			v = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			v = Response.error(new ParseError(e));
		} catch (JSONException je) {
			v = Response.error(new ParseError(je));
		}
		return v;
	}

	protected void onResponse(JSONObject response) {
		listener.onResponse(response);
	}

}
