// Stand-in for Twitter's REST API 1.1 and its OAuth 1.0a sign-in, which can't be reached here: a
// small HTTP server on 127.0.0.1 whose answers are computed from the users, follower links and
// tweets of the data it is started with (stubs/sample-data.json for the start; tests give theirs).
// Data: {"users":[{"screen_name","name","location","description","listed_count","created_days_ago"}],
//        "follows":[[follower, followed]],
//        "tweets":[{"id","user","text","days_ago","retweet_count","retweet_of","country","lat","long"}]}
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class TwitterStandIn {

	private static final String NOT_FOUND = "{\"errors\":[{\"message\":\"Sorry, that page does not exist\",\"code\":34}]}";
	private static final String NOT_AUTHENTICATED = "{\"errors\":[{\"message\":\"Could not authenticate you\",\"code\":32}]}";

	private final JSONObject data;
	private final HttpServer server;
	// request token -> {secret, callback, verifier}
	private final Map<String, String[]> requestTokens = new HashMap<>();
	private final Set<String> accessTokens = new HashSet<>();

	private TwitterStandIn(String dataJson) throws Exception {
		data = new JSONObject(dataJson);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", e.toString().getBytes("UTF-8"));
			}
		});
		server.start();
	}

	public static TwitterStandIn start(String dataJson) throws Exception {
		return new TwitterStandIn(dataJson);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = params(exchange.getRequestURI().getRawQuery(), "&", "=");
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		Map<String, String> oauth = params(auth == null ? null : auth.replaceFirst("^OAuth ", ""), ",\\s*", "=");

		// Issues a request token without checking the consumer key or the request's OAuth
		// signature, both of which Twitter verifies.
		if (path.equals("/oauth/request_token")) {
			String token = UUID.randomUUID().toString(), secret = UUID.randomUUID().toString();
			requestTokens.put(token, new String[] {secret, oauth.get("oauth_callback"), null});
			sendText(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + secret
					+ "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authorize")) {
			// The user approves at once: back to the callback with a verifier.
			String[] request = requestTokens.get(query.get("oauth_token"));
			if (request == null) {
				sendText(exchange, 401, "Invalid request token");
				return;
			}
			request[2] = UUID.randomUUID().toString();
			exchange.getResponseHeaders().add("Location", request[1] + "?oauth_token="
					+ query.get("oauth_token") + "&oauth_verifier=" + request[2]);
			send(exchange, 302, "text/plain", new byte[0]);
		} else if (path.equals("/oauth/access_token")) {
			String[] request = requestTokens.remove(oauth.get("oauth_token"));
			if (request == null || request[2] == null || !request[2].equals(oauth.get("oauth_verifier"))) {
				sendText(exchange, 401, "Invalid request token or verifier");
				return;
			}
			String token = UUID.randomUUID().toString();
			accessTokens.add(token);
			sendText(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID());
		} else if (path.startsWith("/profile_images/")) {
			// Each profile image is a plain 48-pixel square of one colour derived from the path,
			// not a picture the user uploaded as on Twitter.
			BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			int colour = path.hashCode() | 0x404040;
			for (int i = 0; i < 48 * 48; i++) {
				image.setRGB(i % 48, i / 48, colour);
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			send(exchange, 200, "image/png", png.toByteArray());
		} else if (!accessTokens.contains(oauth.get("oauth_token"))) {
			sendJson(exchange, 401, NOT_AUTHENTICATED);
		} else if (path.equals("/1.1/search/tweets.json")) {
			String q = query.get("q").toLowerCase(Locale.ENGLISH);
			JSONArray statuses = new JSONArray();
			for (JSONObject tweet : newestFirst()) {
				// A case-insensitive substring match on the tweet text, including a retweet's RT
				// prefix; Twitter's search operators and other query syntax are not understood.
				if (text(tweet).toLowerCase(Locale.ENGLISH).contains(q)
						&& statuses.length() < count(query, 15, 100)) {
					statuses.put(tweet(tweet));
				}
			}
			sendJson(exchange, 200, new JSONObject().put("statuses", statuses).toString());
		} else {
			JSONObject user = user(query.get("screen_name"));
			if (user == null) {
				sendJson(exchange, 404, NOT_FOUND);
			} else if (path.equals("/1.1/users/show.json")) {
				sendJson(exchange, 200, user(user).toString());
			} else if (path.equals("/1.1/statuses/user_timeline.json")) {
				JSONArray timeline = new JSONArray();
				for (JSONObject tweet : newestFirst()) {
					if (tweet.getString("user").equals(user.getString("screen_name"))
							&& timeline.length() < count(query, 20, 200)) {
						timeline.put(tweet(tweet));
					}
				}
				sendJson(exchange, 200, timeline.toString());
			} else if (path.equals("/1.1/followers/list.json")) {
				JSONArray users = new JSONArray();
				JSONArray follows = data.getJSONArray("follows");
				for (int i = 0; i < follows.length(); i++) {
					if (follows.getJSONArray(i).getString(1).equals(user.getString("screen_name"))
							&& users.length() < count(query, 20, 200)) {
						JSONObject follower = user(follows.getJSONArray(i).getString(0));
						JSONObject json = user(follower);
						for (JSONObject tweet : newestFirst()) {
							if (tweet.getString("user").equals(follower.getString("screen_name"))) {
								JSONObject status = tweet(tweet);
								status.remove("user");
								json.put("status", status);
								break;
							}
						}
						users.put(json);
					}
				}
				// The followers come back as one page with both cursors 0, and any cursor
				// parameter is ignored; Twitter splits long lists into pages reached through the
				// cursors.
				sendJson(exchange, 200, new JSONObject().put("users", users).put("next_cursor", 0)
						.put("previous_cursor", 0).toString());
			} else {
				sendJson(exchange, 404, NOT_FOUND);
			}
		}
	}

	private JSONObject user(String screenName) throws JSONException {
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("screen_name").equalsIgnoreCase(String.valueOf(screenName))) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	// A user as Twitter shows it, its counts computed from the data.
	private JSONObject user(JSONObject user) throws JSONException {
		String name = user.getString("screen_name");
		int followers = 0, friends = 0, statuses = 0;
		JSONArray follows = data.getJSONArray("follows");
		for (int i = 0; i < follows.length(); i++) {
			followers += follows.getJSONArray(i).getString(1).equals(name) ? 1 : 0;
			friends += follows.getJSONArray(i).getString(0).equals(name) ? 1 : 0;
		}
		for (JSONObject tweet : newestFirst()) {
			statuses += tweet.getString("user").equals(name) ? 1 : 0;
		}
		return new JSONObject()
				.put("id", name.hashCode() & 0x7fffffff)
				.put("name", user.getString("name"))
				.put("screen_name", name)
				.put("location", user.optString("location"))
				.put("description", user.optString("description"))
				.put("followers_count", followers)
				.put("friends_count", friends)
				.put("listed_count", user.optInt("listed_count"))
				.put("statuses_count", statuses)
				.put("created_at", date(user.optDouble("created_days_ago", 0)))
				.put("profile_image_url", url() + "/profile_images/" + name + ".png");
	}

	// A tweet as Twitter shows it; a retweet carries the original as retweeted_status.
	private JSONObject tweet(JSONObject tweet) throws JSONException {
		JSONObject json = new JSONObject()
				.put("created_at", date(tweet.getDouble("days_ago")))
				.put("id", tweet.getLong("id"))
				.put("text", text(tweet))
				.put("user", user(user(tweet.getString("user"))));
		JSONObject original = original(tweet);
		if (original != null) {
			json.put("retweet_count", original.optInt("retweet_count"))
					.put("retweeted_status", tweet(original));
		} else {
			json.put("retweet_count", tweet.optInt("retweet_count"));
		}
		json.put("place", tweet.has("country")
				? new JSONObject().put("country", tweet.getString("country")) : JSONObject.NULL);
		json.put("coordinates", tweet.has("lat") ? new JSONObject().put("type", "Point")
				.put("coordinates", new JSONArray().put(tweet.getDouble("long")).put(tweet.getDouble("lat")))
				: JSONObject.NULL);
		return json;
	}

	private JSONObject original(JSONObject tweet) throws JSONException {
		for (JSONObject other : newestFirst()) {
			if (tweet.has("retweet_of") && other.getLong("id") == tweet.getLong("retweet_of")) {
				return other;
			}
		}
		return null;
	}

	private String text(JSONObject tweet) throws JSONException {
		JSONObject original = original(tweet);
		return original == null ? tweet.getString("text")
				: "RT @" + original.getString("user") + ": " + original.getString("text");
	}

	private List<JSONObject> newestFirst() throws JSONException {
		List<JSONObject> tweets = new ArrayList<>();
		JSONArray all = data.getJSONArray("tweets");
		for (int i = 0; i < all.length(); i++) {
			tweets.add(all.getJSONObject(i));
		}
		tweets.sort((a, b) -> Double.compare(a.optDouble("days_ago"), b.optDouble("days_ago")));
		return tweets;
	}

	private static String date(double daysAgo) {
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(System.currentTimeMillis() - (long) (daysAgo * 86400000L)));
	}

	private static int count(Map<String, String> query, int normal, int most) {
		return query.containsKey("count") ? Math.min(Integer.parseInt(query.get("count")), most) : normal;
	}

	// key=value pairs, percent-decoded, with the quotes of an OAuth header dropped
	private static Map<String, String> params(String text, String separator, String equals)
			throws IOException {
		Map<String, String> params = new HashMap<>();
		if (text != null) {
			for (String pair : text.split(separator)) {
				Matcher m = Pattern.compile("([^=]+)" + equals + "\"?([^\"]*)\"?").matcher(pair);
				if (m.matches()) {
					params.put(URLDecoder.decode(m.group(1), "UTF-8"), URLDecoder.decode(m.group(2), "UTF-8"));
				}
			}
		}
		return params;
	}

	private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
		send(exchange, status, "application/json;charset=utf-8", json.getBytes("UTF-8"));
	}

	private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
		send(exchange, status, "text/plain", text.getBytes("UTF-8"));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().add("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
