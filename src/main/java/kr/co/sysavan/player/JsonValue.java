/*
 * Wraps a JSON fragment together with its text. parse and the scalar factories pass the text to
 * parseValue, which reads it as the value of a one-entry object. The object and array factories
 * keep the given instance and use its toString as the text. getType, isArray and isObject classify
 * the held value by its runtime type.
 */
package kr.co.sysavan.player;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonValue {
	private String rawText;
	private Object value;
	private static final String LOG_TAG = "sssapi";
	
	/**
	 * Parsing failures are handled inside parseValue, so this constructor still succeeds, with
	 * value left null and rawText kept as given.
	 */
	private JsonValue(String raw) {
		this.rawText = raw;
		this.value = parseValue(raw);
	}
	
	private JsonValue(JSONObject obj) {
		this.rawText = obj.toString();
		this.value = obj;
	}

	private JsonValue(JSONArray array) {
		this.rawText = array.toString();
		this.value = array;
	}

	public static JsonValue parse(String raw) {
		return new JsonValue(raw);
	}
	
	/**
	 * quote adds the surrounding quotes and escapes, so parsing gives back exactly the original
	 * string.
	 */
	public static JsonValue ofString(String v) {
		return new JsonValue(JSONObject.quote(v));
	}
	
	/**
	 * Callers must handle a null return, which happens when numberToString throws.
	 */
	public static JsonValue ofNumber(Number v) {
		// NaN 이나 Infinity 등 유효한 값이 아니면 JSON 변환이 되지 않음
		JsonValue json = null;
		try {
			json = new JsonValue(JSONObject.numberToString(v));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public static JsonValue ofBoolean(boolean v) {
		return new JsonValue(v ? "true" : "false");
	}
	
	public static JsonValue ofObject(JSONObject v) {
		return new JsonValue(v);
	}

	public static JsonValue ofArray(JSONArray v) {
		return new JsonValue(v);
	}

	/**
	 * Example: "[1,2]" becomes { "k" : [1,2]} and returns a JSONArray, and "42" returns a number.
	 * Text that fails to parse is logged, and the method returns null.
	 */
	private static Object parseValue(String expression) {
		Object value = null;
		try {
			JSONObject helper = new JSONObject(String.format("{ %s : %s}", "\"k\"", expression));
			value = helper.get("k");
		} catch (JSONException e) {
			Log.e(LOG_TAG, "", e);
		}
		return value;
	}
	
	/**
	 * A null value, left by a failed parse, falls to the last branch and is reported as Value.
	 */
	public JsonType getType() {
		if (value instanceof JSONObject) {
			return JsonType.JsonObject;
		} else if (value instanceof JSONArray) {
			return JsonType.JsonArray;
		} else {
			return JsonType.Value;
		}
	}
	
	public boolean isArray() {
		return value instanceof JSONArray;
	}

	public boolean isObject() {
		return value instanceof JSONObject;
	}
	
	/**
	 * Throws ClassCastException unless isObject is true. A null value casts to null.
	 */
	public JSONObject asObject() {
		return (JSONObject)value;
	}

	public JSONArray asArray() {
		return (JSONArray)value;
	}

	public Object getValue() {
		return value;
	}

	public String getRaw() {
		return rawText;
	}
	
	@Override
	public String toString() {
		return getRaw();
	}
}
