/*
 * Contract for cache values: the sweep reads creation time to decide expiry.
 */
package com.lanbelor.ehr.base.cache;

public interface EhrBasePluginCacheSimpleEntry {
	public long getCreationTimeMillis();
	public void setCreationTimeMillis(long creationTimeMillis);
}
