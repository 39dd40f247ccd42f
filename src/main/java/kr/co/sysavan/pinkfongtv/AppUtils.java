/*
 * Static helpers shared across the app, built around one Application reference that setApplication
 * stores and that the toast, preference, screen, permission and camera helpers read, so
 * setApplication must run before any of them. initScreenParams and updateNetworkState write
 * derived values into AppConfig fields, while other helpers read AppConfig settings such as the
 * region, the preference file name and the version name. The rest scale whole view trees with a
 * shared text-size cache, read and write typed values in one SharedPreferences file, decode
 * sampled bitmaps, escape strings for HTML, and probe storage mounts and permissions. Each method
 * otherwise works only on its own arguments.
 */
package kr.co.sysavan.pinkfongtv;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.nineoldandroids.animation.ObjectAnimator;
import com.google.android.gms.wearable.Asset;

import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv.ui.widget.ColorFilterHolder;
import kr.co.sysavan.pinkfongtv.ui.widget.ColorMatrixTransformer;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.NetworkType;
import kr.co.sysavan.sspatcher.Patcher;

public class AppUtils {
	public static final String TAG = AppUtils.class.getSimpleName();
	
	/**
	 * Process-wide context for the helpers that take no Context argument; it stays null until
	 * setApplication is called, and those helpers cannot work before then.
	 */
	private static Application app = null;
	
	/**
	 * Each call replaces the stored context used by every app-based helper below.
	 */
	public static void setApplication(Application _app) {
		app = _app;
	}
	
    // convert dp to px
    public static int dpToPx(int dp, Context ct) {
    	// Example: 24 dp at density 2.0 gives 48 px; 15 dp at density 1.5 gives 22.5, which
    	// Math.round turns into 23.
    	return Math.round(dp * (ct.getResources().getDisplayMetrics().density));
    }
    
    /**
     * Passes title and url as extras, with lang set to "ko" when AppConfig.appRegion has the KOREA
     * name and "en" for every other region.
     */
    public static void openAboutActivity(Context ct, String title, String url) {
		ct.startActivity(new Intent(ct, AboutActivity.class)
				.putExtra("type", "new")
				.putExtra("title", title)
				.putExtra("lang", (AppConfig.appRegion.name().equals(AppRegion.KOREA.name())) ? "ko" : "en")
				.putExtra("url", url));
    }
    
    /**
     * Sends the same extras as openAboutActivity, but to SimpleWebViewActivity.
     */
    public static void openWebViewActivity(Context ct, String title, String url) {
		ct.startActivity(new Intent(ct, SimpleWebViewActivity.class)
				.putExtra("type", "new")
				.putExtra("title", title)
				.putExtra("lang", (AppConfig.appRegion.name().equals(AppRegion.KOREA.name())) ? "ko" : "en")
				.putExtra("url", url));
    }
    
