/*
 * Performs one HTTP request per call and hands the successful response body to a callback as a
 * stream, unwrapping gzip when the response is compressed. fetchStream creates a fresh client, and
 * execute builds either a GET or a form POST and rejects any non-200 status. fetchStream then maps
 * failures to exceptions: status errors and timeouts become SdkException with a status code, and
 * anything else becomes a RuntimeException tagged with the request. The stream and the client live
 * only for the duration of the call.
 */
package com.gartalix.gona.net;

import com.app.net.SdkException;
import com.gartalix.gona.ui.base.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtil {

	/**
	 * Receives the response body. The stream is closed as soon as onStreamReady returns, so it
	 * must be read fully inside the call.
	 */
	public interface StreamCallback {
		void onStreamReady(InputStream input);
	}

	/**
	 * Both limits are 15 seconds: one for opening the connection and one for waiting on socket
	 * data.
	 */
	private static final int CONNECT_TIMEOUT_MS = 15000;
	private static final int SO_TIMEOUT_MS = 15000;

	public static void fetchStream(String url, String queryString, String tag, boolean head, StreamCallback callback) {
		InputStream input = null;
		// Each call builds a new client, so no connections are shared between calls; it is shut
		// down when the call ends.
		HttpClient httpclient = createHttpClient();
		try {
			HttpResponse response = execute(httpclient, url, queryString, tag, head);

			int c = response.getStatusLine().getStatusCode();
			if (c != 200) {
				throw new SdkException(response.getStatusLine().getStatusCode());
			}

			HttpEntity entity = response.getEntity();
			input = entity.getContent();
			// Decompression depends on the response's Content-Encoding, whether or not gzip was
			// requested; any value containing "gzip" wraps the stream.
			Header encoding = entity.getContentEncoding();
			if (encoding != null) {
				String encodingValue = encoding.getValue();
				if (encodingValue != null && encodingValue.contains("gzip")) {
					input = new GZIPInputStream(input);
				}
			}

			// This runs on the calling thread. An exception it throws lands in the catch below and
			// is rethrown wrapped in a RuntimeException, unless it is an SdkException or one of
			// the timeouts.
			callback.onStreamReady(input);
		} catch (Exception e) {
			// An SdkException from either status check passes through unchanged, so callers keep
			// the original code, for example 404.
			if (e instanceof SdkException) {
				throw (SdkException) e;
			}
			// timeouts are reported as status 504
			if (e instanceof SocketTimeoutException) {
				throw new SdkException(504);
			}
			if (e instanceof ConnectionPoolTimeoutException) {
				throw new SdkException(504);
			}
			if (e instanceof ConnectTimeoutException) {
				throw new SdkException(504);
			}

			e.printStackTrace();
			// The message carries the tag, the marker 1 and the URL with its query string, so a
			// failure can be traced to its request; the marker 2 below marks a failure while
			// closing the stream.
			throw new RuntimeException(tag + ",1 " + url + "?" + queryString, e);
		} finally {
			try {
				if (input != null) {
					try {
						input.close();
					} catch (Exception e) {
						e.printStackTrace();
						throw new RuntimeException(tag + ",2 " + url + "?" + queryString, e);
					}
				}
			} finally {
				// This inner finally shuts down the connection manager even when closing the
				// stream throws.
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

	private static HttpResponse execute(HttpClient httpclient, String url, String queryString, String tag, boolean head)
			throws ClientProtocolException, IOException {

		HttpRequestBase request = null;
		// A null query sends a bare GET. A query longer than 200 characters goes as a form-encoded
		// POST body; a shorter one is appended to the URL. For example, a 201-character query
		// becomes a POST and a 200-character one a GET.
		if (queryString == null) {
			request = new HttpGet(url);
		} else if (queryString.length() > 200) {// long query strings are sent as a POST body
			HttpPost httppost = new HttpPost(url);

			StringEntity sEntity = new StringEntity(queryString, "utf-8");
			sEntity.setContentType("application/x-www-form-urlencoded;charset=UTF-8");

			httppost.setEntity(sEntity);
			request = httppost;
		} else {
			request = new HttpGet(url + "?" + queryString);
		}
		// The URL is logged with "?" and the query string even for a POST or a null query, so the
		// logged text can differ from what was actually sent.
		Logger.logDebug("com.smart.sdk.client.ApiContext", "request url = "+ url + "?" + queryString);

		// Gzip is requested only when head is true.
		if (head) {
			request.setHeader("Accept-Encoding", "gzip");
		}

		HttpResponse response = httpclient.execute(request);
		int statusCode = response.getStatusLine().getStatusCode();
		// Any status other than 200 throws an SdkException carrying that code, including 204 and
		// redirect statuses.
		if (statusCode != 200) {
			throw new SdkException(statusCode);
		}

		return response;
	}

	/**
	 * Builds a client with the two timeouts, HTTP/1.1 and a UTF-8 content charset. If this setup
	 * throws, it falls back to a default client that has none of these settings.
	 */
	private static HttpClient createHttpClient() {
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT_MS);
			HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT_MS);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			return new DefaultHttpClient(params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
}
