package kr.co.sysavan.pinkfongtv;

class ElapsedTimer
{
	/**
	 * A value of zero means no tick has been recorded yet.
	 */
	public static long lastTickMillis = 0l;
	
	// The first tick only records the start time; later ticks report the time since the previous tick.
	public static void tick()
	{
		if (lastTickMillis == 0) {
			lastTickMillis = System.currentTimeMillis();
			return;
		}
		else {
			long now = System.currentTimeMillis();
			
			long timeElapsed = now - lastTickMillis;
			
			lastTickMillis = now;
			
			// Example: ticks at 1000 and 1600 ms report 600 ms.
			Analytics.getInstance().logTtsTime(timeElapsed);
		}
	}
}
