/*
 * Process-wide registry of pending AsynchronousActionWait objects, reached through the getInstance
 * singleton and keyed first by session id, then by action id. Actions without a session id are
 * filed under the SESSION_LESS_ACTIONS bucket. Waiting threads register with add, and reporting
 * threads release them with unlock or unexpectedException; removeActionsForSession releases
 * everything for one session. Lookups and changes synchronize on the singleton, which guards the
 * static MAP. A null session id in lookups and removals searches every bucket, not only the
 * session-less one.
 */
package com.lanbelor.ehr.base.session;

import java.util.HashMap;
import java.util.Map;

public class AsynchronousActionWaitMap
{
  /**
   * Action ids that callers pass in; the map itself treats them like any other id.
   */
  public static final String ACTION_ID_SESSION_TIMEOUT = "ACTION_ID_SESSION_TIMEOUT";
public static final String ACTION_ID_CHANGE_EMAIL = "ACTION_ID_CHANGE_EMAIL";
public static final String ACTION_ID_CHANGE_PHONE = "ACTION_ID_CHANGE_PHONE";
  
  //"Unregistered" Actions do not have a sessionId
  protected static final String SESSION_LESS_ACTIONS = "SESSION_LESS_ACTIONS";
  
  private static AsynchronousActionWaitMap instance = new AsynchronousActionWaitMap();
  
  /**
   * Static, but reached only through the synchronized instance methods. The session-less bucket is
   * created up front, and add creates it again if removeActionsForSession has dropped it.
   */
  private static HashMap<String, HashMap<String, AsynchronousActionWait>> MAP = new HashMap<String, HashMap<String, AsynchronousActionWait>>(0);
  
