package org.fenrenex.game.model;

import java.io.Serializable;

import org.fenrenex.event.Listeners;
import org.fenrenex.event.Subscription;
import org.fenrenex.game.lifecycle.LifecycleListener;
import org.fenrenex.game.lifecycle.Stage;

/**
 * The part of a model that every seat sees. It holds the lifecycle listeners, which are not part
 * of the state.
 */
public class PublicModelImpl implements Serializable {
	private static final long serialVersionUID = 1L;

	private transient Listeners<LifecycleListener> lifecycleListeners;

	private Listeners<LifecycleListener> getLifecycleListeners() {
		if (lifecycleListeners == null) {
			lifecycleListeners = new Listeners<LifecycleListener>();
		}
		return lifecycleListeners;
	}

	public Subscription subscribeLifecycleListener(LifecycleListener listener) {
		return getLifecycleListeners().subscribe(listener);
	}

	public void fireStageStarted(Stage stage) {
		for (LifecycleListener listener : getLifecycleListeners()) {
			listener.stageStarted(stage);
		}
	}

	public void fireStageEnded(Stage stage) {
		for (LifecycleListener listener : getLifecycleListeners()) {
			listener.stageEnded(stage);
		}
	}
}
