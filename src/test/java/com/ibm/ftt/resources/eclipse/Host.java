package com.ibm.ftt.resources.eclipse;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import launcher.Main;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Path;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.ide.IDE;
import org.osgi.framework.launch.Framework;

/**
 * Boots the real Eclipse platform once per test JVM the way launcher.Main does, on a workspace
 * holding an open project S (S/src/a.cbl) and a project C that is closed before the plug-in
 * starts; on demand, a real workbench on a UI thread of its own.
 */
public final class Host {

	private static Framework framework;
	private static Display display;

	public static synchronized void boot() throws Exception {
		if (framework != null) {
			return;
		}
		File workspace = Files.createTempDirectory("workspace").toFile();
		new File(workspace, "S/src").mkdirs();
		Files.writeString(new File(workspace, "S/src/a.cbl").toPath(), "a");
		new File(workspace, "C").mkdirs();
		Files.writeString(new File(workspace, "C/c.txt").toPath(), "c");
		framework = Main.startPlatform(workspace);
		Main.openProjects(workspace);
		root().getProject("C").close(null);
		Main.startPlugin(framework);
	}

	/**
	 * Starts the workbench in the Remote System Explorer perspective, with the workspace root as
	 * the page input, as the IDE has it.
	 */
	public static synchronized void workbench() throws Exception {
		boot();
		if (display != null) {
			return;
		}
		framework.getBundleContext().registerService(IApplicationContext.class, (IApplicationContext) Proxy.newProxyInstance(
				Host.class.getClassLoader(), new Class<?>[] { IApplicationContext.class },
				(proxy, method, args) -> method.getName().equals("getArguments")
						? Map.of(IApplicationContext.APPLICATION_ARGS, new String[0]) : null), null);
		CountDownLatch up = new CountDownLatch(1);
		Thread ui = new Thread(() -> PlatformUI.createAndRunWorkbench(PlatformUI.createDisplay(), new WorkbenchAdvisor() {
			public String getInitialWindowPerspectiveId() {
				return "org.eclipse.rse.ui.view.SystemPerspective";
			}

			public void initialize(IWorkbenchConfigurer configurer) {
				configurer.setSaveAndRestore(false);
				IDE.registerAdapters();
			}

			public IAdaptable getDefaultPageInput() {
				return root();
			}

			public void postStartup() {
				display = Display.getCurrent();
				up.countDown();
			}
		}), "ui");
		ui.setDaemon(true);
		ui.start();
		if (!up.await(90, TimeUnit.SECONDS)) {
			throw new IllegalStateException("the workbench did not start");
		}
	}

	public interface UiCode {
		void run() throws Exception;
	}

	/** Runs the code on the UI thread, as Eclipse calls the UI parts, and rethrows its failure. */
	public static void ui(UiCode code) throws Exception {
		Throwable[] failure = new Throwable[1];
		display.syncExec(() -> {
			try {
				code.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		}
		if (failure[0] != null) {
			throw (Exception) failure[0];
		}
	}

	public static IWorkspaceRoot root() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}

	/** Creates the file with its folders, and its project open, through the workspace. */
	public static IFile file(String path, String contents) throws Exception {
		IFile file = root().getFile(new Path(path));
		IProject project = file.getProject();
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		for (int i = 2; i < file.getFullPath().segmentCount(); i++) {
			IFolder folder = root().getFolder(file.getFullPath().uptoSegment(i));
			if (!folder.exists()) {
				folder.create(true, true, null);
			}
		}
		file.create(stream(contents), true, null);
		return file;
	}

	public static InputStream stream(String contents) {
		return new ByteArrayInputStream(contents.getBytes(StandardCharsets.UTF_8));
	}

	public static String read(InputStream in) throws Exception {
		try (InputStream s = in) {
			return new String(s.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The physical resource of a workspace resource, as the product's other code finds it. */
	@SuppressWarnings("unchecked")
	public static <T extends IPhysicalResource> T physical(IResource resource) {
		return (T) ResourcesCorePlugin.getPhysicalResourceFinder("eclipse").findPhysicalResource(resource);
	}
}
