/*
 * Result of a directory lookup: a status string, person fields (title, surname, name, mail),
 * optional organisation and department, and a free-form attribute map for further values. Status
 * is set only by the single-argument constructor; the field constructor leaves it as the empty
 * string.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

import java.io.Serializable;
import java.util.HashMap;

public class DirectoryResponse extends EhrResponseBase implements Serializable
{
	private static final long serialVersionUID = -1105822743497602140L;

	/**
	 * The constants below are the string values for this field; nothing here checks that a status
	 * matches one of them.
	 */
	private String status = "";
	/**
	 * With the no-argument or status constructor, directoryId, organization and department are
	 * null while the other text fields are empty strings.
	 */
	private String directoryId = null;
	private String title = "";
	private String surname = "";
	private String name = "";
	private String mail = "";
	private String organization = null;
	private String department = null;
	
	/**
	 * Extra attributes keyed by name; because put replaces, each key holds at most one value.
	 */
	private HashMap<String, String> attributeMap = new HashMap<String, String>();

	public static final String NOT_PROCESSED = "notProcessed";
	public static final String NOT_FOUND = "notFound";
	public static final String SUCCESS = "success";
	public static final String ERROR = "error";
	
	
	public DirectoryResponse() { }
	public DirectoryResponse(String status) 
	{
		this.status = status;
	}
	/**
	 * Every person field goes through its setter, so null arguments are stored as null and replace
	 * the empty-string defaults.
	 */
	public DirectoryResponse(String directoryId, String title, String surname, String name, String mail, String organization, String department) 
	{
		setDirectoryId(directoryId);
		setTitle(title);
		setSurname(surname);
		setName(name);
		setMail(mail);
		setOrganization(organization);
		setDepartment(department);
	}
	
	public String getStatus()
	{
		return this.status;
	}
	
	public void setDirectoryId(String directoryId) 
	{
		this.directoryId = directoryId;
	}

	public String getDirectoryId()
	{
		return this.directoryId;
	}
	
	public void setTitle(String title) 
	{
		this.title = title;
	}

	public String getTitle()
	{
		return this.title;
	}
	
	public void setSurname(String surname)
	{
		this.surname = surname;
	}

	
	public String getSurname() 
	{
		return this.surname;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	public String getName() 
	{
		return this.name;
	}
	
	public void setMail(String mail) 
	{
		this.mail = mail;
	}

	public String getMail() 
	{
		return this.mail;
	}
	
	public void setOrganization(String organization) 
	{
		this.organization = organization;
	}

	public String getOrganization() 
	{
		return this.organization;
	}
	
	public void setDepartment(String department) 
	{
		this.department = department;
	}

	public String getDepartment() 
	{
		return this.department;
	}
	
	/**
	 * A second value for the same key overwrites the first.
	 */
	public void addAttribute(String key, String value) 
	{
		this.attributeMap.put(key, value);
	}
	
	public void getAttribute(String key, String value) 
	{
		this.attributeMap.get(key);
	}
	
	/**
	 * Returns the map itself, so changes made by the caller show in this response.
	 */
	public HashMap<String, String> getAttributeMap() 
	{
		return this.attributeMap;
	}
	
	@Override
	public String toString() 
	{
		return "";
	}

}
