package kr.co.sysavan.stub;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's content servers, which can't be reached here: the patcher's version file
 * and list file (fs.vendor.example), the channel and bundle lists and images named in them, the
 * country lookup (vid.service.example, geo.example), the episode URL endpoint and the signed
 * episode package files (media.example), background music, the log server (logs.example), the
 * push register server (push.example), the notice/terms/privacy pages and the pages that the
 * list and version files link (fs.company.example, www.company.example, www.studio.example), the
 * coupon page (coupon.example, codes in coupons.json), and the account/counter/event APIs of player/**
 * (player.service.example, api.example; see {@link StubAccounts}).
 *
 * It is a JDK HttpServer on 127.0.0.1 with a free port. {@link #start()} sets the system property
 * stub.server, through which kr.co.sysavan.sspatcher.ServerSetting sends every fixed server URL
 * of the app here as {@code <base>/<original host>/<path>}. The data comes from the folder
 * stubs/server-data (system property stub.data overrides it): JSON templates in which {BASE}
 * becomes the base URL, {MD5:/served/path} the MD5 (hex, as the patcher checks) and
 * {SIZE:/served/path} the length of what this server serves at that path, so checksums always
 * match. Images are the data folder's PNG of that name (a picture with its word), else plain PNGs
 * made from their path (size from a "WxH" in the name). Episode
 * packages hold movie.mp4 in the plain layout that the NPK stand-in (android_npk2.NPK) reads.
 */
public final class StubServer {

	/** The app's versionName: AppUtils.extractPathKey looks for it in URLs, so no port holds it. */
	static final String APP_VERSION_NAME = "16";

	private static HttpServer server;
	private static ExecutorService executor;
	private static String baseUrl;
	private static int lastPort = 0;
	/** The country the lookup answers when the request's Accept-Language names none. */
	private static final String country = "KR";
	private static final byte[] secret = new byte[16];
	private static final Map<String, String> overrides = new ConcurrentHashMap<String, String>();
	private static final Map<String, byte[]> imageCache = new ConcurrentHashMap<String, byte[]>();
	private static final Map<String, List<String>> received = new ConcurrentHashMap<String, List<String>>();
	private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private static byte[] episodePackage;
	static StubAccounts accounts = new StubAccounts();

	private StubServer() {
	}

	/** A reply: status, content type and body; ranges marks bodies served with Range/206. */
	static final class Reply {
		final int status;
		final String type;
		final byte[] body;
		boolean ranges;
		/** Where a redirect sends the client. */
		String location;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply text(int status, String type, String text) {
			return new Reply(status, type, text.getBytes(StandardCharsets.UTF_8));
		}

		static Reply json(Object json) {
			return text(200, "application/json; charset=utf-8", json.toString());
		}
	}

