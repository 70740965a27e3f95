// Stand-in for the Remote System Explorer (org.eclipse.rse), which no package registry serves:
// only what this plug-in calls, written for it. Not the real RSE.
package org.eclipse.rse.ui.model;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;

/** A resource change event that names the viewer it came from. */
public class SystemResourceChangeEventUI extends SystemResourceChangeEvent {

	private Viewer originatingViewer;

	public SystemResourceChangeEventUI(Object source, int type, Object parent) {
		super(source, type, parent);
	}

	public Viewer getOriginatingViewer() {
		return originatingViewer;
	}

	public void setOriginatingViewer(Viewer viewer) {
		originatingViewer = viewer;
	}
}
