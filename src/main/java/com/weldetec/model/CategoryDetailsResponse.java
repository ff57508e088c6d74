/*
 * Immutable holder: the constructor sets all three fields and only getters follow.
 */
package com.weldetec.model;

/**
 * One pack of a subcategory: its id, name and description.
 */
public class CategoryDetailsResponse {

    private String id;
    private String categoryName;
    private String desc;

    public CategoryDetailsResponse(String id, String name, String desc) {
        this.id = id;
        // The constructor's name argument is stored as categoryName and read back through
        // getCategoryName.
        this.categoryName = name;
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDesc() {
        return desc;
    }
}
