/*
 * Schedules periodic work for registered listeners on one background thread. Each pass walks the
 * child wrappers, starts a separate RunThread for each idle listener whose desired interval has
 * passed, and then sleeps until the nearest pending deadline, capped by _leastSecSleep. The child
 * list is the shared state, and the loop and the add/remove methods all guard it with its own
 * monitor. The _isSleeping flag, guarded by _isSleepingSync, lets stop and listener changes
 * interrupt the loop only while it sleeps. Call start once after getInstance; stop clears td, and
 * the loop ends on its next check.
 */
package com.lanbelor.ehr.base.session;

import com.lanbelor.ehr.base.monitor.EhrBaseMonitorThreadChild;
import com.lanbelor.ehr.base.monitor.EhrBaseMonitorThreadListener;
import com.lanbelor.ehr.base.tool.EhrLogTool;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.soap.STLSoap;

import java.util.ArrayList;

/**
 * Main monitor thread for different threads lookup. The thread must implement
 * the {@link EhrBaseMonitorThreadListener} interface
 * 
 */
public class EhrBaseMonitorThread {

	/**
	 * Identity of the current loop thread; the loop keeps running only while td still refers to
	 * itself, so stop, which sets it to null, ends the old loop.
	 */
	private volatile Thread td=null;
	private boolean _running=false;
	private boolean _isSleeping=false;
	private static Object _isSleepingSync = new Object();
	private int _leastSecSleep=30;
	private final EhrLogTool _ehrLog = EhrLogTool.getInstance();
	private final ArrayList<EhrBaseMonitorThreadChild> _listChildThreads = new ArrayList<EhrBaseMonitorThreadChild>();
	
	private static EhrBaseMonitorThread _instance=null;
	private String _appName=null;
	private int _mainSleepTime=1000;
	private boolean _writeDaemonLogs = false;
	
	public EhrBaseMonitorThread(String deviceName, int mainSleepTime, boolean writeDaemonLogs) {
		_mainSleepTime=mainSleepTime;
		_leastSecSleep=mainSleepTime;
		_appName=deviceName;
		_writeDaemonLogs = writeDaemonLogs;
		
	}

	public static EhrBaseMonitorThread getNullAbleInstance() {
		return _instance;
	}
	
	
	/**
	 * Lazy singleton under the class lock; the arguments take effect only on the first call, and
	 * later calls return the existing instance unchanged. Instances made with the public
	 * constructor are not stored here, so getNullAbleInstance stays null for them.
	 */
	public static synchronized EhrBaseMonitorThread getInstance(String deviceName, int mainSleepTime, boolean writeDaemonLogs) {
		if (_instance==null) {
			_instance = new EhrBaseMonitorThread(deviceName, mainSleepTime, writeDaemonLogs);
		}
		return _instance;
	}

	public boolean isWriteDaemonLogs() {
		return _writeDaemonLogs;
	}


	public void setWriteDaemonLogs(boolean writeDaemonLogs) {
		this._writeDaemonLogs = writeDaemonLogs;
	}
	
