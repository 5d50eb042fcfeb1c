/*
 * Paging request that carries a complete bundle string for next and previous in
 * HpdConsumerEBPAccess. toString returns that bundle, or null when none was set.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.io.Serializable;

public class HpdPagingRequest extends EhrRequestBase implements Serializable 
{
	private static final long serialVersionUID = 6751141111843768546L;

	private String bundle = null;
	
	
	public HpdPagingRequest() { }
	public HpdPagingRequest(String bundle) 
	{
		setBundle(bundle);
	}
	
	public void setBundle(String bundle) 
	{
		this.bundle = bundle;
	}
	
	public String getBundle() 
	{
		return this.bundle;
	}

	@Override
	public String toString() 
	{
		super.toStringBaseRequest( this.getClass() );
		return this.bundle;
	}
}
