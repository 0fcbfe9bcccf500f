/*
 * Sends one Uri with its ContentValues through the operation's insert in the background and
 * returns the result as a Response, or null when insert throws IOException.
 */
package com.bogdwellers.android.model;

import java.io.IOException;
import java.util.Arrays;

public class RequestTask extends ApiTask {
    @Override
    protected Object doInBackground(Object... values) {
        // execute(value) passes an Object[], so the elements are copied into a UriWithValues
        // array.
        return doRequest(Arrays.copyOf(values, values.length, UriWithValues[].class));
    }

    public RequestTask(UriOperation operation) {
        super(operation);
    }
    protected Response doRequest(UriWithValues... values) {
        // Passing zero or several arguments throws, so execute(a, b) fails instead of sending only
        // a.
        if(values.length != 1) {
            throw new IllegalArgumentException("Only one modification allowed at a single time");
        }
        UriWithValues uri = values[0];

        Response result = null;
        try {
            result = (Response)operation.insert(uri.getUri(), uri.getValues());
        } catch(IOException e) {
        }
        return result;
    }
}
