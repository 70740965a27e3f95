package com.ibm.ftt.resources.eclipse;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.impl.events.SystemRemoteUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZProject;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.model.SystemResourceChangeEventUI;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;

public class PBResourceUtils {
	public static final String COPY_RIGHT =
			"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005, 2024 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private static int _fileCacheExpiration = -1;
	
	/**
	 * Returns the file subsystem of the first host whose system type is local, or null when no
	 * such host is registered.
	 */
	private static IRemoteFileSubSystem getLocalFileSubSystem() {
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		IHost[] connections = registry.getHosts();
		for (int i=0;i<connections.length;i++) {
			IHost connection = connections[i];
			if (connection.getSystemType().isLocal()) {
				return RemoteFileUtility.getFileSubSystem(connection);
			}
		}
		return null;
	}

	/**
	 * Utility method to refresh, select, and reveal the specified
	 * IPhysicalResource.
	 *
	 * @param resource the physical resource that is to be selected and revealed
	 * @param reveal a boolean governing whether or not to execute a
	 *               selectReveal
	 */
	public static void selectAndReveal(IPhysicalResource resource, boolean reveal) {

		IResource res = null;
		if (resource instanceof ZFile) {
			res = ((ZFile) resource).getReferent();
		} else if (resource instanceof ZFolder) {
			res = ((ZFolder) resource).getReferent();
		} else if (resource instanceof ZProject) {
			res = ((ZProject) resource).getReferent();
		}

		if (res == null) {
			return;
		}

		IOSImage system = resource.getSystem();

		// Since this physicalResource does not have a valid system,
		// there is no way that it could be refreshed
		if (system == null) {
			return;
		}

		EclipsePhysicalResourceFactory factory = 
			(EclipsePhysicalResourceFactory) ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
		IPhysicalResource pRes = factory.createPhysicalResource(res.getProject());

		// Nothing is fired while the project's physical resource is already refreshing.
		if (pRes != null && pRes.isRefreshing()) {
			return;
		}

		// The event targets the whole project, while the selection below targets the resource
		// itself.
		SystemResourceChangeEventUI event = new SystemResourceChangeEventUI(res.getProject(), 82, null);

		if (reveal) {
			//Get the Workbench.
			IWorkbenchWindow dw = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow();

			IWorkbenchPage page = dw.getActivePage();

			// Get the active IWorkbenchPart
			IWorkbenchPart part = page.getActivePart();

			Object viewer = null;
			if (part instanceof SystemViewPart) {
				viewer = ((SystemViewPart)part).getSystemView();
			}
			else if (part instanceof CommonNavigator) {
				viewer = ((CommonNavigator)part).getCommonViewer();
			}
			
			// we need to select the file in the
			// current viewer as well.
			if (viewer != null) {

				//OK, attempt a selectReveal.
				StructuredSelection selection = new StructuredSelection(
						res);
				if (selection != null) {
					((StructuredViewer)viewer).setSelection(selection);
				}

				// keep track of the viewer...this way, we keep revealing
				// to a consistent view.
				event.setOriginatingViewer((Viewer)viewer);
			}

		}

		// Fire the event
		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
	}

	/**
	 * Update our UI to reflect the results of a resource
	 * modification (eg, move, rename, add, delete).  This
	 * is the UI-ONLY portion of the operation; the modification
	 * itself will have taken place elsewhere.
	 * @param resource the physical resource to update UI with
	 * @param actionId the action whose after method completed successfully
	 */
	public static void updateUI(IPhysicalResource resource, int actionId) {
		IResource res = null;
		if (resource instanceof ZFile) {
			res = ((ZFile) resource).getReferent();
		} else if (resource instanceof ZFolder) {
			res = ((ZFolder) resource).getReferent();
		} else if (resource instanceof ZProject) {
			res = ((ZProject) resource).getReferent();
		}

		if (res == null) {
			return;
		}

		EclipsePhysicalResourceFactory factory = 
			(EclipsePhysicalResourceFactory) ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
		IPhysicalResource pRes = factory.createPhysicalResource(res.getParent());

		if (pRes != null && pRes.isRefreshing()) {
			return;
		}

		// map the action to an RSE resource change event type
		int eventType;
		// Any action id other than 21 or 22 falls back to event type 83.
		switch (actionId) {
		case 21:
			eventType = 50;
			break;
		case 22:
			eventType = 55;
			break;
		default:
			eventType = 83;
		}

		// only fire the event when a workbench window is active
		IWorkbench workbench = SystemBasePlugin.getBaseDefault().getWorkbench();
		if (workbench != null) {
			if (workbench.getActiveWorkbenchWindow() != null) {

				SystemResourceChangeEvent event = 
					new SystemResourceChangeEvent(res, eventType, res.getParent());

				SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
			}
		}
	}

