/*
 * Stand-in for the Freshchat SDK's user (see Freshchat.java): the identified user's ids.
 */
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    String externalId;
    String restoreId = "";

    public String getExternalId() {
        return externalId;
    }

    public String getRestoreId() {
        return restoreId;
    }
}
