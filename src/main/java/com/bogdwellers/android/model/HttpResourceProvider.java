package com.bogdwellers.android.model;

import android.content.ContentValues;
import android.net.Uri;

import com.bogdwellers.http.HttpStreamOpener;
import com.bogdwellers.util.HttpStatus;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of UriOperation that uses the HTTP protocol
 * to access online resources.
 * <p>To this extent, it requires two additional classes to operate. The first one,
 * an <code>HttpStreamOpener</code>, is used to write data to
 * a JDK <code>HttpURLConnection</code>. The second one, a <code>ResponseParser</code>,
 * is responsible for returning a proper <code>Response</code> that can be read by the
 * tasks. Remember that if any kind of <code>IOException</code> occurs,
 * the <code>QueryTask</code> won't receive anything to process.</p>
 *
 * @see UriOperation
 * @see HttpStreamOpener
 * @see QueryTask
 * @see DeleteTask
 * @see RequestTask
 */
public class HttpResourceProvider extends UriOperation {
    protected HttpStreamOpener streamOpener;
    private RequestSpec insertSpec, querySpec, updateSpec, deleteSpec;
    private ResponseParser insertHandler, queryHandler, updateHandler, deleteHandler;
    @Deprecated
    private List openConnections;

    @Override
    public Object insert(Uri uri, ContentValues values) throws IOException {
        return doInsert(uri, values);
    }

    @Override
    public Object query(Uri uri) throws IOException {
        return doQuery(uri);
    }

    @Override
    public Object delete(Uri uri) throws IOException {
        return doDelete(uri);
    }

    public HttpResourceProvider(HttpStreamOpener streamOpener,
			RequestSpec insertSpec, RequestSpec querySpec,
			RequestSpec updateSpec, RequestSpec deleteSpec) {
        this.streamOpener = streamOpener;
        this.insertSpec = insertSpec;
        this.querySpec = querySpec;
        this.updateSpec = updateSpec;
        this.deleteSpec = deleteSpec;
        openConnections = new ArrayList();
	}

	public RequestSpec getInsertSpec() {
        return insertSpec;
    }
    public RequestSpec getQuerySpec() {
        return querySpec;
    }
    public RequestSpec getDeleteSpec() {
        return deleteSpec;
    }

    public void setInsertHandler(ResponseParser handler) {
        insertHandler = handler;
    }
    public void setQueryHandler(ResponseParser handler) {
        queryHandler = handler;
    }
    public void setUpdateHandler(ResponseParser handler) {
        updateHandler = handler;
    }
    public void setDeleteHandler(ResponseParser handler) {
        deleteHandler = handler;
    }

    /**
     * Each operation needs its own parser; a missing one fails before any connection is opened.
     */
    public Response doInsert(Uri baseUrl, ContentValues values) throws IOException {
    	if(insertHandler == null) {
    		throw new IllegalStateException("No ResponseHandler was set for this operation.");
    	}
    	return execute(baseUrl, values, insertSpec, insertHandler);
    }
    public Response doQuery(Uri baseUrl) throws IOException {
    	if(queryHandler == null) {
    		throw new IllegalStateException("No ResponseHandler was set for this operation.");
    	}
    	return execute(baseUrl, null, querySpec, queryHandler);
    }
    public Response doDelete(Uri baseUrl) throws IOException {
    	if(deleteHandler == null) {
    		throw new IllegalStateException("No ResponseHandler was set for this operation.");
    	}
    	return execute(baseUrl, null, deleteSpec, deleteHandler);
    }

    /** {@inheritDoc}
     */
    @Override
    public boolean accepts(Object result) {
        // A result that is not a Response is rejected instead of throwing.
        boolean accept = false;
        try {
            // Only statuses that HttpStatus counts as successful are accepted.
            accept = HttpStatus.isSuccessful(((Response)result).getStatus());
        } catch(ClassCastException cve) {
            // Result was not the form of a Response.
            // Fall back on the default value.
        }
        return accept;
    }

    /**
     * Performs a request.
     * <p>Builds the request Uri and parameters from the spec, opens the connection and
     * returns the parsed response.</p>
     *
     * @param baseUrl Base Uri from which the request Uri will be translated.
     * @return <code>Response</code> parsed by the given <code>ResponseParser</code>.
     */
    protected Response execute(Uri baseUrl, ContentValues values, RequestSpec spec, ResponseParser responseHandler) throws IOException {
        URL url;
        Map params = null, bodyParams = null;
        if(spec != null) {
            Uri uri = spec.getUri();
            UriPipeline translatorConfig = spec.getTranslatorConfig();
            Uri built = baseUrl;
            // The pipeline keeps shared state, so the translation and the copy of its collected
            // map happen together under one lock. Otherwise another thread could change the map
            // between the two steps.
            if(translatorConfig != null) {
                // Locked for thread-safety.
                synchronized(translatorConfig) {
                    // With a spec Uri, the base Uri is translated onto it; without one, the
                    // pipeline transforms the base Uri directly.
                    built = uri != null ? translatorConfig.applyChain(baseUrl, uri) : translatorConfig.applyTo(baseUrl);
                    // Copy map.
                    params = translatorConfig.copyCollected();
                }
            }
            // If the translation gives null, the spec Uri is used, and that can itself be null.
            if(built != null) {
                uri = built;
            }

            // Process parameters using specs.
            ParamSpec paramSpec = spec.getParams();
            if(paramSpec != null) {
                // Query parameters are rebuilt from the spec. Parameters already in the Uri are
                // read first, and then the query is cleared and filled again.
                UriParameterWriter writer = new UriParameterWriter(uri, params, values, paramSpec);
                Uri.Builder builder = uri.buildUpon();
                builder.query(null);
                writer.fill(builder);
                uri = builder.build();
            }
            paramSpec = spec.getBodyParams();
            if(paramSpec != null) {
                bodyParams = new HashMap();
                MapParameterWriter writer = new MapParameterWriter(params, values, paramSpec);
                writer.fill(bodyParams);
                // An empty body map becomes null, so the sender and signer treat it as if there
                // were no body.
                if(bodyParams.isEmpty()) {
                    bodyParams = null;
                }
            }

            url = new URL(uri.toString());
        } else {
            url = new URL(baseUrl.toString());
        }

        HttpURLConnection connection;
        try {
            // Non-HTTP schemes such as file produce a connection of another type, which is
            // reported as an illegal state.
            connection = (HttpURLConnection)url.openConnection();
        } catch(ClassCastException cve) {
            throw new IllegalStateException(
                "Connection is NOT a valid HTTP connection. " +
                "Review your Uri and/or UriTranslator scheme.", cve
            );
        }
        String method = spec == null ? null : spec.getMethod();
        if(method != null) {
            connection.setRequestMethod(method);
        }

        // Subclasses adjust the connection here, after the method is set and before the request is
        // sent.
        configureConnection(connection, params, bodyParams, spec);

        openConnections.add(connection);
        InputStream response = null;
        try {
            // Only the insert handler is used to send, for every operation type.
            response = streamOpener.open(connection, null, bodyParams);
            final int responseCode = connection.getResponseCode();
            // The response code is used as the message text as well.
            return responseHandler.parse(response, responseCode, String.valueOf(responseCode));
        } catch(IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            if(response != null) {
                try {
                    response.close();
                } catch(IOException e) {
                    // Ignore.
                }
            }
            connection.disconnect();
            openConnections.remove(connection);
        }
    }
    protected void configureConnection(HttpURLConnection connection, Map uriParams, Map bodyParams, RequestSpec info) {
        // Allows any kind of additional configuration that must be done
        // before the connection is sent.
    }
}
