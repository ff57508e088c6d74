/*
 * Gson fills the two public fields from the keys "id" and "img"; a missing "id" leaves 0 because
 * the field is a primitive int.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

/**
 * One home banner: its id and image URL.
 */
public class BannerResponse extends BaseResponse {
    @SerializedName("id")
    public int id;
    @SerializedName("img")
    public String img;
}
