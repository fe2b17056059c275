/*
 * Stand-in for the Twitter endpoints the app's libraries call; not Twitter. Served by WebServiceStandIn's
 * server on port 80, to which stubs/hosts maps twitter.com and api.twitter.com:
 *   POST /oauth/request_token, GET /oauth/authorize, POST /oauth/access_token (signpost, OAuth 1.0a),
 *   GET /1/account/settings.json and POST /1/statuses/update.json (twitter4j 2.1.12).
 * Every call but authorize must carry, in its OAuth Authorization header, the consumer key that
 * GetSocialKey hands out (TWT_CONSUMER_KEY); the API calls also an access token issued here. Signatures
 * are not checked. The authorize page links to the request token's callback with the verifier, as
 * Twitter does after the user allows the app. Posted statuses are recorded as "Tweet".
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

class TwitterStandIn {

	static final String USER_ID = "1001";
	static final String SCREEN_NAME = "gracemember";
	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private final WebServiceStandIn service;
	/** request token -> {verifier, callback} */
	private final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
	private final Set<String> accessTokens = new HashSet<String>();
	private long statusId;

	TwitterStandIn(WebServiceStandIn service) {
		this.service = service;
	}

	/** Called by WebServiceStandIn.reset(); every use of this state holds the service's lock. */
	void reset() {
		requestTokens.clear();
		accessTokens.clear();
		statusId = 0;
	}

	void serve(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> oauth = new HashMap<String, String>();
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header != null) {
			for (Matcher m = OAUTH_PARAM.matcher(header); m.find();) {
				oauth.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
			}
		}
		String[] reply;
		try {
			synchronized (service) {
				reply = answer(path, query, body, oauth);
			}
		} catch (JSONException e) {
			reply = new String[] {"500", "text/plain", e.toString()};
		}
		WebServiceStandIn.send(exchange, Integer.parseInt(reply[0]), reply[1], reply[2].getBytes(StandardCharsets.UTF_8));
	}

	/** Returns {status, content type, body}. */
	private String[] answer(String path, String query, String body, Map<String, String> oauth) throws JSONException {
		if (path.equals("/oauth/authorize")) {
			String token = WebServiceStandIn.formField(query, "oauth_token");
			String[] pending = requestTokens.get(token);
			if (pending == null) {
				return new String[] {"401", "text/html", "<html><body><p>This request token is not valid.</p></body></html>"};
			}
			String callback = pending[1] + (pending[1].contains("?") ? "&" : "?") + "oauth_token=" + token
					+ "&oauth_verifier=" + pending[0];
			// Unlike Twitter, this page asks for no sign-in and grants access at once; following
			// the link is the whole allow step.
			return new String[] {"200", "text/html", "<html><body><p>Allow the app to use your Twitter account @"
					+ SCREEN_NAME + "?</p><p><a href=\"" + callback + "\">Authorize app</a></p><p>PIN: " + pending[0]
					+ "</p></body></html>"};
		}
		if (!service.twitterConsumerKey().equals(oauth.get("oauth_consumer_key"))) {
			return unauthorized(path, "Invalid consumer key");
		}
		switch (path) {
		case "/oauth/request_token": {
			String token = newToken();
			String callback = oauth.getOrDefault("oauth_callback", "oob");
			requestTokens.put(token, new String[] {newToken().substring(0, 8), callback});
			return new String[] {"200", "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + newToken()
					+ "&oauth_callback_confirmed=true"};
		}
		case "/oauth/access_token": {
			String[] pending = requestTokens.get(oauth.get("oauth_token"));
			if (pending == null || !pending[0].equals(oauth.get("oauth_verifier"))) {
				return unauthorized(path, "Invalid request token or verifier");
			}
			requestTokens.remove(oauth.get("oauth_token"));
			String token = USER_ID + "-" + newToken();
			accessTokens.add(token);
			return new String[] {"200", "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + newToken()
					+ "&user_id=" + USER_ID + "&screen_name=" + SCREEN_NAME};
		}
		case "/1/account/settings.json":
			if (!accessTokens.contains(oauth.get("oauth_token"))) {
				return unauthorized(path, "Could not authenticate you.");
			}
			// These settings are fixed and the same for every access token, unlike Twitter, which
			// returns the account's own settings.
			return json(WebServiceStandIn.obj("screen_name", SCREEN_NAME, "geo_enabled", false, "language", "en",
					"always_use_https", false, "discoverable_by_email", true,
					"sleep_time", WebServiceStandIn.obj("enabled", false, "start_time", JSONObject.NULL, "end_time", JSONObject.NULL),
					"time_zone", WebServiceStandIn.obj("name", "Eastern Time (US & Canada)", "utc_offset", -18000,
							"tzinfo_name", "America/New_York")));
		case "/1/statuses/update.json": {
			if (!accessTokens.contains(oauth.get("oauth_token"))) {
				return unauthorized(path, "Could not authenticate you.");
			}
			String text = WebServiceStandIn.formField(body, "status");
			if (text == null) {
				text = WebServiceStandIn.formField(query, "status");
			}
			// An earlier status can be posted again here, whereas Twitter refused a duplicate of
			// the user's recent status.
			if (text == null || text.isEmpty() || text.length() > 140) {
				return new String[] {"403", "application/json", WebServiceStandIn.obj("error",
						"Status is missing or over 140 characters.", "request", path).toString()};
			}
			service.record("Tweet", WebServiceStandIn.obj("status", text));
			// Followers and friends are always 0 here, and statuses_count counts only the posts
			// made since reset, unlike Twitter's real account figures.
			return json(WebServiceStandIn.obj("id", ++statusId, "text", text, "source", "web", "truncated", false,
					"favorited", false, "created_at", twitterDate(), "user", WebServiceStandIn.obj("id",
							Long.parseLong(USER_ID), "name", "Grace Member", "screen_name", SCREEN_NAME,
							"created_at", twitterDate(), "followers_count", 0, "friends_count", 0,
							"statuses_count", statusId)));
		}
		default:
			return new String[] {"404", "application/json",
					WebServiceStandIn.obj("error", "Not found", "request", path).toString()};
		}
	}

	private static String[] unauthorized(String path, String message) throws JSONException {
		return new String[] {"401", "application/json", WebServiceStandIn.obj("error", message, "request", path).toString()};
	}

	private static String[] json(JSONObject object) {
		return new String[] {"200", "application/json; charset=utf-8", object.toString()};
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static String twitterDate() {
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}
}
