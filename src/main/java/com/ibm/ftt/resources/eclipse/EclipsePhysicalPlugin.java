/*
 * Builds the physical resource model for the Eclipse workspace when the bundle starts. It
 * registers a local system whose root wraps the workspace root, then walks each open project
 * depth-first. For every project, folder and file it asks the "eclipse" physical resource factory
 * for a physical resource. The cast requires the registered "eclipse" factory to be an
 * EclipsePhysicalResourceFactory.
 */
package com.ibm.ftt.resources.eclipse;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsePhysicalResourceUtility;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.LocalSystem;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class EclipsePhysicalPlugin extends Plugin {
	static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	public static final String TRACE_ID = "com.ibm.ftt.resources.core";       //$NON-NLS-1$
	public static final String PLUGIN_ID = "com.ibm.ftt.resources.eclipse";   //$NON-NLS-1$

	/**
	 * super.start runs first so the bundle is active before the workspace is read. A CoreException
	 * from members() propagates out of start, and any projects not yet reached get no physical
	 * resources.
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		IWorkspaceRoot root  = ResourcesPlugin.getWorkspace().getRoot();
		
		EclipsePhysicalResourceFactory factory = 
			(EclipsePhysicalResourceFactory) ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
				
		// Creates the physical resource for the workspace root, linked with the local system that
		// stands for this machine, which getSystem() of every resource finds registered.
		LocalSystem localSystem = EclipsePhysicalResourceUtility.createLocalSystem();
		localSystem.setRoot(factory.createWorkspaceRoot(root));
		PhysicalSystemRegistryFactory.getSingleton().addSystem(localSystem, PhysicalSystemRegistryFactory.LOCAL);
		
		// These members are read only after the local system is registered, so each resource
		// created below is made with that system already in the registry.
		IResource[] members = root.members();
		
		for (int i=0;i<members.length;i++)  {
			// Closed projects are skipped because calling members() on a closed project fails with
			// a CoreException. Their contents therefore get no physical resources.
			if (members[i] instanceof IProject & ((IProject)members[i]).isOpen()) {
				factory.createPhysicalResource(members[i]);
				if (members[i] instanceof IContainer) {
					processContainer(((IContainer)members[i]), factory);
				}
			}
		}
	}
	
	/**
	 * Pre-order recursion creates each member's physical resource before those of its children.
	 * For project P holding folder F with file a, the order is P, F, a, and the recursion goes as
	 * deep as folders nest.
	 */
	private void processContainer(IContainer container, EclipsePhysicalResourceFactory factory) throws CoreException {
		IResource[] members = container.members();
		for (int i=0;i<members.length;i++)  {
			factory.createPhysicalResource(members[i]);
			if (members[i] instanceof IContainer) {
				processContainer(((IContainer)members[i]),factory);
			}
		}
	}

}
