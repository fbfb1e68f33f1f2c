/*
 * Stand-in for the app's own server (http://api.example/... and http://appointments.example/...),
 * which can't be had: a small HTTP server on a free loopback port that answers from api-data.json
 * beside this file. The app reaches it with no change to its URLs through the JVM's standard proxy
 * settings, which start() points at it.
 *   GET  /Api/ArchivesList/getarclist/...  {"list": [articles]}
 *   GET  /Api/Askdoctor/getDoctor/...      {"list": [doctors]}
 *   POST /Api/Appointment/getAppoin/...    keeps the form it received, answers success
 *   any other path                         404
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
	public static final String DATA_FILE = "stubs/server/api-data.json";
	private static ApiServer running;

	private final HttpServer server;
	private final JsonObject data;
	/** The appointment forms received, oldest first. */
	public final List<Map<String, String>> appointments = new ArrayList<Map<String, String>>();

	private ApiServer() throws IOException {
		Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8);
		data = new Gson().fromJson(reader, JsonObject.class);
		reader.close();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	/** Starts the server once per JVM and points the JVM's HTTP proxy at it. */
	public static synchronized ApiServer start() throws IOException {
		if (running == null) {
			running = new ApiServer();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
		}
		return running;
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		String body;
		if ("GET".equals(method) && path.startsWith("/Api/ArchivesList/getarclist/")) {
			body = list("articles");
		} else if ("GET".equals(method) && path.startsWith("/Api/Askdoctor/getDoctor/")) {
			body = list("doctors");
		} else if ("POST".equals(method) && path.startsWith("/Api/Appointment/getAppoin/")) {
			synchronized (appointments) {
				appointments.add(form(exchange.getRequestBody()));
			}
			body = "{\"status\":1,\"msg\":\"success\"}";
		} else {
			send(exchange, 404, "{\"status\":0,\"msg\":\"not found\"}");
			return;
		}
		send(exchange, 200, body);
	}

	private String list(String name) {
		JsonObject answer = new JsonObject();
		answer.add("list", data.get(name));
		return answer.toString();
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
