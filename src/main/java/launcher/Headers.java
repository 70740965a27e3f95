package launcher;
import java.util.*;
import java.util.jar.JarFile;
import org.apache.felix.atomos.Atomos;
/** Patches OSGi metadata of Maven Central jars that Eclipse expects as Orbit bundles. */
public class Headers implements Atomos.HeaderProvider {
  @Override public Optional<Map<String,String>> apply(String location, Map<String,String> h) {
    String f = location.substring(location.lastIndexOf('/') + 1);
    if (f.startsWith("batik-css-")) return Optional.of(wrap(location, h, "org.apache.batik.css", "1.17.0"));
    if (f.startsWith("xml-apis-ext-")) return Optional.of(wrap(location, h, "org.w3c.css.sac", "1.3.0"));
    if (f.startsWith("commons-jxpath-")) {          // servlet/jsp/beanutils/jdom imports are not optional on Central
      Map<String,String> m = new HashMap<>(h);
      List<String> out = new ArrayList<>();
      for (String c : h.get("Import-Package").split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)"))
        out.add(c.matches("\\s*(javax\\.servlet|org\\.apache\\.commons\\.beanutils|org\\.jdom).*") ? c + ";resolution:=optional" : c);
      m.put("Import-Package", String.join(",", out));
      return Optional.of(m);
    }
    return Optional.empty();
  }
  /** Turn a plain jar into a bundle exporting all of its packages at the given version. */
  static Map<String,String> wrap(String location, Map<String,String> h, String bsn, String version) {
    Map<String,String> m = new HashMap<>(h);
    Set<String> pkgs = new TreeSet<>();
    try (JarFile j = new JarFile(location.replaceFirst("^[a-z]+:(?=/)", ""))) {
      j.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class") && n.contains("/"))
        .forEach(n -> pkgs.add(n.substring(0, n.lastIndexOf('/')).replace('/', '.')));
    } catch (Exception e) { throw new RuntimeException(location, e); }
    m.put("Bundle-ManifestVersion", "2");
    m.put("Bundle-SymbolicName", bsn);
    m.put("Bundle-Version", version);
    StringJoiner ex = new StringJoiner(",");
    for (String p : pkgs) ex.add(p + ";version=\"" + version + "\"");
    m.put("Export-Package", ex.toString());
    return m;
  }
}
