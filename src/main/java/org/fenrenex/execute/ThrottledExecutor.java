package org.fenrenex.execute;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread, in order, each once the animations scheduled before it have
 * finished: whoever animates marks the executor busy while it does. A task may ask for a delay,
 * counted from the moment it could run.
 */
public class ThrottledExecutor implements Executor {
	private static class Task {
		final Runnable runnable;
		int delay;

		Task(Runnable runnable, int delay) {
			this.runnable = runnable;
			this.delay = delay;
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayDeque<Task> tasks = new ArrayDeque<Task>();
	private boolean busy;
	private boolean posted;

	private final Runnable drain = new Runnable() {
		@Override
		public void run() {
			posted = false;
			while (!busy && !tasks.isEmpty()) {
				Task task = tasks.peek();
				if (task.delay > 0) {
					posted = true;
					handler.postDelayed(this, task.delay);
					task.delay = 0;
					return;
				}
				tasks.poll();
				task.runnable.run();
			}
		}
	};

	@Override
	public void execute(Runnable runnable) {
		execute(runnable, 0);
	}

	public void execute(Runnable runnable, int delayMs) {
		tasks.add(new Task(runnable, delayMs));
		schedule();
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
		if (!busy) {
			schedule();
		}
	}

	/**
	 * Drops the tasks still waiting.
	 */
	public void clear() {
		tasks.clear();
		handler.removeCallbacks(drain);
		posted = false;
	}

	private void schedule() {
		if (!posted) {
			posted = true;
			handler.post(drain);
		}
	}
}
