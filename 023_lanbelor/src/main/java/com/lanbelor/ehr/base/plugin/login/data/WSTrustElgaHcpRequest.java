package com.lanbelor.ehr.base.plugin.login.data;

/**
 * WSTrustRequest for WSTrust GetToken ELGA HCP request
 */
public class WSTrustElgaHcpRequest extends WsTrustRequest
{
  /**
   * generated Serial Version UID
   */
  private static final long serialVersionUID = -137604690968925120L;

  /**
   * Default constructor which must be available to support GWT serializing of this class.
   */
  public WSTrustElgaHcpRequest()
  {
    // Passes a null assertion on to the full constructor, so the type and fixed claim settings are
    // still set and only the assertion needs filling in later.
    this(null);
  }

  public WSTrustElgaHcpRequest(final String base64Assertion)
  {
    super(
        WsTrustRequestType.ELGA_HCP,
        base64Assertion,
        "urn:elga:bes:2013:HCP:assertion",
        "urn:tiani-spirit:bes:2013:claims",
        "urn:tiani-spirit:ts",
        "urn:tiani-spirit:bes:2013:claims:requested-role",
        null
        );
  }
}
