package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every REST reply: a status code, a message and the payload.
 */
public class Response<T> {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public T response;
}
