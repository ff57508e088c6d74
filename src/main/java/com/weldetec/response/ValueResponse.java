/*
 * Triple of id, value and status; unlike its sibling classes, it does not extend BaseResponse.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class ValueResponse {
	@SerializedName("id")
	public Integer id;
	@SerializedName("value")
	public String value;
	@SerializedName("status")
	public String status;

}
