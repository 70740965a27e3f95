// Stand-in for the Remote System Explorer (org.eclipse.rse), which no package registry serves:
// only what this plug-in calls, written for it. Not the real RSE.
package org.eclipse.rse.core.events;

/** A change to a resource shown in the views: its source, the event type and the parent. */
public class SystemResourceChangeEvent {

	private final Object source;
	private final int type;
	private final Object parent;

	public SystemResourceChangeEvent(Object source, int type, Object parent) {
		this.source = source;
		this.type = type;
		this.parent = parent;
	}

	public Object getSource() {
		return source;
	}

	public int getType() {
		return type;
	}

	public Object getParent() {
		return parent;
	}
}
