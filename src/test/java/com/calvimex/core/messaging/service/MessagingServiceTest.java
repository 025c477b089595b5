/*
 * Runs MessagingService against an in-process single-broker Kafka and checks role denial, delivery
 * and failure reporting. The test class is itself the ProducerCallback: each callback becomes a
 * string on a shared queue, which expect() drains.
 */
package com.calvimex.core.messaging.service;

import static com.calvimex.coe.messaging.enumeration.EAccessRoles.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.concurrent.*;

import org.junit.jupiter.api.*;
import org.springframework.kafka.test.EmbeddedKafkaKraftBroker;

import com.calvimex.coe.messaging.enumeration.EAccessRoles;
import com.calvimex.core.messaging.util.MessagingServiceException;

class MessagingServiceTest implements ProducerCallback {
	/**
	 * One broker with one partition per topic, started once before all tests.
	 */
	static final EmbeddedKafkaKraftBroker broker = new EmbeddedKafkaKraftBroker(1, 1);
	final BlockingQueue<String> events = new LinkedBlockingQueue<>();

	@BeforeAll
	static void start() {
		broker.afterPropertiesSet();
	}

	MessagingService service(final EAccessRoles accessRole) {
		return new MessagingService(broker.getBrokersAsString(), accessRole);
	}

	public void onSuccess(final String topic, final String message) {
		events.add(topic + message);
	}

	public void onFailure(final String topic, final String message, final Exception exception) {
		events.add(topic + exception.getClass().getSimpleName());
	}

	void expect(final String... expected) throws Exception {
		final Set<String> got = new HashSet<>();
		for (final String each : expected) {
			// Waits up to 30 seconds for each expected event; a timeout yields the string "null",
			// which fails the set comparison. Comparing sets ignores arrival order.
			got.add("" + events.poll(30, TimeUnit.SECONDS));
		}
		assertEquals(Set.of(expected), got);
	}

	@Test
	void publishesAndGroupReceives() throws Exception {
		final MessagingService service = service(eCanProduceAndConsume);
		// "bad topic!" is not a legal topic name, so its send fails while c1 and c2 succeed.
		service.publishMessage(List.of("c1", "bad topic!", "c2"), "!", Map.of("c1", this, "bad topic!", this, "c2", this));
		expect("c1!", "bad topic!InvalidTopicException", "c2!");
		// Subscribing after publishing still receives both messages because the new group starts
		// at the earliest offset.
		service.subscribe("g", List.of("c1", "c2"), (topic, message) -> events.add(topic + ":" + message), null);
		expect("c1:!", "c2:!");
	}

	@Test
	void refusedTopicReachesStateCallback() throws Exception {
		// The slashed name is expected to make subscribe fail on the consumer thread, so the null
		// message callback should never run.
		service(eCanConsume).subscribe("bad", List.of("no such/topic"), null,
				(group, exception) -> onFailure(group, null, exception));
		expect("badInvalidTopicException");
	}

	@Test
	void deniesWhatTheRoleLacks() {
		assertEquals("1", assertThrows(MessagingServiceException.class,
				() -> service(eCanConsume).publishMessage("p1", "x", this)).getMessage());
		assertEquals("1", assertThrows(MessagingServiceException.class,
				() -> service(eCanProduce).subscribe("g", List.of("p1"), null, null)).getMessage());
	}
}
