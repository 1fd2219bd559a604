/*
 * Sends every request on the loopback address through one handler, which picks a reply by exact
 * path and method and closes the exchange in a finally block; the city list is read once at start
 * and then only read by the pooled handler threads. Any other path or method gets 404, except the
 * price path, which answers 405 to anything but POST. City search also answers 400 when page is
 * not a number or is below 1.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in, for local runs and tests only: one small HTTP server on localhost that takes the place of
 * the outside servers the app talks to. It serves
 * <ul>
 * <li>POST /gostore/webcontent/function/GetjarPrice.jsp - the statistics server: accepts the posted
 * (encrypted) record and answers 200 with a small JSON body;</li>
 * <li>GET /golauncherex.apk - the launcher app download: a short placeholder file, not a real APK;</li>
 * <li>GET /citysearch?keyword=K&amp;lang=L&amp;page=N - the weather city search: case-insensitive
 * substring match of K in the names of the city data file (id|name|province|country|parent per line,
 * '#' starts a comment), 10 per page, as {"page":N,"hasNext":..,"cities":[{"id","name","province",
 * "country"},..]}; a missing keyword answers 400.</li>
 * </ul>
 * Uses the JDK only. Manual run: {@code java -cp target/classes standin.StandInServer [port] [cityfile]}.
 */
public final class StandInServer {
	public static final int DEFAULT_PORT = 18089;
	public static final String PRICE_PATH = "/gostore/webcontent/function/GetjarPrice.jsp";
	public static final String APK_PATH = "/golauncherex.apk";
	public static final String CITY_PATH = "/citysearch";
	private static final int PAGE_SIZE = 10;
	private static final byte[] APK_BYTES = "Placeholder served by StandInServer in place of the launcher app APK.\n"
			.getBytes(StandardCharsets.UTF_8);

	private final HttpServer server;
	private final ExecutorService executor;
	private final List<String[]> cities;

	private StandInServer(HttpServer server, List<String[]> cities) {
		this.server = server;
		this.cities = cities;
		this.executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	/** Starts on localhost; port 0 takes any free port. A missing city file gives an empty city list. */
	public static StandInServer start(int port, File cityData) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		StandInServer s = new StandInServer(http, readCities(cityData));
		http.start();
		return s;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File cityData = new File(args.length > 1 ? args[1] : "src/main/assets/cities.txt");
		StandInServer s = start(port, cityData);
		System.out.println("StandInServer listening on http://localhost:" + s.getPort() + " ("
				+ s.cities.size() + " places from " + cityData.getAbsolutePath() + ")");
	}

	private static List<String[]> readCities(File file) throws IOException {
		List<String[]> list = new ArrayList<String[]>();
		if (file == null || !file.isFile()) {
			System.err.println("StandInServer: no city data at " + file + ", city search finds nothing");
			return list;
		}
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (f.length >= 4) {
				list.add(f);
			}
		}
		return list;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			if (PRICE_PATH.equals(path)) {
				if (!"POST".equals(method)) {
					send(ex, 405, "text/plain", "POST only");
					return;
				}
				int length = ex.getRequestBody().readAllBytes().length;
				send(ex, 200, "application/json; charset=UTF-8", "{\"result\":1,\"received\":" + length + "}");
			} else if (APK_PATH.equals(path) && "GET".equals(method)) {
				ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
				ex.sendResponseHeaders(200, APK_BYTES.length);
				ex.getResponseBody().write(APK_BYTES);
			} else if (CITY_PATH.equals(path) && "GET".equals(method)) {
				searchCities(ex);
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} finally {
			ex.close();
		}
	}

	private void searchCities(HttpExchange ex) throws IOException {
		Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
		String keyword = query.get("keyword");
		int page;
		try {
			page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
		} catch (NumberFormatException e) {
			page = 0;
		}
		if (keyword == null || keyword.isEmpty() || page < 1) {
			send(ex, 400, "text/plain", "keyword required, page from 1");
			return;
		}
		String k = keyword.toLowerCase(Locale.ROOT);
		List<String[]> found = new ArrayList<String[]>();
		for (String[] c : cities) {
			if (c[1].toLowerCase(Locale.ROOT).contains(k)) {
				found.add(c);
			}
		}
		int from = (page - 1) * PAGE_SIZE;
		StringBuilder json = new StringBuilder("{\"page\":").append(page).append(",\"hasNext\":")
				.append(found.size() > from + PAGE_SIZE).append(",\"cities\":[");
		for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
			String[] c = found.get(i);
			json.append(i > from ? "," : "").append("{\"id\":").append(quote(c[0])).append(",\"name\":")
					.append(quote(c[1])).append(",\"province\":").append(quote(c[2])).append(",\"country\":")
					.append(quote(c[3])).append('}');
		}
		send(ex, 200, "application/json; charset=UTF-8", json.append("]}").toString());
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				b.append('\\').append(ch);
			} else if (ch < 0x20) {
				b.append(String.format("\\u%04x", (int) ch));
			} else {
				b.append(ch);
			}
		}
		return b.append('"').toString();
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
	}
}
