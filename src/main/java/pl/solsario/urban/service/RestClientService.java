/*
 * Performs one blocking HTTP/1.1 GET against a fixed host on port 80 with the low-level HttpCore
 * classes and returns the response body as text. retrieve opens a raw socket, binds it to a fresh
 * client connection, runs the request through a processor that adds headers, and reads the entity
 * via convertStreamToString. Connection and protocol errors are logged, leave the result null and
 * set the shared alert message, so a later argument-less showAlertDialog reports them. Each call
 * builds its own connection and closes it before returning, so nothing is reused between calls.
 */
package pl.solsario.urban.service;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpClientConnection;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpProcessor;
import org.apache.http.protocol.HttpRequestExecutor;
import org.apache.http.protocol.ImmutableHttpProcessor;
import org.apache.http.protocol.RequestContent;
import org.apache.http.protocol.RequestTargetHost;

import pl.solsario.urban.manager.SolsarioDialogManager;

public class RestClientService {

	private static final String REST_CLIENT = "RestClient";

	/**
	 * Reads the stream line by line, adds a newline after each line, and closes the stream in
	 * every case. The result stays null for an empty stream, and a read error returns what was
	 * read up to the last full line; for example, lines "a" and "b" give "a\nb\n".
	 */
	private static String convertStreamToString(InputStream is) throws UnsupportedEncodingException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		String result = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
				result = sb.toString();
			}
		} catch (IOException e) {
			Log.e(REST_CLIENT, "Error converting Stream to String");
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				Log.e(REST_CLIENT, "Error converting Stream to String");
			}
		}
		return result;

	}

	public static String retrieve(String url) {
		Log.i(REST_CLIENT, "connecting with: " + url);
		String result = null;

		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUserAgent(params, "HttpComponents/1.1");
		HttpProtocolParams.setUseExpectContinue(params, true);

		HttpProcessor httpproc = new ImmutableHttpProcessor(
				new HttpRequestInterceptor[] { new RequestContent(), new RequestTargetHost() });

		HttpRequestExecutor httpexecutor = new HttpRequestExecutor();
		HttpContext context = new BasicHttpContext(null);
		HttpHost host = new HttpHost("www.urbandictionary.com", 80);

		DefaultHttpClientConnection conn = new DefaultHttpClientConnection();
		ConnectionReuseStrategy connStrategy = new DefaultConnectionReuseStrategy();

		context.setAttribute(ExecutionContext.HTTP_CONNECTION, conn);
		context.setAttribute(ExecutionContext.HTTP_TARGET_HOST, host);

		try {
			// A freshly created connection is not open, so this always opens a new socket.
			if (!conn.isOpen()) {
				Socket socket = new Socket(host.getHostName(), host.getPort());
				conn.bind(socket, params);
			}

			// url is used as the request target, so callers may pass a full URL or a path; the
			// Host header comes from the target host in the context.
			BasicHttpRequest request = new BasicHttpRequest("GET", url);
			request.setParams(params);
			// preProcess must run before execute so that the interceptors can add headers, among
			// them Host.
			httpexecutor.preProcess(request, httpproc, context);
			HttpResponse response = httpexecutor.execute(request, conn, context);
			response.setParams(params);
			httpexecutor.postProcess(response, httpproc, context);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				Log.i("RESTCLIENT", entity.getContentType().toString());
				InputStream instream = entity.getContent();
				result = RestClientService.convertStreamToString(instream);
			}

			// Closes early when the response does not allow keep-alive.
			if (!connStrategy.keepAlive(response, context)) {
				conn.close();
			}
		} catch (UnknownHostException e) {
			Log.e(REST_CLIENT, "internet connection failed. " + e.getMessage());
			SolsarioDialogManager.setMessage("Internet connection failed.");
		} catch (IOException e) {
			Log.e(REST_CLIENT, "internet connection failed. " + e.getMessage());
			SolsarioDialogManager.setMessage("Internet connection failed.");
		} catch (HttpException e) {
			Log.e(REST_CLIENT, "internet connection failed. " + e.getMessage());
			SolsarioDialogManager.setMessage("Internet connection failed.");
		} finally {
			// Runs on every path, including after the early close above; an error while closing is
			// reported like a connection failure.
			try {
				conn.close();
			} catch (IOException e) {
				Log.e(REST_CLIENT, "internet connection failed. " + e.getMessage());
				SolsarioDialogManager.setMessage("Internet connection failed.");
			}
		}
		return result;
	}
}
