/*
 * Gson model of a category with an id, a name and an image.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class CategoryResponse extends BaseResponse{
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("img")
    public String img;

    /**
     * This field has no annotation and starts false; toString includes it.
     */
    public boolean isSelected;

    @Override
    public String toString() {
        return "CategoryResponse{id='" + id + "', name='" + name + "', img='" + img + "', isSelected=" + isSelected
                + "}";
    }
}