	/**
	 * Starts the server, or returns the running one, and sets stub.server to its base URL. After a
	 * stop it takes its previous port again when it can, so URLs computed before stay right.
	 */
	public static synchronized String start() throws IOException {
		if (server == null) {
			new SecureRandom().nextBytes(secret);
			HttpServer s = null;
			if (lastPort != 0) {
				try {
					s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), lastPort), 0);
				} catch (IOException e) {
					s = null;
				}
			}
			while (s == null || String.valueOf(s.getAddress().getPort()).contains(APP_VERSION_NAME)) {
				if (s != null) {
					s.stop(0);
				}
				s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			}
			executor = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			});
			s.setExecutor(executor);
			s.createContext("/", StubServer::handle);
			s.start();
			server = s;
			lastPort = s.getAddress().getPort();
			baseUrl = "http://127.0.0.1:" + lastPort;
		}
		System.setProperty("stub.server", baseUrl);
		return baseUrl;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
		System.clearProperty("stub.server");
	}

	public static synchronized String baseUrl() {
		return baseUrl;
	}

	/**
	 * What each request to path (e.g. "/logs.example/q.php") carried, in order: the body, or the
	 * query string when the body is empty.
	 */
	public static List<String> received(String path) {
		List<String> list = received.get(path);
		if (list == null) {
			return new ArrayList<String>();
		}
		synchronized (list) {
			return new ArrayList<String>(list);
		}
	}

	/** Every request so far as "METHOD /path?query", in order. */
	public static List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	/** Forgets the requests, the received bodies, the file overrides, the accounts and the movie size. */
	public static void reset() {
		received.clear();
		requests.clear();
		overrides.clear();
		accounts = new StubAccounts();
		setEpisodeMovieSize(0);
	}

	/** Serves content instead of the data file name (e.g. "version.json"); null restores it. */
	public static void put(String dataFile, String content) {
		if (content == null) {
			overrides.remove(dataFile);
		} else {
			overrides.put(dataFile, content);
		}
	}

	public static File dataDir() {
		return new File(System.getProperty("stub.data", "stubs/server-data"));
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery();
			byte[] body = readAll(ex.getRequestBody());
			requests.add(method + " " + path + (query == null ? "" : "?" + query));
			received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<String>()))
					.add(body.length > 0 ? new String(body, StandardCharsets.UTF_8) : query == null ? "" : query);

			Reply reply;
			try {
				reply = route(method, path, query, new String(body, StandardCharsets.UTF_8),
						ex.getRequestHeaders().getFirst("Accept-Language"));
			} catch (RuntimeException e) {
				reply = Reply.text(500, "text/plain", String.valueOf(e));
			}
			send(ex, method.equals("HEAD"), reply, ex.getRequestHeaders().getFirst("Range"));
		} finally {
			ex.close();
		}
	}

	private static Reply route(String method, String path, String query, String body, String language) {
		Map<String, String> params = form(query);
		params.putAll(form(body));
		int slash = path.indexOf('/', 1);
		String host = slash < 0 ? path.substring(1) : path.substring(1, slash);
		String rest = slash < 0 ? "/" : path.substring(slash);
		Matcher m;

		switch (host) {
			case "fs.vendor.example":
				if (rest.startsWith("/app/version/")) {
					return template("version.json");
				}
				if (rest.equals("/app/" + APP_VERSION_NAME + "/list.json")) {
					// The list file carries its data as a JSON string.
					JsonObject list = new JsonObject();
					list.addProperty("version", 1);
					list.addProperty("data", new String(template("list-data.json").body, StandardCharsets.UTF_8));
					return Reply.text(200, "application/json; charset=utf-8",
							new GsonBuilder().disableHtmlEscaping().create().toJson(list));
				}
				// The part after the last "_" is only the id the app compares with the one it keeps.
				m = Pattern.compile("/app/" + APP_VERSION_NAME + "/(tab_channels|bundles)_[^/]*\\.json").matcher(rest);
				if (m.matches()) {
					return template(m.group(1) + ".json");
				}
				break;
			case "img.example":
				break;
			case "vid.service.example":
			case "geo.example":
				if (rest.equals("/ip/")) {
					return Reply.json(countryAnswer(language));
				}
				break;
			case "media.example":
				if (rest.equals("/episode/url/")) {
					return episodeUrl(params.get("uid"));
				}
				m = Pattern.compile("/episode/([^/]+)\\.npk").matcher(rest);
				if (m.matches()) {
					return episodeFile(m.group(1), params.get("expires"), params.get("sig"));
				}
				if (rest.startsWith("/bgm/")) {
					return file("bgm.m4a", "audio/mp4");
				}
				break;
			case "logs.example":
			case "push.example":
				return Reply.text(200, "text/plain", "OK");
			case "fs.company.example":
			case "www.company.example":
			case "www.studio.example":
				return Reply.text(200, "text/html; charset=utf-8", render("page.html").replace("{PATH}", escape(path)));
			case "player.service.example":
			case "player.service.test.example":
			case "api.example":
				return accounts.handle(method, rest, params);
			case "coupon.example":
				if (rest.equals("/sscoupon/")) {
					return coupon(method, params.get("couponcode"));
				}
				break;
			default:
				break;
		}
		if (path.endsWith(".png") && (host.equals("img.example") || rest.startsWith("/app/" + APP_VERSION_NAME + "/img/"))) {
			// a picture with a word, where the data folder holds one of that name; else a plain one
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (new File(dataDir(), name).exists()) {
				return file(name, "image/png");
			}
			return new Reply(200, "image/png", imageCache.computeIfAbsent(path, StubServer::png));
		}
		return Reply.text(404, "text/plain", "not found: " + path);
	}

	/**
	 * The coupon page: GET (and HEAD) give its form, its code filled in from a coupon link's query;
	 * the form's POST checks the code against coupons.json and redirects to the result link that
	 * the app's coupon web view handles (sscoupon://applied or sscoupon://error).
	 */
	private static Reply coupon(String method, String code) {
		code = code == null ? "" : code.trim();
		if (!method.equals("POST")) {
			return Reply.text(200, "text/html; charset=utf-8", render("coupon.html").replace("{CODE}", escape(code)));
		}
		String link = "sscoupon://error?couponcode=" + encode(code) + "&errorcode=error_invalidcoupon";
		String key = couponKey(code);
		for (JsonElement element : JsonParser.parseString(render("coupons.json")).getAsJsonObject().getAsJsonArray("coupons")) {
			JsonObject coupon = element.getAsJsonObject();
			if (!key.isEmpty() && key.equals(couponKey(coupon.get("code").getAsString()))) {
				link = "sscoupon://applied?couponcode=" + encode(code) + "&itemid=" + encode(coupon.get("itemid").getAsString())
						+ "&msg=" + encode(coupon.get("msg").getAsString());
				break;
			}
		}
		Reply reply = new Reply(302, "text/plain", new byte[0]);
		reply.location = link;
		return reply;
	}

	/** A coupon code as the list is matched: letters and digits only, case ignored. */
	private static String couponKey(String code) {
		return code.replaceAll("[^0-9A-Za-z]", "").toUpperCase(Locale.US);
	}

	private static JsonObject countryAnswer(String language) {
		String code = country;
		// "ko-KR,ko;q=0.9" names KR
		if (language != null) {
			Matcher m = Pattern.compile("^[a-zA-Z]{2,3}[-_]([a-zA-Z]{2})\\b").matcher(language.trim());
			if (m.find()) {
				code = m.group(1).toUpperCase(Locale.US);
			}
		}
		JsonObject json = new JsonObject();
		json.addProperty("country", code);
		return json;
	}

	private static Reply episodeUrl(String uuid) {
		if (uuid == null || !episodeIds().contains(uuid)) {
			return Reply.text(404, "application/json; charset=utf-8", "{\"error\":\"no such episode\"}");
		}
		long expires = System.currentTimeMillis() / 1000 + 3600;
		String path = "/media.example/episode/" + uuid + ".npk";
		int h = uuid.hashCode() & 0x7fffffff;
		JsonObject json = new JsonObject();
		json.addProperty("key", (h % 9973) + ":" + (h % 7919) + ":" + (h % 6007) + ":" + (h % 4001));
		json.addProperty("signed_url", baseUrl + path + "?expires=" + expires + "&sig=" + sign(path, expires));
		return Reply.json(json);
	}

	private static Reply episodeFile(String uuid, String expires, String sig) {
		String path = "/media.example/episode/" + uuid + ".npk";
		long until;
		try {
			until = Long.parseLong(expires);
		} catch (NumberFormatException e) {
			return Reply.text(403, "text/plain", "unsigned");
		}
		if (sig == null || !sig.equals(sign(path, until)) || until < System.currentTimeMillis() / 1000) {
			return Reply.text(403, "text/plain", "bad or expired signature");
		}
		if (!episodeIds().contains(uuid)) {
			return Reply.text(404, "text/plain", "no such episode");
		}
		Reply reply = new Reply(200, "application/octet-stream", episodePackage());
		reply.ranges = true;
		return reply;
	}

	/** The episodes named in the bundle list. */
	static List<String> episodeIds() {
		List<String> ids = new ArrayList<String>();
		Matcher m = Pattern.compile("\"uuid\"\\s*:\\s*\"([^\"]+)\"").matcher(render("bundles.json"));
		while (m.find()) {
			ids.add(m.group(1));
		}
		return ids;
	}

	/** Size of the served movie.mp4: an episode's, so the player's 600 KB start and 30% preview stop both fall inside it. */
	static final int EPISODE_MOVIE_SIZE = 3 * 1024 * 1024;
	private static int episodeMovieSize = EPISODE_MOVIE_SIZE;

	/** Sets the size of the movie in the served packages (0: EPISODE_MOVIE_SIZE); reset() restores it. */
	public static synchronized void setEpisodeMovieSize(int size) {
		episodeMovieSize = size > 0 ? size : EPISODE_MOVIE_SIZE;
		episodePackage = null;
	}

	/**
	 * The package served for every episode: movie.mp4 in the plain NPK layout. The movie is the
	 * data file's short clip followed by a top-level MP4 "free" box (which players skip) that
	 * brings it to the set size.
	 */
	public static synchronized byte[] episodePackage() {
		if (episodePackage == null) {
			byte[] clip = read("movie.mp4");
			byte[] movie = java.util.Arrays.copyOf(clip, Math.max(clip.length + 8, episodeMovieSize));
			int free = movie.length - clip.length;
			movie[clip.length] = (byte) (free >>> 24);
			movie[clip.length + 1] = (byte) (free >>> 16);
			movie[clip.length + 2] = (byte) (free >>> 8);
			movie[clip.length + 3] = (byte) free;
			System.arraycopy("free".getBytes(StandardCharsets.US_ASCII), 0, movie, clip.length + 4, 4);
			Map<String, byte[]> entities = new LinkedHashMap<String, byte[]>();
			entities.put("movie.mp4", movie);
			episodePackage = writePackage(entities);
		}
		return episodePackage;
	}

	/**
	 * Writes a package in the layout the NPK stand-in reads (see android_npk2.NPK): magic
	 * "PLAINNPK", the entities' bytes, the table (u16 name length, name, u64 offset, u64 size each),
	 * and a 16-byte trailer (u64 table offset, u32 count, "NPKT"); big-endian, stored as is.
	 */
	public static byte[] writePackage(Map<String, byte[]> entities) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.write("PLAINNPK".getBytes(StandardCharsets.US_ASCII));
			Map<String, long[]> table = new LinkedHashMap<String, long[]>();
			for (Map.Entry<String, byte[]> e : entities.entrySet()) {
				table.put(e.getKey(), new long[] {out.size(), e.getValue().length});
				out.write(e.getValue());
			}
			long tableOffset = out.size();
			for (Map.Entry<String, long[]> e : table.entrySet()) {
				byte[] name = e.getKey().getBytes(StandardCharsets.UTF_8);
				out.writeShort(name.length);
				out.write(name);
				out.writeLong(e.getValue()[0]);
				out.writeLong(e.getValue()[1]);
			}
			out.writeLong(tableOffset);
			out.writeInt(table.size());
			out.write("NPKT".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String sign(String path, long expires) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(secret, "HmacSHA256"));
			return hex(mac.doFinal((path + ":" + expires).getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Reply file(String name, String type) {
		Reply reply = new Reply(200, type, read(name));
		reply.ranges = true;
		return reply;
	}

	private static Reply template(String name) {
		return Reply.text(200, "application/json; charset=utf-8", render(name));
	}

	/** A data file with {BASE}, {MD5:path} and {SIZE:path} filled in. */
	static String render(String name) {
		String text = overrides.containsKey(name) ? overrides.get(name) : new String(read(name), StandardCharsets.UTF_8);
		text = text.replace("{BASE}", baseUrl);
		Matcher m = Pattern.compile("\\{(MD5|SIZE):([^}]*)\\}").matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			Reply served = route("GET", m.group(2), null, "", null);
			if (served.status != 200) {
				throw new IllegalStateException(name + " names " + m.group(2) + ", which is not served");
			}
			m.appendReplacement(out, m.group(1).equals("MD5") ? md5(served.body) : String.valueOf(served.body.length));
		}
		m.appendTail(out);
		return out.toString();
	}

	private static byte[] read(String name) {
		try {
			return Files.readAllBytes(new File(dataDir(), name).toPath());
		} catch (IOException e) {
			throw new IllegalStateException("stub data file missing: " + name, e);
		}
	}

	private static void send(HttpExchange ex, boolean head, Reply reply, String range) throws IOException {
		byte[] body = reply.body;
		int status = reply.status;
		ex.getResponseHeaders().set("Content-Type", reply.type);
		if (reply.location != null) {
			ex.getResponseHeaders().set("Location", reply.location);
		}
		if (reply.ranges && status == 200) {
			ex.getResponseHeaders().set("Accept-Ranges", "bytes");
			long total = body.length;
			Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
			if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
				long start;
				long end;
				if (m.group(1).isEmpty()) {
					start = Math.max(0, total - Long.parseLong(m.group(2)));
					end = total - 1;
				} else {
					start = Long.parseLong(m.group(1));
					end = m.group(2).isEmpty() ? total - 1 : Math.min(total - 1, Long.parseLong(m.group(2)));
				}
				if (start >= total || start > end) {
					ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
					status = 416;
					body = new byte[0];
				} else {
					ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + total);
					status = 206;
					byte[] part = new byte[(int) (end - start + 1)];
					System.arraycopy(body, (int) start, part, 0, part.length);
					body = part;
				}
			}
		}
		if (head) {
			// HttpServer sends no length for HEAD by itself; the downloader reads it from here.
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** A solid PNG with a darker frame, its colour from the path; "WxH" in the name sets its size. */
	private static byte[] png(String path) {
		Matcher m = Pattern.compile("(\\d{1,4})x(\\d{1,4})").matcher(path.substring(path.lastIndexOf('/') + 1));
		int w = 64;
		int h = 64;
		if (m.find()) {
			w = Math.max(1, Integer.parseInt(m.group(1)));
			h = Math.max(1, Integer.parseInt(m.group(2)));
		}
		int rgb = path.hashCode() | 0x404040;
		int frame = Math.max(1, Math.min(w, h) / 20);
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(raw);
			byte[] row = new byte[1 + w * 3];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					boolean edge = x < frame || y < frame || x >= w - frame || y >= h - frame;
					int c = edge ? (rgb >> 1) & 0x7f7f7f : rgb;
					row[1 + x * 3] = (byte) (c >> 16);
					row[2 + x * 3] = (byte) (c >> 8);
					row[3 + x * 3] = (byte) c;
				}
				z.write(row);
			}
			z.close();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[] {8, 2, 0, 0, 0});
			chunk(png, "IHDR", ihdr.toByteArray());
			chunk(png, "IDAT", raw.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(png);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	static Map<String, String> form(String text) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return map;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			try {
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (IllegalArgumentException | IOException e) {
				// not form data
			}
		}
		return map;
	}

	static String md5(byte[] data) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(data));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
