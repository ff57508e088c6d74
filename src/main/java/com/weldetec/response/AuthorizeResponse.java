/*
 * Gson model of an authorization reply: a numeric code read from the capitalized key ResponseCode,
 * plus a response text.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class AuthorizeResponse extends BaseResponse{
    @SerializedName("ResponseCode")
    public Integer responseCode;

    @SerializedName("response")
    public String response;

    @Override
    public String toString() {
        return "AuthorizeResponse{ResponseCode=" + responseCode + ", response=" + response + "}";
    }
}
