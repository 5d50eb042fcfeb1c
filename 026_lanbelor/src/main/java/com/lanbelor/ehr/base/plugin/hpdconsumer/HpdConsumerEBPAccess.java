/*
 * Public contract of the plugin: five operations, each offered with and without an STLSoap log
 * argument. Search, paging and referenced-resource calls return HpdBundleResponse, while
 * searchDirectory returns DirectoryResponse, and every method reports failure as EhrException.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdPagingRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdResourceRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

public interface HpdConsumerEBPAccess extends EhrBasePluginAccess 
{
	/**
	 * In HpdConsumerEBP the overload without a log behaves like the logging one called with a null
	 * log.
	 */
	public HpdBundleResponse search  (HpdSearchRequest request)					throws EhrException;
	public HpdBundleResponse search  (HpdSearchRequest request, STLSoap log)	throws EhrException;
	
	/**
	 * The paging pair takes only a bundle string wrapped in HpdPagingRequest, so the caller must
	 * supply the bundle to move from in full.
	 */
	public HpdBundleResponse next    (HpdPagingRequest request)					throws EhrException;
	public HpdBundleResponse next    (HpdPagingRequest request, STLSoap log)	throws EhrException;
	
	public HpdBundleResponse previous(HpdPagingRequest request)					throws EhrException;
	public HpdBundleResponse previous(HpdPagingRequest request, STLSoap log)	throws EhrException;
	
	public HpdBundleResponse getResourceReferencedBy(HpdResourceRequest request)			throws EhrException;
	public HpdBundleResponse getResourceReferencedBy(HpdResourceRequest request, STLSoap log)	throws EhrException;

	public DirectoryResponse searchDirectory(DirectoryRequest request)					throws EhrException;
	public DirectoryResponse searchDirectory(DirectoryRequest request, STLSoap log)	throws EhrException;
}
