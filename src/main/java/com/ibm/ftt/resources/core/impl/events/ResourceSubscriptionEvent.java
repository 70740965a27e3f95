package com.ibm.ftt.resources.core.impl.events;

/**
 * What happened to a resource: the event type (1 deleted, 2 renamed, 3 about to be deleted), the
 * resource, and the old and new values, such as the names of a rename.
 */
public class ResourceSubscriptionEvent {

	private final int type;
	private final Object resource;
	private final Object oldValue;
	private final Object newValue;

	public ResourceSubscriptionEvent(int type, Object resource, Object oldValue, Object newValue) {
		this.type = type;
		this.resource = resource;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public int getType() {
		return type;
	}

	public Object getResource() {
		return resource;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
