/*
 * Mutable holder of one row found by search, with a getter and setter per field; all fields start
 * null.
 */
package com.weldetec.model;

/**
 * One point of sale found by the salesman's search.
 */
public class POSDetailssModel {
    /**
     * Double, not double, so an unset balance is null; unboxing it into a double would throw
     * NullPointerException.
     */
    private Double balance;
    private String msisdn;
    private String name;
    private String posID;

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosID() {
        return posID;
    }

    public void setPosID(String posID) {
        this.posID = posID;
    }
}
