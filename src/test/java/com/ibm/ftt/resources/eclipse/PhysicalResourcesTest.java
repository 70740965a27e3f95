/*
 * Exercises the wrappers that the "eclipse" finder and factory place over workspace resources. It
 * covers lookup and caching, which child types each container accepts, listing members,
 * navigation, file contents, and the events that create, rename and delete publish. Host boots the
 * platform once for the class, and each test builds its own project under its own name, so no two
 * tests touch the same resources. subscribe captures published events and checks that each one
 * names the subscribed resource; describe turns the captured events into comparable text.
 */
package com.ibm.ftt.resources.eclipse;

import static com.ibm.ftt.resources.eclipse.Host.file;
import static com.ibm.ftt.resources.eclipse.Host.physical;
import static com.ibm.ftt.resources.eclipse.Host.read;
import static com.ibm.ftt.resources.eclipse.Host.root;
import static com.ibm.ftt.resources.eclipse.Host.stream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.Path2EclipseResourceMap;
import com.ibm.ftt.resources.eclipse.eclipsephysical.IZWorkspaceRoot;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsePhysicalResourceUtility;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZProject;

import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.junit.BeforeClass;
import org.junit.Test;

/** Find or create, navigate, file contents, create, rename and delete. */
public class PhysicalResourcesTest {

	/**
	 * Looked up per instance; this works because the class setup boots the platform before JUnit
	 * creates any instance.
	 */
	private final IPhysicalResourceFactory factory = ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
	/**
	 * The root's wrapper, which the tests use as the parent when they ask the factory for
	 * projects.
	 */
	private final IZWorkspaceRoot rootWrapper = EclipsePhysicalResourceUtility.getWorkspaceRoot();

	@BeforeClass
	public static void boot() throws Exception {
		Host.boot();
	}

