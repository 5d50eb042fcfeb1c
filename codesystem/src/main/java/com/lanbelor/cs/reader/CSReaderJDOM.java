/*
 * Turns a directory of XML files into one code-object tree. read() lists and sorts the files, and
 * create() maps each element recursively to an object through classFor() and newInstance(). read()
 * then chooses or creates the root and attaches the other file roots, and initPostOrder() runs
 * afterInitCS bottom-up once the tree is complete. Loading the class first registers the value-set
 * element classes and the type matcher, so the class must be loaded before a read that relies on
 * them.
 */
package com.lanbelor.cs.reader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.codesystem.model.COBAttribute;
import com.lanbelor.codesystem.model.CS;
import com.lanbelor.valueset.model.impl.SchemeSetSystemImpl;

/**
 * Reads a code system with JDOM: the directory {@code <code-system root>/<name>} holds XML files
 * (read in file-name order). An element becomes an object of the class registered for its name in
 * {@link COBClassModel} (or of the class it names in full, else a plain CI), its attributes the
 * object's attributes, its child elements the object's children in document order. The root
 * element of a file whose class is a {@link CS} becomes the root of the code system; the root
 * elements of the other files become its children. Then {@link COB#afterInitCS()} runs on every
 * object, children before their parent.
 * <p>
 * The code-system root is named by the system property {@value #SPIRIT_CODESYSTEM_DIR_PROPERTY}
 * or else the environment variable {@value #SPIRIT_CODESYSTEM_DIR_ENV}.
 */
public class CSReaderJDOM {

	private static final Logger logger = LogManager.getLogger(CSReaderJDOM.class.getName());

	public static final String SPIRIT_CODESYSTEM_DIR_PROPERTY = "spirit.codesystem.dir";

	public static final String SPIRIT_CODESYSTEM_DIR_ENV = "SPIRIT_CODESYSTEM_DIR";

	static {
		// On the server the class filters may use reflection, which also knows interfaces.
		COBClassModel.setTypeMatcher(new COBClassModel.TypeMatcher() {
			@Override
			public boolean isInstance(Class<?> type, Object object) {
				return type.isInstance(object);
			}
		});
		// the value-set elements (SchemeSet, ValueSet, CodeSystem, Code, DocumentCode) may occur in any code system
		SchemeSetSystemImpl.init();
	}

	/**
	 * Empty; calling it loads the class, which installs the reflective type matcher.
	 */
	public static void init() {
	}

	/**
	 * The directory holding one directory per code system, or null when no setting names one.
	 */
	public static String getSPIRIT_CODESYSTEM_DIR() {
		// A property that is unset or only blanks falls back to the environment variable; the
		// chosen value is trimmed, so " /data/cs " becomes "/data/cs".
		String dir = System.getProperty(SPIRIT_CODESYSTEM_DIR_PROPERTY);
		if (dir == null || dir.trim().length() == 0) {
			dir = System.getenv(SPIRIT_CODESYSTEM_DIR_ENV);
		}
		return dir == null || dir.trim().length() == 0 ? null : dir.trim();
	}

