/*
 * Rebuilds Response objects from Parcels for Response.CREATOR; the untyped Creator methods
 * delegate to typed helpers that call the Parcel constructor or allocate a Response array.
 */
package com.bogdwellers.android.model;

import android.os.Parcel;
import android.os.Parcelable;

class ResponseCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel in) {
        return createResponse(in);
    }
    public Object[] newArray(int size) {
        return newResponseArray(size);
    }

    public Response createResponse(Parcel in) {
        return new Response(in);
    }
    public Response[] newResponseArray(int size) {
        return new Response[size];
    }
}
