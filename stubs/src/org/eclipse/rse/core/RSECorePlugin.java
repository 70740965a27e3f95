// Stand-in for the Remote System Explorer (org.eclipse.rse), which no package registry serves:
// only what this plug-in calls, written for it. Not the real RSE.
package org.eclipse.rse.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.rse.core.events.ISystemRemoteChangeListener;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

public class RSECorePlugin {

	private static final ISystemRegistry registry = new SystemRegistry();

	public static ISystemRegistry getTheSystemRegistry() {
		return registry;
	}

	/** Holds RSE's usual local connection and passes each event to the listeners registered. */
	private static class SystemRegistry implements ISystemRegistry {
		private final IHost[] hosts = { new LocalHost() };
		private final List<ISystemResourceChangeListener> resourceListeners = new CopyOnWriteArrayList<ISystemResourceChangeListener>();
		private final List<ISystemRemoteChangeListener> remoteListeners = new CopyOnWriteArrayList<ISystemRemoteChangeListener>();

		public IHost[] getHosts() {
			return hosts.clone();
		}

		public void addSystemResourceChangeListener(ISystemResourceChangeListener listener) {
			resourceListeners.add(listener);
		}

		public void addSystemRemoteChangeListener(ISystemRemoteChangeListener listener) {
			remoteListeners.add(listener);
		}

		public void fireEvent(SystemResourceChangeEvent event) {
			for (ISystemResourceChangeListener listener : resourceListeners) {
				listener.systemResourceChanged(event);
			}
		}

		public void fireRemoteResourceChangeEvent(SystemRemoteChangeEvent event) {
			for (ISystemRemoteChangeListener listener : remoteListeners) {
				listener.systemRemoteResourceChanged(event);
			}
		}
	}

	/** The connection to this machine: a local system type, with a file subsystem. */
	private static class LocalHost implements IHost {
		private final ISubSystem[] subSystems = { new IRemoteFileSubSystem() { } };

		public IRSESystemType getSystemType() {
			return () -> true;
		}

		public ISubSystem[] getSubSystems() {
			return subSystems.clone();
		}
	}
}
