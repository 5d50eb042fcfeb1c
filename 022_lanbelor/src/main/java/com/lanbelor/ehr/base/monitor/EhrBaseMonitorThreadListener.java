package com.lanbelor.ehr.base.monitor;

import com.lanbelor.translog.soap.STLSoap;

/**
 * <p>Interface für konkrete run methoden</p>
 */
public interface EhrBaseMonitorThreadListener {
	
	/**
	 * For get thread name
	 * 
	 * @return
	 */
	public String getName();

	/**
	 * For the Sleep time in seconds
	 * 
	 * @return
	 */
	public int getDesiredSleepInSec();

	/**
	 *  EHR Monitor Implementation must call your ThreadListener with
	 *  this method and a initilized SoapLog
	 * 
	 * @param stl
	 * @throws Exception
	 */
	public void run(STLSoap stl) throws Exception;

}
