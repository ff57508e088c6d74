/*
 * Stand-in for the Freshchat SDK's exception (see Freshchat.java), declared by its user calls.
 */
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
    public MethodNotAllowedException(String message) {
        super(message);
    }
}