  static
  {
    MAP.put(SESSION_LESS_ACTIONS, new HashMap<String, AsynchronousActionWait>(0));
  }//static
  
  
  public static AsynchronousActionWaitMap getInstance()
  {
    return instance;
  }//public static AsynchronousActionWaitMap getInstance()
  
  
  public synchronized void add(AsynchronousActionWait asynchronousActionWait)
  {
    final String actionId = asynchronousActionWait.getId();
    
    String sessionId = asynchronousActionWait.getSessionId();
    
    if(sessionId == null)
    {
      sessionId = SESSION_LESS_ACTIONS;
    }//if(sessionId == null)
    
    HashMap<String, AsynchronousActionWait> actionMap = MAP.get(sessionId);
    
    if(actionMap == null)
    {
      actionMap = new HashMap<String, AsynchronousActionWait>(1);
      MAP.put(sessionId, actionMap);
    }//if(actionMap == null)
    
    // Only one waiter is kept per session and action id: adding a second releases the first with
    // false before replacing it, so that thread stops waiting instead of running into its timeout.
    final AsynchronousActionWait currentAction = actionMap.get(actionId);
    
    if(currentAction != null)
    {
      //Unlock non Null object before overwriting it!!
      currentAction.unlock(false);
    }//if(currentAction != null)
    
    actionMap.put(actionId, asynchronousActionWait);
  }//public synchronized void add(AsynchronousActionWait asynchronousActionWait)
  
  
  public void removeAction(AsynchronousActionWait asynchronousActionWait)
  {
    // Not synchronized itself, but it delegates to the synchronized overload; it can be called
    // from inside the other synchronized methods because Java monitors are reentrant.
    removeAction(asynchronousActionWait.getSessionId(), asynchronousActionWait.getId());
  }//public void removeAction(AsynchronousActionWait asynchronousActionWait)
  
  
  public synchronized void removeAction(String sessionId, String actionId)
  {
    if(sessionId != null)
    {
      final HashMap<String, AsynchronousActionWait> foundActionMap = getActionMapForSessionId(sessionId);
      
      if(foundActionMap != null)
      {
        foundActionMap.remove(actionId);
      }//if(foundActionMap != null)
    }//if(sessionId != null)
    else
    {
      // A null session id removes the action id from every bucket that holds it, including the
      // buckets of real sessions.
      removeActionWithoutSession(actionId);
    }//else
  }//public void removeAction(String sessionId, String actionId)
  
  
  public synchronized void removeActionsForSession(String sessionId)
  {
    final HashMap<String, AsynchronousActionWait> actionMap = MAP.get(sessionId);
    
    if(actionMap != null)
    {
      // Every waiter of the session is woken with false before the bucket is cleared and dropped,
      // so isDone reports false to each of them.
      for(AsynchronousActionWait currentAction : actionMap.values())
      {
        //Unlock
        currentAction.unlock(false);
      }//for(AsynchronousActionWait currentAction : actionMap.values())
      
      actionMap.clear();
      MAP.remove(sessionId);
    }//if(actionMap != null)
  }//public synchronized void removeActionsForSession(String sessionId)
  
  
  /***************************************************************************************************************
   * <p>Action is removed from the map when unlocking was successful.</p>
   * 
   * @param sessionId
   * @param actionId
   * @param value
   * @return
   ***************************************************************************************************************/
  public synchronized boolean unlock(String sessionId, String actionId, boolean value)
  {
    // Example: unlock("s1", "a1", true) finds the action in bucket s1, sets done to true, wakes
    // the waiter, then removes the entry. A missing action or a failed unlock returns false and
    // leaves the map unchanged.
    final AsynchronousActionWait foundAction = getAction(sessionId, actionId);
    
    if(foundAction != null)
    {
      if(foundAction.unlock(value) == true)
      {
        removeAction(foundAction);
        return true;
      }//if(foundAction.unlock(value) == true)
    }//if(foundAction != null)
    
    return false;
  }//public synchronized boolean unlock(String sessionId, String actionId, boolean value)
  
  
  public synchronized void unexpectedException(String sessionId, String actionId, Throwable e)
  {
    
    final AsynchronousActionWait foundAction = getAction(sessionId, actionId);
    
    if(foundAction != null)
    {
      // Nothing is removed here; AsynchronousActionWait.unexpectedException removes its own entry
      // before waking the waiter.
      foundAction.unexpectedException(e);
    }//if(foundAction != null)
  }//public void unexpectedException(String sessionId, String actionId, Throwable e)
  
  
  protected AsynchronousActionWait getAction(String sessionId, String actionId)
  {
    AsynchronousActionWait foundAction = null;
    
    // With a session id, only that bucket is consulted; with null, every bucket is searched for
    // the action id.
    if(sessionId != null)
    {
      final HashMap<String, AsynchronousActionWait> actionMap = getActionMapForSessionId(sessionId);
      
      if(actionMap != null)
      {
        foundAction = actionMap.get(actionId);
      }//if(actionMap != null)
    }//if(sessionId != null)
    else
    {
      foundAction = getActionWithoutSession(actionId);
    }//else
    
    return foundAction;
    
  }//protected AsynchronousActionWait getAction(String sessionId, String actionId)
  
  
  protected HashMap<String, AsynchronousActionWait> getActionMapForSessionId(String sessionId)
  {
    // Callers in this class pass only non-null ids; the null mapping sends direct calls to the
    // session-less bucket.
    if(sessionId == null)
    {
      sessionId = SESSION_LESS_ACTIONS;
    }//if(sessionId == null)
    
    return MAP.get(sessionId);
  }//protected HashMap<String, AsynchronousActionWait> getActionMapForSessionId(String sessionId)
  
  
  /***************************************************************************************************************
   * <p>Searches for the action's id in all enlisted actions from sessions</p>
   * 
   * 
   * @param actionId
   * @return
   ***************************************************************************************************************/
  protected AsynchronousActionWait getActionWithoutSession(String actionId)
  {
    int foundCounter = 0;
    
    AsynchronousActionWait actionToReturn = null;
    
    // Returns the first match in HashMap iteration order, which is unspecified, so an action id
    // present in two sessions may yield either one. IllegalStateException is raised inside the
    // loop once at least two matches have been counted.
    for(Map.Entry<String, HashMap<String, AsynchronousActionWait>> currentEntry : MAP.entrySet())
    {
      //Get current actionMap
      final HashMap<String, AsynchronousActionWait> currentMap = MAP.get(currentEntry.getKey());
      
      final AsynchronousActionWait foundAction = currentMap.get(actionId);
      
      if(foundCounter > 1)
      {
        throw new IllegalStateException("Multiple actions to get found!");
      }//if(foundCounter > 1)
      
      if(foundAction != null)
      {
        foundCounter++;
        
        if(actionToReturn == null)
        {
          actionToReturn = foundAction;
        }//if(actionToReturn == null)
      }//if(foundAction != null)
    }//for(Map.Entry<String, HashMap<String, AsynchronousActionWait>> currentEntry : MAP.entrySet())
    
    return actionToReturn;
  }//protected AsynchronousActionWait getActionWithoutSession(String actionId)
  
  
  /***************************************************************************************************************
   * <p>Searches for the action's id in all enlisted actions from sessions and removes it</p>
   * 
   * 
   * @param actionId
   ***************************************************************************************************************/
  protected void removeActionWithoutSession(String actionId)
  {
    int foundCounter = 0;
    
    for(HashMap<String, AsynchronousActionWait> currentEntry : MAP.values())
    {
      final AsynchronousActionWait foundAction = currentEntry.get(actionId);
      
      if(foundCounter > 1)
      {
        throw new IllegalStateException("Multiple actions to remove found!");
      }//if(foundCounter > 1)
      
      if(foundAction != null)
      {
        foundCounter++;
        // Removes from each bucket as the loop goes, so matches removed before an
        // IllegalStateException stay removed.
        currentEntry.remove(actionId);
      }//if(foundAction != null)
    }//for(HashMap<String,AsynchronousActionWait> currentEntry : MAP.values())
  }//protected void removeActionWithoutSession(String actionId)
  
  
}//public class AsynchronousActionWaitMap
