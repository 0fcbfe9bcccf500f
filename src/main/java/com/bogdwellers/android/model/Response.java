/*
 * Carries the outcome of a request (parsed body, status code, message and optional extras) from
 * the HTTP layer to the tasks, and can be passed in a Parcel. The Parcel constructor reads the
 * fields in the same order that writeToParcel writes them, so the two must change together.
 */
package com.bogdwellers.android.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Response implements Parcelable, Serializable {
    private Object body;
    private int status;
    private String message;
    private Bundle extras;

    public Response(Object body, int status, Bundle extras) {
        // The message defaults to the status as text, so 404 gives "404".
        this(body, status, String.valueOf(status), extras);
    }
    public Response(Object body, int status, String message, Bundle extras) {
        this.body = body;
        this.status = status;
        this.message = message;
        this.extras = extras;
    }
    protected Response(Parcel in) {
        this.body = in.readValue(null);
        this.status = in.readInt();
        this.message = in.readString();
        this.extras = in.readBundle();
    }

    public Object getBody() {
        return body;
    }
    public int getStatus() {
        return status;
    }
    public String getMessage() {
        return message;
    }
    public Bundle getExtras() {
        return extras;
    }

    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel out, int arg1) {
        out.writeValue(body);
        out.writeInt(status);
        out.writeString(message);
        out.writeBundle(extras);
    }
    /**
     * Parcelable lookup uses this public static CREATOR field; ResponseCreator builds instances
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new ResponseCreator();
}
