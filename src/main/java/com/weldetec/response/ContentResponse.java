/*
 * Generic wrapper for a payload under the key content; Gson needs the full parameterized type to
 * build T.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class ContentResponse <T> extends BaseResponse{
    @SerializedName("content")
    public T content;

    @Override
    public String toString() {
        return "ContentResponse{content=" + content + "}";
    }
}
