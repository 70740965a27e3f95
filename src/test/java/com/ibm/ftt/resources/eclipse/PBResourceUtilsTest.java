/*
 * Checks that PBResourceUtils tells the Remote System Explorer views about a resource by firing
 * events on the system registry, inside the real workbench that Host starts. The class setup
 * registers two listeners that copy every resource event and every remote event into static lists,
 * and it creates /U/d/a.txt with its wrapper. Before each test, clear empties both lists, so a
 * test counts only its own events. Calls that reach views run on the UI thread through Host.ui,
 * and the assertions on the lists run after those calls return.
 */
package com.ibm.ftt.resources.eclipse;

import static com.ibm.ftt.resources.eclipse.Host.file;
import static com.ibm.ftt.resources.eclipse.Host.physical;
import static com.ibm.ftt.resources.eclipse.Host.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsePhysicalResourceUtility;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.ui.model.SystemResourceChangeEventUI;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Remote System Explorer views are told, through the registry, in a real workbench. */
public class PBResourceUtilsTest {

	/**
	 * Shared by all tests because the listeners are added once, in the class setup, and never
	 * removed; the lists grow until clear runs.
	 */
	private static final List<SystemResourceChangeEvent> events = new ArrayList<SystemResourceChangeEvent>();
	private static final List<SystemRemoteChangeEvent> remoteEvents = new ArrayList<SystemRemoteChangeEvent>();
	/**
	 * The workspace file that event sources are compared with; physical below is its wrapper, and
	 * that wrapper is what the tests pass to PBResourceUtils.
	 */
	private static IFile file;
	private static ZFile physical;

	@BeforeClass
	public static void workbench() throws Exception {
		// Host.workbench also boots the platform, so it must run before the registry is read and
		// before any resource is created.
		Host.workbench();
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		registry.addSystemResourceChangeListener(events::add);
		registry.addSystemRemoteChangeListener(remoteEvents::add);
		// Creating the file also creates and opens project U and creates folder d, so the wrapper
		// lookup that follows finds the whole chain.
		file = file("/U/d/a.txt", "a");
		physical = physical(file);
	}

	@Before
	public void clear() {
		events.clear();
		remoteEvents.clear();
	}

	@Test
	public void selectAndRevealAndRefreshParentTellTheViewsOfTheProject() throws Exception {
		// Each of the two calls fires one resource event. Both events are expected to have type
		// 82, the file's project as source and no parent, so they point at the project and not at
		// the file.
		ui(() -> PBResourceUtils.selectAndReveal(physical, false));
		PBResourceUtils.refreshParent(physical);
		assertEquals(2, events.size());
		for (SystemResourceChangeEvent event : events) {
			assertEquals(82, event.getType());
			assertSame(file.getProject(), event.getSource());
			assertNull(event.getParent());
		}
		// Only the first event is cast to the UI event type, which carries an originating viewer;
		// with false passed, no viewer is set.
		assertNull(((SystemResourceChangeEventUI) events.get(0)).getOriginatingViewer());
	}

