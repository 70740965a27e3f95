package com.ibm.ftt.resources.core.impl.events;

import org.eclipse.rse.core.events.SystemResourceChangeEvent;

/**
 * A Remote System Explorer resource change event on its way to the views.
 */
public class SystemResourceUIEventWrapper {

	private final SystemResourceChangeEvent event;

	public SystemResourceUIEventWrapper(SystemResourceChangeEvent event) {
		this.event = event;
	}

	public SystemResourceChangeEvent getEvent() {
		return event;
	}
}
