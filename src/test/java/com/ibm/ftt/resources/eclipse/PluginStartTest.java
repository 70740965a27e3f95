/*
 * Checks what the plug-in's start left in the path-to-wrapper map for the workspace that Host.boot
 * prepared. The open project S, its folder src and its file a.cbl must all be wrapped, while the
 * closed project C must have nothing under it. The root wrapper must wrap the workspace root and
 * be linked both ways with one local system, which every wrapper reports. The tests only read the
 * map.
 */
package com.ibm.ftt.resources.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.Path2EclipseResourceMap;
import com.ibm.ftt.resources.eclipse.eclipsephysical.IZWorkspaceRoot;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsePhysicalResourceUtility;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.LocalSystem;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZProject;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.junit.BeforeClass;
import org.junit.Test;

/** What the bundle's start builds, and the local system it links. */
public class PluginStartTest {

	/**
	 * The singleton map, whose keys are the IPaths of wrapped resources.
	 */
	private final Path2EclipseResourceMap map = Path2EclipseResourceMap.getInstance();

	@BeforeClass
	public static void boot() throws Exception {
		Host.boot();
	}

	@Test
	public void startWrapsTheOpenProjectsAndNothingOfAClosedOne() {
		assertTrue(map.getResourceWrapper(new Path("/S")) instanceof ZProject);
		assertTrue(map.getResourceWrapper(new Path("/S/src")) instanceof ZFolder);
		// The entry must be a file wrapper whose referent equals the workspace's /S/src/a.cbl.
		ZFile file = (ZFile) map.getResourceWrapper(new Path("/S/src/a.cbl"));
		assertEquals(Host.root().getFile(new Path("/S/src/a.cbl")), file.getReferent());
		// Every key is checked, so any wrapper for C or below it fails the test, and the failure
		// message shows that path.
		for (Object path : map.keySet()) {
			assertFalse(path.toString(), "C".equals(((IPath) path).segment(0)));
		}
		assertSame(Host.root(), EclipsePhysicalResourceUtility.getWorkspaceRoot().getReferent());
	}

	@Test
	public void resourcesBelongToTheLocalSystemLinkedWithTheRoot() {
		IZWorkspaceRoot root = EclipsePhysicalResourceUtility.getWorkspaceRoot();
		IOSImage system = root.getSystem();
		assertTrue(system instanceof LocalSystem);
		// The link goes both ways: the root gives the system, and the system gives back that same
		// root.
		assertSame(root, ((LocalSystem) system).getRoot());
		for (String path : new String[] { "/S", "/S/src", "/S/src/a.cbl" }) {
			// Each wrapper must report that very system instance; the path is the failure message.
			assertSame(path, system, ((IPhysicalResource) map.getResourceWrapper(new Path(path))).getSystem());
		}
	}
}
