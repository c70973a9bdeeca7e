package org.fenrenex.event;

/**
 * What a subscription returns: cancelling it ends the delivery of events to that listener.
 */
public interface Subscription {
	void cancel();
}
