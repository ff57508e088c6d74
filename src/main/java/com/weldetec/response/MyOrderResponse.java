/*
 * Model of a past order whose fields carry no @SerializedName, so their JSON keys come from the
 * field names, including the capitalized Rating.
 */
package com.weldetec.response;

import java.util.Date;

public class MyOrderResponse extends BaseResponse{
    public String id;
    public Cart cart;
    public Date createdAt;
    public Integer totalQty;
    public Double amount;
    public String currency;
    public String beneficiaryName;
    public String beneficiaryMsisdn;
    public String beneficiaryIdentification;
    public String beneficiaryIdentificationType;
    public Integer Rating;
    public String productTypeName;
    public String orderStatus;

    /**
     * Cart is a non-static inner class that holds only the cart id, so creating one in code needs
     * an enclosing MyOrderResponse.
     */
    public class Cart {
        public String id;
    }
}
