/*
 * Values that WriteSpiritGwtApplicationConfigRq holds in its configInfo field.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data;

public enum SpiritGwtApplicationConfigInfo
{
	HEALTHPORTAL_TEST_WRITE_CFG
	,TRANSACTIONLOG_FILTER_PRESET
	,TRANSACTIONLOG_FILTER_PRESET_DISTINCT_VALUES
}
