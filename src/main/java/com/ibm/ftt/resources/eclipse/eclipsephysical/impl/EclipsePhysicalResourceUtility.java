package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.eclipse.eclipsephysical.IZWorkspaceRoot;

public class EclipsePhysicalResourceUtility {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Created on first call to getWorkspaceRoot and reused afterwards, so every caller shares one
	 * workspace root object.
	 */
	private static IZWorkspaceRoot _root = null;
	
	/**
	 * Each factory method returns a new instance on every call; they are needed because the
	 * constructors are protected.
	 */
	public static ZProject createProject() {  
		ZProject project = new ZProject();  
		return project;  
	}  
	
	public static ZFolder createFolder() {  
		ZFolder folder = new ZFolder();
		return folder;
	}
	public static ZFile createFile() {
		ZFile file = new ZFile();
		return file;		
	}
	public static IZWorkspaceRoot getWorkspaceRoot() {
		if (_root == null) {
			_root = new ZWorkspaceRoot();
		}
		return _root;
	}
	public static LocalSystem createLocalSystem() {
		LocalSystem localSystem = new LocalSystem();
		return localSystem;		
	}
}
