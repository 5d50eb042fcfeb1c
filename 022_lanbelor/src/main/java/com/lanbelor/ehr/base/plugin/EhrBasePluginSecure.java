/*
 * Has no state. Its package-private constructor lets only this package create instances.
 */
package com.lanbelor.ehr.base.plugin;

/**
 * Token that only this package can create; EhrBasePlugin hands it to its subclasses (pS) so that
 * only plugins can build an {@link EhrBasePluginExecuter}.
 */
public final class EhrBasePluginSecure {

	EhrBasePluginSecure() {
	}
}
