/*
 * Mutable holder of one row's string fields plus a selected flag, with a getter and setter for
 * each field. Because it is Serializable, each field type must be serializable as well; all are
 * String or boolean. amount, totalreturned and status start as empty strings, while the other
 * strings start null, so code that reads them must handle both cases.
 */
package com.weldetec.model;

import java.io.Serializable;

/**
 * One order or cart row of the inventory screens. A list of them travels between screens as an
 * Intent extra, hence Serializable.
 */
public class OrderDeatilsModel implements Serializable {
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String timedate;
    private String cartId;
    private String customerName;
    private String mobileNo;
    /**
     * These three start as "" instead of null, so reading them before any setter runs gives an
     * empty string.
     */
    private String amount = "";
    private String totalreturned = "";
    private String status = "";
    private String delivertQty;
    private String productname;
    private String brand;
    private String productId;
    private String orderNo;
    private String roadieName;
    private String rodieId;
    private String receiptdate;
    private String canceldate;
    /**
     * A quantity held as text; counting with it needs parsing first, e.g. "3" to 3.
     */
    private String noOfQty;
    private String cartCstmName;
    /**
     * Defaults to false and, as a non-transient field, is written out with the object, so the
     * selection travels with it.
     */
    private boolean selected;

    public String getTimedate() {
        return timedate;
    }

    public void setTimedate(String timedate) {
        this.timedate = timedate;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Stored as given; nothing here checks that the text is a number.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotalreturned() {
        return totalreturned;
    }

    public void setTotalreturned(String totalreturned) {
        this.totalreturned = totalreturned;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDelivertQty() {
        return delivertQty;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRoadieName() {
        return roadieName;
    }

    public void setRoadieName(String roadieName) {
        this.roadieName = roadieName;
    }

    public String getRodieId() {
        return rodieId;
    }

    public void setRodieId(String rodieId) {
        this.rodieId = rodieId;
    }

    public String getReceiptdate() {
        return receiptdate;
    }

    public void setReceiptdate(String receiptdate) {
        this.receiptdate = receiptdate;
    }

    public String getCanceldate() {
        return canceldate;
    }

    public void setCanceldate(String canceldate) {
        this.canceldate = canceldate;
    }

    public String getNoOfQty() {
        return noOfQty;
    }

    public void setNoOfQty(String noOfQty) {
        this.noOfQty = noOfQty;
    }

    public String getCartCstmName() {
        return cartCstmName;
    }

    public void setCartCstmName(String cartCstmName) {
        this.cartCstmName = cartCstmName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // Only changes this object; any list showing it has to be refreshed by its owner.
        this.selected = selected;
    }
}
