package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

/**
 * One fulfillment center (warehouse).
 */
public class FulfillmentCenterResponse extends BaseResponse {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
}
