package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

/**
 * One type of deposit form field ("Text", "Number", "Decimal", "Checkbox", "TextArea", "Select",
 * "Date").
 */
public class LabelTypeResponse {
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
}
