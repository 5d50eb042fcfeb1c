/*
 * Answers permission checks by asking a held Authorization map.
 */
package com.lanbelor.gwt.authorization;

import com.lanbelor.gwt.authorization.client.Authorization;

/**
 * {@link UserAuthorization} over the permissions the server sent.
 */
public class UserAuthorizationImpl implements UserAuthorization {

	private final Authorization authorization;

	public UserAuthorizationImpl(Authorization authorization) {
		this.authorization = authorization;
	}

	@Override
	public boolean getAuthorizationForAccess(String rule) {
		// A null authorization denies every rule; otherwise the map decides.
		return authorization != null && authorization.isAllowed(rule);
	}

}
