/*
 * Holds the suggest block of a search reply: the query echoed back, the found value kept as text,
 * and the list of suggestions.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestResponse extends BaseResponse{
    @SerializedName("query")
    public String query;
    @SerializedName("found")
    public String found;
    /**
     * When the reply omits this list it stays null, and toString prints null.
     */
    @SerializedName("suggestions")
    public List<SuggestionResponse> suggestions;

    @Override
    public String toString()
    {
        return "SuggestResponse{" +
                "query='" + query + '\'' +
                ", found='" + found + '\'' +
                ", suggestions=" + suggestions +
                '}';
    }
}
