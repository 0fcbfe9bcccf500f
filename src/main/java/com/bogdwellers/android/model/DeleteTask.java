/*
 * Runs a delete through the shared UriOperation in the background: the passed objects become Uri
 * values, singleUri reduces them to one Uri, and the operation's result is returned cast to
 * Response, or null when delete throws IOException.
 */
package com.bogdwellers.android.model;

import android.net.Uri;

import java.io.IOException;
import java.util.Arrays;

public class DeleteTask extends ApiTask {
    @Override
    protected Object doInBackground(Object... params) {
        // execute(uri) passes an Object[], so the elements are copied into a Uri array.
        return delete(Arrays.copyOf(params, params.length, Uri[].class));
    }

    public DeleteTask(UriOperation operation) {
        super(operation);
    }

    protected Response delete(Uri... values) {
        Uri uri = singleUri(values);

        Response result = null;
        try {
            result = (Response)operation.delete(uri);
        } catch(IOException e) {

        }
        return result;
    }
}
