/*
 * Request for searchDirectory that names one directory entry by its identifier. The identifier is
 * null unless it is set through the constructor or the setter.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.io.Serializable;

public class DirectoryRequest extends EhrRequestBase implements Serializable
{
	private static final long serialVersionUID = -6680566744134843615L;
	
	private String directoryId = null;
	
	
	public DirectoryRequest() { }
	public DirectoryRequest(String directoryId) 
	{
		setDirectoryId(directoryId);
	}
	
	public void setDirectoryId(String directoryId) 
	{
		this.directoryId = directoryId;
	}
	
	public String getDirectoryId() 
	{
		return this.directoryId;
	}

	@Override
	public String toString() 
	{
		StringBuffer sb = super.toStringBaseRequest( this.getClass() );
		return sb.toString();
	}
}
