package com.lanbelor.hpdadministrator.common.client.fhir;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small XML element tree used by {@link FhirObjectWrapper}: element name, attributes in document
 * order and children (elements or text). It parses and writes the XML form of FHIR resources in
 * plain Java, so it runs in the browser and on the JVM alike. Namespace declarations are kept as
 * ordinary attributes; elements created later inherit the default namespace of their parent.
 */
public class XmlElement
{
	private String name;

	private LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();

	/** children: {@link XmlElement} or String (text, unescaped) */
	private List<Object> children = new ArrayList<Object>();

	private XmlElement parent = null;

	/**
	 * Creates an element without attributes and children.
	 * 
	 * @param name the element name (with prefix, if any)
	 */
	public XmlElement(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * @return the name without a namespace prefix
	 */
	public String getLocalName()
	{
		int i = name.indexOf(':');
		return i < 0 ? name : name.substring(i + 1);
	}

	public XmlElement getParent()
	{
		return parent;
	}

	public String getAttribute(String attributeName)
	{
		return attributes.get(attributeName);
	}

	public void setAttribute(String attributeName, String value)
	{
		attributes.put(attributeName, value);
	}

	public void removeAttribute(String attributeName)
	{
		attributes.remove(attributeName);
	}

	public Map<String, String> getAttributes()
	{
		return attributes;
	}

	/**
	 * @return the child elements, in document order
	 */
	public List<XmlElement> getChildElements()
	{
		List<XmlElement> result = new ArrayList<XmlElement>();
		for (Object child : children)
		{
			if (child instanceof XmlElement)
			{
				result.add((XmlElement)child);
			}
		}
		return result;
	}

	/**
	 * @return true if the element has child elements or non-blank text
	 */
	public boolean hasContent()
	{
		for (Object child : children)
		{
			if (child instanceof XmlElement || ((String)child).trim().length() != 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends a child element.
	 * 
	 * @param child the element; it is taken out of its former parent
	 * @return the child
	 */
	public XmlElement appendChild(XmlElement child)
	{
		child.detach();
		child.parent = this;
		children.add(child);
		return child;
	}

	/**
	 * Appends text.
	 * 
	 * @param text the unescaped text
	 */
	public void appendText(String text)
	{
		children.add(text);
	}

	/**
	 * Puts another element in this element's place in its parent; this element is then out of it.
	 * 
	 * @param other the element; it is taken out of its former parent
	 */
	public void replaceWith(XmlElement other)
	{
		other.detach();
		other.parent = parent;
		parent.children.set(parent.children.indexOf(this), other);
		parent = null;
	}

	/**
	 * Takes the element out of its parent.
	 */
	public void detach()
	{
		if (parent != null)
		{
			parent.children.remove(this);
			parent = null;
		}
	}

	/**
	 * @return the value of the nearest xmlns attribute of this element or its ancestors
	 */
	public String getDefaultNamespace()
	{
		for (XmlElement e = this; e != null; e = e.parent)
		{
			String ns = e.getAttribute("xmlns");
			if (ns != null)
			{
				return ns;
			}
		}
		return null;
	}

	/**
	 * Removes, below this element, every element without attributes and content, working upwards
	 * so that parents left empty go too.
	 */
	public void pruneEmpty()
	{
		for (XmlElement child : getChildElements())
		{
			child.pruneEmpty();
			if (child.attributes.isEmpty() && !child.hasContent())
			{
				child.detach();
			}
		}
	}

	/**
	 * @return the element as XML; a default namespace inherited from an ancestor is declared on it
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		String ns = getAttribute("xmlns") == null ? getDefaultNamespace() : null;
		write(sb, ns);
		return sb.toString();
	}

	private void write(StringBuilder sb, String extraNamespace)
	{
		sb.append('<').append(name);
		if (extraNamespace != null)
		{
			sb.append(" xmlns=\"").append(escape(extraNamespace, true)).append('"');
		}
		for (Map.Entry<String, String> attribute : attributes.entrySet())
		{
			sb.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue(), true)).append('"');
		}
		if (children.isEmpty())
		{
			sb.append("/>");
			return;
		}
		sb.append('>');
		for (Object child : children)
		{
			if (child instanceof XmlElement)
			{
				((XmlElement)child).write(sb, null);
			}
			else
			{
				sb.append(escape((String)child, false));
			}
		}
		sb.append("</").append(name).append('>');
	}

	private static String escape(String s, boolean isAttribute)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&':
					sb.append("&amp;");
					break;
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				case '"':
					sb.append(isAttribute ? "&quot;" : "\"");
					break;
				case '\n':
					sb.append(isAttribute ? "&#10;" : "\n");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Parses an XML document and returns its root element. The XML declaration, comments,
	 * processing instructions and the DOCTYPE are skipped; CDATA becomes text.
	 * 
	 * @param xml the document
	 * @return the root element
	 * @throws Exception when the text is not well-formed XML
	 */
	public static XmlElement parse(String xml) throws Exception
	{
		Parser parser = new Parser(xml);
		XmlElement root = parser.parseDocument();
		return root;
	}

	/**
	 * Recursive-descent parser over the document text.
	 */
	private static class Parser
	{
		private final String s;

		private int pos = 0;

		Parser(String s)
		{
			this.s = s;
		}

		XmlElement parseDocument() throws Exception
		{
			XmlElement root = null;
			while (true)
			{
				skipWhitespace();
				if (pos >= s.length())
				{
					break;
				}
				if (s.startsWith("<?", pos))
				{
					skipPast("?>");
				}
				else if (s.startsWith("<!--", pos))
				{
					skipPast("-->");
				}
				else if (s.startsWith("<!", pos))
				{
					skipPast(">");
				}
				else if (s.charAt(pos) == '<' && root == null)
				{
					root = parseElement();
				}
				else
				{
					throw error("unexpected content");
				}
			}
			if (root == null)
			{
				throw error("no root element");
			}
			return root;
		}

		private XmlElement parseElement() throws Exception
		{
			pos++; // '<'
			XmlElement element = new XmlElement(parseName());
			while (true)
			{
				skipWhitespace();
				if (pos >= s.length())
				{
					throw error("unterminated start tag");
				}
				char c = s.charAt(pos);
				if (c == '/')
				{
					expect("/>");
					return element;
				}
				if (c == '>')
				{
					pos++;
					break;
				}
				String attributeName = parseName();
				skipWhitespace();
				expect("=");
				skipWhitespace();
				char quote = s.charAt(pos);
				if (quote != '"' && quote != '\'')
				{
					throw error("attribute value without quotes");
				}
				int end = s.indexOf(quote, pos + 1);
				if (end < 0)
				{
					throw error("unterminated attribute value");
				}
				element.setAttribute(attributeName, unescape(s.substring(pos + 1, end)));
				pos = end + 1;
			}
			// content
			while (true)
			{
				if (pos >= s.length())
				{
					throw error("unterminated element " + element.getName());
				}
				if (s.startsWith("</", pos))
				{
					pos += 2;
					String endName = parseName();
					if (!endName.equals(element.getName()))
					{
						throw error("end tag " + endName + " does not match " + element.getName());
					}
					skipWhitespace();
					expect(">");
					return element;
				}
				if (s.startsWith("<!--", pos))
				{
					skipPast("-->");
				}
				else if (s.startsWith("<![CDATA[", pos))
				{
					int end = s.indexOf("]]>", pos);
					if (end < 0)
					{
						throw error("unterminated CDATA");
					}
					element.appendText(s.substring(pos + 9, end));
					pos = end + 3;
				}
				else if (s.startsWith("<?", pos))
				{
					skipPast("?>");
				}
				else if (s.charAt(pos) == '<')
				{
					element.appendChild(parseElement());
				}
				else
				{
					int end = s.indexOf('<', pos);
					if (end < 0)
					{
						end = s.length();
					}
					element.appendText(unescape(s.substring(pos, end)));
					pos = end;
				}
			}
		}

		private String parseName() throws Exception
		{
			int start = pos;
			while (pos < s.length())
			{
				char c = s.charAt(pos);
				if (isWhitespace(c) || c == '=' || c == '>' || c == '/' || c == '<')
				{
					break;
				}
				pos++;
			}
			if (start == pos)
			{
				throw error("name expected");
			}
			return s.substring(start, pos);
		}

		private void expect(String token) throws Exception
		{
			if (!s.startsWith(token, pos))
			{
				throw error("'" + token + "' expected");
			}
			pos += token.length();
		}

		private void skipPast(String token) throws Exception
		{
			int end = s.indexOf(token, pos);
			if (end < 0)
			{
				throw error("'" + token + "' expected");
			}
			pos = end + token.length();
		}

		private void skipWhitespace()
		{
			while (pos < s.length() && isWhitespace(s.charAt(pos)))
			{
				pos++;
			}
		}

		private Exception error(String message)
		{
			return new Exception("XML parse error at " + pos + ": " + message);
		}
	}

	private static boolean isWhitespace(char c)
	{
		return c == ' ' || c == '\t' || c == '\n' || c == '\r';
	}

	/**
	 * Resolves the predefined and numeric character references.
	 */
	static String unescape(String s) throws Exception
	{
		if (s.indexOf('&') < 0)
		{
			return s;
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < s.length())
		{
			char c = s.charAt(i);
			if (c != '&')
			{
				sb.append(c);
				i++;
				continue;
			}
			int end = s.indexOf(';', i);
			if (end < 0)
			{
				throw new Exception("XML parse error: unterminated entity");
			}
			String entity = s.substring(i + 1, end);
			if (entity.equals("amp"))
			{
				sb.append('&');
			}
			else if (entity.equals("lt"))
			{
				sb.append('<');
			}
			else if (entity.equals("gt"))
			{
				sb.append('>');
			}
			else if (entity.equals("quot"))
			{
				sb.append('"');
			}
			else if (entity.equals("apos"))
			{
				sb.append('\'');
			}
			else if (entity.startsWith("#x"))
			{
				appendCodePoint(sb, Integer.parseInt(entity.substring(2), 16));
			}
			else if (entity.startsWith("#"))
			{
				appendCodePoint(sb, Integer.parseInt(entity.substring(1)));
			}
			else
			{
				throw new Exception("XML parse error: unknown entity " + entity);
			}
			i = end + 1;
		}
		return sb.toString();
	}

	private static void appendCodePoint(StringBuilder sb, int codePoint)
	{
		if (codePoint >= 0x10000)
		{
			codePoint -= 0x10000;
			sb.append((char)(0xD800 + (codePoint >> 10)));
			sb.append((char)(0xDC00 + (codePoint & 0x3FF)));
		}
		else
		{
			sb.append((char)codePoint);
		}
	}
}
