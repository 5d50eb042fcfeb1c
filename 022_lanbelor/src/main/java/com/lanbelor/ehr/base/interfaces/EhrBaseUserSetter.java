/*
 * Declares the hook that turns a serialized user DTO into a user, attaches it to the given EHR
 * session and returns it.
 */
package com.lanbelor.ehr.base.interfaces;

import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrApplicationException;

/**
 * Makes a user out of a serialized user DTO and sets it to a session (see
 * EhrApplication.setUserSetter).
 */
public interface EhrBaseUserSetter {

	/**
	 * Failures are reported as EhrApplicationException.
	 */
	public EhrBaseUser setUserToSession(byte[] usrDto, EhrSessionBase session) throws EhrApplicationException;
}
