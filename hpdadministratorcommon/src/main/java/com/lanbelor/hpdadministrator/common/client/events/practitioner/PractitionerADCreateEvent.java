/*
 * Mutable GWT event used to prefill a new practitioner from a directory entry. The sender creates
 * it empty with the no-argument constructor, fills it through the setters and fires it; dispatch
 * then calls onPractitionerADCreate. Every string field starts as null, so a field the sender
 * never set reaches the handler as null. The attribute map, by contrast, is never null.
 */
package com.lanbelor.hpdadministrator.common.client.events.practitioner;

import com.google.gwt.event.shared.GwtEvent;

import java.util.HashMap;

/**
 * Fired when the practitioner search found nobody but the directory (AD/LDAP) knows the searched
 * account: the practitioner edit then prefills a new practitioner from the directory entry.
 */
public class PractitionerADCreateEvent extends GwtEvent<PractitionerADCreateEventHandler>
{
	public static final Type<PractitionerADCreateEventHandler> TYPE = new Type<PractitionerADCreateEventHandler>();

	/**
	 * Null until setActiveDirectoryId is called; none of the setters checks or trims its value.
	 */
	private String activeDirectoryId = null;

	private String title = null;

	private String surname = null;

	private String name = null;

	private String mail = null;

	private String organization = null;

	private String department = null;

	/** all attributes of the directory entry (first values) */
	private HashMap<String, String> attributeMap = new HashMap<String, String>();

	public PractitionerADCreateEvent()
	{
	}

	public String getActiveDirectoryId()
	{
		return activeDirectoryId;
	}

	public void setActiveDirectoryId(String activeDirectoryId)
	{
		this.activeDirectoryId = activeDirectoryId;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getSurname()
	{
		return surname;
	}

	public void setSurname(String surname)
	{
		this.surname = surname;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getMail()
	{
		return mail;
	}

	public void setMail(String mail)
	{
		this.mail = mail;
	}

	public String getOrganization()
	{
		return organization;
	}

	public void setOrganization(String organization)
	{
		this.organization = organization;
	}

	public String getDepartment()
	{
		return department;
	}

	public void setDepartment(String department)
	{
		this.department = department;
	}

	public HashMap<String, String> getAttributeMap()
	{
		return attributeMap;
	}

	public void setAttributeMap(HashMap<String, String> attributeMap)
	{
		// A null argument is replaced by an empty map, so getAttributeMap never returns null and a
		// handler can call get on it without a null check. A non-null map is kept as the same
		// reference, not copied.
		this.attributeMap = attributeMap != null ? attributeMap : new HashMap<String, String>();
	}

	@Override
	public Type<PractitionerADCreateEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(PractitionerADCreateEventHandler handler)
	{
		handler.onPractitionerADCreate(this);
	}
}
