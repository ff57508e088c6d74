/*
 * Gson model of a product type: name, mobile and web banners, the disclaimer title, message,
 * banner and status, and an overall status flag. Both flags are Boolean wrappers, so they read
 * null rather than false when missing.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class ProductTypeResponse extends BaseResponse{
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("bannerMobile")
    public String bannerMobile;
    @SerializedName("bannerWeb")
    public String bannerWeb;
    @SerializedName("disclaimerTitle")
    public String disclaimerTitle;
    @SerializedName("disclaimerMessage")
    public String disclaimerMessage;
    @SerializedName("disclaimerBanner")
    public String disclaimerBanner;
    /**
     * This flag is separate from status below and covers only the disclaimer fields above.
     */
    @SerializedName("disclaimerStatus")
    public Boolean disclaimerStatus;
    @SerializedName("status")
    public Boolean status;

    @Override
    public String toString() {
        return "ProductTypeResponse{id=" + id + ", name='" + name + "', bannerMobile='" + bannerMobile
                + "', bannerWeb='" + bannerWeb + "', disclaimerTitle='" + disclaimerTitle + "', disclaimerMessage='"
                + disclaimerMessage + "', disclaimerBanner='" + disclaimerBanner + "', disclaimerStatus="
                + disclaimerStatus + ", status=" + status + "}";
    }
}
