/*
 * Runnable that, picked by taskType, reads one configuration value for the current app id from the
 * container's measurement manager and publishes it through a shared AtomicReference, or for type 0
 * submits a batch task that receives the same reference. A caller waits on the reference's
 * monitor; each reading branch stores its value inside a synchronized block and calls notify in a
 * finally clause, so the waiter wakes even when the lookup throws and the reference is left
 * unchanged.
 */
package app.locale;

import android.os.Bundle;

import app.dispatch2.BaseTransition;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultTask implements Runnable {
	public AtomicReference result;
	public TaskHost host;
	public final int taskType;
	
	/**
	 * Leaves result and host null; both must be set through the public fields before run, since
	 * every branch reads them.
	 */
	public ResultTask() {
		taskType = 0;
	}
	private void fetchResult() {
		// Holding this monitor is required for notify; calling it without the lock would throw
		// IllegalMonitorStateException.
		synchronized (result) {
			try {
				AtomicReference result2 = result;
				ServiceContainer container = (ServiceContainer) host.container;
				String value = container.measurementManager.getStringValue(container.getAppInfo().getAppId(), TaskType.STRING_TYPE);
				result2.set(value);
			} finally {
				// Only one waiting thread is woken; any other thread waiting on the same reference
				// keeps waiting.
				result.notify();
			}
		}
	}
	// Each task type stores one value in the shared reference and wakes the thread waiting on it.
	@Override
	public final void run() {
		BaseTransition transition;
		Bundle bundle;
		
		// Mapping: 0 submits a batch, 1 reads an int, 2 a long, 3 a boolean, 4 a string via
		// fetchResult, and any other value, for example 5 or -1, a Double.
		switch (taskType) {
		case 0:
			transition = host;
			bundle = transition.getLogger().eventLogger.getBundle();
			MeasurementProvider provider2 = com.sinch.android.rtc.a_2.g((ServiceContainer) transition.container);
			AppMetadata meta2 = provider2.getAppMetadata(false);
			// This branch neither sets nor notifies the reference itself; it only hands it to the
			// submitted task.
			provider2.submitTask(new AppMeasurementTasks.BatchTask(provider2, result, meta2, bundle, 9, false));
			return;
		case 1:
					synchronized (result) {
						try {
							AtomicReference result2 = result;
									ServiceContainer container = (ServiceContainer) host.container;
									PushMessagingManager manager = container.measurementManager;
									String id = container.getAppInfo().getAppId();
									int value2 = manager.getIntValue(id, TaskType.INT_TYPE);
									// Primitives are boxed so they can be stored in the untyped
									// reference.
									result2.set(Integer.valueOf(value2));
								
						} finally {
							result.notify();
						}
					}
			return;
		case 2:
					synchronized (result) {
						try {
							AtomicReference result2 = result;
									ServiceContainer container = (ServiceContainer) host.container;
									PushMessagingManager manager = container.measurementManager;
									String id = container.getAppInfo().getAppId();
									long value2 = manager.getLongValue(id, TaskType.LONG_TYPE);
									result2.set(Long.valueOf(value2));
								
						} finally {
							result.notify();
						}
					}
			return;
		case 3:
					synchronized (result) {
						try {
							AtomicReference result2 = result;
											ServiceContainer container = (ServiceContainer) host.container;
									PushMessagingManager manager = container.measurementManager;
									String id = container.getAppInfo().getAppId();
									boolean value = manager.getBooleanValue(id, TaskType.BOOLEAN_TYPE);
									result2.set(Boolean.valueOf(value));
						} finally {
							result.notify();
						}
					}
			return;
		case 4:
			fetchResult();
			return;
		default:
			synchronized (result) {
				try {
					AtomicReference ref = result;
					ServiceContainer container = (ServiceContainer) host.container;
					// The Double is stored as returned, so a null from the manager leaves null in
					// the reference.
					Double val = container.measurementManager.getDoubleValue(container.getAppInfo().getAppId(), TaskType.DOUBLE_TYPE);
					ref.set(val);
				} finally {
					result.notify();
				}
			}
		}
	}
	/**
	 * The type is final and fixed here, while the reference and host are the values that run reads
	 * later.
	 */
	public ResultTask(TaskHost task, AtomicReference reference, int type) {
		taskType = type;
		result = reference;
		host = task;
	}
}
