/*
 * Receives the outcome of a publish: success with the topic and message, or failure with the
 * exception as well.
 */
package com.calvimex.core.messaging.service;

public interface ProducerCallback {
	public void onSuccess(final String topic, final String message);

	public void onFailure(final String topic, final String message,
			final Exception exception);

}
