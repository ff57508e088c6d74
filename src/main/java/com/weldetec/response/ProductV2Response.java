/*
 * Carries one product match from the v2 product search, with each field filled from the JSON key
 * of the same name. Equality depends only on offerId and productId, so two matches for the same
 * offer and product are equal even when name, prices or quantity differ. toString prints every
 * field and shows null for any that are absent.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ProductV2Response extends BaseResponse{

    @SerializedName("productId")
    public String productId;
    @SerializedName("offerId")
    public String offerId;
    @SerializedName("name")
    public String name;
    @SerializedName("totalPrice")
    public Double totalPrice;
    @SerializedName("dealPrice")
    public Double dealPrice;
    @SerializedName("path")
    public String path;
    @SerializedName("quantity")
    public Integer quantity;

    @Override
    public String toString()
    {
        return "ProductV2Response{" +
                "productId='" + productId + '\'' +
                ", offerId='" + offerId + '\'' +
                ", name='" + name + '\'' +
                ", totalPrice=" + totalPrice +
                ", dealPrice=" + dealPrice +
                ", path='" + path + '\'' +
                ", quantity=" + quantity +
                '}';
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == this) return true;
        if (!(object instanceof ProductV2Response)) {
            return false;
        }
        ProductV2Response product = (ProductV2Response) object;
        // Each flag is true when both ids are null or both are equal. For example, offerId "A" on
        // both sides with productId null against "7" gives true and false, so equals returns
        // false. Checking offerId first only decides which false is returned.
        boolean offerIdFlag = (this.offerId == null && product.offerId == null) || (this.offerId != null && this.offerId.equals(product.offerId));
        boolean productIdFlag = (this.productId == null && product.productId == null) || (this.productId != null && this.productId.equals(product.productId));

        if(!offerIdFlag)
            return offerIdFlag;

        if(!productIdFlag)
            return productIdFlag;

        return true;
    }

    /** Built from the same two ids as equals, so equal products hash alike. */
    @Override
    public int hashCode()
    {
        return Objects.hash(offerId, productId);
    }
}
