package com.lanbelor.ehr.base.plugin.authorization.client;

/**
 * Exception for invalid attribute values
 * 
 */
public class AttributeValueException extends Exception {

  /** UID */
  private static final long serialVersionUID = 413935734602982007L;

  /**
   * Average Constructor
   * @param exception
   */
  public AttributeValueException(String exception) {
    // Keeps only the message; no cause is attached.
    super(exception);
  }

}
