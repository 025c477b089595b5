package com.calvimex.core.messaging.util;

import com.calvimex.coe.messaging.enumeration.EResponseCode;

public class MessagingServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new messaging service exception.
	 */
	public MessagingServiceException() {
		// This form carries no response code, so the exception message is null.
		super();
	}

	/**
	 * Instantiates a new messaging service exception.
	 *
	 * @param responseCode the response code
	 */
	public MessagingServiceException(final EResponseCode responseCode) {
		// Passing null throws NullPointerException; the message becomes the numeric code, so
		// eServiceFailure gives "2".
		super(responseCode.toString());
	}
}
