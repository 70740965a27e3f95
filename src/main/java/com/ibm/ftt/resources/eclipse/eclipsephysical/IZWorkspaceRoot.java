package com.ibm.ftt.resources.eclipse.eclipsephysical;

import com.ibm.ftt.resources.core.physical.IResourceRoot;

import org.eclipse.core.resources.IWorkspaceRoot;

/**
 * A WorkspaceRoot represents the resource root of workspace.
 */
public interface IZWorkspaceRoot extends IResourceRoot {
    /**
     * The only state this interface adds to IResourceRoot is the Eclipse workspace root it refers
     * to, read and written through the getReferent and setReferent pair below.
     */
    public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Returns the Eclipse workspace root this object refers to.
	 * @return the value of the '<em>Referent</em>' attribute.
	 * @see #setReferent(IWorkspaceRoot)
	 */
	IWorkspaceRoot getReferent();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.IZWorkspaceRoot#getReferent <em>Referent</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Referent</em>' attribute.
	 * @see #getReferent()
	 */
	void setReferent(IWorkspaceRoot value);

}
