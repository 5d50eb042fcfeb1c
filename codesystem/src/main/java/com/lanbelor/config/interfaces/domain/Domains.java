/*
 * Lookup and update contract for domains: by id, all of them, by DomainType, or the single one of
 * a type, with checks the caller chooses. addAndPersistDomain both adds a domain and stores it.
 * The single-domain and add methods may throw any Exception.
 */
package com.lanbelor.config.interfaces.domain;

import java.util.HashMap;
import java.util.List;

import com.lanbelor.config.interfaces.domain.Domain.DomainType;

/**
 * The configured patient-id domains.
 */
public interface Domains {

	/**
	 * The domain with the given id, or null.
	 */
	Domain domain(String id);

	List<Domain> list();

	List<Domain> list(DomainType type);

	/**
	 * The single domain of a type.
	 *
	 * @param notNull fail when there is none
	 * @param unique fail when there is more than one
	 */
	Domain singleDomain(DomainType type, boolean notNull, boolean unique) throws Exception;

	/**
	 * Adds a domain with the given attributes and stores it in the configuration.
	 */
	void addAndPersistDomain(Domain domain, HashMap<String, String> attributes) throws Exception;
}
