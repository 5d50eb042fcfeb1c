/*
 * Two options carried in the list held by DblMngQueryRq.
 */
package com.lanbelor.ehr.shared.transfer.dblmng;

public enum PDQQueryOption {

	SOUNDEX,
	PIX;
}
