/*
 * Holds one history record as mutable String fields, each with a plain getter and setter. No field
 * is parsed or checked, so amounts and dates stay as text, and a field that is never set stays
 * null.
 */
package com.weldetec.model;

public class InformHistoryModel {
    private String userId;
    private String ihAmount;
    private String ihComision;
    private String ihStatus;
    private String ihTxnId;
    private String ihOperatorId;
    private String ihService;
    private String ihType;
    private String ihSender;
    private String ihReceiver;
    private String ihPaymentDateTime;
    /**
     * Paquete begins with a capital letter, unlike the other fields, and is declared on the same
     * line as ihReason. Its accessors are getPaquete and setPaquete.
     */
    private String ihReason, Paquete;
    /**
     * dd and month are separate fields. Nothing here derives them from ihPaymentDateTime, so each
     * must be set on its own to have a value.
     */
    private String dd, month;
    private String description, posName;



    public String getPaquete() {
        return Paquete;
    }

    /**
     * The parameter differs from the field only in case, so the assignment works without a this
     * qualifier.
     */
    public void setPaquete(String paquete) {
        Paquete = paquete;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returned exactly as stored. A caller that needs a number must parse it and deal with null or
     * non-numeric text.
     */
    public String getIhAmount() {
        return ihAmount;
    }

    public void setIhAmount(String ihAmount) {
        this.ihAmount = ihAmount;
    }

    public String getIhComision() {
        return ihComision;
    }

    public void setIhComision(String ihComision) {
        this.ihComision = ihComision;
    }

    public String getIhStatus() {
        return ihStatus;
    }

    public void setIhStatus(String ihStatus) {
        this.ihStatus = ihStatus;
    }

    public String getIhTxnId() {
        return ihTxnId;
    }

    public void setIhTxnId(String ihTxnId) {
        this.ihTxnId = ihTxnId;
    }

    public String getIhOperatorId() {
        return ihOperatorId;
    }

    public void setIhOperatorId(String ihOperatorId) {
        this.ihOperatorId = ihOperatorId;
    }

    public String getIhService() {
        return ihService;
    }

    public void setIhService(String ihService) {
        this.ihService = ihService;
    }

    public String getIhType() {
        return ihType;
    }

    public void setIhType(String ihType) {
        this.ihType = ihType;
    }

    public String getIhSender() {
        return ihSender;
    }

    public void setIhSender(String ihSender) {
        this.ihSender = ihSender;
    }

    public String getIhReceiver() {
        return ihReceiver;
    }

    public void setIhReceiver(String ihReceiver) {
        this.ihReceiver = ihReceiver;
    }

    /**
     * Stored and returned unchanged. Nothing splits it into dd and month.
     */
    public String getIhPaymentDateTime() {
        return ihPaymentDateTime;
    }

    public void setIhPaymentDateTime(String ihPaymentDateTime) {
        this.ihPaymentDateTime = ihPaymentDateTime;
    }

    public String getIhReason() {
        return ihReason;
    }

    public void setIhReason(String ihReason) {
        this.ihReason = ihReason;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDd() {
        return dd;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }
}