	/**
	 * Utility method to refresh, select, and reveal the specified
	 * resource.
	 *
	 * @param resource the resource that is to be selected and revealed
	 * @param reveal a boolean governing whether or not to execute a selectReveal
	 * @param add a boolean governing whether or not the file has been added
	 */
	public static void selectAndReveal(IResource resource, boolean reveal,
			boolean add) {
		SystemRemoteChangeEvent event;

		int op;

		IRemoteFileSubSystem localFileSubSystem = getLocalFileSubSystem();
		if (localFileSubSystem == null) {
			return;
		}

		// Mark the parent stale so that it refreshes itself.
		if (add) {
			// The parent is marked stale before the refreshing check, so it is stale even when the
			// event is skipped.
			if (resource != null && resource.getParent() != null) {
				IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("eclipse");
				IPhysicalResource pRes = finder.findPhysicalResource(resource.getParent());
				pRes.setStale(true);
				
				if (pRes.isRefreshing()) {
					return;
				}
			}
		}

		// The op value depends only on add.
		op = add ? 1 : 2;
		event = new SystemRemoteChangeEvent(op, resource, resource.getParent(),
				localFileSubSystem);

		// The event fires whatever the active part is; with reveal set, the System View gets the
		// file selected and becomes the originating viewer.
		if (reveal) {
			//Get the Workbench.
			IWorkbenchWindow dw = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow();

			IWorkbenchPage page = dw.getActivePage();
			// Only the System View gets the file selected.
			IWorkbenchPart part = page.getActivePart();
			if (part instanceof SystemViewPart) {
				event.setOriginatingViewer(((SystemViewPart) part)
						.getSystemView());
				StructuredSelection selection = new StructuredSelection(
						resource);
				((SystemViewPart) part).selectReveal(selection);
			}
		}
		SystemUIEventBroker.getInstance().fire(new SystemRemoteUIEventWrapper(event));
	}
	
	/**
	 * Utility method to refresh the project containing the specified
	 * IPhysicalResource.
	 *
	 * @param resource the physical resource whose project is to be refreshed
	 */
	public static void refreshParent(IPhysicalResource resource) {

		IResource res = null;
		if (resource instanceof ZFile) {
			res = ((ZFile) resource).getReferent();
		} else if (resource instanceof ZFolder) {
			res = ((ZFolder) resource).getReferent();
		} else if (resource instanceof ZProject) {
			res = ((ZProject) resource).getReferent();
		}

		if (res == null) {
			return;
		}

		IOSImage system = resource.getSystem();

		// Since this physicalResource does not have a valid system,
		// there is no way that it could be refreshed
		if (system == null) {
			return;
		}

		EclipsePhysicalResourceFactory factory = 
			(EclipsePhysicalResourceFactory) ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
		IPhysicalResource pRes = factory.createPhysicalResource(res.getProject());

		if (pRes != null && pRes.isRefreshing()) {
			return;
		}

		//since it is a refresh we will fire with null as originating viewer.  
		//This way the refresh no matter where it is called will refresh
		//both system view and table views.

		SystemResourceChangeEvent event = new SystemResourceChangeEvent(res.getProject(), 82, null);

		// Fire the event
		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));

	}
	
	/**
	 * For ZFile, ZFolder and ZProject this returns the first entry of getSystems(LOCAL), or null when
	 * that list is empty. Any other resource gets null.
	 */
	public static IOSImage getSystem(IPhysicalResource resource) {
		IOSImage system = null;
		
		if (resource instanceof ZFile || resource instanceof ZFolder || resource instanceof ZProject) {
			Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(PhysicalSystemRegistryFactory.LOCAL);
			if (systems.length > 0) {
				system = (IOSImage) systems[0];
			}
		}
		
		return system;
	}

	/**
	 * Read once from the "mvs.file.cache.expiration" system property and then cached. Unset, empty
	 * or unparsable values give 20000. For example, "5000" gives 5000 and "abc" gives 20000. A
	 * configured -1 is indistinguishable from "not yet read", so it is re-read on every call.
	 */
	public static int getFileCacheExpiration() {
		if (_fileCacheExpiration == -1) {
			String cacheExpStr = System.getProperty("mvs.file.cache.expiration"); //$NON-NLS-1$
			if (cacheExpStr != null && cacheExpStr.length() > 0) {
				try {
					_fileCacheExpiration = Integer.parseInt(cacheExpStr);
				} catch (Exception e) {
					_fileCacheExpiration = 20000;
				}
			} else
				_fileCacheExpiration = 20000;
		}
		
		return _fileCacheExpiration;
	}

}
