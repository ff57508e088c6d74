/*
 * Mutable holder of one pending request, with a getter and setter for each field. Every field is a
 * string, amount and date included, so any arithmetic or date comparison needs parsing first. All
 * fields start null until set.
 */
package com.weldetec.model;

/**
 * One pending fund request made by a point of sale.
 */
public class PendingPOSTxnModel {
    private String posID;
    private String name;
    private String msisdn;
    /**
     * Kept as text: "100" and "90" compared as strings put "100" first.
     */
    private String amount;
    /**
     * Stored as received; no date format is enforced here.
     */
    private String requestDate;
    private String serviceName;
    /**
     * Stored as given; nothing here checks its form or that it is unique.
     */
    private String txnId;

    public String getPosID() {
        return posID;
    }

    public void setPosID(String posID) {
        this.posID = posID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }
}