	@Test
	public void revealSelectsTheFileInTheActiveSystemViewOrProjectExplorer() throws Exception {
		ui(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			// Showing the System view makes it the active part, and selectAndReveal with true is
			// then expected to select the file there.
			SystemViewPart view = (SystemViewPart) page.showView(SystemViewPart.ID);
			PBResourceUtils.selectAndReveal(physical, true);
			assertRevealed(view.getSystemView());
			// Once the Project Explorer is shown it becomes the active part, so the same call now
			// selects the file in its common viewer.
			CommonNavigator explorer = (CommonNavigator) page.showView("org.eclipse.ui.navigator.ProjectExplorer");
			PBResourceUtils.selectAndReveal(physical, true);
			assertRevealed(explorer.getCommonViewer());
		});
	}

	/**
	 * The selection holds the workspace file, not its wrapper. The newest event must name this
	 * viewer; only the last event is read because the list still holds earlier events from the
	 * same test.
	 */
	private static void assertRevealed(StructuredViewer viewer) {
		assertEquals(file, viewer.getStructuredSelection().getFirstElement());
		assertSame(viewer, ((SystemResourceChangeEventUI) events.get(events.size() - 1)).getOriginatingViewer());
	}

	@Test
	public void updateUIMapsTheActionToItsEventType() throws Exception {
		ui(() -> {
			// Each action fires one event: 21 gives 50, 22 gives 55 and 7 gives 83, in call order.
			// Every event has the file as its source and its folder as its parent.
			PBResourceUtils.updateUI(physical, 21);
			PBResourceUtils.updateUI(physical, 22);
			PBResourceUtils.updateUI(physical, 7);
		});
		// The types are joined into one string, so a single check covers count, order and values.
		assertEquals("50,55,83", events.stream().map(e -> "" + e.getType()).collect(Collectors.joining(",")));
		for (SystemResourceChangeEvent event : events) {
			assertSame(file, event.getSource());
			assertEquals(file.getParent(), event.getParent());
		}
	}

	@Test
	public void selectAndRevealOfAWorkspaceResourceFiresARemoteEventOnTheLocalFiles() throws Exception {
		// The stale flag is cleared first, so the later assertion shows that selectAndReveal set
		// it again.
		ZFolder parent = physical(file.getParent());
		parent.setStale(false);
		ui(() -> {
			// The overload that takes a workspace resource fires remote events instead of resource
			// events. The third argument chooses the type: true gives 1 and false gives 2, hence
			// "1,2". Each event names the file, its folder, and the file subsystem of the
			// registry's first host.
			PBResourceUtils.selectAndReveal(file, false, true);
			PBResourceUtils.selectAndReveal(file, false, false);
		});
		assertTrue(parent.isStale());
		assertEquals("1,2", remoteEvents.stream().map(e -> "" + e.getEventType()).collect(Collectors.joining(",")));
		for (SystemRemoteChangeEvent event : remoteEvents) {
			assertSame(file, event.getResource());
			assertEquals(file.getParent(), event.getResourceParent());
			assertSame(RemoteFileUtility.getFileSubSystem(RSECorePlugin.getTheSystemRegistry().getHosts()[0]), event.getSubSystem());
		}
		// Cleared here by hand because the second half of the test counts its events from zero.
		remoteEvents.clear();
		ui(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			page.showView("org.eclipse.ui.navigator.ProjectExplorer");
			// With the Project Explorer active, the event has no originating viewer; remove(0)
			// also empties the list before the next count.
			PBResourceUtils.selectAndReveal(file, true, false);
			assertNull(remoteEvents.remove(0).getOriginatingViewer());
			SystemViewPart view = (SystemViewPart) page.showView(SystemViewPart.ID);
			// With the System view active, exactly one event follows; it names that view's viewer,
			// and the file is left selected there.
			PBResourceUtils.selectAndReveal(file, true, false);
			assertEquals(1, remoteEvents.size());
			assertSame(view.getSystemView(), remoteEvents.get(0).getOriginatingViewer());
			assertEquals(file, view.getSystemView().getStructuredSelection().getFirstElement());
		});
	}

	@Test
	public void aWrapperWithNoReferentYetTellsNothing() throws Exception {
		// A wrapper made by createFile has no workspace resource behind it; all three calls are
		// expected to fire nothing and to throw nothing.
		ZFile empty = EclipsePhysicalResourceUtility.createFile();
		ui(() -> {
			PBResourceUtils.selectAndReveal(empty, true);
			PBResourceUtils.updateUI(empty, 21);
			PBResourceUtils.refreshParent(empty);
		});
		assertTrue(events.isEmpty());
	}

	@Test
	public void fileCacheExpirationIsReadFromItsSystemProperty() {
		// The property is set for the whole JVM, and getFileCacheExpiration is expected to return
		// it as a number, so "5000" gives 5000.
		System.setProperty("mvs.file.cache.expiration", "5000");
		assertEquals(5000, PBResourceUtils.getFileCacheExpiration());
	}
}
