package org.fenrenex.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of listeners that may subscribe and cancel while events are delivered.
 */
public class Listeners<L> extends CopyOnWriteArrayList<L> {
	private static final long serialVersionUID = 1L;

	public Subscription subscribe(final L listener) {
		add(listener);
		return new Subscription() {
			@Override
			public void cancel() {
				remove(listener);
			}
		};
	}
}
