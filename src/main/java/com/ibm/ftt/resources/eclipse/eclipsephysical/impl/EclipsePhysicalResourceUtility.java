/*
 * Creates new physical resource objects for projects, folders, files and the local system, and
 * keeps one workspace root that every caller of getWorkspaceRoot shares.
 */
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.eclipse.eclipsephysical.IZWorkspaceRoot;

public class EclipsePhysicalResourceUtility {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private static IZWorkspaceRoot _root = null;
	
	public static ZProject createProject() {  
		return new ZProject();
	}  
	
	public static ZFolder createFolder() {  
		return new ZFolder();
	}
	public static ZFile createFile() {
		return new ZFile();
	}
	/**
	 * The root is built on the first call; each later call returns that same object, so state set
	 * on it is seen by every caller.
	 */
	public static IZWorkspaceRoot getWorkspaceRoot() {
		if (_root == null) {
			_root = new ZWorkspaceRoot();
		}
		return _root;
	}
	public static LocalSystem createLocalSystem() {
		return new LocalSystem();
	}
}