	@Test
	public void theFinderAndFactoryGiveOneWrapperAndRegisterMissingParents() throws Exception {
		// Looking up the wrapper of /F/d/e/x.txt is expected to register wrappers for e, d and F
		// too, which the map lookups below check.
		IFile file = file("/F/d/e/x.txt", "x");
		ZFile found = physical(file);
		assertEquals(file, found.getReferent());
		// The finder, a second finder call and factory.getResource all return the same instance,
		// so each resource keeps a single cached wrapper.
		assertSame(found, physical(file));
		assertSame(found, factory.getResource(file));
		assertSame(ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"), ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"));
		// No factory is registered for "mvs", and the lookup gives null rather than throwing.
		assertNull(ResourcesCorePlugin.getPhysicalResourceFactory("mvs"));
		Path2EclipseResourceMap map = Path2EclipseResourceMap.getInstance();
		assertTrue(map.getResourceWrapper(new Path("/F/d/e")) instanceof ZFolder);
		assertTrue(map.getResourceWrapper(new Path("/F/d")) instanceof ZFolder);
		assertTrue(map.getResourceWrapper(new Path("/F")) instanceof ZProject);
		// A file added later to an already wrapped folder still gets exactly one wrapper, shared
		// by the factory and the finder.
		IFile other = file("/F/d/y.txt", "y");
		assertSame(factory.getResource(other), physical(other));
	}

	@Test
	public void childrenAreGivenOnlyWhereTheirTypeMayStand() throws Exception {
		file("/G/f/x.txt", "x");
		// getPhysicalResource asks a parent wrapper for a child of a given type and name: the root
		// wrapper gives projects, a project gives folders, and a folder gives files.
		ZProject project = (ZProject) factory.getPhysicalResource(rootWrapper, ZProject.class, "G");
		assertEquals(root().getProject("G"), project.getReferent());
		ZFolder folder = (ZFolder) factory.getResource(project, ZFolder.class, "f");
		assertEquals(new Path("/G/f"), folder.getFullPath());
		// new.txt does not exist, yet a wrapper comes back whose path is the parent's path plus
		// the name.
		assertEquals(new Path("/G/f/new.txt"), factory.getPhysicalResource(folder, ZFile.class, "new.txt").getFullPath());
		// Each null is a type that cannot stand under that parent: a folder or a file directly
		// under the root, a project inside a folder, or a class that is not a wrapper type.
		assertNull(factory.getPhysicalResource(rootWrapper, ZFolder.class, "f"));
		assertNull(factory.getPhysicalResource(rootWrapper, ZFile.class, "f"));
		assertNull(factory.getPhysicalResource(folder, ZProject.class, "p"));
		assertNull(factory.getPhysicalResource(folder, String.class, "x.txt"));
		// a name that holds another type: an unwrapped file, and the wrapped folder /S/src
		assertNull(factory.getPhysicalResource(folder, ZFolder.class, "x.txt"));
		assertNull(factory.getPhysicalResource(physical(root().getProject("S")), ZFile.class, "src"));
	}

	@Test
	public void membersListTheContainersAndAStaleOneRereadsTheDisk() throws Exception {
		IFile file = file("/N/d/a.txt", "a");
		ZProject project = physical(file.getProject());
		ZFolder folder = physical(file.getParent());
		// Both sides are sorted name lists, so the project wrapper's members must match the
		// workspace's own members regardless of order.
		assertEquals(Arrays.stream(file.getProject().members()).map(m -> m.getName()).sorted().collect(Collectors.toList()),
				names(project.members()));
		assertTrue(names(project.members()).contains("d"));
		// containsAll is used because other tests add projects to the same workspace.
		assertTrue(names(rootWrapper.members()).containsAll(Arrays.asList("N", "S")));
		assertEquals(Arrays.asList("a.txt"), names(folder.members()));
		// b.txt is written straight to disk, outside the workspace, so the folder wrapper keeps
		// listing only a.txt until setStale(true) makes the next members call read the disk again.
		Files.writeString(folder.getReferent().getLocation().append("b.txt").toFile().toPath(), "b");
		assertEquals(Arrays.asList("a.txt"), names(folder.members()));
		folder.setStale(true);
		assertEquals(Arrays.asList("a.txt", "b.txt"), names(folder.members()));
	}

	@Test
	public void findMemberExistsAndGetParentFollowTheWorkspace() throws Exception {
		IFile a = file("/M/d/a.txt", "a");
		ZProject project = physical(a.getProject());
		ZFolder folder = physical(a.getParent());
		ZFile file = physical(a);
		// A relative path below the project and a single name both resolve to the cached wrappers,
		// not to new instances.
		assertSame(file, project.findMember(new Path("d/a.txt")));
		assertSame(folder, project.findMember("d"));
		assertSame(file, folder.findMember("a.txt"));
		assertSame(project, rootWrapper.findMember("M"));
		// exists takes a path relative to the wrapper it is called on; "none" is absent at each of
		// the three levels.
		assertTrue(rootWrapper.exists(new Path("M")));
		assertTrue(folder.exists(new Path("a.txt")));
		assertFalse(rootWrapper.exists(new Path("none")));
		assertFalse(project.exists(new Path("none")));
		assertFalse(folder.exists(new Path("none")));
		// getParent climbs back through the same wrapper instances, ending at the root wrapper.
		assertSame(folder, file.getParent());
		assertSame(project, folder.getParent());
		assertSame(rootWrapper, project.getParent());
		assertEquals("a.txt", file.getName());
		assertEquals(new Path("/M/d/a.txt"), file.getFullPath());
	}

	@Test
	public void fileContentsGoThroughTheWorkspaceToTheDisk() throws Exception {
		file("/H/x.txt", "x");
		ZFile file = (ZFile) factory.getPhysicalResource(physical(root().getProject("H")), ZFile.class, "prog.v1.cbl");
		// The wrapper exists before its file does; create then writes the file through the
		// workspace.
		assertFalse(file.exists());
		file.create(stream("one"), true, null);
		assertTrue(file.exists());
		assertEquals("one", read(file.getContents()));
		// setContents replaces the contents and appendContent adds to them, so "two" then "+three"
		// gives "two+three", both through the wrapper and on disk.
		file.setContents(stream("two"), true, null);
		file.appendContent(stream("+three"), true, null);
		assertEquals("two+three", read(file.getContents()));
		assertEquals("two+three", Files.readString(file.getReferent().getLocation().toFile().toPath()));
		((IFile) file.getReferent()).setCharset("ISO-8859-1", null);
		// A charset set on the workspace file is read back through the wrapper.
		assertEquals("ISO-8859-1", file.getCharset());
		// With the name prog.v1.cbl, the name without extension is cut at the first dot, giving
		// "prog", while the extension is taken after the last dot, giving "cbl".
		assertEquals("prog", file.getNameWithoutExtension());
		assertEquals("cbl", file.getFileExtension());
		// A .cbl file is expected to be text.
		assertEquals(IZContentType.TEXT, file.getContentType());
		long stamp = file.getModificationStamp();
		// touch must change the modification stamp.
		file.touch(null);
		assertNotEquals(stamp, file.getModificationStamp());
	}

	@Test
	public void createRenameAndDeletePublishTheirEvents() throws Exception {
		// The project is created through its wrapper, then opened on the workspace project,
		// because Eclipse creates folders only inside an open project.
		ZProject project = (ZProject) factory.getPhysicalResource(rootWrapper, ZProject.class, "R");
		project.create(true, true, null);
		assertTrue(project.exists());
		((IProject) project.getReferent()).open(null);
		ZFolder folder = (ZFolder) factory.getPhysicalResource(project, ZFolder.class, "old");
		folder.create(true, true, null);
		assertTrue(folder.exists());
		// The subscription starts after creation, so only the rename is seen: one event of type 2,
		// with "old" as the old value and "new" as the new value.
		List<ResourceSubscriptionEvent> events = subscribe(folder);
		folder.rename("new");
		assertTrue(root().getFolder(new Path("/R/new")).exists());
		// After the rename the wrapper still stands for /R/old, so it no longer exists, while
		// /R/new does.
		assertFalse(folder.exists());
		assertEquals("2 old new", describe(events));

		ZFile file = physical(file("/R/new/a.txt", "a"));
		events = subscribe(file);
		// Deleting a file publishes two events, type 3 and then type 1, both with null values.
		file.delete(true, null);
		assertFalse(file.exists());
		assertEquals("3 null null,1 null null", describe(events));

		java.io.File location = project.getReferent().getLocation().toFile();
		events = subscribe(project);
		// S is already taken by the booted project, so the rename leaves R existing and publishes
		// no event.
		project.rename("S");
		assertTrue(project.exists());
		assertEquals("", describe(events));
		// The delete publishes the same two events as a file delete and removes the project from
		// the workspace, while the folder new stays on disk where it was.
		project.delete(true, null);
		assertFalse(project.exists());
		assertTrue(new java.io.File(location, "new").isDirectory());
		assertEquals("3 null null,1 null null", describe(events));
	}

	@Test
	public void failuresOnAFileChangedOutsideEclipseAreThrownOrLoggedAndClaimNothing() throws Exception {
		IFile a = file("/L/a.txt", "a");
		java.nio.file.Path disk = a.getLocation().toFile().toPath();
		// Changing the text and moving the timestamp a minute ahead puts the disk out of step with
		// the workspace, so without force each write below throws OperationFailedException; create
		// also fails because the file exists.
		Files.writeString(disk, "changed outside Eclipse");
		Files.setLastModifiedTime(disk, FileTime.fromMillis(Files.getLastModifiedTime(disk).toMillis() + 60_000));
		ZFile file = physical(a);
		assertThrows(OperationFailedException.class, () -> file.setContents(stream("lost"), false, null));
		assertThrows(OperationFailedException.class, () -> file.appendContent(stream("lost"), false, null));
		assertThrows(OperationFailedException.class, () -> file.create(stream("again"), false, null));
		// An unforced delete of the out-of-step file throws nothing: it publishes only the type 3
		// event, logs one error from this plug-in wrapping the CoreException, and leaves the file
		// in place.
		List<ResourceSubscriptionEvent> events = subscribe(file);
		List<IStatus> logged = new ArrayList<IStatus>();
		ILogListener listener = (status, plugin) -> logged.add(status);
		Platform.addLogListener(listener);
		try {
			file.delete(false, null);
		} finally {
			// Removed in finally, so the listener never outlives this test, even if delete throws.
			Platform.removeLogListener(listener);
		}
		assertTrue(a.exists());
		assertEquals("3 null null", describe(events));
		assertEquals(1, logged.size());
		assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
		assertEquals(EclipsePhysicalPlugin.PLUGIN_ID, logged.get(0).getPlugin());
		assertTrue(logged.get(0).getException() instanceof CoreException);
		// An already cancelled monitor makes refresh throw OperationCanceledException, and the
		// refreshing flag must be clear afterwards.
		NullProgressMonitor cancelled = new NullProgressMonitor();
		cancelled.setCanceled(true);
		assertThrows(OperationCanceledException.class, () -> file.refresh(0, cancelled));
		assertFalse(file.isRefreshing());
	}

	private static List<ResourceSubscriptionEvent> subscribe(IPhysicalResource resource) {
		List<ResourceSubscriptionEvent> events = new ArrayList<ResourceSubscriptionEvent>();
		resource.getResourcePublisher().subscribe(event -> {
			assertSame(resource, event.getResource());
			events.add(event);
		});
		return events;
	}

	/**
	 * Each event becomes its type, old value and new value joined by commas, so "3 null null,1
	 * null null" means two events and an empty list gives "".
	 */
	private static String describe(List<ResourceSubscriptionEvent> events) {
		return events.stream().map(e -> e.getType() + " " + e.getOldValue() + " " + e.getNewValue()).collect(Collectors.joining(","));
	}

	/**
	 * Every member must be a wrapper, or the cast fails; names are sorted so the checks do not
	 * depend on the order of members.
	 */
	private static List<String> names(IAdaptable[] members) {
		return Arrays.stream(members).map(m -> ((IPhysicalResource) m).getName()).sorted().collect(Collectors.toList());
	}
}
