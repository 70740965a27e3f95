package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IRemoteCommand;
import com.ibm.ftt.resources.core.physical.IResourceRoot;

import java.util.ArrayList;
import java.util.List;

/**
 * The local system as an IOSImage. It never connects and has no command object, and most members
 * only store and return values.
 */
public class LocalSystem implements IOSImage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The cached value of the '{@link #getSystem() <em>System</em>}' reference list.
	 *
	 * @see #getSystem()
	 */
	protected List system = null;
	
	/**
	 * Not set through any other member and not printed by toString; null until setUserId is
	 * called.
	 */
	private String _userId = null;

	/**
	 * The cached value of the '{@link #getRoot() <em>Root</em>}' reference.
	 *
	 * @see #getRoot()
	 */
	protected IResourceRoot root = null;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 *
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 *
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getSubSystemClassName() <em>Sub System Class Name</em>}' attribute.
	 *
	 * @see #getSubSystemClassName()
	 */
	protected static final String SUB_SYSTEM_CLASS_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSubSystemClassName() <em>Sub System Class Name</em>}' attribute.
	 *
	 * @see #getSubSystemClassName()
	 */
	protected String subSystemClassName = SUB_SYSTEM_CLASS_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getSystemImplementation() <em>System Implementation</em>}' attribute.
	 *
	 * @see #getSystemImplementation()
	 */
	protected static final Object SYSTEM_IMPLEMENTATION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSystemImplementation() <em>System Implementation</em>}' attribute.
	 *
	 * @see #getSystemImplementation()
	 */
	protected Object systemImplementation = SYSTEM_IMPLEMENTATION_EDEFAULT;

	/**
	 * The default value of the '{@link #getIpAddress() <em>Ip Address</em>}' attribute.
	 *
	 * @see #getIpAddress()
	 */
	protected static final String IP_ADDRESS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getIpAddress() <em>Ip Address</em>}' attribute.
	 *
	 * @see #getIpAddress()
	 */
	protected String ipAddress = IP_ADDRESS_EDEFAULT;

	/**
	 * The default value of the '{@link #getMask() <em>Mask</em>}' attribute.
	 *
	 * @see #getMask()
	 */
	protected static final int MASK_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getMask() <em>Mask</em>}' attribute.
	 *
	 * @see #getMask()
	 */
	protected int mask = MASK_EDEFAULT;

	/**
	 * The default value of the '{@link #getHashCode() <em>Hash Code</em>}' attribute.
	 *
	 * @see #getHashCode()
	 */
	protected static final int HASH_CODE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getHashCode() <em>Hash Code</em>}' attribute.
	 *
	 * @see #getHashCode()
	 */
	protected int hashCode = HASH_CODE_EDEFAULT;
	
	/**
	 * An int that is stored for use by consumers of the API. Defaults to zero.
	 */
	protected int hostConfigurationType = 0;
	
	/**
	 * Protected; create instances through EclipsePhysicalResourceUtility.createLocalSystem.
	 */
	protected LocalSystem() {

		super();

	}

	/**
	 * Created on first access and returned by reference, so callers change the list in place.
	 * Never returns null.
	 */
	public List getSystem() {

		if (system == null) {

			system = new ArrayList();

		}

		return system;

	}

	public IResourceRoot getRoot() {

		return root;

	}

	public IResourceRoot basicGetRoot() {

		return root;

	}

	/**
	 * Links both ways by telling the new root that this is its system. Passing the current root
	 * does nothing. newRoot must not be null unless the root is already null, because setSystem is
	 * called on it.
	 */
	public void setRoot(IResourceRoot newRoot) {

		if (newRoot != root) {

			root = newRoot;

			root.setSystem(this);

		}

	}

	public String getName() {

		return name;

	}

	public void setName(String newName) {

		name = newName;

	}

	public String getSubSystemClassName() {

		return subSystemClassName;

	}

	public void setSubSystemClassName(String newSubSystemClassName) {

		subSystemClassName = newSubSystemClassName;

	}

	public Object getSystemImplementation() {

		return systemImplementation;

	}

	public void setSystemImplementation(Object newSystemImplementation) {

		systemImplementation = newSystemImplementation;

	}

	public String getIpAddress() {

		return ipAddress;

	}

	public void setIpAddress(String newIpAddress) {

		ipAddress = newIpAddress;

	}

	public int getMask() {

		return mask;

	}

	public void setMask(int newMask) {

		mask = newMask;

	}

	/**
	 * A stored attribute, separate from Object.hashCode, which this class does not override.
	 */
	public int getHashCode() {

		return hashCode;

	}

	public void setHashCode(int newHashCode) {

		hashCode = newHashCode;

	}

	/**
	 * Appends the stored attributes after Object's default text. The system list, root, user ID
	 * and host configuration type are not included.
	 */
	public String toString() {

		StringBuffer result = new StringBuffer(super.toString());

		result.append(" (name: "); //$NON-NLS-1$

		result.append(name);

		result.append(", subSystemClassName: "); //$NON-NLS-1$

		result.append(subSystemClassName);

		result.append(", systemImplementation: "); //$NON-NLS-1$

		result.append(systemImplementation);

		result.append(", ipAddress: "); //$NON-NLS-1$

		result.append(ipAddress);

		result.append(", mask: "); //$NON-NLS-1$

		result.append(mask);

		result.append(", hashCode: "); //$NON-NLS-1$

		result.append(hashCode);

		result.append(')');

		return result.toString();

	}

	/**
	 * The local system always reports itself as not connected.
	 */
	public boolean isConnected() {
		return false;
	}

	/**
	 * Does nothing for the local system.
	 */
	public void connect() throws Exception {		
	}

	/**
	 * The local system has no command object.
	 */
	public IRemoteCommand getCommandObject() {
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getHostConfigurationType() {
		return hostConfigurationType;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setHostConfigurationType(int type) {
		this.hostConfigurationType = type;
	}
	
	public String getUserId() {
		return _userId;
	}
	
	public void setUserId(String userId) {
		_userId = userId;
	}

}
