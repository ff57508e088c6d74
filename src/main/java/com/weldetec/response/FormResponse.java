/*
 * Gson model of a form with an id, title, description, status and a list of LabelResponse fields;
 * unlike most models here, it does not extend BaseResponse.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormResponse{
    @SerializedName("id")
    public Integer id;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("status")
    public String status;
    @SerializedName("labels")
    public List<LabelResponse> labels;
}
