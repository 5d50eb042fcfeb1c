/*
 * Builds the map of plugin configurations from descriptor files found on the classpath. scan asks
 * the class loader for every location of the root package. findDescriptors then lists the
 * descriptor files below each location, by walking a folder or by enumerating a jar's entries.
 * readDescriptor parses each file and adds one PluginCfg per Plugin element. All descriptors fill
 * one map, so the order of classpath roots decides which duplicate name wins, and any failure
 * other than EhrException is wrapped as PLUGIN_SCAN.
 */
package com.lanbelor.ehr.base.config;

import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.translog.log.msg.STL;

import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Finds the plugins on the classpath. Every plugin ships a descriptor file named
 * {@value #DESCRIPTOR} beside its classes (anywhere below {@value #ROOT_PATH}, in class folders
 * and jars):
 *
 * <pre>
 * &lt;EhrBasePlugin&gt;
 *   &lt;Plugin name="CodeServiceEBP" creatorClass="com.lanbelor.ehr.base.plugin.codes.CodeServiceEBPCreator"
 *           loadOnStartup="false" notifyAppStarted="false"&gt;
 *     &lt;Handler name="CodeServiceHandler" class="com.lanbelor.ehr.base.plugin.codes.handler.CodeServiceHandler"/&gt;
 *   &lt;/Plugin&gt;
 * &lt;/EhrBasePlugin&gt;
 * </pre>
 *
 * name and creatorClass are required; the flags default to false. A file may hold several
 * plugins. A plugin name found a second time is skipped with a warning.
 */
public class PluginScanner {

	public static final String DESCRIPTOR = "EhrBasePlugin.xml";

	/**
	 * Written with slashes, as class loader resource names and jar entry names use them. Scanning
	 * stays below this folder.
	 */
	public static final String ROOT_PATH = "com/lanbelor";

	public PluginScanner() {
	}

	/**
	 * @return the plugins found, by plugin name
	 * @throws EhrException (PLUGIN_SCAN) if the classpath cannot be read or a descriptor is invalid
	 */
	public HashMap<String, PluginCfg> scan(STL t) throws EhrException {
		// Shared by all descriptors. A plugin name is kept with the first descriptor read that
		// declares it.
		HashMap<String, PluginCfg> mapPlugins = new HashMap<String, PluginCfg>();
		try {
			ClassLoader cl = PluginScanner.class.getClassLoader();
			// getResources returns every classpath entry that contains this folder, for example
			// one class folder plus several jars, so each one is scanned.
			Enumeration<URL> roots = cl.getResources(ROOT_PATH);
			while (roots.hasMoreElements()) {
				for (URL descriptor : findDescriptors(roots.nextElement())) {
					t.trace("PluginScanner.scan: reading " + descriptor);
					readDescriptor(descriptor, mapPlugins, t);
				}
			}
		}
		catch (EhrException e) {
			// Already carries its own code (PLUGIN_SCAN from readDescriptor), so it is rethrown as
			// is rather than wrapped a second time.
			throw e;
		}
		catch (Exception e) {
			// Covers I/O, URI and XML parse errors, and the IllegalStateException thrown from the
			// folder walk.
			throw new EhrException(EhrExceptionCode.PLUGIN_SCAN, e);
		}
		t.info("PluginScanner.scan: found " + mapPlugins.size() + " plugin(s) " + mapPlugins.keySet());
		return mapPlugins;
	}

