/*
 * One-shot rendezvous between a thread that waits for an action to finish and the thread that
 * reports its outcome. The waiting side creates the object, registers it in
 * AsynchronousActionWaitMap, then calls waitForAction. The reporting side calls the map's unlock
 * or unexpectedException, which reach actionDone. The flags are shared by both threads and change
 * only under the lock. After waking, the waiter reads isDone and getException.
 */
package com.lanbelor.ehr.base.session;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AsynchronousActionWait
{
  protected String id = null;
  protected String sessionId = null;
  
  /**
   * done carries the reported outcome; finished only records that actionDone has run, so a report
   * that arrives before waitForAction starts is not lost.
   */
  protected boolean done = false;
  private boolean finished = false;
  
  //Timeout
  protected long timeValue = 60000;
  /**
   * The default wait is 60000 milliseconds. The constructor keeps 60000 for a non-positive
   * timeValue but still takes the given unit, so timeValue 0 with SECONDS waits 60000 seconds.
   */
  protected TimeUnit timeUnit = TimeUnit.MILLISECONDS;
  
  protected Lock lock = null;
  protected Condition condition = null;
  
  protected Throwable exception = null;
  
  
  /***************************************************************************************************************
   * 
   * 
   * @param id ActionId
   ***************************************************************************************************************/
  public AsynchronousActionWait(String id, String sessionId, long timeValue, TimeUnit timeUnit)
  {
    super();
    
    // A null or empty id is rejected before any field is set. A null sessionId is allowed and
    // files the action under the map's session-less bucket.
    if(id != null && id.isEmpty() == false)
    {
      this.id = id;
      this.sessionId = sessionId;
      
      if(timeValue > 0)
      {
        this.timeValue = timeValue;
      }//if(timeValue > 0)
      
      this.timeUnit = timeUnit;
      
      this.lock = new ReentrantLock();
      this.condition = lock.newCondition();
    }//if(id != null && id.isEmpty() == false)
    else
    {
      throw new IllegalArgumentException("Given ActionId is NULL or EMPTY!");
    }//else
  }//public AsynchronousActionWait(String id, String sessionId, long timeValue, TimeUnit timeUnit)
  
  
  public String getId()
  {
    return id;
  }//public String getId()
  
  
  public void setId(String id)
  {
    this.id = id;
  }//public void setId(String id)
  
  
  public String getSessionId()
  {
    return sessionId;
  }//public String getSessionId()
  
  
  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }//public void setSessionId(String sessionId)
  
  
  public long getTimeValue()
  {
    return timeValue;
  }//public long getTimeValue()
  
  
  public TimeUnit getTimeUnit()
  {
    return timeUnit;
  }//public TimeUnit getTimeUnit()
  
  
  public Lock getLock()
  {
    return lock;
  }//public Lock getLock()
  
  
  /**
   * Lock and condition must be replaced together: the condition has to come from the current lock,
   * or await and signalAll throw IllegalMonitorStateException.
   */
  public void setLock(Lock lock)
  {
    this.lock = lock;
  }//public void setLock(Lock lock)
  
  
  public Condition getCondition()
  {
    return condition;
  }//public Condition getCondition()
  
  
  public void setCondition(Condition condition)
  {
    this.condition = condition;
  }//public void setCondition(Condition condition)

  
  public Throwable getException()
  {
    return exception;
  }//public Throwable getException()


  public void setException(Throwable exception)
  {
    this.exception = exception;
  }//public void setException(Throwable exception)
  
  
  public boolean isDone()
  {
    return done;
  }//public boolean isDone()
  
  
  /***************************************************************************************************************
   * <p>Actual Waiting until {@code AsynchronousActionWaitMap#unlock(String, String, boolean)} is called or the timeout
   * elapses</p>
   * 
   ***************************************************************************************************************/
  public void waitForAction()
  {
    boolean timedOut = false;
    lock.lock();
    
    try
    {
      // finished is read under the lock, so a report that came first makes the wait return at
      // once. await releases the lock while waiting and returns false when the time elapses.
      final boolean signaled = finished || condition.await(timeValue, timeUnit);
      
      if(signaled == false)
      {
        // A timeout is turned into InterruptedException so that a timeout and a real interrupt
        // share one catch block; both set timedOut and leave done false.
        throw new InterruptedException("condition timed out ! timeout: " + timeValue + " " + timeUnit);
      }//if(signaled == false)
    }//try
    catch (InterruptedException e)
    {
      e.printStackTrace();
      timedOut = true;
    }//catch (InterruptedException e)
    finally
    {
      lock.unlock();
    }//finally
    
    //Remove action form map, after the lock is given back: the map's unlock holds the map while it takes this lock
    if(timedOut)
    {
      AsynchronousActionWaitMap.getInstance().removeAction(this);
    }//if(timedOut)
  }//public void waitForAction()
  
  
  public boolean unlock(boolean value)
  {
    try
    {
      // Returns false only when actionDone throws; the map's unlock uses that result to decide
      // whether to remove the entry.
      actionDone(value);
      
      return true;
    }//try
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }//catch (Exception e)
  }//public boolean unlock(boolean value)
  
  
  public boolean unexpectedException(Throwable exception)
  {
    try
    {
      this.exception = exception;
      
      // The entry is removed before the waiter is woken, so the action id is already gone from the
      // map when the waiter reads getException.
      AsynchronousActionWaitMap.getInstance().removeAction(this);
      
      actionDone(false);
      
      return true;
    }//try
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }//catch (Exception e)
  }//public boolean unexpectedException(Throwable exception)
  
  
  protected void actionDone(boolean value)
  {
    this.lock.lock();
    
    try
    {
      // The waiter holds this same lock around its check of finished, so setting the flags and
      // signalling here cannot fall between that check and await.
      this.done = value;
      this.finished = true;
      this.condition.signalAll();
    }//try
    finally
    {
      this.lock.unlock();
    }//finally
  }//protected void actionDone(boolean value)

  
}//public class AsynchronousActionWait
