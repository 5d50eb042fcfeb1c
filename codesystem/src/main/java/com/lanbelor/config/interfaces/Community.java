/*
 * Read-only view of one community's identifier, country, display text and domains.
 */
package com.lanbelor.config.interfaces;

import com.lanbelor.config.interfaces.domain.Domains;

/**
 * A configured (home) community with its patient-id domains.
 */
public interface Community {

	String communityID();

	String country();

	String display();

	Domains domains();
}
