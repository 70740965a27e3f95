package launcher;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.EclipsePhysicalPlugin;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.Path2EclipseResourceMap;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsePhysicalResourceUtility;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.wiring.BundleWire;
import org.osgi.framework.wiring.BundleWiring;
import org.osgi.framework.wiring.FrameworkWiring;

/**
 * Does the host's part: starts the real Eclipse platform in-process on a workspace folder, makes
 * each sub-folder of it an open project, then starts this plug-in through the framework as Eclipse
 * does, and prints the physical resources the plug-in then holds, one a line.
 * <p>
 * Usage: {@code java -cp CLASSPATH launcher.Main WORKSPACE_FOLDER}; exit code 0 when the start
 * worked.
 */
public class Main {

	public static void main(String[] args) {
		if (args.length != 1 || !new File(args[0]).isDirectory()) {
			System.err.println("usage: launcher.Main WORKSPACE_FOLDER"); //$NON-NLS-1$
			System.exit(2);
		}
		Thread watchdog = new Thread(() -> {
			try {
				Thread.sleep(120_000);
			} catch (InterruptedException e) {
				return;
			}
			System.err.println("launcher: start timed out"); //$NON-NLS-1$
			Runtime.getRuntime().halt(3);
		}, "watchdog"); //$NON-NLS-1$
		watchdog.setDaemon(true);
		watchdog.start();
		int rc = 1;
		try {
			File workspace = new File(args[0]);
			Framework framework = startPlatform(workspace);
			openProjects(workspace);
			startPlugin(framework);
			System.out.println(describe(EclipsePhysicalResourceUtility.getWorkspaceRoot()));
			Map<String, String> lines = new TreeMap<String, String>();
			for (Object wrapper : Path2EclipseResourceMap.getInstance().values()) {
				IPhysicalResource resource = (IPhysicalResource) wrapper;
				lines.put(resource.getFullPath().toString(), describe(resource));
			}
			lines.values().forEach(System.out::println);
			ResourcesPlugin.getWorkspace().save(true, null);
			framework.stop();
			framework.waitForStop(10_000);
			rc = 0;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		System.exit(rc);
	}

	private static String describe(IPhysicalResource resource) {
		return resource.getResourceType() + " " + resource.getFullPath(); //$NON-NLS-1$
	}

	/**
	 * Starts Equinox with the workspace folder as its instance area and every bundle on the class
	 * path but this plug-in's, Declarative Services first, each after those it requires. Lazy
	 * activation never fires when the bundles share the class path, so each is started here.
	 */
	public static Framework startPlatform(File workspace) throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put("osgi.instance.area", workspace.getAbsoluteFile().toURI().toString()); //$NON-NLS-1$
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString()); //$NON-NLS-1$
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		config.put("atomos.content.start", "false"); //$NON-NLS-1$ //$NON-NLS-2$
		Framework framework = Atomos.newAtomos(new Headers()).newFramework(config);
		framework.start();
		framework.adapt(FrameworkWiring.class).resolveBundles(null);
		Set<Bundle> started = new HashSet<Bundle>();
		for (Bundle bundle : framework.getBundleContext().getBundles()) {
			if ("org.apache.felix.scr".equals(bundle.getSymbolicName())) { //$NON-NLS-1$
				start(bundle, started);
			}
		}
		for (Bundle bundle : framework.getBundleContext().getBundles()) {
			if (!EclipsePhysicalPlugin.PLUGIN_ID.equals(bundle.getSymbolicName())) {
				start(bundle, started);
			}
		}
		return framework;
	}

	/**
	 * Starts the bundle after the bundles it requires, as lazy activation would have.
	 */
	private static void start(Bundle bundle, Set<Bundle> started) {
		if (bundle.getBundleId() == 0 || bundle.getHeaders().get(Constants.FRAGMENT_HOST) != null || !started.add(bundle)) {
			return;
		}
		BundleWiring wiring = bundle.adapt(BundleWiring.class);
		if (wiring != null) {
			for (BundleWire wire : wiring.getRequiredWires(null)) {
				start(wire.getProvider().getBundle(), started);
			}
		}
		try {
			bundle.start();
		} catch (Exception e) {
			System.err.println("launcher: " + bundle.getSymbolicName() + " did not start: " + e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Makes each sub-folder of the workspace folder an open project, as an Eclipse user would, and
	 * reads what it holds on disk.
	 */
	public static void openProjects(File workspace) throws Exception {
		for (File folder : workspace.listFiles(f -> f.isDirectory() && !f.getName().startsWith("."))) { //$NON-NLS-1$
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(folder.getName());
			if (!project.exists()) {
				project.create(null);
			}
			project.open(null);
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
		}
	}

	/**
	 * Starts this plug-in's bundle, as Eclipse does once the workspace is open.
	 */
	public static Bundle startPlugin(Framework framework) throws Exception {
		BundleContext context = framework.getBundleContext();
		for (Bundle bundle : context.getBundles()) {
			if (EclipsePhysicalPlugin.PLUGIN_ID.equals(bundle.getSymbolicName())) {
				bundle.start();
				return bundle;
			}
		}
		throw new IllegalStateException(EclipsePhysicalPlugin.PLUGIN_ID + " is not on the class path"); //$NON-NLS-1$
	}
}
