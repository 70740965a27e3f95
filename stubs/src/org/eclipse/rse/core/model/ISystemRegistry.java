// Stand-in for the Remote System Explorer (org.eclipse.rse), which no package registry serves:
// only what this plug-in calls, written for it. Not the real RSE.
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.events.ISystemRemoteChangeListener;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;

public interface ISystemRegistry {

	IHost[] getHosts();

	void addSystemResourceChangeListener(ISystemResourceChangeListener listener);

	void addSystemRemoteChangeListener(ISystemRemoteChangeListener listener);

	void fireEvent(SystemResourceChangeEvent event);

	void fireRemoteResourceChangeEvent(SystemRemoteChangeEvent event);
}
