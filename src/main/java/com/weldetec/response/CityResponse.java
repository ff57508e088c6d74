/*
 * A city record filled by Gson from the keys "id" and "name", whose toString returns the name so a
 * spinner's ArrayAdapter can show it.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CityResponse extends BaseResponse {
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;

    /**
     * Shown by the city spinner's ArrayAdapter.
     */
    @Override
    public String toString() {
        // Returns null when Gson found no "name" key.
        return name;
    }
}
