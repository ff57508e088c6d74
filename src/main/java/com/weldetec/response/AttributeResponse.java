/*
 * Gson model of one key/value attribute with an id, whose toString quotes all three values.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class AttributeResponse extends BaseResponse{
    @SerializedName("id")
    public String id;
    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public String value;

    @Override
    public String toString() {
        return "AttributeResponse{id='" + id + "', key='" + key + "', value='" + value + "'}";
    }
}
