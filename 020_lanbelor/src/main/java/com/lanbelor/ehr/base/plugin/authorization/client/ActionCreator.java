package com.lanbelor.ehr.base.plugin.authorization.client;

import com.sun.xacml.attr.StringAttribute;
import com.sun.xacml.ctx.Attribute;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Creates XACML action attributes
 * 
 */
public class ActionCreator implements Serializable {

  /** UID */
  private static final long serialVersionUID = 8849745480536557469L;
  
  /**
   * Creates an action from a string
   * 
   * @param action
   * @return Attribute
   */
  public Attribute createAction(String action) {
    try {
      // XACML 1.0 action-id identifier; the issuer and issue instant stay null.
      URI actionId = new URI("urn:oasis:names:tc:xacml:1.0:action:action-id");
      return new Attribute(actionId, null, null, new StringAttribute(action));
    } catch (URISyntaxException e) {
      e.printStackTrace();
      // Callers get null when the identifier cannot be parsed; the trace goes to standard error.
      return null;
    }
  }
}
