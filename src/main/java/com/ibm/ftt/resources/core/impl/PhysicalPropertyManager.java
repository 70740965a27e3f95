package com.ibm.ftt.resources.core.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Carries the persistent properties of a copied or moved resource, and of everything in it, to
 * the resource that now stands at the destination: under the destination container, by the given
 * name or else the source's own.
 */
public class PhysicalPropertyManager {

	private static final PhysicalPropertyManager manager = new PhysicalPropertyManager();

	public static PhysicalPropertyManager getManager() {
		return manager;
	}

	public void copyPersistentProperties(IPhysicalResource source, IPhysicalResource destination) {
		copyPersistentProperties(source, destination, source.getName());
	}

	public void copyPersistentProperties(IPhysicalResource source, IPhysicalResource destination, String name) {
		carry(source, destination, name, false);
	}

	/**
	 * Where the source still stands after the move, its properties are taken off it.
	 */
	public void movePersistentProperties(IPhysicalResource source, IPhysicalResource destination) {
		carry(source, destination, source.getName(), true);
	}

	private static void carry(IPhysicalResource source, IPhysicalResource destination, String name, boolean remove) {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		try {
			copy(root.findMember(source.getFullPath()), root.findMember(destination.getFullPath().append(name)), remove);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "PhysicalPropertyManager: properties of " + source.getFullPath() + " not carried", "com.ibm.ftt.resources.eclipse", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	private static void copy(IResource source, IResource destination, boolean remove) throws CoreException {
		if (source == null || destination == null) {
			return;
		}
		for (Map.Entry<QualifiedName, String> property : source.getPersistentProperties().entrySet()) {
			destination.setPersistentProperty(property.getKey(), property.getValue());
			if (remove) {
				source.setPersistentProperty(property.getKey(), null);
			}
		}
		if (source instanceof IContainer && destination instanceof IContainer) {
			for (IResource member : ((IContainer) source).members()) {
				copy(member, ((IContainer) destination).findMember(member.getName()), remove);
			}
		}
	}
}
