package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;

/**
 * Receives the events of the publishers it subscribed to.
 */
public interface IResourceSubscriber {

	void receiveEvent(ResourceSubscriptionEvent event);
}
