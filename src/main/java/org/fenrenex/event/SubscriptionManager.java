/*
 * Gathers subscriptions as they are made and cancels the whole batch at once.
 */
package org.fenrenex.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects subscriptions so that they can be cancelled together.
 */
public class SubscriptionManager {
	private final List<Subscription> subscriptions = new ArrayList<Subscription>();

	public void add(Subscription subscription) {
		subscriptions.add(subscription);
	}

	public void cancelSubscriptions() {
		for (Subscription subscription : subscriptions) {
			subscription.cancel();
		}
		// Clearing after cancelling means a second call cancels nothing again, and subscriptions
		// added later form a fresh batch.
		subscriptions.clear();
	}
}
