package com.lanbelor.hpdadministrator.common.client.fhir;

import com.lanbelor.codesystem.access.CodeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one FHIR resource (or a part of it, or a bundle) in its XML form and gives the screens
 * read and write access by logical names.
 * <p>
 * <b>Data model.</b> The logical names come from a code-system item of the module configuration
 * (for example "Organization" or "OrganizationBundle"). Each child item of the model is keyed by a
 * logical name and carries the attribute {@code xpath}, the path of the value relative to the
 * wrapped element; a name the model does not hold is taken as the path itself. The child item is
 * also the model of the sub-objects returned by {@link #get(String)}. The model's attribute
 * {@code resourceType} (else its key) names the root element of a new, empty resource.
 * <p>
 * <b>Paths</b> are a small XPath subset: steps separated by "/", "*" for any element, "//" for any
 * descendant, predicates {@code [n]} (1-based) and {@code [path='literal']}, and a final
 * {@code @attribute} (written as its own step or appended to the last step, "value@value"). A path
 * without an attribute addresses the element's {@code value} attribute, as FHIR primitives keep
 * their value there. A path starting with "/" begins at the children of the wrapped element;
 * otherwise its first step may also name the wrapped element itself. A step naming a resource type
 * (capitalised) also finds the resource inside a {@code resource} element, as in bundle entries.
 * Writing creates missing elements (with the content their predicates ask for); writing an empty
 * value removes it together with elements left empty.
 */
public class FhirObjectWrapper
{
	public static final String FHIR_NAMESPACE = "http://hl7.org/fhir";

	private XmlElement node;

	private CodeItem dataModel;

	private boolean isUpdated = false;

	/** the wrapper this one was taken from; changes are reported up to it */
	private FhirObjectWrapper owner = null;

	/** parent element and path of an element that is created only on the first write */
	private XmlElement pendingParent = null;

	private String pendingPath = null;

	/**
	 * Wraps a resource given as XML.
	 * 
	 * @param xml the resource XML; null gives an empty resource of the model's type
	 * @param dataModel the data model (may be null: names are then paths)
	 * @throws Exception when the XML cannot be parsed
	 */
	public FhirObjectWrapper(String xml, CodeItem dataModel) throws Exception
	{
		this.dataModel = dataModel;
		if (xml == null)
		{
			String type = null;
			if (dataModel != null)
			{
				type = dataModel.getAttrVal("resourceType");
				if (type == null || type.isEmpty())
				{
					type = dataModel.getKey();
				}
			}
			if (type == null || type.isEmpty())
			{
				throw new Exception("No resource type for a new resource");
			}
			node = new XmlElement(type);
			node.setAttribute("xmlns", FHIR_NAMESPACE);
		}
		else
		{
			node = XmlElement.parse(xml);
		}
	}

	/**
	 * Wraps an element of another wrapper's XML.
	 * 
	 * @param node the element
	 * @param dataModel the data model of the element
	 */
	public FhirObjectWrapper(XmlElement node, CodeItem dataModel)
	{
		this.node = node;
		this.dataModel = dataModel;
	}

	// ---------------------------------------------------------------- model and identity

	public CodeItem getDataModel()
	{
		return dataModel;
	}

	public void setDataModel(CodeItem dataModel)
	{
		this.dataModel = dataModel;
	}

	/**
	 * @return the element name, for a resource its type (e.g. "Organization")
	 */
	public String getObjectType()
	{
		return node.getLocalName();
	}

	/**
	 * @return the resource id, or null
	 * @throws Exception when the model's path for "id" is unusable
	 */
	public String getId() throws Exception
	{
		return getValue("id");
	}

	public boolean isUpdated()
	{
		return isUpdated;
	}

	/**
	 * Sets the change flag; setting it also marks the wrappers this one was taken from.
	 * 
	 * @param isUpdated the flag
	 */
	public void setUpdated(boolean isUpdated)
	{
		this.isUpdated = isUpdated;
		if (isUpdated && owner != null)
		{
			owner.setUpdated(true);
		}
	}

	/**
	 * @return the wrapped element
	 */
	public XmlElement getNode()
	{
		return node;
	}

	// ---------------------------------------------------------------- reading

	/**
	 * @param name a logical name or path
	 * @return the sub-objects found at it, each with the model of that name
	 * @throws Exception when the path is malformed
	 */
	public List<FhirObjectWrapper> get(String name) throws Exception
	{
		List<FhirObjectWrapper> result = new ArrayList<FhirObjectWrapper>();
		Path path = Path.parse(resolve(name));
		for (XmlElement e : path.select(node, false))
		{
			result.add(child(e, subModel(name)));
		}
		return result;
	}

	/**
	 * @param name a logical name or path
	 * @return the first value at it, or null
	 * @throws Exception when the path is malformed
	 */
	public String getValue(String name) throws Exception
	{
		return getValueXPath(resolve(name));
	}

	/**
	 * @param name a logical name or path
	 * @return all values at it, in document order
	 * @throws Exception when the path is malformed
	 */
	public List<String> getValues(String name) throws Exception
	{
		Path path = Path.parse(resolve(name));
		List<String> values = new ArrayList<String>();
		for (XmlElement e : path.select(node, false))
		{
			String v = e.getAttribute(path.attribute);
			if (v != null)
			{
				values.add(v);
			}
		}
		return values;
	}

	/**
	 * @param xpath a path
	 * @return the first value at it, or null
	 * @throws Exception when the path is malformed
	 */
	public String getValueXPath(String xpath) throws Exception
	{
		Path path = Path.parse(xpath);
		for (XmlElement e : path.select(node, false))
		{
			String v = e.getAttribute(path.attribute);
			if (v != null)
			{
				return v;
			}
		}
		return null;
	}

	/**
	 * Selects the element a logical name (or path) addresses. When it does not exist yet, the
	 * returned wrapper holds a new element that joins the document on the first non-empty write.
	 * 
	 * @param name a logical name or path
	 * @return the wrapper of the element
	 * @throws Exception when the path is malformed or selects nothing creatable
	 */
	public FhirObjectWrapper getXPathSelect(String name) throws Exception
	{
		String xpath = resolve(name);
		Path path = Path.parse(xpath);
		List<XmlElement> found = path.select(node, false);
		if (!found.isEmpty())
		{
			return child(found.get(0), subModel(name));
		}
		FhirObjectWrapper pending = child(path.createDetached(), subModel(name));
		pending.pendingParent = node;
		pending.pendingPath = xpath;
		return pending;
	}

	// ---------------------------------------------------------------- writing

	/**
	 * Writes a value at a logical name; an empty value removes it.
	 * 
	 * @param name a logical name or path
	 * @param value the value
	 * @throws Exception when the path is malformed
	 */
	public void setValue(String name, String value) throws Exception
	{
		setValueXPath(resolve(name), value);
	}

	/**
	 * Writes a value at a path; an empty value removes it with the elements left empty.
	 * 
	 * @param xpath a path
	 * @param value the value
	 * @throws Exception when the path is malformed
	 */
	public void setValueXPath(String xpath, String value) throws Exception
	{
		Path path = Path.parse(xpath);
		if (value == null || value.isEmpty())
		{
			List<XmlElement> found = path.select(node, false);
			for (XmlElement e : found)
			{
				if (e.getAttribute(path.attribute) != null)
				{
					e.removeAttribute(path.attribute);
					setUpdated(true);
				}
				removeIfEmpty(e);
			}
			return;
		}
		attachPending();
		XmlElement e = path.select(node, true).get(0);
		if (!value.equals(e.getAttribute(path.attribute)))
		{
			e.setAttribute(path.attribute, value);
			setUpdated(true);
		}
	}

	/**
	 * Adds a new, empty sub-object at the end of a logical name's elements.
	 * 
	 * @param name a logical name or path
	 * @return the new sub-object
	 * @throws Exception when the path is malformed
	 */
	public FhirObjectWrapper add(String name) throws Exception
	{
		attachPending();
		Path path = Path.parse(resolve(name));
		XmlElement e = path.append(node);
		setUpdated(true);
		return child(e, subModel(name));
	}

	/**
	 * Takes this sub-object out of the document.
	 */
	public void remove()
	{
		XmlElement parent = node.getParent();
		if (parent != null)
		{
			node.detach();
			setUpdated(true);
			(owner != null ? owner : this).removeIfEmpty(parent);
		}
	}

	/**
	 * Replaces the wrapped XML. Elements left without attributes and content (for example a
	 * reference whose text was cut out) are dropped.
	 * 
	 * @param xml the new XML
	 * @throws Exception when the XML cannot be parsed
	 */
	public void setXmlDataString(String xml) throws Exception
	{
		XmlElement newNode = XmlElement.parse(xml);
		for (XmlElement e : newNode.getChildElements())
		{
			if ("".equals(e.getAttribute("value")))
			{
				e.removeAttribute("value");
			}
			clearEmptyValues(e);
		}
		newNode.pruneEmpty();
		XmlElement parent = node.getParent();
		if (parent != null)
		{
			if (newNode.getAttribute("xmlns") != null && newNode.getAttribute("xmlns").equals(parent.getDefaultNamespace()))
			{
				newNode.removeAttribute("xmlns");
			}
			node.replaceWith(newNode);
		}
		node = newNode;
		setUpdated(true);
	}

	/**
	 * @return the XML of the wrapped element
	 */
	@Override
	public String toString()
	{
		return node.toString();
	}

	// ---------------------------------------------------------------- helpers

	private static void clearEmptyValues(XmlElement e)
	{
		for (XmlElement child : e.getChildElements())
		{
			if ("".equals(child.getAttribute("value")))
			{
				child.removeAttribute("value");
			}
			clearEmptyValues(child);
		}
	}

	private FhirObjectWrapper child(XmlElement e, CodeItem model)
	{
		FhirObjectWrapper w = new FhirObjectWrapper(e, model);
		w.owner = this;
		return w;
	}

	private void attachPending() throws Exception
	{
		if (pendingParent == null)
		{
			return;
		}
		Path path = Path.parse(pendingPath);
		List<XmlElement> found = path.select(pendingParent, false);
		if (!found.isEmpty())
		{
			node = found.get(0);
		}
		else
		{
			path.attach(pendingParent, node);
		}
		pendingParent = null;
		pendingPath = null;
		setUpdated(true);
	}

	/**
	 * Removes an element left without attributes and content, and so on upwards (not beyond the
	 * wrapped element).
	 */
	private void removeIfEmpty(XmlElement e)
	{
		while (e != null && e != node && e.getAttributes().isEmpty() && !e.hasContent())
		{
			XmlElement parent = e.getParent();
			e.detach();
			e = parent;
		}
	}

	private String resolve(String name)
	{
		if (dataModel != null)
		{
			CodeItem item = dataModel.getCI(name);
			if (item != null)
			{
				String xpath = item.getAttrVal("xpath");
				if (xpath != null && !xpath.isEmpty())
				{
					return xpath;
				}
			}
		}
		return name;
	}

	private CodeItem subModel(String name)
	{
		return dataModel != null ? dataModel.getCI(name) : null;
	}

	/**
	 * A parsed path.
	 */
	static class Path
	{
		/** true: the first step may match the context element itself */
		boolean isRelative = true;

		List<Step> steps = new ArrayList<Step>();

		String attribute = "value";

		static Path parse(String text) throws Exception
		{
			Path path = new Path();
			String s = text.trim();
			if (s.startsWith("//"))
			{
				path.isRelative = false;
			}
			else if (s.startsWith("/"))
			{
				path.isRelative = false;
				s = s.substring(1);
			}
			boolean descendant = false;
			int i = 0;
			if (s.startsWith("//"))
			{
				descendant = true;
				i = 2;
			}
			StringBuilder current = new StringBuilder();
			int depth = 0;
			for (; i <= s.length(); i++)
			{
				char c = i < s.length() ? s.charAt(i) : '/';
				if (c == '[')
				{
					depth++;
				}
				else if (c == ']')
				{
					depth--;
				}
				if (c == '/' && depth == 0)
				{
					if (current.length() == 0)
					{
						if (i < s.length())
						{
							descendant = true;
						}
						continue;
					}
					path.addStep(current.toString(), descendant);
					current.setLength(0);
					descendant = false;
					continue;
				}
				current.append(c);
			}
			return path;
		}

		private void addStep(String text, boolean descendant) throws Exception
		{
			// "@attr" as its own step, or "name@attr"
			int at = indexOutsideBrackets(text, '@');
			if (at >= 0)
			{
				attribute = text.substring(at + 1);
				text = text.substring(0, at);
				if (text.isEmpty())
				{
					return;
				}
			}
			Step step = new Step();
			step.descendant = descendant;
			int bracket = text.indexOf('[');
			step.name = bracket < 0 ? text : text.substring(0, bracket);
			while (bracket >= 0)
			{
				int end = matchingBracket(text, bracket);
				String predicate = text.substring(bracket + 1, end).trim();
				step.predicates.add(Predicate.parse(predicate));
				bracket = text.indexOf('[', end);
			}
			steps.add(step);
		}

		private static int matchingBracket(String text, int open) throws Exception
		{
			int depth = 0;
			char quote = 0;
			for (int i = open; i < text.length(); i++)
			{
				char c = text.charAt(i);
				if (quote != 0)
				{
					if (c == quote)
					{
						quote = 0;
					}
				}
				else if (c == '\'' || c == '"')
				{
					quote = c;
				}
				else if (c == '[')
				{
					depth++;
				}
				else if (c == ']' && --depth == 0)
				{
					return i;
				}
			}
			throw new Exception("Unbalanced predicate in path: " + text);
		}

		private static int indexOutsideBrackets(String text, char wanted)
		{
			int depth = 0;
			for (int i = 0; i < text.length(); i++)
			{
				char c = text.charAt(i);
				if (c == '[')
				{
					depth++;
				}
				else if (c == ']')
				{
					depth--;
				}
				else if (c == wanted && depth == 0)
				{
					return i;
				}
			}
			return -1;
		}

		/**
		 * @param context the element the path starts at
		 * @param create true: create the elements the path misses (first match per step)
		 * @return the elements selected by the steps (the context if there are none)
		 */
		List<XmlElement> select(XmlElement context, boolean create) throws Exception
		{
			List<XmlElement> current = new ArrayList<XmlElement>();
			current.add(context);
			for (int i = 0; i < steps.size(); i++)
			{
				Step step = steps.get(i);
				List<XmlElement> next = new ArrayList<XmlElement>();
				if (i == 0 && isRelative && !step.descendant && step.matches(context)
						&& step.children(context).isEmpty())
				{
					next.add(context);
				}
				else
				{
					for (XmlElement e : current)
					{
						next.addAll(step.descendant ? step.descendants(e) : step.children(e));
					}
				}
				if (next.isEmpty() && create)
				{
					next.add(step.create(current.get(0)));
				}
				if (create && next.size() > 1)
				{
					XmlElement first = next.get(0);
					next.clear();
					next.add(first);
				}
				current = next;
				if (current.isEmpty())
				{
					break;
				}
			}
			return current;
		}

		/**
		 * Appends a new element for the last step (the steps before are selected or created).
		 */
		XmlElement append(XmlElement context) throws Exception
		{
			Path head = headPath();
			XmlElement parent = head.select(context, true).get(0);
			return steps.get(steps.size() - 1).create(parent);
		}

		/**
		 * @return a detached element for the last step, holding its predicate content
		 */
		XmlElement createDetached() throws Exception
		{
			if (steps.isEmpty())
			{
				throw new Exception("Empty path");
			}
			return steps.get(steps.size() - 1).create(null);
		}

		/**
		 * Puts a detached element of the last step into the document.
		 */
		void attach(XmlElement context, XmlElement element) throws Exception
		{
			Path head = headPath();
			XmlElement parent = head.select(context, true).get(0);
			parent.appendChild(element);
		}

		private Path headPath()
		{
			Path head = new Path();
			head.isRelative = isRelative;
			head.steps.addAll(steps.subList(0, steps.size() - 1));
			return head;
		}
	}

	/**
	 * One step of a path.
	 */
	static class Step
	{
		String name;

		boolean descendant = false;

		List<Predicate> predicates = new ArrayList<Predicate>();

		boolean matches(XmlElement e) throws Exception
		{
			if (!name.equals("*") && !name.equals(e.getLocalName()))
			{
				return false;
			}
			for (Predicate p : predicates)
			{
				if (p.index < 0 && !p.matches(e))
				{
					return false;
				}
			}
			return true;
		}

		List<XmlElement> children(XmlElement e) throws Exception
		{
			List<XmlElement> result = new ArrayList<XmlElement>();
			for (XmlElement child : e.getChildElements())
			{
				if (matches(child))
				{
					result.add(child);
				}
			}
			if (result.isEmpty() && isResourceType())
			{
				for (XmlElement child : e.getChildElements())
				{
					if (child.getLocalName().equals("resource"))
					{
						for (XmlElement resource : child.getChildElements())
						{
							if (matches(resource))
							{
								result.add(resource);
							}
						}
					}
				}
			}
			return index(result);
		}

		List<XmlElement> descendants(XmlElement e) throws Exception
		{
			List<XmlElement> result = new ArrayList<XmlElement>();
			collect(e, result);
			return index(result);
		}

		private void collect(XmlElement e, List<XmlElement> result) throws Exception
		{
			if (matches(e))
			{
				result.add(e);
			}
			for (XmlElement child : e.getChildElements())
			{
				collect(child, result);
			}
		}

		private List<XmlElement> index(List<XmlElement> found)
		{
			for (Predicate p : predicates)
			{
				if (p.index >= 0)
				{
					List<XmlElement> one = new ArrayList<XmlElement>();
					if (p.index >= 1 && p.index <= found.size())
					{
						one.add(found.get(p.index - 1));
					}
					return one;
				}
			}
			return found;
		}

		private boolean isResourceType()
		{
			return !name.isEmpty() && Character.isUpperCase(name.charAt(0));
		}

		/**
		 * Creates the element (appended to the parent, if any) with the content its predicates
		 * ask for.
		 */
		XmlElement create(XmlElement parent) throws Exception
		{
			if (name.equals("*"))
			{
				throw new Exception("Cannot create an element for '*'");
			}
			XmlElement e = new XmlElement(name);
			if (parent != null)
			{
				parent.appendChild(e);
			}
			for (Predicate p : predicates)
			{
				if (p.index < 0)
				{
					p.path.select(e, true).get(0).setAttribute(p.path.attribute, p.literal);
				}
			}
			return e;
		}
	}

	/**
	 * A predicate: a 1-based index or a comparison of a relative path with a literal.
	 */
	static class Predicate
	{
		int index = -1;

		Path path;

		String literal;

		static Predicate parse(String text) throws Exception
		{
			Predicate p = new Predicate();
			int eq = text.indexOf('=');
			if (eq < 0)
			{
				p.index = Integer.parseInt(text.trim());
				return p;
			}
			String left = text.substring(0, eq).trim();
			String right = text.substring(eq + 1).trim();
			if (right.length() < 2 || (right.charAt(0) != '\'' && right.charAt(0) != '"'))
			{
				throw new Exception("Predicate literal must be quoted: " + text);
			}
			p.literal = right.substring(1, right.length() - 1);
			p.path = Path.parse("/" + left);
			return p;
		}

		boolean matches(XmlElement e) throws Exception
		{
			for (XmlElement found : path.select(e, false))
			{
				if (literal.equals(found.getAttribute(path.attribute)))
				{
					return true;
				}
			}
			return false;
		}
	}
}
