package com.bogdwellers.cache.store;

import com.bogdwellers.http.RequestPreparer;
import com.bogdwellers.http.cache.HeaderMetadataParser;
import com.bogdwellers.http.cache.Metadata;
import com.bogdwellers.http.cache.MetadataException;
import com.bogdwellers.http.cache.MetadataParser;
import com.bogdwellers.http.cache.MimeType;
import com.bogdwellers.serial.Serializer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps each URL key to an HTTP request: get sends GET, containsKey sends HEAD, put sends POST or
 * PUT and remove sends DELETE. Keys must be URLs whose connections are HttpURLConnection, or the
 * casts throw ClassCastException.
 */
public class HttpUrlStore extends AbstractCodecStore {

	/**
	 * Prepares each request with the stored metadata and opens the stream of
	 * its response.
	 */
	private RequestPreparer preparer;
	
	/**
	 * Keeps the Metadata of each URL; it is read before every request and updated from responses.
	 * It may be null, in which case no metadata is sent or kept.
	 */
	private Store delegate;
	
	private String method;
	/**
	 * A parser to parse HTTP headers at retrieval and create the Metadata
	 * object that the delegate keeps for a particular URL.
	 */
	private MetadataParser reader;
	
	/**
	 * Records the response code from each received response, so that we offer a
	 * method to retrieve it afterwards for each URL.
	 */
	private Map responseCodes;
	
	public HttpUrlStore(RequestPreparer preparer, Serializer codec,
			Store delegate) {
		// With no method given, put sends POST.
		this(preparer, codec, delegate, "POST");
	}
	
	public HttpUrlStore(RequestPreparer preparer, Serializer codec,
			Store delegate, String method) {
		super(codec);
		this.preparer = preparer;
		this.delegate = delegate;
		this.reader = new HeaderMetadataParser(); // Default value
		this.responseCodes = Collections.synchronizedMap(new HashMap());
		// The method is checked only when send runs, so a constructor given another method fails
		// at the first put rather than here.
		this.method = method;
	}
	
	@Override
	public Object put(Object key, Object value) {
		return send((URL) key, value);
	}
	
	@Override
	public Object get(Object key) {
		return fetch((URL) key);
	}
	
	@Override
	public boolean containsKey(Object key) {
		return exists((URL) key);
	}
	
	@Override
	public Object remove(Object key) {
		return delete((URL) key);
	}
	
	public Integer responseCodeOf(URL url) {
		return (Integer) responseCodes.get(url);
	}
	
	
	public Object fetch(URL key) {
		Object value = null;
		// The URL counts as part of an unfinished operation until removeKey runs in the finally
		// block, on success and on failure alike.
		addKey(key); // We keep track of the fact there is a conn.
		Metadata metadata = (delegate != null) ? (Metadata)delegate.get(key) : null;
		
		HttpURLConnection connection = null;
		InputStream bin = null;
		Metadata received = null;
		int responseCode = 0;
		
		try {
			connection = (HttpURLConnection) key.openConnection();
			connection.setRequestMethod("GET");
			bin = preparer.open(connection, metadata);
			
			// getResponseCode sends the request if the preparer has not already done so.
			responseCode = connection.getResponseCode();
			responseCodes.put(key, responseCode);
			if (isSuccess(responseCode)) {
				received = reader.parse(connection);
				// Only a 2xx response is decoded; on 304 or any other code the value stays null,
				// so a caller can't tell "not modified" from a failure without responseCodeOf.
				value = codec.read(bin, received);
			} else if (isNotModified(responseCode)) {
				// Everything went fine but the resource was not modified. 
			}
		}  catch (MetadataException e) {
			// A header parse failure is raised as unchecked, unlike I/O failures, which only yield
			// null.
			throw new RuntimeException(e);
		} catch  (IOException e) {
			// The request failed; no value is returned.
		} finally {
			if (bin != null) {
				try
				{ bin.close();
				} catch (IOException ignored) {
				}
			}
			if (connection != null) connection.disconnect();

			// Keep the metadata received with the response.
			if (delegate != null && received != null) delegate.put(key, received);
			
			removeKey(key);

		}	
		return value;
	}
	
