/*
 * Gson wrapper that holds one CategoryResponse under the key category; toString delegates to it.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class CategoryProfileResponse extends BaseResponse{
    @SerializedName("category")
    public CategoryResponse category;

    @Override
    public String toString() {
        return "CategoryProfileResponse{category=" + category + "}";
    }
}
