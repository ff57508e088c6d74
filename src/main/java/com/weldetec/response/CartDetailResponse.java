/*
 * Gson model of one cart line: product and offer ids, a quantity with its cap, title, amount as
 * text, picture and product type. toString prints every field except productType.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class CartDetailResponse extends BaseResponse{
    @SerializedName("id")
    public String id;
    @SerializedName("productId")
    public String productId;
    @SerializedName("offerId")
    public String offerId;
    @SerializedName("maxQuantity")
    public Integer maxQuantity;
    @SerializedName("quantity")
    public Integer quantity;
    @SerializedName("title")
    public String title;
    /**
     * The amount is held as a String, and Gson also accepts a JSON number here, so callers must
     * parse it before doing any sums.
     */
    @SerializedName("amount")
    public String amount;
    @SerializedName("picture")
    public String picture;
    @SerializedName("productType")
    public Integer productType;

    @Override
    public String toString() {
        return "CartDetailResponse{id='" + id + "', productId='" + productId + "', offerId='" + offerId
                + "', maxQuantity=" + maxQuantity + ", quantity=" + quantity + ", title='" + title + "', amount='"
                + amount + "', picture='" + picture + "'}";
    }
}
