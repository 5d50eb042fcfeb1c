/*
 * Four query modes, held by DblMngQueryRq as its potential duplicate type.
 */
package com.lanbelor.ehr.shared.transfer.dblmng;

public enum DblMngQueryMode {
	DBLMNG_QUERY_MODE__ALL_PAT,
	DBLMNG_QUERY_MODE__DBL_AND_MRGPAT,
	DBLMNG_QUERY_MODE__ONLY_DBLPAT,
	DBLMNG_QUERY_MODE__ONLY_MRGPAT
}
