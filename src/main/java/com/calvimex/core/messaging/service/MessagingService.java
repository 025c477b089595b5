/*
 * Publishes strings to Kafka topics and subscribes to them, with each operation gated by the
 * access role fixed at construction. All publish calls share one producer. Each subscribe call
 * builds its own consumer and polls it on a new thread. Results come back through caller-supplied
 * callbacks rather than return values.
 */
package com.calvimex.core.messaging.service;

import java.time.Duration;
import java.util.*;

import org.apache.kafka.clients.consumer.*;
import org.apache.kafka.clients.producer.*;
import org.apache.kafka.common.serialization.*;

import com.calvimex.coe.messaging.enumeration.EAccessRoles;
import com.calvimex.coe.messaging.enumeration.EResponseCode;
import com.calvimex.core.messaging.util.MessagingServiceException;

public class MessagingService implements IMessagingService {
	private final String bootstrapServers;
	private final EAccessRoles accessRole;
	/**
	 * Created once and reused for every publish; sends are asynchronous.
	 */
	private final KafkaProducer<String, String> producer;

	public MessagingService(final String bootstrapServers, final EAccessRoles accessRole) {
		this.bootstrapServers = bootstrapServers;
		this.accessRole = accessRole;
		producer = new KafkaProducer<>(Map.of("bootstrap.servers", bootstrapServers), new StringSerializer(),
				new StringSerializer());
	}

	@Override
	public void publishMessage(final String topic, final String message, final ProducerCallback callback)
			throws Exception {
		// A service built with eCanConsume cannot publish; any other role passes this check.
		deny(EAccessRoles.eCanConsume);
		// Runs after the broker replies or the send fails; for example, an invalid topic name
		// arrives here as an exception for onFailure.
		producer.send(new ProducerRecord<>(topic, message), (metadata, exception) -> {
			if (exception == null) {
				callback.onSuccess(topic, message);
			} else {
				callback.onFailure(topic, message, exception);
			}
		});
	}

	@Override
	public void publishMessage(final List<String> topicList, final String message,
			final Map<String, ProducerCallback> callbackMap) throws Exception {
		// Topics are sent one at a time, each with the callback mapped to its name, and the role
		// check repeats for each topic.
		for (final String topic : topicList) {
			publishMessage(topic, message, callbackMap.get(topic));
		}
	}

	public void subscribe(final String consumerGroupKey, final List<String> topicList,
			final IConsumerCallback callback, final IConsumerStateCallback stateCallback) throws Exception {
		deny(EAccessRoles.eCanProduce);
		// With "earliest", a group with no committed offsets starts from the beginning, so
		// messages sent before subscribing are still delivered.
		final var consumer = new KafkaConsumer<String, String>(Map.of("bootstrap.servers",
				bootstrapServers, "group.id", consumerGroupKey, "auto.offset.reset", "earliest"),
				new StringDeserializer(), new StringDeserializer());
		new Thread(() -> {
			try {
				consumer.subscribe(topicList);
				// Polls without end; a thrown Exception leaves the loop, closes the consumer and
				// is reported with the group key.
				while (true) {
					for (final var record : consumer.poll(Duration.ofSeconds(1))) {
						callback.message(record.topic(), record.value());
					}
				}
			} catch (final Exception exception) {
				consumer.close();
				stateCallback.onConsumerStateFailure(consumerGroupKey, exception);
			}
		}).start();
	}

	private void deny(final EAccessRoles deniedRole) throws MessagingServiceException {
		if (accessRole == deniedRole) {
			throw new MessagingServiceException(EResponseCode.eDeniedAccess);
		}
	}
}
