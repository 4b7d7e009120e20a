package com.aws.utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide pool that runs the app's background tasks (web service calls, image downloads).
 * One pool is shared through Globals.threadPool; getThreadPoolObject hands out the same live pool
 * on every call, and a new one once the old one has been shut down.
 */
public class ThreadPool {

	/**
	 * Number of worker threads; further tasks wait in the queue.
	 */
	private static final int POOL_SIZE = 5;

	private static ThreadPool threadPool = null;

	private ExecutorService executorService;

	private ThreadPool() {
		executorService = Executors.newFixedThreadPool(POOL_SIZE);
	}

	/**
	 * Returns the shared pool, creating it on the first call or after a shut down.
	 * 
	 * @return the shared ThreadPool
	 */
	public static synchronized ThreadPool getThreadPoolObject() {
		if (threadPool == null) {
			threadPool = new ThreadPool();
		}
		return threadPool;
	}

	/**
	 * Queues the task and returns at once; it runs on a worker thread, so results must be posted
	 * back to the UI thread by the task itself.
	 * 
	 * @param task
	 *            the Runnable to run
	 */
	public void runTask(Runnable task) {
		executorService.execute(task);
	}

	/**
	 * Shuts the pool down: queued tasks still run, no new task is taken.
	 */
	public void shutDown() {
		release();
		executorService.shutdown();
	}

	/**
	 * Terminates the pool at once, interrupting running tasks and dropping queued ones. Called
	 * before the application process is killed.
	 */
	public void destoryThreadPoolObject() {
		release();
		executorService.shutdownNow();
	}

	/**
	 * Forgets this pool as the shared one, so the next getThreadPoolObject builds a new pool.
	 */
	private void release() {
		synchronized (ThreadPool.class) {
			if (threadPool == this) {
				threadPool = null;
			}
		}
	}
}
