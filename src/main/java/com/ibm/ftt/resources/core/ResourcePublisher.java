/*
 * Hands each published event to every subscriber registered so far, one after another, on the
 * thread that calls publish.
 */
package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers each published event to every subscriber, in the order they subscribed.
 */
public class ResourcePublisher implements IResourcePublisher {

	/**
	 * A copy-on-write list lets subscribe run while a publish is going on. That publish walks the
	 * list as it was when it began, so a subscriber added meanwhile misses that event.
	 */
	private final List<IResourceSubscriber> subscribers = new CopyOnWriteArrayList<IResourceSubscriber>();

	public void subscribe(IResourceSubscriber subscriber) {
		subscribers.add(subscriber);
	}

	public void publish(ResourceSubscriptionEvent event) {
		for (IResourceSubscriber subscriber : subscribers) {
			subscriber.receiveEvent(event);
		}
	}
}
