// Stand-in for the Remote System Explorer (org.eclipse.rse), which no package registry serves:
// only what this plug-in calls, written for it. Not the real RSE.
package org.eclipse.rse.core.events;

import org.eclipse.rse.core.subsystems.ISubSystem;

/** A change to a remote resource: the event type, the resource, its parent and its subsystem. */
public class SystemRemoteChangeEvent {

	private final int eventType;
	private final Object resource;
	private final Object resourceParent;
	private final ISubSystem subsystem;
	private Object originatingViewer;

	public SystemRemoteChangeEvent(int eventType, Object resource, Object resourceParent, ISubSystem subsystem) {
		this.eventType = eventType;
		this.resource = resource;
		this.resourceParent = resourceParent;
		this.subsystem = subsystem;
	}

	public int getEventType() {
		return eventType;
	}

	public Object getResource() {
		return resource;
	}

	public Object getResourceParent() {
		return resourceParent;
	}

	public ISubSystem getSubSystem() {
		return subsystem;
	}

	public Object getOriginatingViewer() {
		return originatingViewer;
	}

	public void setOriginatingViewer(Object viewer) {
		originatingViewer = viewer;
	}
}
