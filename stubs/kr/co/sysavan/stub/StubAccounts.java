package kr.co.sysavan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the account, counter and event APIs that player/** (PlayerApi, CounterApi,
 * EventApi) calls: players, their meta values, counters and event entries kept in memory for the
 * life of the StubServer. Answers have the fields the player/* handlers read. The events offered
 * come from stubs/server-data/player-events.json.
 */
final class StubAccounts {

	private static final class Player {
		String publicKey;
		String privateKey;
		String realm;
		String name;
		String email = "";
		String password;
		final Map<String, JsonElement> meta = new HashMap<String, JsonElement>();
		final Map<String, Integer> applied = new HashMap<String, Integer>();
	}

	private final Map<String, Player> byLogin = new HashMap<String, Player>();
	private final Map<String, Player> byPublicKey = new HashMap<String, Player>();
	private final Map<String, Player> byPrivateKey = new HashMap<String, Player>();
	private final Map<String, JsonObject> counters = new HashMap<String, JsonObject>();
	private final Map<String, String> counterPasswords = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	synchronized StubServer.Reply handle(String method, String path, Map<String, String> p) {
		Player player = p.containsKey("private_key") ? byPrivateKey.get(p.get("private_key")) : byPublicKey.get(p.get("public_key"));
		JsonObject out = new JsonObject();
		Matcher m;
		switch (path) {
			case "/register/":
				return register(p.get("realm"), "device:" + p.get("device_id"));
			case "/connect/facebook/register/":
			case "/connect/kakao/register/":
				return register(p.get("realm"), path.split("/")[2] + ":" + p.get("user_id"));
			case "/connect/xiaomi/register/":
				return register(p.get("realm"), "xiaomi:" + p.get("user_uid"));
			case "/login/":
				player = null;
				for (Player each : byPublicKey.values()) {
					if (each.realm.equals(p.get("realm")) && each.email.equalsIgnoreCase(String.valueOf(p.get("email")))
							&& each.password != null && each.password.equals(p.get("password"))) {
						player = each;
					}
				}
				out.addProperty("success", player != null);
				if (player == null) {
					out.addProperty("message", "wrong e-mail or password");
				} else {
					keys(out, player);
				}
				return StubServer.Reply.json(out);
			case "/get_info":
				if (player == null) {
					return notFound();
				}
				out.addProperty("name", player.name);
				out.addProperty("email", player.email);
				return StubServer.Reply.json(out);
			case "/set_info/":
				if (player == null) {
					return notFound();
				}
				if (p.containsKey("password") && player.password != null && !player.password.equals(p.get("old_password"))) {
					out.addProperty("success", false);
					out.addProperty("message", "wrong password");
					return StubServer.Reply.json(out);
				}
				player.name = p.containsKey("name") ? p.get("name") : player.name;
				player.email = p.containsKey("email") ? p.get("email") : player.email;
				player.password = p.containsKey("password") ? p.get("password") : player.password;
				out.addProperty("success", true);
				return StubServer.Reply.json(out);
			case "/unregister/":
				if (player == null) {
					return notFound();
				}
				out.addProperty("success", true);
				return StubServer.Reply.json(out);
			case "/connect/kakao/payment/":
				out.addProperty("success", true);
				return StubServer.Reply.json(out);
			case "/get_meta":
				if (player == null) {
					return notFound();
				}
				JsonElement value = player.meta.get(p.get("key"));
				return StubServer.Reply.json(value == null ? JsonNull.INSTANCE : value);
			case "/clear_meta/":
			case "/set_meta/":
				if (player == null) {
					return notFound();
				}
				if (path.equals("/clear_meta/")) {
					player.meta.remove(p.get("key"));
				} else {
					JsonElement newValue = apply(player.meta.get(p.get("key")), JsonParser.parseString(p.get("value")), p.get("operator"));
					player.meta.put(p.get("key"), newValue);
					String getKey = p.containsKey("getkey") ? p.get("getkey") : p.get("key");
					out.add(getKey, player.meta.containsKey(getKey) ? player.meta.get(getKey) : JsonNull.INSTANCE);
				}
				out.addProperty("success", true);
				out.addProperty("_tag", p.containsKey("_tag") ? p.get("_tag") : "");
				return StubServer.Reply.json(out);
			case "/connect/kakao/meta/":
			case "/connect/facebook/meta/":
				player = null;
				for (Map.Entry<String, Player> e : byLogin.entrySet()) {
					if (e.getKey().endsWith("|" + path.split("/")[2] + ":" + p.get("user_id"))) {
						player = e.getValue();
					}
				}
				if (player == null) {
					return notFound();
				}
				out.add(p.get("key"), player.meta.containsKey(p.get("key")) ? player.meta.get(p.get("key")) : JsonNull.INSTANCE);
				out.addProperty("_tag", p.containsKey("_tag") ? p.get("_tag") : "");
				return StubServer.Reply.json(out);
			case "/event/apply/":
				return applyEvent(player, p.get("event_id"));
			case "/event/":
				if (player == null) {
					return notFound();
				}
				JsonArray events = new JsonArray();
				for (JsonElement e : events()) {
					JsonObject event = e.getAsJsonObject().deepCopy();
					Integer count = player.applied.get(event.get("id").getAsString());
					event.addProperty("applied_count", count == null ? 0 : count);
					events.add(event);
				}
				return StubServer.Reply.json(events);
			default:
				break;
		}
		if ((m = Pattern.compile("/event/check/(\\d+)/").matcher(path)).matches()) {
			if (player == null) {
				return notFound();
			}
			Integer count = player.applied.get(m.group(1));
			out.addProperty("success", true);
			out.addProperty("count", count == null ? 0 : count);
			return StubServer.Reply.json(out);
		}
		if ((m = Pattern.compile("/counter/([^/]+)").matcher(path)).matches()) {
			String name = m.group(1);
			JsonObject counter = counters.get(name);
			if (counter == null) {
				counter = new JsonObject();
				counter.addProperty("name", name);
				counter.addProperty("value", 0);
				counter.addProperty("title", "");
			}
			if (method.equals("POST")) {
				String password = counterPasswords.get(name);
				if (password != null && !password.equals(p.get("password"))) {
					return StubServer.Reply.text(403, "text/plain", "wrong password");
				}
				if (password == null && p.containsKey("password")) {
					counterPasswords.put(name, p.get("password"));
				}
				if (p.containsKey("value")) {
					counter.add("value", JsonParser.parseString(p.get("value")));
				}
				if (p.containsKey("title")) {
					counter.addProperty("title", p.get("title"));
				}
				counters.put(name, counter);
			}
			return StubServer.Reply.json(counter);
		}
		return notFound();
	}

