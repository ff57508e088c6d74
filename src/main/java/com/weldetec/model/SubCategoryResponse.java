/*
 * Holds one subcategory's id, URL, description and name. All four are set through the only
 * constructor and can be changed later by setters.
 */
package com.weldetec.model;

public class SubCategoryResponse {

        private String subcategoryId;

        private String categoryURL;
        private String description;
        private String Name;

        /**
         * Argument order is id, URL, description, name, and desc is stored in description. All
         * four are Strings, so swapped arguments still compile.
         */
        public SubCategoryResponse(String subcategoryId, String categoryURL, String desc, String name){
            this.subcategoryId=subcategoryId;
            this.categoryURL=categoryURL;
            this.description=desc;
            this.Name=name;


        }

        /**
         * After get or set the names start in lowercase, as in getsubcategoryId, except for
         * getName and setName.
         */
        public String getsubcategoryId() {
            return subcategoryId;
        }

        public void setsubcategoryId(String subcategoryId) {
            this.subcategoryId = subcategoryId;
        }

        public String getcategoryURL() {
            return categoryURL;
        }

        public void setcategoryURL(String categoryURL) {
            this.categoryURL = categoryURL;
        }

        public String getdescription() {
            return description;
        }

        public void setdescription(String description) {
            this.description = description;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }



}
