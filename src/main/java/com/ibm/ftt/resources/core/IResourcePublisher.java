package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;

/**
 * Tells whoever subscribed of what happens to a resource.
 */
public interface IResourcePublisher {

	void subscribe(IResourceSubscriber subscriber);

	void publish(ResourceSubscriptionEvent event);
}
