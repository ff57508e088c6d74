/*
 * Carries one user's id, name, category and five permit strings. LoginDb.getLoginDetails fills the
 * id, the name and every permit from the login table but never sets category, so a model read from
 * there has a null category.
 */
package com.weldetec.model;

public class LogInModel {
    private String userName;

    private String userId;
    private String shopPermit;
    /**
     * Filled from the rechargeroll column. The accessors keep this spelling: getRecaragPermit and
     * setRecaragPermit.
     */
    private String recaragPermit;
    private String eProductPermit;
    private String otherPermit;
    private String packPermit;
    private String category;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShopPermit() {
        return shopPermit;
    }

    public void setShopPermit(String shopPermit) {
        this.shopPermit = shopPermit;
    }

    public String getPackPermit() {
        return packPermit;
    }

    public void setPackPermit(String packPermit) {
        this.packPermit = packPermit;
    }

    public String getRecaragPermit() {
        return recaragPermit;
    }

    public void setRecaragPermit(String recaragPermit) {
        this.recaragPermit = recaragPermit;
    }

    /**
     * The lowercase e after get gives geteProductPermit and seteProductPermit, the names LoginDb
     * calls.
     */
    public String geteProductPermit() {
        return eProductPermit;
    }

    public void seteProductPermit(String eProductPermit) {
        this.eProductPermit = eProductPermit;
    }

    public String getOtherPermit() {
        return otherPermit;
    }

    public void setOtherPermit(String otherPermit) {
        this.otherPermit = otherPermit;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
