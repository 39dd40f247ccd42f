package kr.co.sysavan.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.NamedThreadPool;
import kr.co.sysavan.sspatcher.UdidManager;
import kr.co.sysavan.sspatcher.ServerSetting;

/**
 * 플레이어 인증과 플레이어별 각종 정보를 조회할 수 있는 API 들을 제공합니다. <br/>
 * 인스턴스 얻는 방법 :
 * <pre>PlayerApi playerApi = PlayerApi.getInstance("My Game");</pre>
 * */
public class PlayerApi {
	/**
	 * baseUrl starts as PRODUCTION_URL passed through ServerSetting.url; setBaseUrl replaces it
	 * per instance.
	 */
	public static final String PRODUCTION_URL = "http://player.service.example";
	public static final String TEST_URL = ServerSetting.url("http://player.service.test.example");
	final static private String LOG_TAG = "sssapi_player";
	/**
	 * init raises the stored "player" version to at least this value; a higher stored version is
	 * left alone.
	 */
	private static final int MIN_VERSION = 1;
	/**
	 * One instance per normalized realm, so "My Game" and " my game " share keys and preferences.
	 */
	private static ConcurrentHashMap<String, PlayerApi> instances = new ConcurrentHashMap<String, PlayerApi>();

	/**
	 * Set once by init; later init calls are ignored. Preference reads fail if init has not run,
	 * while writes and removals are silently skipped.
	 */
	private static Context _context = null;

