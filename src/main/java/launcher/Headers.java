package launcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeSet;
import java.util.jar.JarFile;

import org.apache.felix.atomos.Atomos;

/**
 * Patches OSGi metadata of Maven Central jars that Eclipse expects as Orbit bundles.
 */
public class Headers implements Atomos.HeaderProvider {

	/**
	 * Gives the patched headers of the jar at the location, or none when its own headers serve.
	 */
	@Override
	public Optional<Map<String, String>> apply(String location, Map<String, String> h) {
		String f = location.substring(location.lastIndexOf('/') + 1);
		if (f.startsWith("batik-css-")) { //$NON-NLS-1$
			return Optional.of(wrap(location, h, "org.apache.batik.css", "1.17.0")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (f.startsWith("xml-apis-ext-")) { //$NON-NLS-1$
			return Optional.of(wrap(location, h, "org.w3c.css.sac", "1.3.0")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (f.startsWith("commons-jxpath-")) { //$NON-NLS-1$
			// servlet/jsp/beanutils/jdom imports are not optional on Central
			Map<String, String> m = new HashMap<String, String>(h);
			List<String> out = new ArrayList<String>();
			for (String c : h.get("Import-Package").split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) { //$NON-NLS-1$ //$NON-NLS-2$
				if (c.matches("\\s*(javax\\.servlet|org\\.apache\\.commons\\.beanutils|org\\.jdom).*")) { //$NON-NLS-1$
					out.add(c + ";resolution:=optional"); //$NON-NLS-1$
				} else {
					out.add(c);
				}
			}
			m.put("Import-Package", String.join(",", out)); //$NON-NLS-1$ //$NON-NLS-2$
			return Optional.of(m);
		}
		return Optional.empty();
	}

	/**
	 * Turns a plain jar into a bundle exporting all of its packages at the given version.
	 */
	static Map<String, String> wrap(String location, Map<String, String> h, String bsn, String version) {
		Map<String, String> m = new HashMap<String, String>(h);
		Set<String> pkgs = new TreeSet<String>();
		try (JarFile j = new JarFile(location.replaceFirst("^[a-z]+:(?=/)", ""))) { //$NON-NLS-1$ //$NON-NLS-2$
			j.stream()
					.map(e -> e.getName())
					.filter(n -> n.endsWith(".class") && n.contains("/")) //$NON-NLS-1$ //$NON-NLS-2$
					.forEach(n -> pkgs.add(n.substring(0, n.lastIndexOf('/')).replace('/', '.')));
		} catch (Exception e) {
			throw new RuntimeException(location, e);
		}
		m.put("Bundle-ManifestVersion", "2"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("Bundle-SymbolicName", bsn); //$NON-NLS-1$
		m.put("Bundle-Version", version); //$NON-NLS-1$
		StringJoiner ex = new StringJoiner(","); //$NON-NLS-1$
		for (String p : pkgs) {
			ex.add(p + ";version=\"" + version + "\""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		m.put("Export-Package", ex.toString()); //$NON-NLS-1$
		return m;
	}
}
