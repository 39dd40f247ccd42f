/*
 * Describes one scheduled local push and converts it to and from a JSONObject. Fire times are
 * stored as 14-digit yyyyMMddHHmmss strings in GMT, through one static formatter shared by every
 * instance.
 */
package kr.co.sysavan.sspush;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;

public class PushSchedule {
	
	public static final String DATE_FORMAT_PATTERN = "yyyyMMddHHmmss";
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_PATTERN);
	
	public int reqCode = 0;
	public Calendar fireTime = null;
	public String message = "";
	public String data = "";
	public String pictureUrl = "";
	public boolean silentMode = false;
	
	
	public PushSchedule(int reqCode, Calendar fireTime, String message, String data, boolean silentMode) {
		// Every constructor sets the shared formatter to GMT, so toJson and the JSON constructor
		// use the same zone whichever constructor ran.
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT")); 
		this.reqCode = reqCode;
		this.fireTime = fireTime;
		this.message = message;
		this.data = data;
		this.silentMode = silentMode;
	}
	
	public PushSchedule(int reqCode, Calendar fireTime, String message, String data, String pictureUrl, boolean silentMode) {		
		this(reqCode, fireTime, message, data, silentMode);		
		this.pictureUrl = pictureUrl;
	}
	
	public PushSchedule(JSONObject schedule) {
		try {
			DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT")); 
			reqCode = schedule.getInt("reqcode");
			// fireTime is set before parsing, so a missing or malformed firetime leaves it at the
			// current time. Any exception leaves the later fields at their defaults; for example,
			// a missing msg leaves message and data as "".
			fireTime = Calendar.getInstance();
			fireTime.setTime(DATE_FORMAT.parse(schedule.getString("firetime")));
			message = schedule.getString("msg");
			data = schedule.getString("data");
			
			// These keys are optional and read as "" and false when absent.
			pictureUrl = schedule.optString("picturepath", "");
			silentMode = schedule.optBoolean("silentmode", false);
		} catch (Exception ignored) {
		}
	}
	
	public JSONObject toJson() {
		JSONObject schedule = new JSONObject();
		try {
			// The puts stop at the first exception, so a null fireTime yields an object holding
			// only reqcode.
			schedule.put("reqcode", reqCode);
			schedule.put("firetime", DATE_FORMAT.format(fireTime.getTime()));
			schedule.put("msg", message);
			schedule.put("data", data);
			schedule.put("picturepath", pictureUrl);
			schedule.put("silentmode", silentMode);
		} catch (Exception ignored) {
		}
		return schedule;
	}
}
