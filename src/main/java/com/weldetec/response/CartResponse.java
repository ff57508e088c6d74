/*
 * Gson model of a whole cart: code, date, total as text, the purchase limits and an address check,
 * and the list of CartDetailResponse lines. Each limit or check sits next to a field that carries
 * its error message.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartResponse extends BaseResponse{
    @SerializedName("code")
    public String code;
    @SerializedName("date")
    public String date;
    @SerializedName("amount")
    public String amount;
    /**
     * This is a Double wrapper, so a missing limit stays null rather than 0, and unboxing it
     * without a check throws NullPointerException.
     */
    @SerializedName("minimumPurchase")
    public Double minimumPurchase;
    @SerializedName("minimumError")
    public String minimumError;

    @SerializedName("maximumPurchase")
    public Double maximumPurchase;
    @SerializedName("maximumError")
    public String maximumError;

    @SerializedName("hasValidAddress")
    public Boolean hasValidAddress;
    @SerializedName("validAddressError")
    public String validAddressError;

    /**
     * The list is null, not empty, when the key is missing from the payload.
     */
    @SerializedName("products")
    public List<CartDetailResponse> products;

    @Override
    public String toString() {
        return "CartResponse{code='" + code + "', date='" + date + "', amount='" + amount + "', minimumPurchase="
                + minimumPurchase + ", minimumError='" + minimumError + "', maximumPurchase=" + maximumPurchase
                + ", maximumError='" + maximumError + "', hasValidAddress='" + hasValidAddress
                + "', validAddressError='" + validAddressError + "', products=" + products + "}";
    }
}
