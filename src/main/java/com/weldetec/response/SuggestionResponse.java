/*
 * One suggestion inside a suggest reply, mapped by JSON name. The score is a boxed Integer, so a
 * missing score stays null rather than zero.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class SuggestionResponse extends BaseResponse{
    @SerializedName("id")
    public String id;
    @SerializedName("suggestion")
    public String suggestion;
    @SerializedName("score")
    public Integer score;

    @Override
    public String toString() {
        return "SuggestionResponse{" +
                "id='" + id + '\'' +
                ", suggestion='" + suggestion + '\'' +
                ", score=" + score +
                '}';
    }
}
