/*
 * Gson model of an address with its text, status, default flag and a nested neighborhood; Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AddressResponse extends BaseResponse{
    @SerializedName("id")
    public String id;
    @SerializedName("address")
    public String address;
    @SerializedName("status")
    public Boolean status;
    /**
     * The JSON key default is a Java keyword, so the field takes another name.
     */
    @SerializedName("default")
    public Boolean isDefault;
    @SerializedName("neighborhood")
    public NeighborhoodResponse neighborhood;
}
