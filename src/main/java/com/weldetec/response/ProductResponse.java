/*
 * Gson model of a product: name, short and long descriptions, brand, manufacturer, tax and
 * warranty, plus the offers it is sold under. toString nests each OfferResponse, so printing a
 * product also prints its offers, images and attributes.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductResponse extends BaseResponse{
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("descriptions")
    public String descriptions;
    @SerializedName("descriptionLarge")
    public String descriptionLarge;
    @SerializedName("brand")
    public String brand;
    @SerializedName("manufacturer")
    public String manufacturer;
    /**
     * This is a Double wrapper, so it is null when the key is missing.
     */
    @SerializedName("tax")
    public Double tax;
    @SerializedName("warranty")
    public String warranty;

    @SerializedName("offers")
    public List<OfferResponse> offers;

    @Override
    public String toString() {
        return "ProductResponse{id='" + id + "', name='" + name + "', descriptions='" + descriptions
                + "', descriptionLarge='" + descriptionLarge + "', brand='" + brand + "', manufacturer='" + manufacturer
                + "', tax=" + tax + ", warranty='" + warranty + "', offers=" + offers + "}";
    }
}
