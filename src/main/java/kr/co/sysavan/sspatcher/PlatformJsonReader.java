/*
 * Reads values from a JSONObject and lets a suffixed key override the plain one. For each name,
 * every accessor tries "name.suffix" first and uses "name" only when the suffixed key is absent.
 * The get methods throw JSONException when the chosen key is missing or holds the wrong type,
 * while the opt methods return a fallback or null instead. Child readers keep the same owner and
 * suffix, so nested objects resolve overrides the same way.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlatformJsonReader {
    final Patcher owner;
    private JSONObject json;
    /**
     * Joined to each name with a dot to form the override key.
     */
    private String suffix;

    public PlatformJsonReader(Patcher owner, JSONObject json, String suffix) {
        this.owner = owner;
        this.json = json;
        this.suffix = suffix;
    }

    public Object getValue(String name) throws JSONException {
        // With suffix "beta", name "url" becomes "url.beta". So {"url":"a","url.beta":"b"} yields
        // "b", and {"url":"a"} yields "a".
        String subname = String.format("%s.%s", name, suffix);
        return json.has(subname) ? json.get(subname) : json.get(name);
    }

    public boolean getBoolean(String name) throws JSONException {
        String subname = String.format("%s.%s", name, suffix);
        // Only the presence of a key decides which one is read. A "name.suffix" that holds a
        // non-boolean throws here even when "name" holds a valid boolean.
        return json.has(subname) ? json.getBoolean(subname) : json.getBoolean(name);
    }

    public double getDouble(String name) throws JSONException {
        String subname = String.format("%s.%s", name, suffix);
        return json.has(subname) ? json.getDouble(subname) : json.getDouble(name);
    }

    public int getInt(String name) throws JSONException {
        String subname = String.format("%s.%s", name, suffix);
        // JSONObject.getInt converts doubles and numeric strings, so 2.9 becomes 2.
        return json.has(subname) ? json.getInt(subname) : json.getInt(name);
    }

    public JSONArray getArray(String name) throws JSONException {
        String subname = String.format("%s.%s", name, suffix);
        return json.has(subname) ? json.getJSONArray(subname) : json.getJSONArray(name);
    }

    public PlatformJsonReader getChild(String name) throws JSONException {
        String subname = String.format("%s.%s", name, suffix);
        // Throws when the chosen key does not hold an object.
        return json.has(subname) ?
                new PlatformJsonReader(owner, json.getJSONObject(subname), suffix) :
                new PlatformJsonReader(owner, json.getJSONObject(name), suffix);
    }

    public long getLong(String name) throws JSONException {
        String subname = String.format("%s.%s", name, suffix);
        return json.has(subname) ? json.getLong(subname) : json.getLong(name);
    }

    public String getString(String name) throws JSONException {
        String subname = String.format("%s.%s", name, suffix);
        return json.has(subname) ? json.getString(subname) : json.getString(name);
    }

    public Object getOpt(String name) {
        String subname = String.format("%s.%s", name, suffix);
        // Null when neither key exists.
        return json.has(subname) ? json.opt(subname) : json.opt(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        String subname = String.format("%s.%s", name, suffix);
        // The fallback depends only on the chosen key. An unusable "name.suffix" returns the
        // fallback even when "name" is valid.
        return json.has(subname) ?
                json.optBoolean(subname, fallback) :
                json.optBoolean(name, fallback);
    }

    public double optDouble(String name, double fallback) {
        String subname = String.format("%s.%s", name, suffix);
        return json.has(subname) ?
                json.optDouble(subname, fallback) :
                json.optDouble(name, fallback);
    }

    public int optInt(String name, int fallback) {
        String subname = String.format("%s.%s", name, suffix);
        return json.has(subname) ?
                json.optInt(subname, fallback) :
                json.optInt(name, fallback);
    }

    public long optLong(String name, long fallback) {
        String subname = String.format("%s.%s", name, suffix);
        return json.has(subname) ?
                json.optLong(subname, fallback) :
                json.optLong(name, fallback);
    }

    public String optString(String name, String fallback) {
        String subname = String.format("%s.%s", name, suffix);
        return json.has(subname) ?
                json.optString(subname, fallback) :
                json.optString(name, fallback);
    }

    public JSONArray optArray(String name) {
        String subname = String.format("%s.%s", name, suffix);
        // Null when the chosen key is missing or does not hold an array.
        return json.has(subname) ? json.optJSONArray(subname) : json.optJSONArray(name);
    }

    public PlatformJsonReader optChild(String name) {
        String subname = String.format("%s.%s", name, suffix);
        // Returns null only when neither key exists. A key that holds a non-object still yields a
        // reader, and that reader's JSONObject is null.
        return json.has(subname) ?
                new PlatformJsonReader(owner, json.optJSONObject(subname), suffix) :
                (json.has(name) ? new PlatformJsonReader(owner, json.optJSONObject(name), suffix) : null);
    }
}
