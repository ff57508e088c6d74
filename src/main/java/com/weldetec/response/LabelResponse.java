/*
 * Gson model of one form label: its text, status, type id, required flag and list of ValueResponse
 * options; it does not extend BaseResponse.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LabelResponse {
    @SerializedName("id")
    public Integer id;
    @SerializedName("text")
    public String text;
    @SerializedName("status")
    public String status;
    @SerializedName("values")
    public List<ValueResponse> values;
    @SerializedName("typeId")
    public Integer typeId;
    @SerializedName("isRequired")
    public Boolean isRequired;
}
