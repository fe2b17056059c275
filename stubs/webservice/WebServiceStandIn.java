/*
 * Stand-in for the church's JSON web service (and, through TwitterStandIn, for the Twitter endpoints the
 * app's libraries call); not the real services. It answers the app's URLs, which stubs/hosts maps to
 * 127.0.0.1; the service over HTTPS on port 443, with the certificate in stubs/webservice/standin.p12, which
 * the tests' JVM trusts, the rest over HTTP on port 80:
 *   GET  https:/webservice/index.php?service=<url-encoded {"method":..,"data":{..}}>   (every method but one)
 *   POST https:/webservice/index.php with the form field service=<same>               (EventUploadPhoto)
 *   GET or POST http:/media/<file>: the images and audio of stubs/webservice/media and the uploaded event photos.
 * Replies: {"cma":{"system_status","service_status","db_message","result":{"data":..}}}; a failure has a
 * service_status other than "success" and a readable db_message. Content comes from stubs/webservice/data.json
 * (paths relative to the project root); users, likes, comments, attendance, photos and wall posts are kept
 * in memory until reset(). Start alone: see main().
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceStandIn {

	static final String HOST = "www.service-host.example";
	static final String MEDIA_URL = "http://" + HOST + "/media/";
	static final Path DATA_FILE = Path.of("stubs/webservice/data.json");
	static final Path MEDIA_DIR = Path.of("stubs/webservice/media");
	static final Path KEY_STORE = Path.of("stubs/webservice/standin.p12");
	static final char[] KEY_STORE_PASSWORD = "changeit".toCharArray();

	private static WebServiceStandIn instance;

	private final TwitterStandIn twitter = new TwitterStandIn(this);
	private JSONObject data;
	private final Map<String, List<JSONObject>> recorded = new HashMap<String, List<JSONObject>>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Set<String> likes = new HashSet<String>();
	private final Map<String, Set<String>> attendees = new HashMap<String, Set<String>>();
	private final Map<String, Integer> playCounts = new HashMap<String, Integer>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	/** A request the service refuses; its message becomes db_message. */
	static class Failure extends RuntimeException {
		Failure(String message) {
			super(message);
		}
	}

	/** Starts the stand-in once per JVM on ports 80 and 443 of the service's host and returns it. */
	public static synchronized WebServiceStandIn start() {
		if (instance == null) {
			WebServiceStandIn standIn = new WebServiceStandIn();
			standIn.reset();
			try {
				// Listens where the hosts file (-Djdk.net.hosts.file) points the service's host.
				InetAddress address = InetAddress.getByName(HOST);
				HttpsServer tls = HttpsServer.create(new InetSocketAddress(address, 443), 0);
				tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
				tls.createContext("/webservice/", standIn::serveService);
				HttpServer plain = HttpServer.create(new InetSocketAddress(address, 80), 0);
				plain.createContext("/media/", standIn::serveMedia);
				plain.createContext("/oauth/", standIn.twitter::serve);
				plain.createContext("/1/", standIn.twitter::serve);
				for (HttpServer server : List.of(tls, plain)) {
					server.setExecutor(Executors.newCachedThreadPool());
					server.start();
				}
			} catch (IOException | GeneralSecurityException e) {
				throw new IllegalStateException("The web service stand-in cannot listen on ports 80 and 443", e);
			}
			instance = standIn;
		}
		return instance;
	}

	/** The server side of TLS: the key and certificate for the service's host in KEY_STORE. */
	private static SSLContext sslContext() throws IOException, GeneralSecurityException {
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(KEY_STORE)) {
			store.load(in, KEY_STORE_PASSWORD);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, KEY_STORE_PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	/** Reloads the data file and forgets users, likes, attendance, uploads, Twitter tokens and records. */
	public synchronized void reset() {
		try {
			data = new JSONObject(Files.readString(DATA_FILE));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("Cannot read " + DATA_FILE.toAbsolutePath(), e);
		}
		recorded.clear();
		tokens.clear();
		likes.clear();
		attendees.clear();
		playCounts.clear();
		uploads.clear();
		twitter.reset();
	}

	/** The live content; a change made here shows in the next read. */
	public synchronized JSONObject data() {
		return data;
	}

	/** The "data" part of every request received for a method, oldest first ("Tweet": the statuses posted). */
	public synchronized List<JSONObject> recorded(String method) {
		return new ArrayList<JSONObject>(recorded.getOrDefault(method, List.of()));
	}

	public static void main(String[] args) {
		start();
		System.out.println("Web service stand-in listening on https://" + HOST + " and http://" + HOST + " (data: "
				+ DATA_FILE.toAbsolutePath() + "). Stop it with Ctrl-C.");
	}

	synchronized void record(String method, JSONObject request) {
		recorded.computeIfAbsent(method, k -> new ArrayList<JSONObject>()).add(request);
	}

	// ---- HTTP plumbing

	private void serveService(HttpExchange exchange) throws IOException {
		String reply;
		try {
			String form = "POST".equals(exchange.getRequestMethod())
					? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
					: exchange.getRequestURI().getRawQuery();
			String service = formField(form, "service");
			if (service == null) {
				throw new Failure("The request has no service parameter");
			}
			JSONObject request = new JSONObject(service);
			reply = call(request.getString("method"), request.getJSONObject("data"));
		} catch (Failure e) {
			reply = failure(e.getMessage());
		} catch (Exception e) {
			reply = failure("The request could not be read: " + e.getMessage());
		}
		send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	private void serveMedia(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		String name = exchange.getRequestURI().getPath().substring("/media/".length());
		byte[] body;
		synchronized (this) {
			body = uploads.get(name);
		}
		if (body == null && !name.contains("/") && !name.startsWith(".") && Files.isRegularFile(MEDIA_DIR.resolve(name))) {
			body = Files.readAllBytes(MEDIA_DIR.resolve(name));
		}
		if (body == null) {
			send(exchange, 404, "text/plain", ("No file " + name).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = URLConnection.guessContentTypeFromName(name);
		send(exchange, 200, type == null ? "application/octet-stream" : type, body);
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Form decoding ("+" is a space) of one field of an application/x-www-form-urlencoded string. */
	static String formField(String form, String field) {
		if (form != null) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(field)) {
					return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return null;
	}

	static String reply(Object payload) throws JSONException {
		JSONObject cma = obj("system_status", "success", "service_status", "success", "db_message", "OK",
				"result", obj("data", payload));
		return obj("cma", cma).toString();
	}

	static String failure(String message) {
		try {
			JSONObject cma = obj("system_status", "success", "service_status", "failure", "db_message", message,
					"result", new JSONObject());
			return obj("cma", cma).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject obj(Object... keysAndValues) throws JSONException {
		JSONObject object = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			object.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return object;
	}

	// ---- the 41 methods

	private synchronized String call(String method, JSONObject d) throws JSONException {
		record(method, d);
		need(d, "ClientCode");
		JSONObject replies = data.getJSONObject("replies");
		if (replies.has(method)) {
			return reply(replies.get(method));
		}
		switch (method) {
		case "SignUp": {
			String user = need(d, "UserName");
			need(d, "Email");
			if (tokens.containsKey(user)) {
				throw new Failure("The user name " + user + " is already taken");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(user, token);
			return reply(obj("Status", "Registered", "Token", token));
		}
		case "UpdateProfile":
			checkToken(d);
			return reply(new JSONObject());
		case "ProcessUniqueDevice":
			need(d, "UDID");
			return reply(new JSONObject());
		case "AddPlaycount": {
			String type = need(d, "TypeID");
			if (typeName(type) == null) {
				throw new Failure("There is no type " + type);
			}
			int count = playCounts.merge(type, 1, Integer::sum);
			return reply(obj("TypeID", type, "PlayCount", String.valueOf(count)));
		}
		case "GetAlbumList":
			return reply(obj("Albums", pickAll(albums(d), "AlbumName", "AlbumThumbnailImageURL", "AlbumID")));
		case "GetAlbumDetail": {
			JSONObject album = find(albums(d), "AlbumID", need(d, "AlbumID"), "album");
			return reply(obj("Items", pickAll(album.getJSONArray("Items"), "Title", "ItemID", "ThumbnailImageURL")));
		}
		case "GetAudioDetail":
			return reply(pick(mediaItem("Audio", need(d, "AudioTrackID")), "TrackURL", "TrackTitle", "ArtistName",
					"NoOfLikes", "NoOfComments", "Duration", "AllowComment", "Links", "Comments"));
		case "GetVideoDetail":
			return reply(pick(mediaItem("Video", need(d, "VideoTrackID")), "VideoThumbnailImageURL", "VideoTitle",
					"VideoYouTubeURL", "NoOFlikes", "NoOfComments", "AllowComment", "Comments"));
		case "GetImageDetail":
			return reply(pick(mediaItem("Photo", need(d, "ImageId")), "LargeImageURL", "NoOfLikes", "NoOfComments",
					"FullImageURL", "AllowComment", "Caption", "Comments"));
		case "GetFullimageList": {
			JSONObject album = find(data.getJSONObject("Albums").getJSONArray("Photo"), "AlbumID", need(d, "AlbumID"), "photo album");
			return reply(obj("FullImageList", pickAll(album.getJSONArray("Items"), "Title", "FullImageURL", "ItemID")));
		}
		case "AddLike":
			return addLike(d);
		case "AddComment":
			return addComment(d);
		case "GetEventsList":
			return reply(obj("Events", pickAll(data.getJSONArray("Events"), "EventName", "EventLocation", "EndDate",
					"EventDate", "EventID", "StartTime", "EndTime", "ThumbnailImageURL", "IsPastEvent")));
		case "GetEventDetail":
			return reply(new JSONArray().put(pick(event(d), "EventName", "EventInfo", "EventImageURL", "Latitude",
					"Longitude", "NoOfPeopleAttending", "AllowComment")));
		case "GetEventComments":
			return reply(obj("Comments", event(d).getJSONArray("Comments")));
		case "GetEventImages":
		case "GetFullEventImages":
			return reply(event(d).getJSONArray("Images"));
		case "EventUpdatePeople": {
			String user = checkToken(d);
			JSONObject event = event(d);
			if (!attendees.computeIfAbsent(event.getString("EventID"), k -> new HashSet<String>()).add(user)) {
				throw new Failure(user + " is already going to this event");
			}
			String going = increment(event, "NoOfPeopleAttending");
			return reply(obj("NoOfPeopleAttending", going));
		}
		case "EventUploadPhoto":
			return uploadPhoto(d);
		case "GetFellowshipWall":
			return reply(obj("Fellowshipwall", pickAll(data.getJSONArray("Fellowshipwall"), "Comment", "Search",
					"UserName", "showDate", "RefID", "TypeID", "NoOfLikes", "NoOfComments")));
		case "GetFellowshipDetail": {
			JSONObject post = find(data.getJSONArray("Fellowshipwall"), "RefID", need(d, "RefID"), "wall post");
			if (!post.getString("TypeID").equals(need(d, "TypeID"))) {
				throw new Failure("Wall post " + post.getString("RefID") + " is not of type " + d.getString("TypeID"));
			}
			return reply(obj("FellowshipDetail", obj("UserName", post.getString("UserName"), "Comment",
					post.getString("Comment"), "Date", post.getString("showDate"), "NoOfLikes",
					post.getString("NoOfLikes"), "CommentList", post.getJSONArray("CommentList"))));
		}
		case "PostActivity":
			return postActivity(d);
		case "GetMinistryList":
			return reply(pickAll(data.getJSONArray("Ministries"), "MinistryId", "MinistryName", "MinistryImageURL",
					"NoOFlikes", "NoOfComments", "Comments"));
		case "GetMinistryInfo":
			return reply(pick(find(data.getJSONArray("Ministries"), "MinistryId", need(d, "MinistryID"), "ministry"),
					"InformatoinText"));
		case "GetStaffList":
			return reply(obj("Staff", pickAll(data.getJSONArray("Staff"), "StaffID", "PersonName", "Designation",
					"ThumnailImageurl")));
		case "GetStaffDetail":
			return reply(pick(find(data.getJSONArray("Staff"), "StaffID", need(d, "StaffID"), "staff member"),
					"PersonName", "InformatoinText", "NoOFlikes", "NoOfComments", "LargeImageurl", "Comments"));
		case "GetBooksList":
			return reply(obj("Books", pickAll(data.getJSONArray("Books"), "BookcoverImageThumbURL", "BookName",
					"Author_name", "BookID")));
		case "GetBookDetail":
			return reply(new JSONArray().put(pick(find(data.getJSONArray("Books"), "BookID", need(d, "BookID"), "book"),
					"BookCoverImageLargeURL", "NoOFlikes", "NoOfComments", "comments", "Retailer_Link", "Itunes_Link",
					"Preview_text", "BookName", "IsBookAvailable", "AndroidURL")));
		case "GetTours":
			return reply(obj("Tours", pickAll(data.getJSONArray("Tours"), "TourID", "TourName", "ThumbnailImageURL")));
		case "GetTourDetail":
			return reply(pick(find(data.getJSONArray("Tours"), "TourID", need(d, "TourID"), "tour"), "TourName",
					"LargeImageURL", "TourDescription", "TicketMasterURL", "DateLocation"));
		default:
			throw new Failure("Unknown method " + method);
		}
	}

	private String addLike(JSONObject d) throws JSONException {
		String user = checkToken(d);
		String code = need(d, "ItemCode");
		String id = need(d, "ItemID");
		JSONObject item = likedItem(code, id);
		String key = item.has("NoOfLikes") ? "NoOfLikes" : item.has("NoOFlikes") ? "NoOFlikes" : null;
		if (key == null) {
			throw new Failure("This item cannot be liked");
		}
		if (!likes.add(code + "/" + id + "/" + user)) {
			throw new Failure("You already like this");
		}
		return reply(obj(key, increment(item, key)));
	}

	private String addComment(JSONObject d) throws JSONException {
		String user = checkToken(d);
		String comment = need(d, "Comment");
		JSONObject item = likedItem(need(d, "ItemCode"), need(d, "ItemID"));
		String key = item.has("Comments") ? "Comments" : item.has("comments") ? "comments" : "CommentList";
		item.getJSONArray(key).put(obj("UserName", user, "Comment", comment, "Date", now()));
		if (item.has("NoOfComments")) {
			increment(item, "NoOfComments");
		}
		return reply(new JSONObject());
	}

	private String uploadPhoto(JSONObject d) throws JSONException {
		checkToken(d);
		JSONObject event = event(d);
		byte[] image;
		String type;
		try {
			image = Base64.getMimeDecoder().decode(need(d, "ImageData"));
			type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
		} catch (IllegalArgumentException | IOException e) {
			throw new Failure("The photo could not be decoded");
		}
		if (type == null || !type.startsWith("image/")) {
			throw new Failure("The upload is not a JPEG, PNG or GIF image");
		}
		String name = "event" + event.getString("EventID") + "-" + (uploads.size() + 1) + "." + type.substring(6);
		uploads.put(name, image);
		event.getJSONArray("Images").put(obj("ImagesUrls", MEDIA_URL + name));
		return reply(obj("ImagesUrls", MEDIA_URL + name));
	}

	private String postActivity(JSONObject d) throws JSONException {
		String user = checkToken(d);
		String message = need(d, "Message");
		JSONArray wall = data.getJSONArray("Fellowshipwall");
		int refId = 1000;
		for (int i = 0; i < wall.length(); i++) {
			refId = Math.max(refId, Integer.parseInt(wall.getJSONObject(i).getString("RefID")));
		}
		String date = now();
		prepend(wall, obj("RefID", String.valueOf(refId + 1), "TypeID", typeCode("Fellowship"), "UserName", user,
				"Comment", message, "Search", "", "showDate", date, "NoOfLikes", "0", "NoOfComments", "0",
				"CommentList", new JSONArray()));
		prepend(data.getJSONObject("replies").getJSONObject("GetRecentActivity").getJSONArray("GetRecentActivity"),
				obj("UserName", user, "Comment", message, "sDate", date));
		return reply(obj("RefID", String.valueOf(refId + 1)));
	}

	// ---- lookups

	/** A required request field; absent or blank is a failure. */
	static String need(JSONObject d, String key) {
		String value = d.optString(key, "");
		if (value.trim().isEmpty()) {
			throw new Failure("The field " + key + " is missing");
		}
		return value;
	}

	/** Checks UserName and TokenId against the tokens SignUp issued; returns the user name. */
	private String checkToken(JSONObject d) {
		String user = need(d, "UserName");
		if (!need(d, "TokenId").equals(tokens.get(user))) {
			throw new Failure("The user " + user + " is not signed up or the token is wrong");
		}
		return user;
	}

	static JSONObject find(JSONArray list, String idKey, String id, String what) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString(idKey).equals(id)) {
				return list.getJSONObject(i);
			}
		}
		throw new Failure("There is no " + what + " with id " + id);
	}

	private String typeName(String code) throws JSONException {
		JSONArray types = data.getJSONObject("replies").getJSONArray("GetTypes");
		for (int i = 0; i < types.length(); i++) {
			if (code.equals(types.getJSONObject(i).optString("TypeID", null))) {
				return types.getJSONObject(i).getString("TypeName");
			}
		}
		return null;
	}

	private String typeCode(String name) throws JSONException {
		JSONArray types = data.getJSONObject("replies").getJSONArray("GetTypes");
		for (int i = 0; i < types.length(); i++) {
			if (name.equals(types.getJSONObject(i).optString("TypeName"))) {
				return types.getJSONObject(i).getString("TypeID");
			}
		}
		throw new Failure("There is no type " + name);
	}

	/** The albums of the request's AlbumType (the code of Audio, Video or Photo). */
	private JSONArray albums(JSONObject d) throws JSONException {
		String name = typeName(need(d, "AlbumType"));
		JSONArray albums = name == null ? null : data.getJSONObject("Albums").optJSONArray(name);
		if (albums == null) {
			throw new Failure("There are no albums of type " + d.getString("AlbumType"));
		}
		return albums;
	}

	/** An audio, video or photo item (kind "Audio", "Video", "Photo", or "Media" for any) by ItemID. */
	private JSONObject mediaItem(String kind, String id) throws JSONException {
		for (String type : new String[] {"Audio", "Video", "Photo"}) {
			JSONArray albums = data.getJSONObject("Albums").getJSONArray(type);
			for (int a = 0; (kind.equals(type) || kind.equals("Media")) && a < albums.length(); a++) {
				JSONArray items = albums.getJSONObject(a).getJSONArray("Items");
				for (int i = 0; i < items.length(); i++) {
					if (items.getJSONObject(i).getString("ItemID").equals(id)) {
						return items.getJSONObject(i);
					}
				}
			}
		}
		throw new Failure("There is no " + kind.toLowerCase() + " item with id " + id);
	}

	private JSONObject event(JSONObject d) throws JSONException {
		return find(data.getJSONArray("Events"), "EventID", need(d, "EventID"), "event");
	}

	/** The item that likes and comments with this ItemCode (a TypeID) and ItemID go to. */
	private JSONObject likedItem(String code, String id) throws JSONException {
		String name = typeName(code);
		if ("Media".equals(name)) {
			return mediaItem("Media", id);
		}
		String[] place = name == null ? null : switch (name) {
			case "Ministry" -> new String[] {"Ministries", "MinistryId"};
			case "Staff" -> new String[] {"Staff", "StaffID"};
			case "Books" -> new String[] {"Books", "BookID"};
			case "Events" -> new String[] {"Events", "EventID"};
			case "Fellowship" -> new String[] {"Fellowshipwall", "RefID"};
			default -> null;
		};
		if (place == null) {
			throw new Failure("Items of type " + code + " take no likes or comments");
		}
		return find(data.getJSONArray(place[0]), place[1], id, name.toLowerCase() + " item");
	}

	// ---- small helpers

	static JSONObject pick(JSONObject from, String... keys) throws JSONException {
		JSONObject to = new JSONObject();
		for (String key : keys) {
			to.putOpt(key, from.opt(key));
		}
		return to;
	}

	static JSONArray pickAll(JSONArray from, String... keys) throws JSONException {
		JSONArray to = new JSONArray();
		for (int i = 0; i < from.length(); i++) {
			to.put(pick(from.getJSONObject(i), keys));
		}
		return to;
	}

	/** Adds one to an integer-string count and returns the new value. */
	static String increment(JSONObject item, String key) throws JSONException {
		String count = String.valueOf(Integer.parseInt(item.getString(key)) + 1);
		item.put(key, count);
		return count;
	}

	static void prepend(JSONArray list, Object value) throws JSONException {
		for (int i = list.length(); i > 0; i--) {
			list.put(i, list.get(i - 1));
		}
		list.put(0, value);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The Twitter consumer key GetSocialKey hands out. */
	synchronized String twitterConsumerKey() throws JSONException {
		return data.getJSONObject("replies").getJSONArray("GetSocialKey").getJSONObject(0).getString("TWT_CONSUMER_KEY");
	}
}
