/*
 * Immutable pair of attribute id and value that PolicyRequestContext adds as a string attribute to
 * a request's environment.
 */
package com.lanbelor.ehr.base.plugin.authorization.client;

import java.io.Serializable;

/**
 * One environment attribute of a policy request: its XACML attribute id and its string value.
 */
public class PolicyEnvironment implements Serializable {

  /** UID */
  private static final long serialVersionUID = -6181436452870180207L;

  /**
   * Parsed with URI.create when it is added to a request, so it must be a valid URI; if either
   * field is null the pair is skipped.
   */
  private final String uri;

  private final String value;

  public PolicyEnvironment(String uri, String value) {
    this.uri = uri;
    this.value = value;
  }

  public String getUri() {
    return uri;
  }

  public String getValue() {
    return value;
  }
}
