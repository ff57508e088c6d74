/*
 * Gson model of a deposit record: id, amount, bank, branch, status, reference, the users involved,
 * settlement and creation dates, and a hash key. Every value except id is held as text. The class
 * has no toString, so printing it shows Object's default.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class DepositResponse extends BaseResponse{
    @SerializedName("id")
    public Integer id;
    @SerializedName("amount")
    public String amount;
    @SerializedName("bank")
    public String bank;
    @SerializedName("branch")
    public String branch;
    @SerializedName("status")
    public String status;
    @SerializedName("reference")
    public String reference;
    @SerializedName("username")
    public String username;
    @SerializedName("salesman")
    public String salesman;
    @SerializedName("rrhh")
    public String rrhh;
    @SerializedName("settlementDate")
    public String settlementDate;
    @SerializedName("hashKey")
    public String hashKey;
    @SerializedName("createdAt")
    public String createdAt;
}
