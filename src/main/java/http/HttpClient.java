/*
 * Sends one HTTP request through HttpURLConnection and returns the whole response body, or null
 * for any non-200 status or any exception. request URL-encodes the params into a form. For a POST
 * the form is written as the body; for any other method it is appended to the URL. It then sets
 * the headers and reads the response. The single shared instance holds no state.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class HttpClient {
	private static final HttpClient instance = new HttpClient();

	public static HttpClient getInstance() {
		return instance;
	}

	// the body's bytes on HTTP 200, else null; params are the body of a POST, else the query of a GET
	public byte[] request(Proxy proxy, String method, String url, Map<?, ?> headers, Map<?, ?> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<?, ?> param : params.entrySet()) {
				// Keys and values go through String.valueOf, so a null becomes the text null. For
				// a map iterating a=1 then b=x y, the form is a=1&b=x+y.
				form.append(form.length() == 0 ? "" : "&")
						.append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}
			boolean post = "POST".equalsIgnoreCase(method);
			if (!post && form.length() > 0) {
				url += (url.indexOf('?') < 0 ? "?" : "&") + form;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
			for (Map.Entry<?, ?> header : headers.entrySet()) {
				// a header without a name is no header: HTTP servers refuse the request
				if (String.valueOf(header.getKey()).length() > 0) {
					connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
				}
			}
			if (post) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			try {
				// getResponseCode sends the request if it has not been sent yet. Any status other
				// than 200, including the other 2xx codes, returns null, and the finally block
				// still disconnects.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Reads in 4096-byte chunks until the end of the stream, so the whole body is held
				// in memory before it is returned.
				for (int count; (count = in.read(buffer)) != -1;) {
					body.write(buffer, 0, count);
				}
				in.close();
				return body.toByteArray();
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