	/**
	 * Reads the named code system.
	 *
	 * @param rootClass the class of the root when no file's root element is a code system
	 */
	public CS read(String csName, Class<? extends CS> rootClass) throws CodeSystemException {
		String rootDir = getSPIRIT_CODESYSTEM_DIR();
		if (rootDir == null) {
			throw new CodeSystemException("No code-system directory configured: set the system property '"
					+ SPIRIT_CODESYSTEM_DIR_PROPERTY + "' or the environment variable '" + SPIRIT_CODESYSTEM_DIR_ENV + "'");
		}
		File csDir = new File(rootDir, csName);
		// The suffix test ignores case, so File.XML is read too; listFiles gives null when csDir
		// is not a directory or cannot be read.
		File[] files = csDir.listFiles((dir, name) -> name.toLowerCase().endsWith(".xml"));
		if (files == null) {
			throw new CodeSystemException("CodeSystem '" + csName + "' not found: no directory '" + csDir.getAbsolutePath() + "'");
		}
		// All the files share one directory, so File's path order equals name order; for example
		// 01-a.xml is read before 02-b.xml.
		Arrays.sort(files);
		// One timestamp for the whole read, stored on every object, so all objects of one load
		// carry the same initTime.
		String initTime = String.valueOf(System.currentTimeMillis());
		CS root = null;
		List<COB> fileRoots = new ArrayList<COB>();
		for (File file : files) {
			logger.debug("Reading CodeSystem file " + file.getAbsolutePath());
			Document doc;
			try {
				doc = new SAXBuilder().build(file);
			} catch (Exception e) {
				throw new CodeSystemException("Cannot read CodeSystem file '" + file.getAbsolutePath() + "': " + e.getMessage(), e);
			}
			COB cob = create(doc.getRootElement(), initTime);
			// Only the first file whose root element maps to a CS becomes the root; the root
			// elements of later CS files are added as children like any other.
			if (root == null && cob instanceof CS) {
				root = (CS) cob;
			} else {
				fileRoots.add(cob);
			}
		}
		// With no CS root element, which includes an empty directory, the root is a new object of
		// rootClass (CS when rootClass is null) that carries initTime but no elemName.
		if (root == null) {
			root = (CS) newInstance(rootClass == null ? CS.class : rootClass);
			root.setAttribute(COBAttribute.initTime.name(), initTime);
		}
		// The key defaults to the directory name only when the files did not set one.
		if (root.getAttrVal(COBAttribute.key.name()) == null) {
			root.setAttribute(COBAttribute.key.name(), csName);
		}
		// Attached only after the loop, so files sorted before the CS file also end up under the
		// root, in file order.
		for (COB cob : fileRoots) {
			root.addChild(cob);
		}
		// Runs after the whole tree is built, so afterInitCS sees complete parent and child links.
		initPostOrder(root);
		logger.info("CodeSystem '" + csName + "' read from " + files.length + " file(s) in " + csDir.getAbsolutePath());
		return root;
	}

	/**
	 * Calls afterInitCS on every object below and including obj, children before their parent.
	 */
	public static void initPostOrder(CodeObject obj) throws CodeSystemException {
		// Iterates a copy, so afterInitCS may change a parent's child list without breaking the
		// loop; children added that way are not visited. Objects that are not COB are walked but
		// not initialised.
		for (CodeObject child : new ArrayList<CodeObject>(obj.getChilds())) {
			initPostOrder(child);
		}
		if (obj instanceof COB) {
			((COB) obj).afterInitCS();
		}
	}

	private COB create(Element element, String initTime) throws CodeSystemException {
		COB cob = (COB) newInstance(classFor(element.getName()));
		for (Object o : element.getAttributes()) {
			Attribute attribute = (Attribute) o;
			cob.setAttribute(attribute.getName(), attribute.getValue());
		}
		// Set after the XML attributes, so an XML attribute named elemName or initTime is
		// overwritten.
		cob.setAttribute(COBAttribute.elemName.name(), element.getName());
		cob.setAttribute(COBAttribute.initTime.name(), initTime);
		// Only child elements are taken; the element's text content is not read.
		for (Object o : element.getChildren()) {
			cob.addChild(create((Element) o, initTime));
		}
		return cob;
	}

	private Class<?> classFor(String elementName) {
		Class<?> clazz = COBClassModel.instance().classFor(elementName);
		// An unregistered name containing a dot is tried as a class name; indexOf > 0 leaves out
		// names that start with a dot.
		if (clazz == null && elementName.indexOf('.') > 0) {
			try {
				Class<?> named = Class.forName(elementName);
				// Only COB subclasses are accepted, so an element that names another class still
				// becomes a CI.
				if (COB.class.isAssignableFrom(named)) {
					clazz = named;
				}
			} catch (ClassNotFoundException e) {
				// not a class name
			}
		}
		// Unknown names, for example an unregistered Foo, fall back to CI instead of failing the
		// read.
		if (clazz == null) {
			logger.debug("No class registered for element '" + elementName + "', using CI");
			clazz = CI.class;
		}
		return clazz;
	}

	static Object newInstance(Class<?> clazz) throws CodeSystemException {
		try {
			// Catching LinkageError also covers a failing static initialiser of the class
			// (ExceptionInInitializerError) or a missing dependency.
			return clazz.getDeclaredConstructor().newInstance();
		} catch (Exception | LinkageError e) {
			throw new CodeSystemException("Cannot create an object of class '" + clazz.getName() + "': " + e, e);
		}
	}
}
