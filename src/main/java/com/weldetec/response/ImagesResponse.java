/*
 * Gson model of one image with an id and a path.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class ImagesResponse extends BaseResponse {
    @SerializedName("id")
    public Integer id;
    /**
     * main is an Integer, not a Boolean, so it holds whatever number the payload sends.
     */
    @SerializedName("main")
    public Integer main;
    @SerializedName("path")
    public String path;

    @Override
    public String toString() {
        return "ImagesResponse{id=" + id + ", main=" + main + ", path='" + path + "'}";
    }
}
