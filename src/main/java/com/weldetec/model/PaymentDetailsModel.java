/*
 * Holds one payment record as eight String fields, each with an unchecked getter and setter.
 * Fields that are never set stay null, and amounts and quantities stay text.
 */
package com.weldetec.model;

public class PaymentDetailsModel {
    /**
     * pDD and pMM are separate from pDate. Nothing here derives one from another, so each must be
     * set on its own.
     */
    private String pDD;
    private String pMM;

    private String pDate;
    private String pStatus;
    private String pAmount;
    private String pQty;
    private String pTXNID;
    private String pReceiverName;

    /**
     * Accessor names keep the lowercase p, as in getpDD and setpDD, and callers must use exactly
     * those names.
     */
    public String getpDD() {
        return pDD;
    }

    public void setpDD(String pDD) {
        this.pDD = pDD;
    }

    public String getpMM() {
        return pMM;
    }

    public void setpMM(String pMM) {
        this.pMM = pMM;
    }

    public String getpDate() {
        return pDate;
    }

    public void setpDate(String pDate) {
        this.pDate = pDate;
    }

    public String getpStatus() {
        return pStatus;
    }

    public void setpStatus(String pStatus) {
        this.pStatus = pStatus;
    }

    public String getpAmount() {
        return pAmount;
    }

    public void setpAmount(String pAmount) {
        this.pAmount = pAmount;
    }

    public String getpQty() {
        return pQty;
    }

    public void setpQty(String pQty) {
        this.pQty = pQty;
    }

    public String getpTXNID() {
        return pTXNID;
    }

    public void setpTXNID(String pTXNID) {
        this.pTXNID = pTXNID;
    }

    public String getpReceiverName() {
        return pReceiverName;
    }

    public void setpReceiverName(String pReceiverName) {
        this.pReceiverName = pReceiverName;
    }
}