	private StubServer.Reply register(String realm, String login) {
		if (realm == null || realm.isEmpty()) {
			return StubServer.Reply.text(400, "text/plain", "realm missing");
		}
		Player player = byLogin.get(realm + "|" + login);
		boolean isNew = player == null;
		if (isNew) {
			player = new Player();
			player.realm = realm;
			player.publicKey = newKey();
			player.privateKey = newKey();
			player.name = "player" + (byPublicKey.size() + 1);
			byLogin.put(realm + "|" + login, player);
			byPublicKey.put(player.publicKey, player);
			byPrivateKey.put(player.privateKey, player);
		}
		JsonObject out = new JsonObject();
		keys(out, player);
		out.addProperty("new", isNew);
		return StubServer.Reply.json(out);
	}

	private StubServer.Reply applyEvent(Player player, String eventId) {
		if (player == null) {
			return notFound();
		}
		JsonObject event = null;
		for (JsonElement e : events()) {
			if (e.getAsJsonObject().get("id").getAsString().equals(eventId)) {
				event = e.getAsJsonObject();
			}
		}
		Integer count = player.applied.get(eventId);
		count = count == null ? 0 : count;
		boolean ok = event != null && (count == 0 || event.has("allow_multiple") && event.get("allow_multiple").getAsBoolean());
		if (ok) {
			player.applied.put(eventId, ++count);
		}
		JsonObject out = new JsonObject();
		out.addProperty("success", ok);
		out.addProperty("count", count);
		return StubServer.Reply.json(out);
	}

	/** "$inc" adds, "$max" / "$min" keep the larger / smaller number; otherwise the value is set. */
	private static JsonElement apply(JsonElement old, JsonElement value, String operator) {
		if (operator == null || old == null || !old.isJsonPrimitive() || !value.isJsonPrimitive()
				|| !old.getAsJsonPrimitive().isNumber() || !value.getAsJsonPrimitive().isNumber()) {
			return value;
		}
		double a = old.getAsDouble();
		double b = value.getAsDouble();
		switch (operator) {
			case "$inc":
				return number(a + b);
			case "$max":
				return number(Math.max(a, b));
			case "$min":
				return number(Math.min(a, b));
			default:
				return value;
		}
	}

	private static JsonPrimitive number(double d) {
		return d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
	}

	private static JsonArray events() {
		return JsonParser.parseString(StubServer.render("player-events.json")).getAsJsonArray();
	}

	private static void keys(JsonObject out, Player player) {
		out.addProperty("public_key", player.publicKey);
		out.addProperty("private_key", player.privateKey);
		out.addProperty("name", player.name);
		out.addProperty("realm", player.realm);
	}

	private String newKey() {
		byte[] key = new byte[16];
		random.nextBytes(key);
		StringBuilder sb = new StringBuilder();
		for (byte b : key) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static StubServer.Reply notFound() {
		return new StubServer.Reply(404, "text/plain", "unknown player or path".getBytes(StandardCharsets.UTF_8));
	}
}
