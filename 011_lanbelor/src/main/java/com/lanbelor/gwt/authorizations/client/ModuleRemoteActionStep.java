/*
 * An enum without constants, so values() is empty and no step can be supplied or run.
 */
package com.lanbelor.gwt.authorizations.client;

/**
 * One step of a {@link ModuleRemoteAction}: something a module offers to do when the
 * application is started from outside. A module registers the steps it supports; the module
 * manager runs each step on the module that supports it. This product's modules declare none.
 */
public enum ModuleRemoteActionStep {
	;
}
