/*
 * Keeps a small string key-value store in a private SharedPreferences file and tells registered
 * listeners when a value changes. setAppProperty lowercases the key, commits the new value and
 * then notifies listeners with the new and old values; getAppProperty lowercases the key the same
 * way. dispatchStoredProperties replays every stored string to listeners as a removal and then
 * wipes the store. Listener registration, notification and every store access are synchronized on
 * the class, so one caller at a time touches the listener set and preferences.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map.Entry;

public class AppProperties {
  public static final String PAID_USER_KEY = "paid_user";
  public static final String PAID_VALUE = "paid";
  public static final String FREE_VALUE = "free";
  public static final String PURCHASED_ITEM_IDS_KEY = "purchased_item_ids";
  private static final String LOG_TAG = "sspatcher_ssappprop";
  private static final String APP_PROPERTY_PREFS_NAME = "sspatcher_app_property";
  /**
   * Shared by all callers. Being a HashSet, adding the same listener twice registers it once, and
   * notification order is unspecified.
   */
  private static final HashSet<AppPropertyListener> listeners = new HashSet<AppPropertyListener>();
  
  public static synchronized void addListener(AppPropertyListener listener) {
      listeners.add(listener);
  }
  
  public static synchronized void removeListener(AppPropertyListener listener) {
      listeners.remove(listener);
  }
  
  private static synchronized void notifyListeners(Context context, String key, String value, String prevValue) {
    for (AppPropertyListener listener : listeners) {
      // Fires only on a real change: the same reference, including both null, is skipped, and
      // otherwise equals decides. For example, prev "free" and new "paid" fires, while prev "paid"
      // and new "paid" does not.
      boolean changed = value != prevValue && (value == null || !value.equals(prevValue));
      if (changed) {
        listener.onPropertyChanged(context, key, value, prevValue);
      }
    }
  }
  
  /**
   * Each stored string is reported with value null and the stored value as the previous one, so
   * listeners see it as cleared. A non-string entry fails the cast and is skipped. The whole file
   * is then cleared, so a second call reports nothing.
   */
  public static synchronized void dispatchStoredProperties(Context context) {
    SharedPreferences pref = context.getSharedPreferences(APP_PROPERTY_PREFS_NAME, 0);
    for (Entry<String, ?> entry : pref.getAll().entrySet()) {
      try {
        String value = (String) entry.getValue();
        if (null != value) {
          notifyListeners(context, entry.getKey(), null, value);
        }
      } catch (Exception e) {

      }
    }
    Editor edit = pref.edit();
    edit.clear();
    edit.commit();
  }

  public static synchronized void setAppProperty(Context context, String name, String value) {
    // Keys are stored lowercase, so "Paid_User" and "paid_user" address the same entry.
    name = name.toLowerCase(Locale.US);
    SharedPreferences pref = context.getSharedPreferences(APP_PROPERTY_PREFS_NAME, 0);
    // The old value is read before the write so listeners can receive it as prevValue.
    String t = pref.getString(name, null);
    Editor editor = pref.edit();
    editor.putString(name, value);
    // commit writes synchronously, so the value is persisted before any listener runs.
    editor.commit();
    notifyListeners(context, name, value, t);
    Logger.info(LOG_TAG, String.format("setAppProperty: %s=", name) + value);
  }

  public static synchronized String getAppProperty(Context context, String name) {
    name = name.toLowerCase(Locale.US);
    SharedPreferences pref = context.getSharedPreferences(APP_PROPERTY_PREFS_NAME, 0);
    return pref.getString(name, null);
  }

  /**
   * A missing or empty property counts as free. Only a value equal to "paid" ignoring case counts
   * as paid, so "PAID" gives true and "premium" gives false.
   */
  public static boolean isPaidUser(Context context) {
    String type = getAppProperty(context, PAID_USER_KEY);
    if (TextUtils.isEmpty(type)) {
      type = FREE_VALUE;
    }
    return PAID_VALUE.equalsIgnoreCase(type);
  }
}
