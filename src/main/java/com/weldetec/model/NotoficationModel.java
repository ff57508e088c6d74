/*
 * Mutable holder with a getter and setter for each field, all strings, including the date and
 * status, so no parsing or format check happens here. A new object has all fields null until set.
 */
package com.weldetec.model;

/**
 * One inbox message: its id, date, text and read status.
 */
public class NotoficationModel {
    private String messageid;
    private String dateTime;
    private String msg;
    /**
     * Its accessors keep the field's spelling: getmStatus and setmStatus.
     */
    private String mStatus;

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }
}
