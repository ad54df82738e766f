// Stand-in for the ad server that Welcome asks: an HTTP server on 127.0.0.1 that answers
// each request for /index.php with the answer it was started with, such as {"error":"0"}.
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class AdServer {
	/** Starts the server on a free port and returns its address, to give to the ad.server setting. */
	public static String start(final String answer) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/index.php", exchange -> {
			byte[] body = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