	/**
	 * starts the thread (only if not running)
	 */
	public synchronized void start () {
		_ehrLog.info("EhrBaseMonitorThread","start","for application :"+this._appName+", mainMonitorThreadSleepSec :"+_leastSecSleep+".sec");		
		// Requires both a cleared running flag and no thread, which is the state stop leaves
		// behind, so the monitor can be started again after stop.
		if (!this._running && this.td==null) {
			this._running=true;
			td = new Thread()
			{
			    public void run() {
			    	while (_running && td==this){
			    		STL trans = EhrApplication.newSTLDaemon(EhrActInst.MonitorThread, "run");
			    		// Each pass starts from the least sleep and shrinks it to the shortest
			    		// remaining wait. Example: least 30s, a listener wants 60s and last
			    		// finished 45s ago, so newUsedSleep is 15 and the loop sleeps 15s.
			    		long usedSleep = _leastSecSleep; //seconds
			    		try{
			    			if (trans.shouldLog().trace())
			    				trans.trace("run for EhrApp '"+_appName+"', listeners.size :"+_listChildThreads.size());
			    			synchronized (_listChildThreads) {
			    				int size=_listChildThreads.size();
			    				for (int i=0;i<size;i++) {
		    						try {
			    						long secRunAgo=(System.currentTimeMillis()-_listChildThreads.get(i).getLastSearchTime())/1000;
			    						int desSecSleep = _listChildThreads.get(i).getMonitorThreadListner().getDesiredSleepInSec();
			    						if (!_listChildThreads.get(i).isRunning()) {
			    							if (secRunAgo >= desSecSleep) {
												if (trans.shouldLog().trace())
													trans.trace("RUN listener ("+i+") :"+_listChildThreads.get(i).getMonitorThreadListner().getName()+", lastRunAgo :"+secRunAgo+", desiredSleep :"+desSecSleep);
					    						// Marked running before the RunThread starts so
					    						// later passes skip it; RunThread clears the flag
					    						// when the listener finishes.
					    						_listChildThreads.get(i).setRunning(true);
												new RunThread(_listChildThreads.get(i));
			    							} else {
												long newUsedSleep = desSecSleep-secRunAgo;
												if (newUsedSleep<usedSleep)
													usedSleep=newUsedSleep;
												if (trans.shouldLog().trace())
													trans.trace("DO NOT RUN listener ("+i+") (desiredSleep NOT reached) :"+_listChildThreads.get(i).getMonitorThreadListner().getName()+", lastRunAgo :"+secRunAgo+", desiredSleep :"+desSecSleep+", ActUsed-SLEEP :"+usedSleep);
			    							}
			    						} else {
			    							trans.notice("DO NOT RUN listener ("+i+") (still running) :"+_listChildThreads.get(i).getMonitorThreadListner().getName()+", lastRunAgo :"+secRunAgo+", desiredSleep :"+desSecSleep+", ActUsed-SLEEP :"+usedSleep);
			    						}
		    						} catch (Exception e) {
		    							// A failing listener is logged and the loop goes on with
		    							// the next index.
		    							trans.error("EhrBaseMonitorThread error running listener :"+_listChildThreads.get(i).getMonitorThreadListner().getName()+" msg ( "+e.getMessage()+" )",e);
		    						}
			    				}
			    			}
			    		} finally {
			    			if (trans.shouldLog().trace())
			    				trans.trace("set NEW sleep to '"+usedSleep+".sec', listeners.size :"+_listChildThreads.size()+", mainThread is running :"+_running);
			    			trans.commitCatched();
			    		}

			    		try {
							// The flag is set under _isSleepingSync so stop and listener changes
							// see it consistently before they decide whether to interrupt.
							synchronized(_isSleepingSync) {
								setIsSleeping(true);
							}
			    			// Re-checked so that a stop made during the pass, which found no sleep
			    			// to interrupt, does not leave the thread asleep for a full interval.
			    			if (_running && td==this)
			    				sleep(usedSleep*1000);
						} catch (InterruptedException e) {
							//sleep was interrupted --> leastSleep changed or monitor stopped
							_ehrLog.info("EhrBaseMonitorThread","sleep-interrupted"," sleep end ....... ");
						}
						synchronized(_isSleepingSync) {
							setIsSleeping(false);
						}
			    	}
			    		
			    }
			};
			this.td.setPriority(Thread.NORM_PRIORITY);
			this.td.start();
			_ehrLog.info("EhrBaseMonitorThread","start","started for application :"+this._appName);		
		} else {
			_ehrLog.warn("EhrBaseMonitorThread","start","already running for application :"+this._appName+", running:"+this._running+", td :"+this.td);		
		}
		
	}

	private void setIsSleeping(boolean b) {
		this._isSleeping=b;		
	}

	private boolean isSleeping() {
		return this._isSleeping;
	}

	/**
	 * stops the main thread (only if running)
	 */
	public synchronized void stop(STL log) {		
		log.info("#EhrBaseMonitorThread# try to stop monitor thread");
		this._running=false;
		synchronized(_isSleepingSync) {
			// A loop in the middle of a pass is not interrupted; it sees _running as false before
			// sleeping or at the loop head.
			if (this.td!=null && isSleeping()) //interrupt only if sleeping
				this.td.interrupt();  //interrupt if sleeping
		}
			
			// Clearing td also ends the loop through its td==this check and lets start create a
			// new thread.
			this.td=null;
		log.info("#EhrBaseMonitorThread# stopped, running:"+this._running+", td :"+this.td);		
	}

