/*
 * Callback that receives each consumed message with its topic and returns a boolean.
 */
package com.calvimex.core.messaging.service;

public interface IConsumerCallback {
    public boolean message(String topic, String message);
}
