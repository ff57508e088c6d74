/*
 * Gson model that pairs a CheckoutResponse with an AuthorizeResponse; each is read from its own
 * key and printed by toString.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class NewCheckoutResponse extends BaseResponse{
    @SerializedName("checkout")
    public CheckoutResponse checkout;
    @SerializedName("authorize")
    public AuthorizeResponse authorize;

    @Override
    public String toString() {
        return "NewCheckoutResponse{checkout=" + checkout + ", authorize=" + authorize + "}";
    }
}
