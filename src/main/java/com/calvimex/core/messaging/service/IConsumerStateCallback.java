/*
 * Reports a consumer group's state failure, passing the group key and the exception.
 */
package com.calvimex.core.messaging.service;

public interface IConsumerStateCallback {
	public void onConsumerStateFailure(final String consumerGroupKey,
			final Exception exception);
}
