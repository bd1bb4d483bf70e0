// Stands in for the app's web API (which can't be had here): an HTTP server on 127.0.0.1 taking
// form-encoded POSTs at /<path> and serving stored images at GET /images/<name>.
// Start: java -cp <classes>:<gson.jar> stubs.server.StubServer [port]   (run from the project root)
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

	/** The server's data, for tests to read and assert on. */
	public final Store store = new Store();
	private final Api api = new Api(store);
	private final HttpServer http;

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts on the port (0: a free one). */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/** Data back to the seed. */
	public void reset() {
		store.reset();
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1), type = "application/json; charset=utf-8";
		byte[] out = new byte[0];
		int status = 200;
		if (path.startsWith("images/")) {
			File f = store.image(path.substring(7));
			if (f == null) {
				status = 404;
			} else {
				out = Files.readAllBytes(f.toPath());
				type = f.getName().endsWith(".png") ? "image/png" : "image/jpeg";
			}
		} else {
			Map<String, String> p = new HashMap<>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			JsonObject a;
			synchronized (store) {
				try {
					a = api.answer(path, p);
				} catch (RuntimeException e) {
					a = Api.fail("请求参数错误");
				}
			}
			if (a == null) {
				status = 404;
			} else {
				out = a.toString().getBytes(StandardCharsets.UTF_8);
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	public static void main(String[] args) {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.url());
	}
}
