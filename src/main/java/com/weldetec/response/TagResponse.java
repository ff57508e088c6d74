package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

/**
 * One tag of a category; active marks the tag the user picked.
 */
public class TagResponse extends BaseResponse {
    @SerializedName("id")
    public int id;
    @SerializedName("active")
    public boolean active;
    @SerializedName("name")
    public String name;
}
