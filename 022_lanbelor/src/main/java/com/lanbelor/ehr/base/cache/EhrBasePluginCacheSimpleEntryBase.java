/*
 * Base cache value that stamps its creation time on construction. The setter can move that stamp
 * later, which restarts the entry's age for the sweep.
 */
package com.lanbelor.ehr.base.cache;

public abstract class EhrBasePluginCacheSimpleEntryBase implements EhrBasePluginCacheSimpleEntry {
	protected long creationTimeMillis = 0;
	
	public EhrBasePluginCacheSimpleEntryBase() {
		this.creationTimeMillis = System.currentTimeMillis();
	}
	
	@Override
	public long getCreationTimeMillis() {
		return creationTimeMillis;
	}
	@Override
	public void setCreationTimeMillis(long creationTimeMillis) {
		this.creationTimeMillis = creationTimeMillis;
	}
}
