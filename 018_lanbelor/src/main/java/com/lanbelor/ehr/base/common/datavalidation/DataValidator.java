/*
 * Checks a string against a StringValidationInfo and returns it unchanged when it passes, returns
 * null when the check is skipped, or throws an Exception that names the data. The four-argument
 * method does all the work, and the three-argument one passes no activation conditions to it. The
 * steps run in a fixed order: a null config lets the data through; an inactive config or unmet
 * activation conditions return null; then come the null rule, the blank rule and finally the regex
 * match.
 */
package com.lanbelor.ehr.base.common.datavalidation;

import com.lanbelor.ehr.base.common.datavalidation.config.StringValidationInfo;
import com.lanbelor.translog.log.msg.STL;

import java.util.List;

/**
 * Validates string data against a StringValidationInfo configuration.
 */
public class DataValidator {

    /**
     * With no conditions given, any config that lists activation conditions is skipped and null is
     * returned.
     */
    public static String applyDataValidator(final String data, final StringValidationInfo validationInfo, STL t) throws Exception {
        return applyDataValidator(data, validationInfo, null, t);
    }

    /**
     * Returns data itself when it passes or when validationInfo is null, so a skipped check and
     * valid null data both come back as null.
     */
    public static String applyDataValidator(final String data, final StringValidationInfo validationInfo, final List<String> activationConditions, STL t) throws Exception {

        if (validationInfo != null) {
            boolean doCheck = true;
            final String dataName = validationInfo.getName();
            t.debug("dataName: " + dataName);
            final boolean isActive = validationInfo.isActive();
            t.debug("isActive: " + isActive);
            if (!isActive) {
                // Do nothing if not active
                return null;
            }
            if (validationInfo.isSensitive() && data != null) {
                t.debug("data: " + t.sensitiveData(data));
            } else {
                t.debug("data: " + data);
            }

            final List<String> validationInfoActivationConditions = validationInfo.getActivationConditions();
            // A config with no activation conditions always applies; one with conditions applies
            // only if at least one given condition is in its list. For example, config
            // [billingAddress] with given [billingAddress] runs the check, while given null or []
            // returns null.
            if (validationInfoActivationConditions != null && !validationInfoActivationConditions.isEmpty()) {
                t.trace("Has conditions");
                doCheck = false;
                if (activationConditions != null && !activationConditions.isEmpty()) {
                    t.trace("Conditions given");
                    for (final String currentCondition : activationConditions) {
                        t.trace("Check condition: " + currentCondition);
                        if (validationInfoActivationConditions.contains(currentCondition)) {
                            t.trace("Condition found -> override");
                            doCheck = true;
                        }
                    }
                }
            }

            if (!doCheck) {
                return null;
            }

            // Null data fails only when allowNull is false; otherwise null skips the next block
            // and is returned as is.
            if (!validationInfo.isAllowNull() && data == null) {
                throw new Exception("Given data '" + dataName + "' is null");
            }

            // A blank value is rejected unless allowEmpty is true, in which case it skips the
            // format check; any other non-null value must match the format.
            if (data != null && !(validationInfo.isAllowEmpty() && data.trim().isEmpty())) {
                if (data.trim().isEmpty()) {
                    throw new Exception("Given data '" + dataName + "' is empty");
                }

                // The server-side regex takes precedence; formatRegex is used only when the server
                // one is null or blank, and with neither set any non-blank value passes.
                String formatRegex = validationInfo.getFormatRegexServer();
                t.debug("formatRegexServer: " + formatRegex);
                if (formatRegex == null || formatRegex.trim().isEmpty()) {
                    formatRegex = validationInfo.getFormatRegex();
                }
                t.debug("formatRegex: " + formatRegex);
                if (formatRegex != null && !formatRegex.trim().isEmpty()) {
                    // String.matches requires the whole value to match the pattern, not just part
                    // of it.
                    if (!data.matches(formatRegex)) {
                        String errorText = "Given data '" + dataName + "' is invalid.";
                        final String formatExample = validationInfo.getFormatExample();
                        t.debug("formatExample: " + formatExample);
                        // The message shows the format example when one is set and falls back to
                        // the regex itself.
                        if (formatExample != null && !formatExample.trim().isEmpty()) {
                            errorText += " Expected format '" + formatExample + "'";
                        } else {
                            errorText += " Expected format '" + formatRegex + "'";
                        }
                        throw new Exception(errorText);
                    }
                }
            }
        }

        return data;
    }

}
