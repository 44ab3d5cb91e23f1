// Stand-in for the guide's server, which cannot be had here (README, "Stand-ins").
// It runs inside the test JVM on 127.0.0.1 with an ephemeral port; pointAppAt(base) makes the app use it.
package sr.rs.tors.tool.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import sr.rs.tors.tool.enums.ApiEndpoint;

/**
 * Answers every ApiEndpoint path from the data set in GuideData, plus the URLs that come inside the
 * data: images (/img/NAME.png), map packages (/maps/SLUG.zip) and the weather feed (/weather/ID.xml).
 * Unknown paths and ids answer 404.
 */
public final class GuideServer {
	private static final Pattern IMAGE = Pattern.compile("/img/([A-Za-z0-9_-]+)\\.png");
	private static final Pattern MAPS = Pattern.compile("/maps/([a-z0-9_-]+)\\.zip");
	private static final Pattern WEATHER = Pattern.compile("/weather/(\\d+)\\.xml");

	/** The last Cookie request header seen (requests without one leave it as it was). */
	public volatile String lastCookie;

	private volatile boolean failing;
	private final HttpServer http;
	private final ExecutorService executor;
	private final String sessionId;

	private GuideServer(HttpServer http, ExecutorService executor) {
		this.http = http;
		this.executor = executor;
		this.sessionId = Long.toHexString(new SecureRandom().nextLong() & Long.MAX_VALUE);
	}

	/** Starts a server on 127.0.0.1 with a free port, served by daemon threads. */
	public static GuideServer start() {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			ExecutorService executor = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "guide-server");
				t.setDaemon(true);
				return t;
			});
			GuideServer server = new GuideServer(http, executor);
			http.createContext("/", server::handle);
			http.setExecutor(executor);
			// The dispatcher thread inherits daemon status from the thread that starts the server.
			Thread starter = new Thread(http::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		}
	}

	/** "http://127.0.0.1:PORT", the base of every URL this server hands out. */
	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** While true, every /api/ request answers 500. */
	public void setFailing(boolean failing) {
		this.failing = failing;
	}

	/** Replaces everything before "/api/" in every ApiEndpoint url with base. */
	public static void pointAppAt(String base) {
		for (ApiEndpoint endpoint : ApiEndpoint.values())
			endpoint.url = base + endpoint.url.substring(endpoint.url.indexOf("/api/"));
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String cookie = exchange.getRequestHeaders().getFirst("Cookie");
			if (cookie != null)
				lastCookie = cookie;
			String path = exchange.getRequestURI().getRawPath();
			String query = exchange.getRequestURI().getRawQuery();
			Matcher m;
			if (path.startsWith("/api/")) {
				boolean fail = failing;
				Object answer = fail ? null : api(path.split("/"), query == null ? "" : query);
				if (fail)
					send(exchange, 500, "application/json; charset=UTF-8", bytes("{\"error\":\"failing on purpose\"}"));
				else if (answer == null)
					notFound(exchange);
				else
					send(exchange, 200, "application/json; charset=UTF-8", bytes(GuideData.json(answer)));
			} else if ((m = IMAGE.matcher(path)).matches()) {
				send(exchange, 200, "image/png", GuideMedia.image(m.group(1), 32, "png"));
			} else if ((m = MAPS.matcher(path)).matches() && m.group(1).equals(GuideData.CITY.slug())) {
				send(exchange, 200, "application/zip", GuideMedia.tiles(GuideData.CITY.lat(), GuideData.CITY.lng()));
			} else if ((m = WEATHER.matcher(path)).matches() && m.group(1).equals(String.valueOf(GuideData.CITY.id()))) {
				send(exchange, 200, "text/xml; charset=UTF-8", bytes(GuideMedia.weather(GuideData.CITY, base())));
			} else {
				notFound(exchange);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=UTF-8", bytes(String.valueOf(e)));
		} finally {
			exchange.close();
		}
	}

	/** The answer to /api/NAME/..., or null (404) for an unknown endpoint or id. */
	private Object api(String[] p, String query) {
		if (p.length < 4)
			return null;
		GuideData data = new GuideData(GuideData.language(p[3], param(query, "defaultLang")), base());
		try {
			switch (p[2] + "/" + (p.length - 3)) {
			case "config/1": return data.config(null, sessionId);
			case "config-city/1": return data.config(p[3], sessionId);
			case "map-files/1": return data.mapFiles(p[3]);
			case "city/2": return data.city(Integer.parseInt(p[4]), param(query, "mapIconSize"));
			case "category/2": return data.category(Integer.parseInt(p[4]));
			case "subcategory/2": return data.subcategory(Integer.parseInt(p[4]));
			case "object/2": return data.object(Integer.parseInt(p[4]));
			case "city-map/2": return data.cityMap(Integer.parseInt(p[4]), param(query, "mapIconSize"));
			case "schedule/2": return data.schedule(Integer.parseInt(p[4]));
			case "search/2": return data.search(Integer.parseInt(p[4]), param(query, "q"));
			case "photo-album/2": return data.album(Integer.parseInt(p[4]));
			default: return null;
			}
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * A query parameter, URL-decoded ("+" and "%20" are spaces); a value that does not decode is taken
	 * as it is, and a missing one gives "". (A raw space, raw non-ASCII byte or bad %-escape in the
	 * request line is refused with 400 by HttpServer itself before it gets here.)
	 */
	static String param(String query, String name) {
		for (String pair : query.split("&")) {
			if (!pair.startsWith(name + "="))
				continue;
			String value = pair.substring(name.length() + 1);
			try {
				return URLDecoder.decode(value, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				return value;
			}
		}
		return "";
	}

	private static void notFound(HttpExchange exchange) throws IOException {
		send(exchange, 404, "text/plain; charset=UTF-8", bytes("not found"));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
