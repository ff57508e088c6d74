/*
 * Title and amount pair. The amount arrives as a string, so no numeric parsing or rounding happens
 * here.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class TotalResponse extends BaseResponse
{

	@SerializedName("title")
	public String title;
	@SerializedName("amount")
	public String amount;

	@Override
	public String toString() {
		return "TotalResponse{" +
				"title='" + title + '\'' +
				", amount=" + amount +
				'}';
	}
}
