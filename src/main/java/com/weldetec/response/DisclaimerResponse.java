/*
 * Gson model of a disclaimer with a title, a body and an image, all printed by toString.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class DisclaimerResponse extends BaseResponse{
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    @SerializedName("image")
    public String image;

    @Override
    public String toString() {
        return "DisclaimerResponse{title='" + title + "', body='" + body + "', image='" + image + "'}";
    }
}
