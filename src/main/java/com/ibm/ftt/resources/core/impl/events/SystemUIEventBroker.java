package com.ibm.ftt.resources.core.impl.events;

import org.eclipse.rse.core.RSECorePlugin;

/**
 * Hands each wrapped event to the Remote System Explorer's system registry, which passes it to
 * the views that listen there.
 */
public class SystemUIEventBroker {

	private static final SystemUIEventBroker instance = new SystemUIEventBroker();

	public static SystemUIEventBroker getInstance() {
		return instance;
	}

	public void fire(SystemResourceUIEventWrapper wrapper) {
		RSECorePlugin.getTheSystemRegistry().fireEvent(wrapper.getEvent());
	}

	public void fire(SystemRemoteUIEventWrapper wrapper) {
		RSECorePlugin.getTheSystemRegistry().fireRemoteResourceChangeEvent(wrapper.getEvent());
	}
}