	/**
	 * Lists the descriptor files below one classpath root (a folder or a folder inside a jar).
	 */
	private static List<URL> findDescriptors(URL root) throws Exception {
		List<URL> list = new ArrayList<URL>();
		// Only file and jar URLs are handled. A root with any other protocol contributes an empty
		// list.
		if ("file".equals(root.getProtocol())) {
			// Files.walk must be closed, hence try-with-resources. It walks all depths below the
			// root, and sorting by path keeps the read order within a folder stable from run to
			// run.
			try (Stream<Path> files = Files.walk(Paths.get(root.toURI()))) {
				files.filter(p -> p.getFileName().toString().equals(DESCRIPTOR)).sorted().forEach(p -> {
					try {
						list.add(p.toUri().toURL());
					}
					catch (Exception e) {
						// The lambda cannot throw the checked URL exception, so it is wrapped
						// unchecked here; scan later reports it as PLUGIN_SCAN.
						throw new IllegalStateException(e);
					}
				});
			}
		}
		else if ("jar".equals(root.getProtocol())) {
			JarURLConnection con = (JarURLConnection) root.openConnection();
			// Without caching, the JarFile from this connection is not shared. Closing it below
			// therefore leaves no shared cached instance closed.
			con.setUseCaches(false);
			// Keeps the URL up to and including "!/" so entry names can be appended. Example:
			// jar:file:/lib/a.jar!/com/lanbelor becomes jar:file:/lib/a.jar!/, and adding
			// com/lanbelor/x/EhrBasePlugin.xml gives the descriptor URL.
			String jarUrl = root.toString().substring(0, root.toString().indexOf("!/") + 2);
			try (JarFile jar = con.getJarFile()) {
				Enumeration<JarEntry> entries = jar.entries();
				// Every entry of the jar is visited, not just those below the root, so the name
				// test below does the scoping.
				while (entries.hasMoreElements()) {
					String name = entries.nextElement().getName();
					// The slash before the file name keeps a name like MyEhrBasePlugin.xml from
					// matching. com/lanbelor/EhrBasePlugin.xml, directly under the root, still
					// matches.
					if (name.startsWith(ROOT_PATH + "/") && (name.endsWith("/" + DESCRIPTOR))) {
						list.add(new URL(jarUrl + name));
					}
				}
			}
		}
		return list;
	}

	private static void readDescriptor(URL descriptor, HashMap<String, PluginCfg> mapPlugins, STL t) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Any DOCTYPE makes parsing fail, so descriptors may use neither DTDs nor external
		// entities. The feature name is understood by the JDK's built-in Xerces-based parser.
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc;
		try (InputStream in = descriptor.openStream()) {
			doc = dbf.newDocumentBuilder().parse(in);
		}
		// getElementsByTagName searches all depths. Plugin elements nested anywhere under the root
		// count, in document order.
		NodeList plugins = doc.getDocumentElement().getElementsByTagName("Plugin");
		for (int i = 0; i < plugins.getLength(); i++) {
			Element plugin = (Element) plugins.item(i);
			// getAttribute returns an empty string for a missing attribute. Trimming and then
			// isEmpty therefore reject both missing and blank values.
			String name = plugin.getAttribute("name").trim();
			String creator = plugin.getAttribute("creatorClass").trim();
			if (name.isEmpty() || creator.isEmpty()) {
				throw new EhrException(EhrExceptionCode.PLUGIN_SCAN, "Plugin@name and Plugin@creatorClass are required in " + descriptor);
			}
			HashMap<String, String> mapHandlers = new HashMap<String, String>();
			// Only Handler elements below this Plugin are found. If a handler name repeats, the
			// last class overwrites the earlier one.
			NodeList handlers = plugin.getElementsByTagName("Handler");
			for (int j = 0; j < handlers.getLength(); j++) {
				Element handler = (Element) handlers.item(j);
				String handlerName = handler.getAttribute("name").trim();
				String handlerClass = handler.getAttribute("class").trim();
				if (handlerName.isEmpty() || handlerClass.isEmpty()) {
					throw new EhrException(EhrExceptionCode.PLUGIN_SCAN, "Handler@name and Handler@class are required (Plugin@name " + name + ") in " + descriptor);
				}
				mapHandlers.put(handlerName, handlerClass);
			}
			// parseBoolean gives true only for "true", in any letter case. A missing attribute or
			// any other text gives false, which is the documented default.
			PluginCfg cfg = new PluginCfg(name, creator, Boolean.parseBoolean(plugin.getAttribute("loadOnStartup").trim()),
					Boolean.parseBoolean(plugin.getAttribute("notifyAppStarted").trim()), mapHandlers, descriptor.toString());
			// The duplicate check comes after the whole Plugin element was validated. A duplicate
			// with a missing name or class still fails the scan instead of being skipped.
			if (mapPlugins.containsKey(name)) {
				t.warn("PluginScanner: Plugin@name " + name + " found again in " + descriptor + " -> skipped");
			}
			else {
				t.info("PluginScanner: found " + cfg);
				mapPlugins.put(name, cfg);
			}
		}
	}
}
