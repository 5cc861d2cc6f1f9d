/*
 * Stand-in for the two servers that the app talks to, the app's server (api.themes.example) and the
 * SDK's ad server (the string serverurl), which can't be had here. It listens on this machine only;
 * the app reaches it through the JVM's http.proxyHost/http.proxyPort, so every request comes with
 * its absolute URL and Host. Each answer is computed from a data folder (see the README); each
 * report that it receives is appended to reports.log in that folder.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers each request by re-reading the JSON files in the data folder, so edits there take effect
 * without a restart, and builds every file link from the request's Host header plus /files/. Paths
 * under /files/ return the named file's bytes, and unrecognised paths go to the ad handler, which
 * reads the request body as JSON. Any exception, unknown id or unmatched offer gives a bodiless
 * 404. start must run before stop, since stop uses the server that start creates and clears the
 * proxy properties that start set; record is synchronized so that concurrent reports append whole
 * lines.
 */
public final class StandInServer {
	private final File data;
	private HttpServer http;

	public StandInServer(File data) {
		this.data = data;
	}

	/** Starts on a free loopback port and points the JVM's HTTP proxy at it. */
	public int start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
		int port = http.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	public void stop() {
		http.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] answer;
		try {
			answer = answer(exchange);
		} catch (Exception e) {
			answer = null;
		}
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
		if (answer != null) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		}
		exchange.close();
	}

	private byte[] answer(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
		if (path.startsWith("/files/")) {
			return Files.readAllBytes(file(path.substring(7)).toPath());
		}
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		JSONObject out = new JSONObject();
		switch (path) {
		case "/getthemes.php": {
			JSONArray themes = new JSONArray();
			JSONArray all = new JSONArray(read("themes.json"));
			for (int i = 0; i < all.length(); i++) {
				JSONObject theme = all.getJSONObject(i);
				themes.put(new JSONObject().put("id", theme.getString("id"))
						.put("name", theme.getString("name"))
						.put("pic", files + theme.getString("picture")));
			}
			return bytes(out.put("themes", themes));
		}
		case "/getlock.php": {
			JSONArray all = new JSONArray(read("themes.json"));
			for (int i = 0; i < all.length(); i++) {
				JSONObject theme = all.getJSONObject(i);
				if (theme.getString("id").equals(query.get("id"))) {
					return bytes(out.put("pic", files + theme.getString("lock"))
							.put("link", theme.optString("link", "")));
				}
			}
			return null;
		}
		case "/update.php": {
			JSONObject update = new JSONObject(read("update.json"));
			return bytes(out.put("version", update.getString("version"))
					.put("softname", update.getString("softname"))
					.put("uploadurl", files + update.getString("apk")));
		}
		case "/award.php":
			record("award " + new JSONObject(query));
			return bytes(out.put("result", "ok"));
		default:
			return ad(new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8)), files);
		}
	}

	/** The ad server: one JSON request a call, chosen by its "action". */
	private byte[] ad(JSONObject request, String files) throws Exception {
		JSONObject ads = new JSONObject(read("ads.json"));
		JSONArray offers = ads.getJSONArray("offers");
		JSONObject out = new JSONObject();
		switch (request.getString("action")) {
		case "device":
			return bytes(out.put("wall", ads.getString("wall")));
		case "adlist": {
			JSONArray list = new JSONArray();
			for (int i = 0; i < offers.length(); i++) {
				JSONObject offer = offers.getJSONObject(i);
				list.put(new JSONObject().put("packagename", offer.getString("packagename"))
						.put("title", offer.getString("title"))
						.put("description", offer.getString("description"))
						.put("thumb_url", files + offer.getString("thumb"))
						.put("download_url", files + offer.getString("apk"))
						.put("packageSize", String.valueOf(file(offer.getString("apk")).length())));
			}
			return bytes(out.put("offers", list));
		}
		case "addetail":
			for (int i = 0; i < offers.length(); i++) {
				JSONObject offer = offers.getJSONObject(i);
				if (offer.getString("packagename").equals(request.getString("offer"))) {
					JSONArray shots = new JSONArray();
					JSONArray names = offer.getJSONArray("screenshots");
					for (int j = 0; j < names.length(); j++) {
						shots.put(files + names.getString(j));
					}
					return bytes(out.put("thumbnail", files + offer.getString("thumb"))
							.put("coolword", offer.getString("title"))
							.put("info", offer.getString("description"))
							.put("detail", offer.getString("detail"))
							.put("downurl", files + offer.getString("apk"))
							.put("packagename", offer.getString("packagename"))
							.put("packagesize", String.valueOf(file(offer.getString("apk")).length()))
							.put("screenshots", shots));
				}
			}
			return null;
		default:
			record(request.getString("action") + " " + request);
			return bytes(out.put("result", "ok"));
		}
	}

	private File file(String name) {
		return new File(data, name);
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	private synchronized void record(String line) throws IOException {
		try (FileWriter out = new FileWriter(new File(data, "reports.log"), StandardCharsets.UTF_8, true)) {
			out.write(line + "\n");
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1),
							StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static byte[] bytes(JSONObject json) {
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}
}
