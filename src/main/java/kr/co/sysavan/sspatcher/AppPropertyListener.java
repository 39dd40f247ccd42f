/*
 * Receives a property key with its new value and the value it replaced.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;

public interface AppPropertyListener {
    public void onPropertyChanged(Context context, String key, String value, String existingValue);
}
