/*
 * Defines the style strings used for PushOptions.style, whose default is STYLE_TXT, and holds the
 * options passed in.
 */
package kr.co.sysavan.sspush;

public class PushStyles {
	
	public static final String STYLE_TXT = "txt";
	
	public static final String STYLE_BIGTXT = "bigtxt";
	
	public static final String STYLE_BIGPIC = "bigpic";
	
	final PushOptions options;
	
	public PushStyles(PushOptions options) {
		super();
		
		this.options = options;
	}

}
