/*
 * Runs each Task's doInBackground on a cached pool and then posts its finish call; if
 * doInBackground throws, no finish call follows.
 */
package net.duohuo.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs Tasks on a pool of worker threads.
 */
public class ThreadWorker {

	static ExecutorService executor = Executors.newCachedThreadPool();

	public static void execute(final Task task) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				task.doInBackground();
				task.transfer(null, Task.TRANSFER_FINISH);
			}
		});
	}
}