	/**
	 * @param listener
	 */
	public void addListener(EhrBaseMonitorThreadListener listener) {
		synchronized (_listChildThreads) {
			boolean contains=false;
			for (int i=0;i<_listChildThreads.size();i++) {
				if (_listChildThreads.get(i).getMonitorThreadListner().equals(listener)) {
					contains=true;
					break;
				}
			}
			if (!contains) {
				_listChildThreads.add(new EhrBaseMonitorThreadChild(listener));
				// A listener that wants a shorter interval lowers the least sleep and wakes a
				// sleeping loop so the new bound is used at once; for example, least 30s and a 5s
				// listener gives 5s.
				if (_leastSecSleep > listener.getDesiredSleepInSec()) {
					_leastSecSleep=listener.getDesiredSleepInSec();
					synchronized(_isSleepingSync) {
						if (isSleeping())
							td.interrupt();
					}
				}
			}
		}
		
		_ehrLog.info("EhrBaseMonitorThread","addListener","addListener '"+listener+"', actSize :"+_listChildThreads.size()+", new leastSecSleep '"+_leastSecSleep+"' ");		
	}

	/**
	 * removes the listener<BR>
	 * This listener must be equal to the added listener !<BR>
	 * If more than one listener then all will be deleted !<BR> 
	 * @param listener
	 */
	public void removeListener(EhrBaseMonitorThreadListener listener) {
		synchronized (_listChildThreads) {
			
			int intNewLeastSleep=Integer.MAX_VALUE;
			
			for (int i=0;i<_listChildThreads.size();i++) {
				if (_listChildThreads.get(i).getMonitorThreadListner().equals(listener)) {
					// Every equal entry is removed; i is decremented because remove shifts the
					// next element into this index.
					EhrBaseMonitorThreadListener listRem = _listChildThreads.remove(i).getMonitorThreadListner();
					i--;
					if (intNewLeastSleep > listRem.getDesiredSleepInSec()) {
						intNewLeastSleep=listRem.getDesiredSleepInSec();
					}
				}
			}
			// When nothing matched, intNewLeastSleep stays Integer.MAX_VALUE and the least sleep
			// is unchanged.
			if (_leastSecSleep > intNewLeastSleep) {
				_leastSecSleep=intNewLeastSleep;
				synchronized(_isSleepingSync) {
					if (isSleeping())
						td.interrupt();
				}
			}
			_ehrLog.info("EhrBaseMonitorThread","removeListener","removeListener '"+listener+"', actSize :"+_listChildThreads.size()+", new leastSecSleep '"+_leastSecSleep+"' ");
		}
		
	}

	/**
	 * removes all listeners
	 * 	 
	 */
	public void removeAllListener() {
		synchronized (_listChildThreads) {
			_listChildThreads.clear();
			_leastSecSleep=_mainSleepTime;					
			_ehrLog.info("EhrBaseMonitorThread","removeAllListener","', actSize :"+_listChildThreads.size()+", new leastSecSleep '"+_leastSecSleep+"' ");
		}
		
	}

	
	final class RunThread extends Thread {
		private EhrBaseMonitorThreadChild childThread=null;
		// run at creation
		private RunThread(EhrBaseMonitorThreadChild childThread) {
			this.childThread=childThread;
			// The thread starts itself in the constructor, so creating a RunThread is enough to
			// run the listener once.
			super.start();
		}
		
		public void run() {
			STLSoap t = EhrApplication.newSTLDaemon(EhrActInst.MonitorThread, childThread.getMonitorThreadListner().getName());
			try {
				childThread.getMonitorThreadListner().run(t);
			} catch (Exception e) {
				childThread.setRunning(false);
				t.error("Error run EhrBaseMonitorThreadChild "+childThread.getMonitorThreadListner().getName(), e);
			} finally {
				// Stamped when the run ends, so a listener's desired interval counts from the end
				// of its last run, not its start; clearing running lets the monitor schedule it
				// again.
				childThread.setLastSearchTime(System.currentTimeMillis());
				childThread.setRunning(false);
				t.commitCatched();
			}
		}

	}
}
