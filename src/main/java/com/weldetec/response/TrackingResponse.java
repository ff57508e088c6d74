/*
 * Tracking reply for one order from getTracking. Delivery details stay plain strings, alongside a
 * numeric rating and a list of dated stages.
 */
package com.weldetec.response;

import java.util.Date;
import java.util.List;

public class TrackingResponse extends BaseResponse{
    public String dlvTime;
    public String agent;
    public String dlvStatus;
    public String dlvAddress;
    public String cellphone;
    public String currency;
    public String amount;
    public Integer rating;
    public List<Stages> stages;

    private class Stages {
        public String stage;
        public Date createdAt;
    }
}