    /**
     * Stores the longer screen side in AppConfig.screenWidth and the shorter one in
     * AppConfig.screenHeight, so the values stay the same whatever the orientation.
     */
    @SuppressLint("NewApi")
	public static void initScreenParams() {
		WindowManager wm = (WindowManager)app.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
 
		// Display.getSize exists from API 13; older releases only offer getWidth and getHeight.
		if (Build.VERSION.SDK_INT >= 13) {
			display.getSize(size);
		} else {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
 
		if (size.x > size.y) {
			AppConfig.screenWidth = size.x;
			AppConfig.screenHeight = size.y;
		} else {
			AppConfig.screenWidth = size.y;
			AppConfig.screenHeight = size.x;
		}
        
		// screenScale maps a 2048-unit-wide layout onto the real long side, e.g. a 1920x1080
		// display gives 1920 / 2048 = 0.9375.
		AppConfig.screenScale = (float)AppConfig.screenWidth / 2048.0f;
		
		// usableHeight is the short side in those layout units less 140: 1080 / 0.9375 = 1152,
		// minus 140 gives 1012.
		AppConfig.usableHeight = (int)((float)AppConfig.screenHeight / AppConfig.screenScale) - 140;
		
		Logger.log(TAG, "setScreenParams(), screen_width = " + AppConfig.screenWidth + ", screen_height = " + AppConfig.screenHeight + ", image_to_screen_scaling_factor = " + AppConfig.screenScale);
    }
    
    // scale view resources except background image
    private static final HashMap<Pair<Integer, Integer>, Float> textSizeCache = new HashMap<Pair<Integer, Integer>, Float>();
    /**
     * Scales a view tree in place by scaleFactor and returns the same view. Children are always
     * scaled, but the root's own padding, size, margins, scroll and text change only when isUIlib
     * is true. Values are truncated by int casts, e.g. padding 15 at factor 0.5 becomes 7, and
     * only positive widths and heights change, so MATCH_PARENT and WRAP_CONTENT, which are
     * negative, stay as they are.
     */
    public static View scaleView(final float scaleFactor, View view, boolean isUIlib) {
    	if (view instanceof ViewGroup) {
    	    ViewGroup viewGroup = (ViewGroup)view;
    	    for (int i = 0; i < viewGroup.getChildCount(); ++i) {
    	        View child = viewGroup.getChildAt(i);
    	        if (child != null) {
    	            // Children always get true, so every descendant is fully scaled whatever the
    	            // root was given.
    	            scaleView(scaleFactor, child, true);
    	        }
    	    }
    	}

    	if(isUIlib) {
    		// set new padding
        	view.setPadding(
    			(int)(view.getPaddingLeft() * scaleFactor), (int)(view.getPaddingTop() * scaleFactor),
    			(int)(view.getPaddingRight() * scaleFactor), (int)(view.getPaddingBottom() * scaleFactor));
        	

        	ViewGroup.LayoutParams lParams = view.getLayoutParams();
        	// A view without layout params gets only its padding scaled; its size, scroll, margins
        	// and text size stay unchanged.
        	if(lParams != null) {
        		// modify new layout size
        		if (lParams.width > 0) lParams.width = (int) (lParams.width * scaleFactor);
        		if (lParams.height > 0) lParams.height = (int) (lParams.height * scaleFactor);
        		
        		// set scroll position
        		if (view instanceof ViewGroup) {
        			ViewGroup viewGroup = (ViewGroup)view;
        			viewGroup.scrollTo((int)(view.getScrollX() * scaleFactor), (int)(view.getScrollY() * scaleFactor));
        		}
        		
        		// set new layout margins
            	if((lParams) instanceof ViewGroup.MarginLayoutParams) {
            		ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) lParams);
            		params.leftMargin = (int)(params.leftMargin * scaleFactor);
            		params.topMargin = (int)(params.topMargin * scaleFactor);
            		params.rightMargin = (int)(params.rightMargin * scaleFactor);
            		params.bottomMargin = (int)(params.bottomMargin * scaleFactor);
            	}

            	// The new text size is found by measuring rather than multiplying: the paint is
            	// adjusted in 0.5 px steps until the bounds of DEF_STRING cross scaleFactor times
            	// their original width and height.
            	if (view instanceof TextView) {
            		final TextView textView = ((TextView) view);
            		final float [] textSize = { textView.getTextSize() };
            		final float [] ratio = { scaleFactor };
            		// The key stores size and factor in thousandths, e.g. a 24 px text at factor
            		// 0.75 gives (24000, 750); any later TextView with the same pair takes the
            		// size from textSizeCache without measuring.
            		final Pair<Integer, Integer> key = Pair.create( (int)(textSize[0] * 1000), (int)(ratio[0] * 1000));
            		Float cachedSize = textSizeCache.get(key);
            		if (null != cachedSize) {
            			textSize[0] = cachedSize.floatValue();
            		} else {
            			Rect textBounds = new Rect();
            			textView.getPaint().getTextBounds(DEF_STRING, 0, DEF_STRING.length(), textBounds);
            			int desiredWidth = ((int)(textBounds.width() * ratio[0]));
	            		int desiredHeight = ((int)(textBounds.height() * ratio[0]));

            			// Growing branch: raises the size while both measured bounds are still
            			// below the target and stops once either reaches it; setTextSize is called
            			// on each step because getTextBounds measures with the view's current
            			// paint.
            			if (desiredWidth > textBounds.width() || desiredHeight > textBounds.height()) {
            				while (desiredWidth > textBounds.width() && desiredHeight > textBounds.height()) {
            					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize[0] + 0.5f);
            					textView.getPaint().getTextBounds(DEF_STRING, 0, DEF_STRING.length(), textBounds);
    		            		if (desiredWidth <= textBounds.width() || desiredHeight <= textBounds.height()) {
    		            			break;
    		            		}
    		            		textSize[0] += 0.5f;
            				}
            			} else {
            				// Shrinking branch: lowers the size while either bound is over the
            				// target. With scaleFactor 1 the target equals the current bounds, so
            				// this loop never runs and the size stays as it was.
            				while (desiredWidth < textBounds.width() || desiredHeight < textBounds.height()) {
            					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize[0] - 0.5f);
            					textView.getPaint().getTextBounds(DEF_STRING, 0, DEF_STRING.length(), textBounds);
    		            		if (desiredWidth >= textBounds.width() && desiredHeight >= textBounds.height()) {
    		            			break;
    		            		}
    		            		textSize[0] -= 0.5f;
            				}
            			}
            			
            			// Nothing in this class ever removes entries, so the map keeps one entry
            			// per distinct size and factor pair for the life of the process.
            			textSizeCache.put(key, textSize[0]);
            		}

	            	// set text size
            		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize[0]);
            	}
        	}
    	}

    	return view;
    }
    
    /**
     * Sample text measured by scaleView; its bounds, not the view's own text, decide every scaled
     * text size.
     */
    private static final String DEF_STRING = "\uac00\ub098\ub2e4text";
    
	/**
	 * Uses the application context, so no Activity is needed, but Toast still has to be created on
	 * a thread with a Looper, normally the main thread.
	 */
	public static void showToast(String msg) {
		Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showToast(int resId) {
		Toast.makeText(app, app.getString(resId), Toast.LENGTH_SHORT).show();
	}
	
	public static String getStringPref(String key, String defaultVal) {
		// All preference helpers share the one file named by AppConfig.prefsName. apply() writes
		// asynchronously, so a read right after a put sees the in-memory value.
		SharedPreferences pref = app.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		return pref.getString(key, defaultVal);
	}
	
	public static void putStringPref(String key, String value) {
		SharedPreferences pref = app.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putString(key, value);
		ed.apply();
    }
	
	/**
	 * Keys are untyped, so reading a key written by a different put helper throws
	 * ClassCastException instead of returning defaultVal; boxed defaults must be non-null because
	 * they are unboxed for the lookup.
	 */
	public static Boolean getBooleanPref(String key, Boolean defaultVal) {
		SharedPreferences pref = app.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		return pref.getBoolean(key, defaultVal);
	}
	
	public static void putBooleanPref(String key, Boolean value) {
		SharedPreferences pref = app.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putBoolean(key, value);
		ed.apply();
    }
	
	public static float getFloatPref(String key, Float defaultVal) {
		SharedPreferences pref = app.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		return pref.getFloat(key, defaultVal);
	}
	
	public static void putFloatPref(String key, Float value) {
		SharedPreferences pref = app.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putFloat(key, value);
		ed.apply();
    }

	public static int getIntPref(String key, int defaultVal) {
		SharedPreferences pref = app.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		return pref.getInt(key, defaultVal);
	}
	
	public static void putIntPref(String key, int value) {
		SharedPreferences pref = app.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putInt(key, value);
		ed.apply();
    }

	public static long getLongPref(String key, long defaultVal) {
		SharedPreferences pref = app.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		return pref.getLong(key, defaultVal);
	}
	
	public static void putLongPref(String key, long value) {
		SharedPreferences pref = app.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putLong(key, value);
		ed.apply();
    }

	/**
	 * Removing a key that is not stored leaves the file unchanged.
	 */
	public static void removePref(String key) {
		SharedPreferences pref = app.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.remove(key);
		ed.apply();
    }

	/**
	 * Writes the preferences to disk now; the put helpers above only apply() them.
	 */
	public static void commit() {
		app.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE).edit().commit();
	}
	
    /**
     * A Fisher-Yates shuffle that is retried until at least one index has moved. numCount of 0 or
     * 1 never produces a moved index, so those values are returned as they are.
     */
    public static int[] shuffledIndices(int numCount) {
        int[] indices = new int[numCount];
        int[] shuffled;
        for (int i = 0; i < numCount; i++)
            indices[i] = i;

        shuffled = indices.clone();

        // Each step swaps position i with a random r in 0..i, e.g. at i = 3 r is 0, 1, 2 or 3, so
        // every ordering is equally likely.
        for (int i = shuffled.length - 1; i > 0; i--) {
                int r = (int) Math.floor(Math.random() * (i + 1));
                int tmp = shuffled[r];
                shuffled[r] = shuffled[i];
                shuffled[i] = tmp;
        }

        if (numCount < 2) {
        	return shuffled;
        }
        for (int i = 0; i < numCount; i++) {
        	if (shuffled[i] != i) {
        		return shuffled;
        	}
        }
        // The identity ordering comes up with chance 1 / numCount!, e.g. 1/2 for two items and 1/6
        // for three, so two items take two calls on average.
        return shuffledIndices(numCount);
    }    
    
    public static int randomIndex(int numCount) {
    	return (int) Math.floor(Math.random() * (numCount + 1));
    }

	/**
	 * When no app handles the ACTION_VIEW intent, errorMsg is shown as a toast, or nothing happens
	 * if errorMsg is null or empty; other exceptions from startActivity are not caught.
	 */
	public static void openUrl(Context ctx, String url, String errorMsg) {
		try {
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			if (!TextUtils.isEmpty(errorMsg)) {
				showToast(errorMsg);
			}
		}
	}

    /**
     * PNG is lossless, so the quality value 100 has no effect; the whole encoded image is held in
     * memory before it is wrapped as a Wearable Asset.
     */
    static public Asset bitmapToAsset(Bitmap bitmap) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        return Asset.createFromBytes(byteStream.toByteArray());
    }

    /**
     * Decodes in two passes: the bounds-only pass fills outWidth and outHeight, which choose the
     * sample size, and the second pass decodes the pixels at that size. Returns null when the file
     * cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Must be reset, or the second decode would again return only the bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Example: a 4000x3000 image requested at 1000x750 has halves 2000x1500; 1500 > 750 and 2000 >
     * 1000 double the value to 2, then 1500 / 2 = 750 is not above 750, so 2 is returned and a
     * 2000x1500 bitmap results. An image already within the request gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * state selects "encode" or "decode"; any other state, and null or empty text, gives an empty
     * string. Encoding also turns carriage returns into <br> and line feeds into <p>, and decoding
     * maps them back.
     */
    public static String convertHtml(String text, String state) {
        String result = "";

        if (text != null && !text.equals(""))
        {
           if (state.equals("encode"))
           {
              // & must be replaced first, or the & at the start of each entity inserted below
              // would be turned into &amp; again. Example: a<b becomes a&lt;b.
              result = replaceAllWith(text, "&", "&amp;");
              result = replaceAllWith(result, "\"", "&quot;");
              result = replaceAllWith(result, "'", "&apos;");
              result = replaceAllWith(result, "<", "&lt;");
              result = replaceAllWith(result, ">", "&gt;");
              result = replaceAllWith(result, "\r", "<br>");
              result = replaceAllWith(result, "\n", "<p>");
           }
           else if (state.equals("decode"))
           {
              result = replaceAllWith(text, "&amp;", "&");
              result = replaceAllWith(result, "&quot;", "\"");
              result = replaceAllWith(result, "&apos;", "'");
              result = replaceAllWith(result, "&lt;", "<");
              result = replaceAllWith(result, "&gt;", ">");
              result = replaceAllWith(result, "<br>", "\r");
              result = replaceAllWith(result, "<p>", "\n");
           }
        } else {
           result = "";
        }

        return result;
    }

    /**
     * Replaces non-overlapping matches from left to right and never rescans inserted text, e.g.
     * replacing "aa" with "b" in "aaa" gives "ba"; null or empty text gives an empty string.
     */
    private static String replaceAllWith(String text, String lookFor, String replaceWith) {
        if (text == null || text.equals("")) {
           return "";
        }

        StringBuilder buf = new StringBuilder();
        int start = 0;
        do {
           int index = text.indexOf(lookFor, start);
           if (index < 0) {
              buf.append(text.substring(start));
              break;
           } else {
              buf.append(text.substring(start, index));
              buf.append(replaceWith);
              start = index + lookFor.length();
           }
        } while (true);

        return buf.toString();
    }
    
    /**
     * True from 6:00 to 17:59 local time. Calendar.HOUR runs from 0 to 11, so 12:30 PM is HOUR 0
     * with PM and counts as day, while 6:00 PM is HOUR 6 with PM and does not.
     */
    public static Boolean isDaytime(){
    	Calendar cal = Calendar.getInstance();
    	if((cal.get(Calendar.AM_PM)==Calendar.AM && cal.get(Calendar.HOUR)>=6) || (cal.get(Calendar.AM_PM)==Calendar.PM && cal.get(Calendar.HOUR)<6)){
            return true;
        }else{
            return false;
        }
    }

	private static final Pattern DIR_SEPORATOR = Pattern.compile("/");
	/**
	 * Builds candidate storage roots from the EXTERNAL_STORAGE, SECONDARY_STORAGE and
	 * EMULATED_STORAGE_TARGET environment variables; the HashSet drops duplicates, so the order of
	 * the returned array is unspecified.
	 */
	public static String[] getExternalStorageDirs() {
		Set<String> dirs = new HashSet<String>();
	    String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
	    String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
	    String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
	    if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
	        if (TextUtils.isEmpty(rawExternalStorage)) {
	            dirs.add("/storage/sdcard0");
	        } else {
	            dirs.add(rawExternalStorage);
	        }
	    } else {
	        String rawUserId;
	        // From API 17, when the last segment of the external storage directory path parses as
	        // an integer, e.g. a path ending in /0, that number is appended to the emulated target
	        // as a subdirectory.
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
	            rawUserId = "";
	        } else {
	            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
	            String[] folders = DIR_SEPORATOR.split(path);
	            String lastFolder = folders[folders.length - 1];
	            boolean isDigit = false;
	            try {
	                Integer.valueOf(lastFolder);
	                isDigit = true;
	            } catch (NumberFormatException ignored) {
	            }
	            rawUserId = isDigit ? lastFolder : "";
	        }
	        if (TextUtils.isEmpty(rawUserId)) {
	            dirs.add(rawEmulatedStorageTarget);
	        } else {
	            dirs.add(rawEmulatedStorageTarget + File.separator + rawUserId);
	        }
	    }
	    if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
	        // File.pathSeparator is ":" on Android, so a colon-separated variable yields one entry
	        // per directory.
	        String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(File.pathSeparator);
	        Collections.addAll(dirs, rawSecondaryStorages);
	    }
	    return dirs.toArray(new String[dirs.size()]);
	}
	
    /**
     * A zero-length AlphaAnimation with fillAfter keeps the view drawn at alpha after it ends,
     * without View.setAlpha; the view's own alpha property is untouched, and starting or clearing
     * another animation on the view drops the effect.
     */
    public static void setViewAlpha(View view, float alpha) {
    	AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        view.startAnimation(alphaAnim);
    }
    
    /**
     * view must be an ImageView. Shows bmp through a new BitmapDrawable filtered by a
     * ColorFilterHolder, and returns an ObjectAnimator, not yet started, that animates the
     * holder's colorMatrix property toward the transformer's matrix with the transformer as
     * evaluator; ColorFilterUpdateListener copies the holder's filter back onto the drawable each
     * frame.
     */
    public static ObjectAnimator applyGrayscaleAnimator(View view, Bitmap bmp) {
    	ImageView imageView = (ImageView)view;
		Drawable drawable = new BitmapDrawable(view.getResources(), bmp);
		imageView.setImageDrawable(drawable);
		ColorMatrixTransformer transformer = new ColorMatrixTransformer();
		ColorFilterHolder colorFilter = new ColorFilterHolder(transformer.getColorMatrix());
		drawable.setColorFilter(colorFilter.getColorFilter());
		ObjectAnimator animator = ObjectAnimator.ofObject(colorFilter, "colorMatrix", transformer, transformer.getColorMatrix());
		animator.addUpdateListener(new ColorFilterUpdateListener(drawable, colorFilter));
		
		return animator;
    }
    
    // 네트워크 상태에 따라, 쿠폰 설정여부와 네트워크 상태 실시간 변경
    public static void updateNetworkState() {
        NetworkType networkType = Patcher.getInstance().getNetworkType();

        // None and Airplane mean offline with downloads off, Wifi means online with downloads on,
        // and ThreeG means online with downloads allowed only when warnOnMobileData is false; any
        // other type leaves both fields as they were.
        switch (networkType) {
        case None:
        case Airplane:
        	AppConfig.canDownload = false;
        	AppConfig.networkState = NetworkState.OFFLINE;
        	break;
        case ThreeG:
        	AppConfig.canDownload = !AppConfig.warnOnMobileData;
        	AppConfig.networkState = NetworkState.ONLINE;
        	break;
        case Wifi:
        	AppConfig.canDownload = true;
        	AppConfig.networkState = NetworkState.ONLINE;
        	break;
        default:
        	break;
        }
    }
    
    /**
     * Returns the part of filePath after the first occurrence of AppConfig.appVersionName and the
     * one character after it, with every / turned into _, e.g. a path ending in
     * <versionName>/video/a.mp4 gives video_a.mp4; without the version name it returns an empty
     * string.
     */
    public static String extractPathKey(String filePath) {
    	String versionName = AppConfig.appVersionName;
		int idxVersionStart = filePath.indexOf(versionName);
		if (idxVersionStart != -1) {
			return filePath.substring( idxVersionStart + versionName.length() + 1).replace("/", "_");
		}
		return "";
    }
    
    /**
     * Searches from the end for the last video whose getSortOrder equals id. A null or empty list
     * and a missing id both return 0, the same value as a match at the first position.
     */
    public static int findIndexById(RealmResults<RealmVideo> videos, int id) {
    	if (null == videos || videos.size() == 0) {
    		return 0;
    	}

    	for (int i = videos.size() - 1; i >= 0; i--) {
    		RealmVideo video = videos.get(i);
    		if (video.getSortOrder() == id) {
    			return i;
    		}
    	}

    	return 0;
    }
    
    /**
     * Returns the text between the last _ and the last ., e.g. clip_123.mp4 gives 123; with no _
     * it starts at the beginning, so abc.mp4 gives abc. The name must contain a . after its last
     * _.
     */
    public static String getIdFromFileName(String fileName) {
    	return fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
    }
    
    public static boolean isExternalStorageAvailable() {
    	boolean available = AppUtils.hasStoragePermission() && AppUtils.isExternalStorageMounted();
    	
    	return available;
    }

    /**
     * 외부 스토리지 마운트 확인
     * @return 외부 스토리지(SD 카드) 마운트 여부
     */
    public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and gives
		// false.
		if(Environment.MEDIA_MOUNTED.equals(state)){
			return true;
		}
		else{
			return false;
		}
    }
    
    /**
     * 읽기/쓰기 권한 유무 확인
     * @return 앱의 읽기/쓰기 권한 여부
     */
    public static boolean hasStoragePermission() {
    	
		// API 23 and up checks only the write permission with checkSelfPermission, API 16 to 22
		// requires both write and read, and older releases check write alone;
		// READ_EXTERNAL_STORAGE exists from API 16.
		if (Build.VERSION.SDK_INT >= 23) {
			if (app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				return true;
			}else{
				return false;
			}
		} else if ( 23 > Build.VERSION.SDK_INT && Build.VERSION.SDK_INT >= 16) {
			int permissionCheck = app.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int permissionCheck2 = app.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheck2 == PackageManager.PERMISSION_GRANTED) {
				return true;
			}else{
				return false;
			}
		} else {
			int permissionCheck = app.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
				return true;
			}else{
				return false;
			}
		}
    }
    
	/**
	 * Returns exactly four numbers from the first four comma-separated fields, e.g. "1,2,3,4,5"
	 * gives [1, 2, 3, 4]. Fewer than four fields throws ArrayIndexOutOfBoundsException, a field
	 * with spaces or non-digits throws NumberFormatException, and null or empty input returns
	 * null.
	 */
	public static int[] parseIntArray(@Nullable String listString) {

		if (!TextUtils.isEmpty(listString)) {
			int[] dates = new int[4];
			String dateStr[] = listString.split(",");
			for (int p = 0; p < 4; ++p) {
				dates[p] = Integer.parseInt(dateStr[p], 10);
			}
			return dates;
		} else {
			return null;
		}

	}

	/**
	 * Returns null for a null, missing or non-directory path; File.listFiles can itself return
	 * null on an I/O error, so callers still have to check the result.
	 */
	public static File[] listFilesSafe(final File path) {
		if (null == path || !path.exists() || !path.isDirectory()) {
			return null;
		} else {
			return path.listFiles();
		}
	}

	/**
	 * Strips only the last extension, so a.b.c gives a.b, and a name whose only dot is its first
	 * character, such as .nomedia, is returned whole.
	 */
	public static String getFileNameWithoutExtension(final File file) {

		String fileName = file.getName();
		int pos = fileName.lastIndexOf(".");
		if (pos > 0) {
			return fileName.substring(0, pos);
		} else {
			return fileName;
		}
	}

	/**
	 * The result depends only on FEATURE_CAMERA; the camera count is just logged.
	 */
	public static boolean hasCamera() {

		boolean result = false;
		if (app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			Logger.log(TAG, "Number of available camera : " + Camera.getNumberOfCameras());
			result = true;
		}

		return result;
	}

	/**
	 * A null argument is ignored and only IOException is caught and logged; runtime exceptions
	 * from close still propagate.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				Log.e(TAG, "", e);
			}
		}
	}
}
