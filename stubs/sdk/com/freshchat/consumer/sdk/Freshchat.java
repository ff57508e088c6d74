/*
 * Stand-in for the Freshchat support-chat SDK (not served by any registry): only the members this
 * app calls. It keeps the configuration, the identified user and the user properties in memory and
 * records when the conversation screen is asked for; it talks to no chat service.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;

import java.util.HashMap;
import java.util.Map;

public class Freshchat {

    private static Freshchat instance;

    private FreshchatConfig config;
    private final FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private int conversationsShown;

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatConfig getConfig() {
        return config;
    }

    public FreshchatUser getUser() {
        return user;
    }

    /**
     * Identifies the current chat user; without a restore id a new one is issued, as the service
     * does on a first identification.
     */
    public void identifyUser(String externalId, String restoreId) throws MethodNotAllowedException {
        user.externalId = externalId;
        user.restoreId = restoreId != null ? restoreId : "restore-" + externalId;
    }

    public void setUserProperties(Map<String, String> properties) throws MethodNotAllowedException {
        userProperties.putAll(properties);
    }

    public Map<String, String> getUserProperties() {
        return userProperties;
    }

    public int getConversationsShown() {
        return conversationsShown;
    }

    public static void showConversations(Context context) {
        // This stub only counts the call; the real SDK opens its conversation screen.
        getInstance(context).conversationsShown++;
    }

    public static void resetUser(Context context) {
        Freshchat chat = getInstance(context);
        chat.user.externalId = null;
        chat.user.restoreId = "";
        chat.userProperties.clear();
    }
}
