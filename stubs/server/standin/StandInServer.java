package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the maker's servers: the hair and eye catalogue and the ad panel on service.example
 * (answers read from stubs/server/data.txt, images from stubs/server/images) and the feedback API on
 * www.feedback-server.example, which takes posts over HTTPS alone and appends each good one to
 * feedbackStore(). It listens on port 80 of the address service.example resolves to, and with HTTPS
 * on port 443, its key and certificate in the trust store that javax.net.ssl.trustStore names; the
 * hosts file sends both names there.
 */
public class StandInServer {
	// Set once a server runs in this JVM; Robolectric may load this class again in another sandbox.
	private static final String RUNNING = "standin.running.store";
	private static final String[] FIELDS = { "Name", "Email", "Comment", "AppName", "PackageName", "Country" };
	private static StandInServer running;
	private final File store;

	private StandInServer(File store) {
		this.store = store;
	}

	public static synchronized StandInServer start() throws IOException {
		if (running == null) {
			String store = System.getProperty(RUNNING);
			running = new StandInServer(store != null ? new File(store) : serve());
		}
		return running;
	}

	public File feedbackStore() {
		return store;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Stand-in servers on " + InetAddress.getByName("service.example").getHostAddress()
				+ ":80 and :443 (HTTPS), feedback stored in " + start().feedbackStore());
	}

	private static File serve() throws IOException {
		File dir = new File("stubs/server");
		Map<String, String> answers = new HashMap<String, String>();
		String key = null;
		StringBuilder body = new StringBuilder();
		for (String line : Files.readAllLines(new File(dir, "data.txt").toPath(), UTF_8)) {
			if (line.startsWith("GET ")) {
				if (key != null) {
					answers.put(key, body.toString().trim());
				}
				key = line.substring(4).trim();
				body.setLength(0);
			} else if (key != null) {
				body.append(line).append('\n');
			}
		}
		answers.put(key, body.toString().trim());

		File store = File.createTempFile("feedback", ".txt");
		InetAddress address = InetAddress.getByName("service.example");
		HttpServer server = HttpServer.create(new InetSocketAddress(address, 80), 0);
		HttpsServer secure = HttpsServer.create(new InetSocketAddress(address, 443), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(ssl()));
		HttpHandler handler = exchange -> {
			String path = exchange.getRequestURI().getRawPath();
			String answer = answers.getOrDefault(path + "?" + exchange.getRequestURI().getRawQuery(), answers.get(path));
			File image = new File(dir, "images/" + path.substring(path.lastIndexOf('/') + 1));
			if (exchange instanceof HttpsExchange && "POST".equals(exchange.getRequestMethod()) && path.equals("/api/xml_appinfo.aspx")) {
				reply(exchange, 200, "text/plain", feedback(store, new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8));
			} else if (answer != null) {
				reply(exchange, 200, "text/xml; charset=utf-8", answer.getBytes(UTF_8));
			} else if (path.endsWith(".png") && image.isFile()) {
				reply(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
			} else {
				reply(exchange, 404, "text/plain", "Not Found".getBytes(UTF_8));
			}
		};
		server.createContext("/", handler);
		secure.createContext("/", handler);
		server.start();
		secure.start();
		System.setProperty(RUNNING, store.getPath());
		return store;
	}

	private static SSLContext ssl() throws IOException {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, password);
			KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			managers.init(keys, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(managers.getKeyManagers(), null, null);
			return ssl;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** Stores a form post's fields, "Error:101" where Email or Comment is missing. */
	private static synchronized String feedback(File store, String form) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
		if (fields.getOrDefault("Email", "").isEmpty() || fields.getOrDefault("Comment", "").isEmpty()) {
			return "Error:101";
		}
		StringBuilder entry = new StringBuilder();
		for (String name : FIELDS) {
			entry.append(name).append('=').append(fields.getOrDefault(name, "")).append('\n');
		}
		Files.write(store.toPath(), List.of(entry.toString()), UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		return "Success";
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
