package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.core.resources.IResource;

/**
 * A physical resource backed by an Eclipse workspace resource, its referent. Implementations cast
 * the referent to their own Eclipse type in setReferent, so passing any other kind fails with
 * ClassCastException.
 */
public interface ZResource extends IPhysicalResource {

	static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " +//$NON-NLS-1$
										 "5724-T07, " +//$NON-NLS-1$
										 "Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - " +//$NON-NLS-1$
										 "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Referent</b></em>' attribute.
	 * <p>
	 * '<em>Referent</em>' attribute specifies the Eclipse object to which this
	 * Physical Resource Impl delegates
	 * </p>
	 * 
	 * @return the value of the '<em>Referent</em>' attribute.
	 * @see #setReferent(IResource)
	 */
	public IResource getReferent();

	/**
	 * Sets the value of the '<em>Referent</em>' attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Referent</em>' attribute.
	 * @see #getReferent()
	 */
	public void setReferent(IResource value);

}
