/*
 * Publishes a message either to one topic with a single ProducerCallback, or to a topic list with
 * a String-keyed map of callbacks; both forms may throw Exception.
 */
package com.calvimex.core.messaging.service;

import java.util.List;
import java.util.Map;

public interface IMessagingService {
	public void publishMessage(final String topic, final String message, final ProducerCallback callback)
			throws Exception;
	public void publishMessage(final List<String> topicList, final String message, final Map<String, ProducerCallback> callbackMap)
			throws Exception;
}
