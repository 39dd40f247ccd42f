package kr.co.sysavan.sspush;

/**
 * String values a push payload can give for touch_evt, with the options they apply to.
 */
public class PushTouchActions {
	
	/** 터치하면 푸쉬메시지의 터치 이벤트 설정값대로 실행 */
	public static final String VALUE_SYS = "sys";
	
	/** 터치하면 푸쉬메시지의 터치 이벤트 설정값대로 실행 */
	public static final String VALUE_DEF = "def";
	
	/** 터치하면 푸쉬메시지에 첨부된 데이터로 필터링 뒤 실행 */
	public static final String VALUE_CUSTOM = "custom";

	/** 윈도우 브라우저 실행 */
	public static final String VALUE_WEB = "web";
	
	/** 지정한 스킴으로 액티비티 실행 */
	public static final String VALUE_RUN_APP = "run_app";
	
	/** 지정한 패키지명의 마켓 상세화면 실행 */
	public static final String VALUE_MARKET = "market";
	
	/** 아무 동작도 안 함 */
	public static final String VALUE_NONE = "none";
	
	final PushOptions options;
	
	public PushTouchActions(PushOptions options) {
		super();
		this.options = options;
	}
	
}
