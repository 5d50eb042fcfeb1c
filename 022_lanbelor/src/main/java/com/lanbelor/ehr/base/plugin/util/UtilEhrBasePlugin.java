/*
 * Picks which user a plugin call acts for and reads that user's login organisation OID. An
 * explicitly passed user always wins. Only when it is null does the code fall back to the user
 * held by the EHR session, so callers may pass a null session whenever they supply a user.
 */
package com.lanbelor.ehr.base.plugin.util;

import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.session.EhrSessionBase;

public class UtilEhrBasePlugin
{
	/********************************************************************************************************************
	 * <p>Returns users organisation</p>
	 * 
	 * 
	 * @param ehrSession
	 * @return
	 *******************************************************************************************************************/
	public static String getUserOrganisation(EhrSessionBase ehrSession)
	{
		// Reads through the session's current user, so a null session, or a session whose getUsr
		// returns null, ends in a NullPointerException here.
		return ehrSession.getUsr().getLoginOrganisationOID();
	}//public static String getUserOrganisation(EhrSessionBase ehrSession)
	
	
	/********************************************************************************************************************
	 * <p>Returns the organisation from the logged IN usr or the given user</p>
	 * 
	 * 
	 * @param ehrSession
	 * @param user
	 * @return
	 *******************************************************************************************************************/
	public static String getUserOrganisationFromUser(EhrSessionBase ehrSession, EhrBaseUser user)
	{
		EhrBaseUser userToUse = null;
		
		// Same selection rule as getUserToUse, repeated inline; a change to the fallback has to be
		// made in both places.
		if (user != null)
		{
			userToUse = user;
		}//if (user != null)
		else
		{
			userToUse = ehrSession.getUsr();
		}//else
		
		String organisationOid = userToUse.getLoginOrganisationOID();
		return organisationOid;
		
	}//public static String getUserOrganisationFromUser(EhrSessionBase ehrSession, EhrBaseUser user)
	
	
	/********************************************************************************************************************
	 * <p>Returns the logged IN usr or the given user from args</p>
	 * 
	 * 
	 * @param ehrSession
	 * @param user
	 * @return
	 *******************************************************************************************************************/
	public static EhrBaseUser getUserToUse(EhrSessionBase ehrSession, EhrBaseUser user)
	{
		EhrBaseUser userToUse = null;
		
		if (user != null)
		{
			userToUse = user;
		}//if (user != null)
		else
		{
			// The result is whatever the session returns, so it is null if getUsr returns null;
			// with a null user and a null session this line throws NullPointerException.
			userToUse = ehrSession.getUsr();
		}//else
		
		return userToUse;
		
	}//public static EhrBaseUser getUserToUse(EhrSessionBase ehrSession, EhrBaseUser user)
	
	
}//public class UtilEhrBasePlugin
