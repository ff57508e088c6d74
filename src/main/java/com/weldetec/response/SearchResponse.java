/*
 * Wraps the suggest object from the product suggest endpoint; toString nests SuggestResponse's own
 * string output.
 */
package com.weldetec.response;

import com.google.gson.annotations.SerializedName;

public class SearchResponse extends BaseResponse{
    @SerializedName("suggest")
    public SuggestResponse suggest;

    @Override
    public String toString()
    {
        return "SearchResponse{" +
                "suggest=" + suggest +
                '}';
    }
}
