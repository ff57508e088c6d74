/*
 * Gson model of one product offer: price, tax and total, a deal price with its time window and
 * status, plus stock quantity, position and provider, and lists of images and attributes. The deal
 * and stock-out times are raw strings, so any time comparison needs parsing first. toString prints
 * the nested ImagesResponse and AttributeResponse lists through their own toString methods.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferResponse extends BaseResponse{
    @SerializedName("id")
    public String id;
    @SerializedName("comments")
    public String comments;
    @SerializedName("price")
    public Double price;
    @SerializedName("tax")
    public Double tax;
    @SerializedName("totalPrice")
    public Double totalPrice;
    /**
     * This is a wrapper type, so it stays null when the key is missing.
     */
    @SerializedName("dealPrice")
    public Double dealPrice;
    @SerializedName("dealStartTime")
    public String dealStartTime;
    @SerializedName("dealEndTime")
    public String dealEndTime;
    @SerializedName("dealStatus")
    public String dealStatus;
    @SerializedName("position")
    public Integer position;
    @SerializedName("quantity")
    public Integer quantity;
    @SerializedName("stockOutAt")
    public String stockOutAt;

    @SerializedName("images")
    public List<ImagesResponse> images;

    @SerializedName("attributes")
    public List<AttributeResponse> attributes;

    @SerializedName("provider")
    public String provider;

    @Override
    public String toString() {
        return "OfferResponse{id='" + id + "', comments='" + comments + "', price=" + price + ", tax=" + tax
                + ", totalPrice=" + totalPrice + ", dealPrice=" + dealPrice + ", dealStartTime='" + dealStartTime
                + "', dealEndTime='" + dealEndTime + "', dealStatus='" + dealStatus + "', position=" + position
                + ", quantity=" + quantity + ", stockOutAt='" + stockOutAt + "', images=" + images + ", attributes="
                + attributes + ", provider='" + provider + "'}";
    }
}
