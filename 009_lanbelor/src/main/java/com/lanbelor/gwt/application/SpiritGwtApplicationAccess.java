package com.lanbelor.gwt.application;

/**
 * Singleton that provides access to the {@link SpiritGwtApplication} to all Modules within an Application.
 */
public class SpiritGwtApplicationAccess {
	
	protected static SpiritGwtApplication spiritGwtApplication = null;
	
	protected SpiritGwtApplicationAccess() {
		super();
	}
	
	/**
	 * Constructor that sets the passed instance of the ApplicationPresenter.
	 * 
	 * @param spiritGwtApplication The instance of the ApplicationPresenter
	 */
	public SpiritGwtApplicationAccess(SpiritGwtApplication spiritGwtApplication) {
		// Only the first registration succeeds; a second instance throws IllegalArgumentException.
		if (SpiritGwtApplicationAccess.spiritGwtApplication == null) {
			SpiritGwtApplicationAccess.spiritGwtApplication = spiritGwtApplication;
		} else {
			throw new IllegalArgumentException("Only one SpiritGwtApplication-Instance is allowed!");
		}
	}
	
	/**
	 * Returns the {@link SpiritGwtApplication} Interface.
	 * 
	 * @return the {@link SpiritGwtApplication} Interface.
	 */
	public static SpiritGwtApplication get() {
		// Throws until an ApplicationPresenterBase has been constructed; check isAvailable() first
		// where that may not have happened yet.
		if (spiritGwtApplication == null) {
			throw new IllegalStateException("No SpiritGwtApplication available!");
		}
		return spiritGwtApplication;
	} 
	
	/**
	 * Returns if the SpiritGwtApplication is available.
	 * 
	 * @return true if the application is available.
	 */
	public static boolean isAvailable() {
		boolean bResult = false;
		if (spiritGwtApplication != null) {
			bResult = true;
		}
		return bResult;
	}
}
