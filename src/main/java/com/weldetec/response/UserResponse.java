/*
 * Profile of the current user as returned by getMyUser. It holds identity and contact fields as
 * strings, a numeric percentage and the favorite categories. The birth date is kept as an unparsed
 * string.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserResponse extends BaseResponse{
	@SerializedName("name")
	public String name;
	@SerializedName("lastname")
	public String lastname;
	@SerializedName("identification")
	public String identification;
	@SerializedName("phone")
	public String phone;
	@SerializedName("email")
	public String email;
	@SerializedName("dayOfBirth")
	public String dayOfBirth;
	@SerializedName("gender")
	public String gender;
	@SerializedName("percentage")
	public Double percentage;
	@SerializedName("favoriteCategories")
	public List<CategoryProfileResponse> favoriteCategories;
}
