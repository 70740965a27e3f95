/*
 * Boots the host once for the whole class, then drives ZFile and ZFolder through several cases:
 * copying a file under its own name and under a new one, copying a folder tree, moving a file, and
 * copying onto a name that is already taken. After each step it checks the file contents and the
 * lang property read through LocalResourcePropertyUtils.
 */
package com.ibm.ftt.resources.eclipse;

import static com.ibm.ftt.resources.eclipse.Host.file;
import static com.ibm.ftt.resources.eclipse.Host.physical;
import static com.ibm.ftt.resources.eclipse.Host.read;
import static com.ibm.ftt.resources.eclipse.Host.root;
import static com.ibm.ftt.resources.eclipse.Host.stream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.junit.BeforeClass;
import org.junit.Test;

/** Copy and move through the copy managers, with the persistent properties. */
public class CopyMoveTest {

	@BeforeClass
	public static void boot() throws Exception {
		Host.boot();
	}

	@Test
	public void filesAndFoldersArriveWithTheirContentsAndProperties() throws Exception {
		IFile a = file("/K/src/a.cbl", "A");
		IFile b = file("/K/src/sub/b.cbl", "B");
		IFile m = file("/K/m.cbl", "M");
		file("/K/dest/keep.txt", "");
		LocalResourcePropertyUtils.setOverride(a, "lang", "cobol");
		LocalResourcePropertyUtils.setOverride(b, "lang", "cobol2");
		LocalResourcePropertyUtils.setOverride(m, "lang", "moved");
		ZFolder dest = physical(root().getFolder(new Path("/K/dest")));
		ZFile fileA = physical(a);

		fileA.copy(dest, false, null);
		assertArrived("/K/dest/a.cbl", "A", "cobol");
		fileA.copy(dest, "c.cbl", false, null);
		assertArrived("/K/dest/c.cbl", "A", "cobol");
		ZFolder src = physical(a.getParent());
		// Copying the src folder as "copy" must carry b's override down to copy/sub/b.cbl. The
		// source a.cbl must keep its own override.
		src.copy(dest, "copy", false, null);
		assertArrived("/K/dest/copy/sub/b.cbl", "B", "cobol2");
		assertArrived("/K/src/a.cbl", "A", "cobol");

		ZFile moved = physical(m);
		moved.move(dest, false, null);
		assertArrived("/K/dest/m.cbl", "M", "moved");
		// Unlike a copy, a move must leave nothing at /K/m.cbl.
		assertFalse(moved.exists());

		// c.cbl already exists from the second copy. Copying onto it again must throw
		// OperationFailedException and leave the contents just written there untouched.
		IFile taken = root().getFile(new Path("/K/dest/c.cbl"));
		taken.setContents(stream("kept"), true, false, null);
		try {
			fileA.copy(dest, "c.cbl", false, null);
			fail("copied onto a name that is taken");
		} catch (OperationFailedException e) {
			assertEquals("kept", read(taken.getContents()));
		}
	}

	private static void assertArrived(String path, String contents, String lang) throws Exception {
		IFile file = root().getFile(new Path(path));
		assertEquals(path, contents, read(file.getContents()));
		// With no override on the file, the lookup climbs through its parent folders. None of them
		// sets lang, so a match shows the file's own override arrived.
		assertEquals(path, lang, LocalResourcePropertyUtils.getPropertyOrOverride("lang", file));
	}
}
