/*
 * Runs the update download, the update check and the HTTP client against a loopback server that
 * records each request's raw query and body, answering only /update.bin with fixed bytes and every
 * other path with 404. startServer builds a fresh server on a free port before each test and
 * stopServer shuts it down after it, while TemporaryFolder gives each test an empty directory.
 */
package updateinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import http.HttpClient;

public class UpdateInfoTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private String base;
	/**
	 * Overwritten by every request on the server's thread, so assertions see only the latest
	 * request.
	 */
	private String lastQuery;
	private String lastBody;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, and base is then built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			lastQuery = exchange.getRequestURI().getRawQuery();
			lastBody = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			byte[] body = "served bytes".getBytes("UTF-8");
			boolean found = exchange.getRequestURI().getPath().equals("/update.bin");
			// A length of -1 means no response body, so the 404 reply ends after its headers.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			if (found) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void downloadFileWritesTheServedBytesIntoNewFolders() throws Exception {
		UpdateInfoImpl updateInfo = new UpdateInfoImpl();
		updateInfo.downloadUrl = base + "/update.bin";
		// The folder "new" does not exist yet, so success also shows that downloadFile creates
		// missing parent folders.
		File target = new File(folder.getRoot(), "new/update.bin");

		assertTrue(updateInfo.downloadFile(target.getPath()));
		assertEquals("served bytes", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
	}

	@Test
	public void downloadFileFailsWithoutContentOnAnError() {
		UpdateInfoImpl updateInfo = new UpdateInfoImpl();
		updateInfo.downloadUrl = base + "/missing.bin";
		File target = new File(folder.getRoot(), "missing.bin");

		assertFalse(updateInfo.downloadFile(target.getPath()));
		// A failed download must leave no file behind, not even an empty one.
		assertFalse(target.exists());
	}

	@Test
	public void isUpdateAvailableIsFalseWithoutAReply() {
		UpdateInfo updateInfo = UpdateReporter.getInstance();
		updateInfo.start("com.zalvira.dialog", 1);

		assertFalse(updateInfo.isUpdateAvailable());
	}

	@Test
	public void requestSendsParamsAsTheQueryOfAGetAndTheBodyOfAPost() {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("package", "com.zalvira.dialog");
		params.put("note", "a b&c");

		assertArrayEquals("served bytes".getBytes(), HttpClient.getInstance().request(Proxy.NO_PROXY, "GET",
				base + "/update.bin", Collections.emptyMap(), params));
		// The space becomes + and & becomes %26, and LinkedHashMap keeps the parameters in
		// insertion order.
		assertEquals("package=com.zalvira.dialog&note=a+b%26c", lastQuery);

		HttpClient.getInstance().request(Proxy.NO_PROXY, "POST", base + "/update.bin", Collections.emptyMap(), params);
		// A null raw query shows that the POST put its parameters only in the body.
		assertEquals(null, lastQuery);
		assertEquals("package=com.zalvira.dialog&note=a+b%26c", lastBody);
	}
}
