/*
 * Checks how a property is resolved for a resource through the IResourcePropertiesManager that the
 * platform's adapter manager returns. A value set on the file wins, otherwise the parent folder's
 * value is the default, and an input made for the wrapper wins over both. Managers are fetched for
 * the workspace file, its folder, its project and its wrapper, and the file and its wrapper see
 * the same stored values.
 */
package com.ibm.ftt.resources.eclipse;

import static com.ibm.ftt.resources.eclipse.Host.file;
import static com.ibm.ftt.resources.eclipse.Host.physical;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.IResourcePropertiesManager;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Platform;
import org.junit.BeforeClass;
import org.junit.Test;

/** Resource properties through the platform's adapter manager. */
public class ResourcePropertiesTest {

	@BeforeClass
	public static void boot() throws Exception {
		Host.boot();
	}

	@Test
	public void aPropertyComesFromTheInputThenTheOverrideThenTheDefault() throws Exception {
		// A fresh project, so no property is stored yet.
		IFile file = file("/PR/f/x.cbl", "x");
		ZFile physical = physical(file);
		IResourceProperties folder = manager(file.getParent()).getResourceProperties(file.getParent());
		IResourceProperties ofFile = manager(file).getResourceProperties(file);
		IResourceProperties ofPhysical = manager(physical).getResourceProperties(physical);
		assertNull(ofFile.getProperty("k"));

		folder.setProperty("k", "folder");
		// Once set on the folder, the value becomes the file's default, and the wrapper sees it as
		// the property.
		assertEquals("folder", ofFile.getDefaultValue("k"));
		assertEquals("folder", ofPhysical.getProperty("k"));
		// A value set through the wrapper is read back through the workspace file, while the
		// default still comes from the folder.
		ofPhysical.setProperty("k", "file");
		assertEquals("file", ofFile.getProperty("k"));
		assertEquals("folder", ofFile.getDefaultValue("k"));

		// This input answers "input" for k only and null for every other name.
		IResourcePropertiesInput input = name -> "k".equals(name) ? "input" : null;
		IResourcePropertiesInput withInput = manager(file).getResourcePropertiesInput(physical, input);
		assertEquals("input", withInput.getProperty("k"));
		assertEquals("folder", ((IResourceProperties) withInput).getDefaultValue("k"));
		// Setting null drops the file's own value, so the folder's value shows through again.
		ofFile.setProperty("k", null);
		assertEquals("folder", ofFile.getProperty("k"));
		// The folder's value does not reach upward: the project still has none.
		assertNull(manager(file.getProject()).getResourceProperties(file.getProject()).getProperty("k"));
	}

	private static IResourcePropertiesManager manager(Object resource) {
		return Platform.getAdapterManager().getAdapter(resource, IResourcePropertiesManager.class);
	}
}
