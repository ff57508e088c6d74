/*
 * Immutable pair: the constructor sets both fields and only getters follow.
 */
package com.weldetec.model;

/**
 * One pack category: its id and the URL of its image.
 */
public class SompoPacksResponse {

    private String categoryId;
    /**
     * Stored as given; no URL check happens here.
     */
    private String categoryURL;

    public SompoPacksResponse(String categoryId, String categoryURL) {
        this.categoryId = categoryId;
        this.categoryURL = categoryURL;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryURL() {
        return categoryURL;
    }
}