	ThreadPoolExecutor executor;
	synchronized void setExecutor(ThreadPoolExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Static and shared by all realms. registerXiaomi treats a non-empty value as already logged
	 * in.
	 */
	static String sessionString = null;

	/**
	 * 현재 플레이어의 public_key
	 */
	String publicKey = null;
	/**
	 * 현재 플레이어의 private_key
	 */
	String privateKey = null;
	/**
	 * 현재 플레이어의 플레이어 이름 
	 */
	String playerName = null;
	/**
	 * 현재 플레이어의 이메일
	 */
	String email = null;
	private String baseUrl = null;

	/**
	 * Already trimmed and lower-cased, and also part of the SharedPreferences file name.
	 */
	final String realm;

	/**
	 * 현재 플레이어의 리얼
	 * @return actual realm string (may not same as passed to getInstance)
	 */
	public synchronized String getRealm() {
		return realm;
	}

	/**
	 * In debug mode each realm gets its own named pool; otherwise all instances share
	 * SsApi.executor.
	 */
	private PlayerApi(String realm) {
		this.realm = realm;
		baseUrl = ServerSetting.url(PRODUCTION_URL);

		if(SsApi.debugEnabled) {
			NamedThreadPool e = new NamedThreadPool("sssapi_player_"+this.realm);
			setExecutor(e);
		} else {
			setExecutor(SsApi.executor);
		}
	}

	/**
	 * PlayerApi instance를 리턴합니다. <br/>
	 * 이 때, <code>init()</code>이 먼저 호출 되어 있어야 합니다.<br/>
	 * @param realm 리얼
	 * @return PlayerApi instance, 리얼이 비어 있으면 null
	 */
	public synchronized static PlayerApi getInstance(String realm) {
		// Normalizing first makes lookups ignore case and surrounding spaces, e.g. " My Game "
		// becomes "my game".
		String copy = normalizeRealm(realm);	

		PlayerApi pApi = instances.get(copy);

		if (pApi == null) {
			// A blank realm, e.g. "  ", trims to empty and returns null without being cached, so
			// callers must check the result.
			if(TextUtils.isEmpty(copy)) {
				pApi = null;
			} else {
				pApi = new PlayerApi(copy);
				instances.put(copy, pApi);							
			}
		}	
		return pApi;	  		
	}

	/**
	 * 초기화 함수입니다. <br/>
	 * <code>getInstance</code>를 호출하기 전에 이 메소드를 먼저 호출해야합니다. <br/> 
	 * @param context Application context
	 */
	public synchronized static void init(Context context) {
		// Only the first context is kept. Keeping its application context avoids holding on to an
		// Activity.
		if(_context == null) {
			_context = context.getApplicationContext();

			SsApi.init(_context);

			if(SsApi.getVersion("player") < MIN_VERSION) {
				SsApi.saveVersion("player", MIN_VERSION);
			}
		}
	}

	private static String normalizeRealm(String realm) {
		String copy = realm;
		if(copy == null) return null;
		// Locale.US keeps the lower-casing the same whatever the device locale is.
		copy = copy.trim().toLowerCase(Locale.US);	
		return copy;
	}

	/**
	 * 로그인된 현재 플레이어 정보를 초기화 합니다. <br/>
	 * 저장된 public_key, private_key, realm, name, 카카오/페이스북 user id 와
	 * 메모리의 public_key, private_key, name, email 값이 모두 초기화 됩니다.
	 */
	public synchronized void clearCredentials() {		
		// The device id is kept, so a later register or login sends the same id.
		removePreference("SSAPI_PUBLIC_KEY");
		removePreference("SSAPI_PRIVATE_KEY");
		removePreference("SSAPI_REALM");
		removePreference("SSAPI_PLAYER_INFO_NAME");
		removePreference("SSAPI_KAKAO_USERID");
		removePreference("SSAPI_FACEBOOK_USERID");
		publicKey = null;
		privateKey = null;
		playerName = null;
		email = null;
	}

	/**
	 * 현재 플레이어 계정의 public key를 리턴합니다.
	 */
	public synchronized String getPublicKey() {
		// The in-memory value wins. The stored value fills in after a restart, but reading it does
		// not set the field.
		return this.publicKey == null ? getPreference("SSAPI_PUBLIC_KEY", null) : this.publicKey;
	}

	/**
	 * 현재 플레이어 계정의 private key를 리턴합니다.
	 */
	public synchronized String getPrivateKey() {
		return this.privateKey == null ? getPreference("SSAPI_PRIVATE_KEY", null) : this.privateKey;
	}

	/**
	 * 현재 플레이어 계정의 이름을 리턴합니다.
	 */
	public synchronized String getPlayerName() {
		return this.playerName == null ? getPreference("SSAPI_PLAYER_INFO_NAME", null) : this.playerName;
	}



	/**
	 * 주어진 Facebook user id, access token, client id에 해당하는 플레이어로 로그인을 시도합니다.
	 * 
	 * <p>이 메소드 이전에 <code>PlayerApi.init()</code>을 호출 해야 합니다. 
	 * @param userId Facebook user id
	 * @param accessToken Facebook access token
	 * @param clientId Facebook client id
	 * @param listener callback
	 */
	public synchronized void registerFacebook(String userId, String accessToken, String clientId, final NewPlayerCallback listener) {
		if(TextUtils.isEmpty(realm)) {
			throw new IllegalStateException("Realm is empty"); 
		}
		// All three stored values must exist to skip the server. Keys from a device or Kakao
		// registration alone do not skip it without a stored Facebook user id.
		String pk = getPreference("SSAPI_PUBLIC_KEY", null);
		String skk = getPreference("SSAPI_PRIVATE_KEY", null);
		String kui = getPreference("SSAPI_FACEBOOK_USERID", null);
		if(pk != null && skk != null && kui != null) {
			this.publicKey = pk;
			this.privateKey = skk;
			this.playerName = getPreference("SSAPI_PLAYER_INFO_NAME", null);
			Logger.log(LOG_TAG, "Already registered. Call listener with local data, user_id="+playerName);					
			// false means not a new player. On this path the listener runs on the caller's thread,
			// not on the executor.
			listener.onResult(true, false);
			return;
		}
		// The device id is generated once per realm and reused by every later call.
		String deviceId = getPreference("SSAPI_DEVICE_ID", null);
		if(deviceId == null) {
			deviceId = UdidManager.getUdid(_context);
			putPreference("SSAPI_DEVICE_ID", deviceId);
		}

		Logger.log(LOG_TAG,String.format("device id = %s", deviceId));

		final String url = String.format("%s/connect/facebook/register/", baseUrl);

		FormEncodingBuilder setter = new FormEncodingBuilder();
		setter.add("realm", realm);
		setter.add("user_id", userId);
		setter.add("access_token", accessToken);
		setter.add("client_id", clientId);			

		FacebookRegisterCallback ret = new FacebookRegisterCallback(this, userId, listener);

		RequestBody headers = setter.build();
		HttpRequestTask s = SsApi.startRequest(_context, url, headers, ret);
		// The handler persists the reply and calls the listener from the executor.
		s.executeOnExecutor(executor, new Long[0]);
	}


	/**
	 * 카카오톡 계정으로 로그인합니다. 이 메소드 이전에 <code>getInstance</code>와 <code>init</code>을 먼저 호출해야 합니다.
	 * @param userId 카카오톡의 유저아이디
	 * @param accessToken 카카오톡의 엑세스 토큰
	 * @param clientId 카카오톡 앱의 클라이언트 ID
	 * @param appVersion sdkver 로 전달되는 버전 문자열
	 * @param callback 처리 결과 콜백
	 */
	public void registerKakao(String userId, String accessToken, String clientId, String appVersion, final NewPlayerCallback callback)
	{
		String pk = getPreference("SSAPI_PUBLIC_KEY", null);
		String skk = getPreference("SSAPI_PRIVATE_KEY", null);
		String kui = getPreference("SSAPI_KAKAO_USERID", null);
		// A stored Kakao user id plus both keys short-circuits with (true, false) on the caller's
		// thread.
		if(pk != null && skk != null && kui != null) {
			this.publicKey = pk;
			this.privateKey = skk;
			this.playerName = getPreference("SSAPI_PLAYER_INFO_NAME", null);
			Logger.log(LOG_TAG, "Already registered. Call listener with local data, user_id="+playerName);					
			callback.onResult(true, false);
			return;
		}

		String deviceId = getPreference("SSAPI_DEVICE_ID", null);
		if(deviceId == null) {
			deviceId = UdidManager.getUdid(_context);
			putPreference("SSAPI_DEVICE_ID", deviceId);
		}

		final String url = String.format("%s/connect/kakao/register/", baseUrl);

		FormEncodingBuilder setter = new FormEncodingBuilder();
		setter.add("realm", realm);
		setter.add("user_id", userId);
		setter.add("access_token", accessToken);
		setter.add("client_id", clientId);
		// sdkver is sent only on the Kakao register call.
		setter.add("sdkver", appVersion);

		KakaoRegisterCallback ret = new KakaoRegisterCallback(this, userId, callback);

		RequestBody headers = setter.build();
		HttpRequestTask s = SsApi.startRequest(_context, url, headers, ret);
		s.executeOnExecutor(executor, new Long[0]);
	}

	/**
	 * 샤오미 계정 정보로 플레이어를 등록합니다.
	 *
	 * @param appId
	 * @param userUid
	 * @param sessionString
	 * @param listener
	 */
	public synchronized void registerXiaomi(String appId, String userUid, String sessionString, final NewPlayerCallback listener) {
		if(TextUtils.isEmpty(realm)) {
			throw new IllegalStateException("Realm is empty");
		}
		String pk = getPreference("SSAPI_PUBLIC_KEY", null);
		String skk = getPreference("SSAPI_PRIVATE_KEY", null);
		// The static sessionString decides whether the server is skipped. The parameter with the
		// same name is the one sent in the request.
		if(pk != null && skk != null && !TextUtils.isEmpty(PlayerApi.sessionString)) {
			this.publicKey = pk;
			this.privateKey = skk;
			this.playerName = getPreference("SSAPI_PLAYER_INFO_NAME", null);
			Logger.log(LOG_TAG, "Already registered. Call listener with local data, user_id="+playerName);
			listener.onResult(true, false);
			return;
		}
		String deviceId = getPreference("SSAPI_DEVICE_ID", null);
		if(deviceId == null) {
			deviceId = UdidManager.getUdid(_context);
			putPreference("SSAPI_DEVICE_ID", deviceId);
		}

		Logger.log(LOG_TAG,String.format("device id = %s", deviceId));

		final String url = String.format("%s/connect/xiaomi/register/", baseUrl);

		FormEncodingBuilder setter = new FormEncodingBuilder();
		setter.add("realm", realm);
		setter.add("user_uid", userUid);
		setter.add("session_string", sessionString);
		setter.add("app_id", appId);
		XiaomiLoginHandler ret = new XiaomiLoginHandler(this, userUid, appId, sessionString, listener);

		RequestBody headers = setter.build();
		HttpRequestTask s = SsApi.startRequest(_context, url, headers, ret);
		s.executeOnExecutor(executor, new Long[0]);
		}


	/**
	 * One preferences file per realm, e.g. realm "my game" uses "SSApiPlayerPref_my game". Mode 0
	 * is MODE_PRIVATE.
	 */
	private SharedPreferences getPreferences() {	
		if(TextUtils.isEmpty(realm)) {
			throw new IllegalStateException("Developer bug");
		}
		String prefName = "SSApiPlayerPref_"+realm;
		SharedPreferences pref = _context.getSharedPreferences(prefName, 0);
		return pref;
	}	

	private String getPreference(String key, String defaultValue) {
		SharedPreferences pref = getPreferences();
		if(pref != null) {
			return pref.getString(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	private void removePreference(String key) {
		if(_context != null) {
			SharedPreferences pref = getPreferences();
			if(pref != null) {
				// Absent keys are skipped, so no write happens for them.
				if(pref.contains(key)) {
					SharedPreferences.Editor ed = pref.edit();
					if(ed != null) {
						ed.remove(key);
						// commit writes synchronously, so the removal is on disk when this
						// returns.
						ed.commit();
					}
				}
			}
		}
	}

	final void putPreference(String key, String value) {
		if(_context != null) {
			SharedPreferences pref = getPreferences();
			if(pref != null) {
				SharedPreferences.Editor ed = pref.edit();
				if(ed != null) {
					ed.putString(key, value);
					// commit writes synchronously, so register handlers have persisted keys before
					// they call their listener.
					ed.commit();
				}
			}			
		}
	}


	/**
	 * 플레이어를 새로 생성하거나 기존 플레이어로 로그인합니다.<br/>
	 * 이미 저장된 키가 있으면 서버 요청 없이 콜백의 두 번째 인자를 false로 전달합니다.
	 * */
	public void registerDevice(final NewPlayerCallback listener) {
		// Any stored key pair counts here, whichever register or login produced it.
		String pk = getPreference("SSAPI_PUBLIC_KEY", null);
		String skk = getPreference("SSAPI_PRIVATE_KEY", null);
		if(pk != null && skk != null) {
			this.publicKey = pk;
			this.privateKey = skk;
			this.playerName = getPreference("SSAPI_PLAYER_INFO_NAME", null);
			Logger.log(LOG_TAG, "Already registered. Call listener with local data, user_id="+playerName);					
			listener.onResult(true, false);
			return;
		}

		String deviceId = getPreference("SSAPI_DEVICE_ID", null);
		if(deviceId == null) {
			deviceId = UdidManager.getUdid(_context);
			putPreference("SSAPI_DEVICE_ID", deviceId);
		}

		final String url = String.format("%s/register/", baseUrl);		

		FormEncodingBuilder setter = new FormEncodingBuilder();
		setter.add("realm", realm);
		setter.add("device_id", deviceId);

		PlayerLoginHandler ret = new PlayerLoginHandler(this, listener);

		HttpRequestTask s = SsApi.startRequest(_context, url, setter.build(), ret);
		s.executeOnExecutor(executor, new Long[0]);
	}


	/**
	 * 현재 기기의 등록 해제를 요청합니다.<br/>
	 * 로컬 디스크의 public_key,private_key,플레이어 이름 등은 삭제되지 않습니다.
	 * 이를 삭제하기 위해서는 <code>clearCredentials()</code>를 호출해야 합니다.
	 * */
	public void unregisterDevice(final LogoutCallback listener) {
		// Sends the in-memory private key. That field is set only by a register or login in this
		// process; stored keys are not read here.
		final String url = String.format("%s/unregister/", baseUrl);  

		String deviceId = getPreference("SSAPI_DEVICE_ID", null);
		if(deviceId == null) {
			deviceId = UdidManager.getUdid(_context);
			putPreference("SSAPI_DEVICE_ID", deviceId);
		}		

		FormEncodingBuilder setter = new FormEncodingBuilder();
		setter.add("private_key", privateKey);
		setter.add("device_id", deviceId);

		HttpRequestTask s = SsApi.startRequest(_context, url, setter.build(), new LogoutHandler(this, listener));
		s.executeOnExecutor(executor, new Long[0]);	
	}

	/**
	 * 해당 key에 대한 메타 정보를 지웁니다.<br/>
	 * @param key 지울 메타 키
	 * @param tag nullable, 콜백 시 전달됩니다.
	 */
	public void clearMeta(String key, String tag, final StringCallback listener) {
		final String url = String.format("%s/clear_meta/", baseUrl);  

		FormEncodingBuilder setter = new FormEncodingBuilder();
		setter.add("private_key", privateKey);
		setter.add("key", key);
		// _tag is sent only when non-blank; the handler receives the caller's tag either way.
		if(tag != null && tag.trim().length() > 0) {
			setter.add("_tag", tag);
		}

		HttpRequestTask s = SsApi.startRequest(_context, url, setter.build(), new KeyedStringHandler(this, listener, tag));
		s.executeOnExecutor(executor, new Long[0]);  	
	}


	/**
	 * 플레이어의 메타 정보를 가져옵니다. <br/>
	 * @param key 메타 키
	 * @param listener 결과를 전달받기 위한 콜백 리스너 인스턴스
	 */
	public void getMeta(String key, JsonValueResultCallback listener) {  
		// No body is passed, so this goes out as a GET with the public key and key in the query
		// string.
		final String url = String.format("%s/get_meta?public_key=%s&key=%s", baseUrl, publicKey, key); 
		HttpRequestTask s = SsApi.startRequest(_context, url, null, new JsonValueHandler(this, listener));
		s.executeOnExecutor(executor, new Long[0]);    
	}


	/**
	 * @param userId 카카오톡 user id
	 * @param clientId 카카오톡 client id
	 * @param key
	 * @param tag nullable
	 * @param listener
	 */
	public void getKakaoMeta(String userId, String clientId, String key, String tag, final TaggedJsonCallback listener) {
		final String url = String.format("%s/connect/kakao/meta/",baseUrl);

		FormEncodingBuilder setter = new FormEncodingBuilder();

		setter.add("key", key);
		setter.add("user_id", userId);
		setter.add("client_id", clientId);
		if(tag != null && tag.trim().length() > 0) {
			setter.add("_tag", tag);
		}

		TaggedJsonHandler ret = new TaggedJsonHandler(this, listener, tag);

		HttpRequestTask s = SsApi.startRequest(_context, url, setter.build(), ret); 
		s.executeOnExecutor(executor, new Long[0]);
	}


	/**
	 * @param userId 페이스북 user id
	 * @param clientId 페이스북 client id
	 * @param key
	 * @param tag nullable
	 * @param listener
	 */
	public void getFacebookMeta(String userId, String clientId, String key, String tag, final TaggedJsonCallback listener) {
		final String url = String.format("%s/connect/facebook/meta/",baseUrl);

		FormEncodingBuilder setter = new FormEncodingBuilder();

		setter.add("key", key);
		setter.add("user_id", userId);
		setter.add("client_id", clientId);
		if(tag != null && tag.trim().length() > 0) {
			setter.add("_tag", tag);
		}

		// Facebook meta uses the retry handler, while the Kakao variant uses TaggedJsonHandler.
		TaggedJsonRetryHandler ret = new TaggedJsonRetryHandler(this, listener, tag);

		HttpRequestTask s = SsApi.startRequest(_context, url, setter.build(), ret); 
		s.executeOnExecutor(executor, new Long[0]);
	}


	/**
	 * 플레이어의 메타 정보를 설정합니다.<br/>
	 * @param key 메타 키
	 * @param value 유효한 JSON값이여야 합니다.
	 * @param tag user defined tag. callback 시 전달됩니다.    
	 * @param getKey getkey 파라미터. null을 제공하면, key값과 같습니다.
	 * @param operator SSAPI operator(예:$max, $min ...)
	 * @param listener 결과를 전달받기 위한 콜백 리스너 인스턴스
	 */    
	public void setMeta(String key, JsonValue value, String tag, String getKey, String operator, TaggedJsonResultCallback listener) {
		final String url = String.format("%s/set_meta/", baseUrl);  

		FormEncodingBuilder setter = new FormEncodingBuilder();
		try {
			// getRaw runs first, so a value that fails stops before any request. The failure is
			// reported synchronously with the caller's tag.
			setter.add("value", value.getRaw());

			setter.add("private_key", privateKey);	
			setter.add("key", key);

			if(tag != null && tag.trim().length() > 0) {
				setter.add("_tag", tag);
			}	                  

			// If you omit this field, it will use the value in {@code key} field
			if(getKey == null || getKey.trim().length() <= 0) {
				getKey = key;
			}

			if(operator != null && operator.trim().length() > 0) {
				setter.add("operator", operator);
			}	
			// getkey is always sent, falling back to key: key "score" with getKey null sends
			// getkey=score. SetMetaCallback receives this resolved value.
			setter.add("getkey", getKey);

		} catch (Exception e) {
			listener.onResult(false, null, tag);
			return;
		}

		HttpRequestTask s = SsApi.startRequest(_context, url, setter.build(), new SetMetaCallback(this, listener, getKey, tag));
		s.executeOnExecutor(executor, new Long[0]);   
	}

	/**
	 * 플레이어의 메타 정보를 설정합니다.
	 * @param key 메타 키
	 * @param value 유효한 JSON값이여야 합니다.
	 * @param callback
	 */
	public void setMetaValue(String key, JsonValue value, BooleanActionCallback callback) {
		final String url = String.format("%s/set_meta/", baseUrl);  

		FormEncodingBuilder setter = new FormEncodingBuilder();
		try {
			// A value that fails here reports false synchronously and sends nothing.
			setter.add("value", value.getRaw());
			setter.add("private_key", privateKey);	
			setter.add("key", key);
		} catch (Exception e) {
			callback.onResult(false);
			return;
		}

		HttpRequestTask s = SsApi.startRequest(_context, url, setter.build(), new SetMetaResultCallback(this, callback));
		s.executeOnExecutor(executor, new Long[0]);   
	}

	/**
	 * 플레이어 계정의 이메일과 패스워드로 로그인합니다.
	 * @param email 플레이어의 이메일
	 * @param password 플레이어의 password
	 * @param listener 결과를 전달받기 위한 콜백 리스너 인스턴스
	 */
	public void login(String email, String password, final BooleanResultCallback listener) {
		final String url = String.format("%s/login/", baseUrl);  

		String deviceId = getPreference("SSAPI_DEVICE_ID", null);
		if(deviceId == null) {
			deviceId = UdidManager.getUdid(_context);
			putPreference("SSAPI_DEVICE_ID", deviceId);
		}

		FormEncodingBuilder setter = new FormEncodingBuilder();
		setter.add("realm", realm);
		setter.add("email", email);
		setter.add("password", password);
		setter.add("device_id", deviceId);

		HttpRequestTask s = SsApi.startRequest(_context, url, setter.build(), new LoginCallback(this, listener));
		s.executeOnExecutor(executor, new Long[0]);	
	}


	/**
	 * 카카오톡 플레이어의 결제정보를 전달합니다.
	 *  @param userId 카카오톡 플레이어의 user id
	 *  @param clientId 카카오톡 플레이어의 client id
	 *  @param platform
	 *  @param os
	 *  @param price 결제금액     
	 *  @param currency 통화단위(ISO 4217 표준)
	 *  @param countryIso 국가(ISO 3166-1)
	 *  @param callback 처리결과 콜백
	 */
	public void processKakaoPayment(String userId, String clientId, String platform, String os, String price, String currency, String countryIso, final BooleanCallback callback){
		final String url = String.format("%s/connect/kakao/payment/", baseUrl);

		FormEncodingBuilder setter = new FormEncodingBuilder();
		setter.add("user_id", userId);
		setter.add("client_id", clientId);
		setter.add("platform", platform);
		setter.add("os", os);
		setter.add("price", price);
		setter.add("currency", currency);
		setter.add("country_iso", countryIso);

		HttpRequestTask s = SsApi.startRequest(_context, url, setter.build(), new PaymentCallback(this, callback));
		s.executeOnExecutor(executor, new Long[0]);
	}


	/**
	 * 플레이어의 정보를 가져옵니다.<br/>
	 * 성공하면 이름과 이메일이 갱신됩니다.
	 * @param listener 결과를 전달받기 위한 콜백 리스너 인스턴스
	 */
	public void getInfo(final JsonValueCallback listener) {  
		// Sent as a GET with the in-memory public key in the query string. On success the handler
		// refreshes the cached name and email.
		final String url = String.format("%s/get_info?public_key=%s", baseUrl, publicKey);

		HttpRequestTask s = SsApi.startRequest(_context, url, null, new GetInfoCallback(this, listener)); 
		s.executeOnExecutor(executor, new Long[0]);    
	}

	/**
	 * Only non-null fields are sent. The handler updates the cached name and email only after the
	 * server reports success.
	 */
	public void setInfo(String userName, String email, String password, String oldPassword, final StringResultCallback listener) {  
		final String url = String.format("%s/set_info/", baseUrl);

		FormEncodingBuilder setter = new FormEncodingBuilder();
		setter.add("private_key", privateKey);
		if(userName != null) {
			setter.add("name", userName);
		}
		if(email != null) {
			setter.add("email", email);
		}
		if(password != null) {
			setter.add("password", password);
		}
		if(oldPassword != null) {
			setter.add("old_password", oldPassword);
		}

		HttpRequestTask s = SsApi.startRequest(_context, url, setter.build(), new SetInfoCallback(this, userName, email, listener)); 
		s.executeOnExecutor(executor, new Long[0]);       
	}

	public void setBaseUrl(String url) {
		// Affects only requests started after this call.
		baseUrl = url;
	}

}
