/*
 * Lombok @Data model of a neighborhood with its status and CityResponse.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class NeighborhoodResponse extends BaseResponse{
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public Boolean status;
    @SerializedName("city")
    public CityResponse city;

    /**
     * Returns only the name, which may be null; Lombok keeps this method instead of generating its
     * own.
     */
    @Override
    public String toString() {
        return name;
    }
}
