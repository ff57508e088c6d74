/*
 * Lombok @Data model of a saved card: a numeric id, an alias, two display strings and a default
 * flag.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CardResponse extends BaseResponse{
    @SerializedName("id")
    public Integer id;
    @SerializedName("alias")
    public String alias;
    @SerializedName("displayCard")
    public String displayCard;
    @SerializedName("displayCheckout")
    public String displayCheckout;
    /**
     * This is a primitive, so it reads false when the key is missing.
     */
    @SerializedName("isDefault")
    public boolean isDefault;
}
