package com.ibm.ftt.resources.core.impl.events;

import org.eclipse.rse.core.events.SystemRemoteChangeEvent;

/**
 * A Remote System Explorer remote change event on its way to the views.
 */
public class SystemRemoteUIEventWrapper {

	private final SystemRemoteChangeEvent event;

	public SystemRemoteUIEventWrapper(SystemRemoteChangeEvent event) {
		this.event = event;
	}

	public SystemRemoteChangeEvent getEvent() {
		return event;
	}
}