	public boolean exists(URL key) {
		Metadata metadata = (delegate != null) ? (Metadata)delegate.get(key) : null;
		
		HttpURLConnection connection = null;
		InputStream bin = null;
		int responseCode = 0;
		
		try {
			connection = (HttpURLConnection) key.openConnection();
			connection.setRequestMethod("HEAD");
			bin = preparer.open(connection, metadata);
			
			responseCode = connection.getResponseCode();
			responseCodes.put(key, responseCode);
			if (isSuccess(responseCode)) {
				// The parsed metadata is dropped here; a HEAD request never updates the delegate.
				reader.parse(connection);
				return true;
			} else {
				return false;
			}
		}  catch  (IOException e) {
			return false;
		} finally {
			if (bin != null) {
				try
				{ bin.close();
				} catch (IOException ignored) {
				}
			}
			if (connection != null) connection.disconnect();
		}	

	}
	
	/**
	 * Send an object over an HTTP connection.
	 */
	public Object send(URL key, Object content) {
		// Checked before any connection is opened, so a wrong method never sends a request.
		if (method.equals("POST") == false &&
			method.equals("PUT") == false) {
			
			throw new IllegalStateException("The putMethod should be set " +
					"to either HttpURLConnectionHandler.METHOD_PUT or " +
					"HttpURLConnectionHandler.METHOD_POST!");
		}
		
		Object result = null;
		Metadata metadata = (delegate != null) ? 
				(Metadata)delegate.get(key) : null;
		Metadata received = null;
		
		HttpURLConnection connection = null;
		InputStream bin = null;

		try {
			connection = (HttpURLConnection) key.openConnection();
			
			// Set the posting method. It must be either POST (default value) or
			// PUT (set by the user).
			connection.setRequestMethod(method);
			// Must be set before getOutputStream, which otherwise refuses to open.
			connection.setDoOutput(true);
					
			// In order to transmit the content type, we make use of the MimeType
			// object set in the Metadata.
			if (metadata != null) {			
				MimeType t = metadata.getMimeType();
				if (t != null) connection.setRequestProperty("content-type",
						t.toString());
			}
			// Write the content on the output stream.
			OutputStream out = connection.getOutputStream();
			codec.write(content, out);	
			out.flush();
			
			bin = preparer.open(connection, metadata);
			
			int responseCode = connection.getResponseCode();
			responseCodes.put(key, responseCode);
			if (isSuccess(responseCode)) {
				received = reader.parse(connection);
				// The body is decoded with the metadata just received, as in fetch.
				result = codec.read(bin, received);
			}
		} catch (IOException e) {
			// The request failed; the result stays null.
		} finally {
			if (bin != null) {
				try
				{ bin.close();
				} catch (IOException ignored) {
				}
			}
			if (connection != null) connection.disconnect();

			// Keep the metadata received with the response.
			if (delegate != null && received != null) delegate.put(key, received);
		}
		return result;
	}
	
	public Object delete(URL key) {
		Object result = null;
		Metadata metadata = (delegate != null) ? 
				(Metadata)delegate.get(key) : null;
		HttpURLConnection connection = null;
		InputStream bin = null;
		
		try {
			connection = (HttpURLConnection) key.openConnection();
			
			// We set the method to "DELETE"
			connection.setRequestMethod("DELETE");
			bin = preparer.open(connection, metadata);
			
			int responseCode = connection.getResponseCode();
			responseCodes.put(key, responseCode);
			// A 304 still refreshes the stored metadata, but only a 2xx response has a body to
			// decode.
			if (isSuccess(responseCode) || isNotModified(responseCode)) {
				metadata = reader.parse(connection);
				if (isSuccess(responseCode)) {
					result = codec.read(bin, metadata);
				}
			}
		} catch  (IOException e) {
			// Returning from the catch still runs the finally block, but metadata is then the
			// stored one, so it is put back unchanged.
			return null;
		} finally {
			
			if (bin != null) {
				try
				{ bin.close();
				} catch (IOException ignored) {
				}
			}
			if (connection != null) connection.disconnect();

			// Keep the current metadata of the URL.
			if (delegate != null && metadata != null) delegate.put(key, metadata);
		}
		return result;
	}
	
	/**
	 * Returns true if the responseCode belongs to the 2xx family (successful).
	 * @param responseCode the response code to analyze.
	 */
	private final static boolean isSuccess(int responseCode) {
		// Integer division maps 200 to 299 to 2; for example 204 / 100 = 2, while 304 / 100 = 3.
		return (responseCode / 100 == 2);
	}
	/**
	 * Returns true when the responseCode is 304 (Not Modified).
	 * @param responseCode the response code to test.
	 */
	private final static boolean isNotModified(int responseCode) {
		return (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED);
	}	
}
