/*
 * Callback that receives the session twice as it is destroyed: first through beforeDestroySession,
 * then through afterDestroySession.
 */
package com.lanbelor.ehr.base.session;

/**
 * Is told when an EHR session is destroyed: before and after its user is removed.
 */
public interface EhrSessionBaseListener {

	public void beforeDestroySession(EhrSessionBase session);

	public void afterDestroySession(EhrSessionBase session);
}
