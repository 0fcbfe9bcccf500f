package com.bogdwellers.http;

import com.bogdwellers.http.cache.HttpMetadata;
import com.bogdwellers.http.cache.Metadata;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Implementation of {@link RequestPreparer} that forwards result stream from {@link HttpURLConnection}.
 */
public class HttpStreamOpener implements RequestPreparer {
	
	/** {@link ParamEncoder} that performs standard form encoding of parameters. */
	public static final ParamEncoder formEncoder = new FormParamEncoder();
	
	/**
	 * US locale keeps the day and month names in English in the "if-modified-since" value, and
	 * HTTP dates are always given in GMT. Shared by all threads, so it is used under its lock.
	 */
	private static final SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
	static {
		httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
	
	private String userAgent;
	private boolean gzipEnabled;
	private boolean followRedirects;
	private boolean keepAlive;
	private int bufferSize;
	/**
	 * Package-private so ConnectionTimeoutTask can read the timeouts and the tracking structures.
	 */
	int connectTimeout;
	int readTimeout;
	BlockingQueue pendingConnections;
	Map connectStartTimes;
	private Thread timeoutThread;
	
	public HttpStreamOpener() {
		// Defaults: empty user agent; gzip, redirects, keep-alive and timeout tracking all on; 64
		// KiB buffer.
		this("", true, true, true, true, 65536);
	}
	
	public HttpStreamOpener(final String userAgent, final boolean gzipEnabled, final boolean followRedirects,
			final boolean keepAlive, final boolean enableHandshakeTimeoutThread, final int bufferSize)
	{
		// Connect and read timeouts default to 10000 ms each.
		this(userAgent, gzipEnabled, followRedirects, keepAlive,
				enableHandshakeTimeoutThread, bufferSize, 10000, 10000);
	}
	
	/**
	 * @param userAgent              value for "user-agent" request property.
	 * @param gzipEnabled            controls "accept-encoding" request property and decoding of the response stream.
	 * @param followRedirects        see {@link java.net.HttpURLConnection#setInstanceFollowRedirects(boolean)}.
	 * @param keepAlive              controls "connection" request property.
	 * @param trackTimeouts          controls whether the {@link ConnectionTimeoutTask} is active.
	 * @param bufferSize             size (in bytes) of HTTP input stream buffer. A value that leads
	 *                               to {@link OutOfMemoryError} falls back to non-buffered stream.
	 * @param connectTimeout         see {@link HttpURLConnection#setConnectTimeout(int)}.
	 * @param readTimeout            see {@link HttpURLConnection#setReadTimeout(int)}.
	 */
	public HttpStreamOpener(final String userAgent, final boolean gzipEnabled, final boolean followRedirects,
			final boolean keepAlive, final boolean trackTimeouts, final int bufferSize, final int connectTimeout,
			final int readTimeout)
	{
		this.userAgent = userAgent;
		this.gzipEnabled = gzipEnabled;
		this.followRedirects = followRedirects;
		this.keepAlive = keepAlive;
		this.bufferSize = bufferSize;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		if (trackTimeouts) {
			// offer() returns false on a full queue, so connections beyond 64 waiting ones are not
			// queued for disconnection.
			pendingConnections = new ArrayBlockingQueue(64);
			connectStartTimes = Collections.synchronizedMap(new HashMap());
			// Each instance with tracking on starts its own thread, which runs until interrupted; as
			// a daemon it does not keep the process alive.
			timeoutThread = new Thread(new ConnectionTimeoutTask(this), "HttpURLConnectionHandlerTimeoutThread");
			timeoutThread.setDaemon(true);
			timeoutThread.start();
		}
	}
	
	@Override
	public InputStream open(final URLConnection conn, final Metadata metadata) throws IOException {
		try {
			// No POST params are passed, so no body is written and the request method stays as set
			// on conn.
			return open((HttpURLConnection)conn, (HttpMetadata)metadata, null);
		} catch (ClassCastException ex) {
			throw new IllegalArgumentException("conn is not an instance of HttpURLConnection OR metadata is not an instance of HttpMetadata!", ex);
		}
	}
	
	/**
	 * Essential open method that applies {@link #formEncoder}.
	 * @param postParams if not empty, sets request method to POST and adds these parameter as request body.
	 */
	public InputStream open(final HttpURLConnection conn, final HttpMetadata metadata, final Map postParams)
	        throws IOException
	{
		return openWithEncoder(conn, metadata, postParams, formEncoder);
	}
	
	/**
	 * @param postParams if not empty, sets request method to POST and adds these parameter as request body.
	 */
	public InputStream openWithEncoder(final HttpURLConnection conn, final HttpMetadata metadata, final Map postParams,
			final ParamEncoder encoder)
	        throws IOException
	{
		if (metadata != null) {
			// Conditional headers go out only for a cached entry with a strong ETag or marked
			// no-transform; otherwise the full response is requested.
			if (metadata.hasStrongEtag() || metadata.isNoTransform()) {
				// conditional request headers
				String etag = metadata.getEtag();
				if (etag != null) {
					conn.addRequestProperty("if-none-match", etag);
				}
				Long date = metadata.getDate();
				if (date != null) {
					synchronized (httpDateFormat) {
						conn.addRequestProperty("if-modified-since", httpDateFormat.format(new Date(date)));
					}
				}
			}
		}
		// These settings must come before getOutputStream or getInputStream connects;
		// HttpURLConnection rejects request properties after that.
		conn.setReadTimeout(readTimeout);
		conn.setConnectTimeout(connectTimeout);
		conn.setInstanceFollowRedirects(followRedirects);
		conn.addRequestProperty("user-agent", userAgent);
		conn.addRequestProperty("connection", keepAlive ? "keep-alive" : "close");
		// With gzip disabled an empty accept-encoding header is still sent.
		conn.addRequestProperty("accept-encoding", gzipEnabled ? "gzip, deflate" : "");
		if (postParams != null && !postParams.isEmpty()) {
			String postBody = encoder.encode(postParams);
			// setDoOutput(true) must precede getOutputStream, which otherwise throws.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			// The length counts bytes in the default charset, the same charset the
			// OutputStreamWriter below writes with.
			conn.setRequestProperty("content-length", Integer.toString(postBody.getBytes().length));
			final OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
			try {
				out.write(postBody);
				out.flush();
			} finally {
				out.close();
			}
		}
		if (timeoutThread != null && timeoutThread.isAlive()) {
			// The start time is stored before the connection is queued because the timeout task
			// reads it as soon as it takes the connection; it is dropped again if the queue is full.
			connectStartTimes.put(conn, System.currentTimeMillis());
			if (!pendingConnections.offer(conn)) {
				connectStartTimes.remove(conn);
			}
		}
		InputStream in;
		// A NullPointerException from getInputStream reaches the caller wrapped in an IOException.
		try {
			in = conn.getInputStream();
		} catch (final NullPointerException ex) {
			if (timeoutThread != null && timeoutThread.isAlive()) {
				pendingConnections.contains(conn);
			}
			throw new IOException(ex);
		}
		// A bufferSize of 0 or less leaves the stream unbuffered.
		if (bufferSize > 0) {
			try {
				in = new BufferedInputStream(in, bufferSize);
			} catch (final OutOfMemoryError ex) {
				// non-buffered stream will have to do
			}
		}
		// Decoding wraps the buffered stream, so decompression reads from the buffer and not
		// directly from the connection.
		if (gzipEnabled) {
			in = decodeContentStream(conn, in);
		}
		return in;
	}
	
	/**
	 * Processes the "content-encoding" header and decodes the given {@link InputStream} of the {@link HttpURLConnection}.
	 * If no gzip or deflate encoding is given in the header, the original {@link InputStream} will be returned unchanged.
	 */
	public static final InputStream decodeContentStream(final HttpURLConnection conn, final InputStream rawStream) throws IOException {
		InputStream in = rawStream;
		// Only a header value of exactly gzip or deflate, in any letter case, is decoded; a list
		// such as "gzip, deflate" passes through unchanged.
		final String cfHeader = conn.getHeaderField("content-encoding");
		if (cfHeader != null) {
			final String enc = cfHeader.toLowerCase();
			// GZIPInputStream reads the gzip header in its constructor, so this can already block
			// or throw IOException.
			if (enc.equals("gzip")) {
				in = new GZIPInputStream(in);
			} else if (enc.equals("deflate")) {
				in = new InflaterInputStream(in);
			}
		}
		return in;
	}
	
}
