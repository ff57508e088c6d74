/*
 * Gson model of a checkout summary: order and address ids, the charges that make up the bill, the
 * promo code and tax identity fields, the totals and products, and an out-of-hours notice. Money
 * fields use Double wrappers, so a missing value is null and must be checked before unboxing. The
 * nested lists hold TotalResponse and ProductCheckoutResponse entries, and toString prints the
 * whole tree through their own toString methods.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckoutResponse extends BaseResponse{
    @SerializedName("code")
    public String code;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("addressId")
    public String addressId;
    @SerializedName("address")
    public String address;
    @SerializedName("date")
    public String date;
    /**
     * The amount is numeric here, unlike the text amount in CartResponse.
     */
    @SerializedName("amount")
    public Double amount;
    @SerializedName("tax")
    public Double tax;
    @SerializedName("deliveryFee")
    public Double deliveryFee;
    @SerializedName("deliveryCommission")
    public Double deliveryCommission;
    /**
     * The tip is an Integer while the other charges are Double, so a fractional JSON value here
     * makes Gson fail to parse.
     */
    @SerializedName("tip")
    public Integer tip;
    @SerializedName("promoCodeId")
    public String promoCodeId;

    @SerializedName("promoCodeValue")
    public Double promoCodeValue;

    @SerializedName("rtnCode")
    public String rtnCode;
    @SerializedName("rtnName")
    public String rtnName;

    @SerializedName("serviceCharge")
    public Double serviceCharge;

    @SerializedName("totals")
    public List<TotalResponse> totals;

    @SerializedName("products")
    public List<ProductCheckoutResponse> products;

    @SerializedName("giftCard")
    public String giftCard;

    @SerializedName("hasValidAddress")
    public Boolean hasValidAddress;
    @SerializedName("validAddressError")
    public String validAddressError;

    /**
     * outHour marks the out-of-hours case. The next three strings carry its title, message and
     * options, and each is null when missing.
     */
    @SerializedName("outHour")
    public Boolean outHour;
    @SerializedName("outHourTitle")
    public String outHourTitle;
    @SerializedName("outHourMessage")
    public String outHourMessage;
    @SerializedName("outHourOptions")
    public String outHourOptions;

    @Override
    public String toString() {
        return "CheckoutResponse{code='" + code + "', orderId='" + orderId + "', addressId='" + addressId
                + "', address='" + address + "', date='" + date + "', amount=" + amount + ", tax=" + tax
                + ", deliveryFee=" + deliveryFee + ", deliveryCommission=" + deliveryCommission + ", tip=" + tip
                + ", promoCodeId='" + promoCodeId + "', promoCodeValue=" + promoCodeValue + ", rtnCode='" + rtnCode
                + "', rtnName='" + rtnName + "', serviceCharge=" + serviceCharge + ", totals=" + totals + ", products="
                + products + ", giftCard='" + giftCard + "', hasValidAddress=" + hasValidAddress
                + ", validAddressError='" + validAddressError + "', outHour=" + outHour + ", outHourTitle='"
                + outHourTitle + "', outHourMessage='" + outHourMessage + "', outHourOptions='" + outHourOptions + "'}";
    }
}
