/*
 * Gson model of one product line in a checkout: ids, a title, a quantity with its cap, and the
 * amount as text.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class ProductCheckoutResponse extends BaseResponse{
    @SerializedName("productId")
    public String productId;
    @SerializedName("offerId")
    public String offerId;
    @SerializedName("title")
    public String title;
    @SerializedName("maxQuantity")
    public Integer maxQuantity;
    @SerializedName("quantity")
    public Integer quantity;
    /**
     * The amount is text, as in the cart line, while CheckoutResponse holds its charges as Double.
     */
    @SerializedName("amount")
    public String amount;

    @Override
    public String toString() {
        return "ProductCheckoutResponse{productId='" + productId + "', offerId='" + offerId + "', title='" + title
                + "', maxQuantity=" + maxQuantity + ", quantity=" + quantity + ", amount=" + amount + "}";
    }
}
