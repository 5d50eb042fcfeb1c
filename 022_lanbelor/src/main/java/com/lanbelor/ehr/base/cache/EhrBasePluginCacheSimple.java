/*
 * Holds keyed values in a map that every access locks on, and can run one scheduled task that
 * removes entries older than a fixed maximum age. Callers store, read and remove values by key.
 * The age test reads each value's creation time, so every value type must report when it was made.
 * Entries expire only through that sweep, and the sweep runs only after startClearingThread has
 * been called.
 */
package com.lanbelor.ehr.base.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EhrBasePluginCacheSimple<V extends EhrBasePluginCacheSimpleEntry> {
	protected HashMap<String, V> cache = new HashMap<String, V>(0);
	protected String cacheName;
	protected long maxCacheTimeInMillis = 0;

	protected ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
	protected boolean clearingThreadRunning = false;

	public EhrBasePluginCacheSimple (String cacheName) {
		// Default maximum age is 5*60*1000 = 300000 ms.
		this(cacheName, 5*60*1000); //5min
	}

	public EhrBasePluginCacheSimple (String cacheName, long maxCacheTimeInMillis) {
		this.cacheName = cacheName; 
		this.maxCacheTimeInMillis = maxCacheTimeInMillis;
	}

	public void startClearingThread() {
		startClearingThread(60 * 1000); //every minute
	}

	public void startClearingThread(long periodInMillis) {
		// The flag stops a second call from scheduling another sweep on the one-thread pool, so
		// there is at most one recurring task per cache.
		if (!clearingThreadRunning) {
			//periodically check if some elements will have to be cleared from the cache
			scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					System.out.println("EhrBasePluginCacheSimple-"+cacheName+"-ClearingThread: Current size: " + cache.size());
					// Locking on the map keeps puts and removes out while the iterator walks it;
					// removal goes through the iterator so the walk stays valid.
					synchronized(cache) {
						for (Iterator<Map.Entry<String, V>> cacheIterator = cache.entrySet().iterator(); cacheIterator.hasNext();) {
							Map.Entry<String, V> currentCacheEntry = cacheIterator.next();
							long now = System.currentTimeMillis();
							if (now > (currentCacheEntry.getValue().getCreationTimeMillis() + maxCacheTimeInMillis) ) {
								System.out.println("EhrBasePluginCacheSimple-"+cacheName+"-ClearingThread: Removing entry: " + currentCacheEntry.getKey());
								cacheIterator.remove();
							}
						}
					}
				}
			}, 0, periodInMillis, TimeUnit.MILLISECONDS);

			clearingThreadRunning = true;
		}
	}

	public void cacheEntry(String key, V entry) {
		synchronized(cache) {
			cache.put(key, entry);
		}
	}

	/**
	 * Age is not checked here, so an expired entry is still returned until the sweep removes it.
	 */
	public V retrieveCacheEntry(String key) {
		synchronized(cache) {
			return cache.get(key);
		}
	}

	public V removeCacheEntry(String key) {
		synchronized(cache) {
			return cache.remove(key);
		}
	}
}
