/*
 * Holds the parameters of a WS-Trust token request as a serializable data object. It carries a
 * request type, a base64 assertion and a token type. It also carries one claim, made of dialect,
 * namespace, type and value, and an optional list of further claims as string arrays. The
 * constructors with more arguments pass each value through its setter, so setting the type enum
 * also stores its name in a separate string field. The no-arg constructor leaves every field of
 * this class null. toString builds on the base request text from EhrRequestBase.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.util.List;

/**
 * Request data for a WS-Trust call.
 */
public class WsTrustRequest extends EhrRequestBase
{
  public static enum WsTrustRequestType
  {
    ELGA_HCP,
    ELGA_EIMPF,
    AOK_GEN,
    AOK_PAT,
    AOK_ADMIN,
    AOK_OFFBOARDING
  }

  private static final long serialVersionUID = -3807656214232387855L;

  /**
   * Set together with wsTrustTypeString by setWSTrustRequestType; for example, ELGA_HCP also
   * stores the string "ELGA_HCP".
   */
  private WsTrustRequestType wsTrustType = null;
  private String wsTrustTypeString = null;

  //GetToken
  private String base64Assertion = null;
  private String tokenType = null;
  private String claimsDialekt = null;
  private String claimNamespace = null;
  private String claimType = null;
  private String claimValue = null;
  /**
   * No constructor sets this list, so it stays null unless setAdditionalClaims is called, and
   * toString does not print it.
   */
  private List <String[]> additionalClaims = null;


  /**
   * No-arg constructor is needed by GWT serialization.
   */
  public WsTrustRequest()
  {
    super();
  }

  public WsTrustRequest(final WsTrustRequestType wsTrustType)
  {
    super();
    // Calls name() on the argument, so passing a null type throws a NullPointerException instead
    // of clearing the field.
    setWSTrustRequestType(wsTrustType);
  }

  public WsTrustRequest(final WsTrustRequestType wsTrustType, final String base64Assertion)
  {
    super();
    setWSTrustRequestType(wsTrustType);
    setBase64Assertion(base64Assertion);
  }

  public WsTrustRequest(
      final WsTrustRequestType wsTrustType,
      final String base64Assertion,
      final String tokenType,
      final String claimsDialekt,
      final String claimNamespace,
      final String claimType,
      final String claimValue)
  {
    super();
    setWSTrustRequestType(wsTrustType);
    setBase64Assertion(base64Assertion);
    setTokenType(tokenType);
    setClaimsDialekt(claimsDialekt);
    setClaimNamespace(claimNamespace);
    setClaimType(claimType);
    setClaimValue(claimValue);
  }

  public void setWSTrustRequestType(final WsTrustRequestType wsTrustType)
  {
    this.wsTrustType = wsTrustType;
    // Keeps the string field equal to the enum's name each time the enum is set through this
    // method.
    setWSTrustRequestTypeString(wsTrustType.name());
  }

  public WsTrustRequestType getWSTrustRequestType()
  {
    return wsTrustType;
  }

  /**
   * Changes only the string; the enum field keeps its old value, so after this call the two can
   * differ.
   */
  public void setWSTrustRequestTypeString(final String wsTrustTypeString)
  {
    this.wsTrustTypeString = wsTrustTypeString;
  }

  public String getWSTrustRequestTypeString()
  {
    return wsTrustTypeString;
  }

  public String getBase64Assertion()
  {
    return base64Assertion;
  }

  public void setBase64Assertion(String base64Assertion)
  {
    this.base64Assertion = base64Assertion;
  }

  public String getTokenType()
  {
    return tokenType;
  }

  public void setTokenType(String tokenType)
  {
    this.tokenType = tokenType;
  }

  public String getClaimsDialekt()
  {
    return claimsDialekt;
  }

  public void setClaimsDialekt(String claimsDialekt)
  {
    this.claimsDialekt = claimsDialekt;
  }

  public String getClaimNamespace()
  {
    return claimNamespace;
  }

  public void setClaimNamespace(String claimNamespace)
  {
    this.claimNamespace = claimNamespace;
  }

  public String getClaimType()
  {
    return claimType;
  }

  public void setClaimType(String claimType)
  {
    this.claimType = claimType;
  }

  public String getClaimValue()
  {
    return claimValue;
  }

  public void setClaimValue(String claimValue)
  {
    this.claimValue = claimValue;
  }

  public List <String[]> getAdditionalClaims()
  {
    return additionalClaims;
  }

  public void setAdditionalClaims(final List <String[]> additionalClaims)
  {
    this.additionalClaims = additionalClaims;
  }

  @Override
  public String toString()
  {
    // Prints the type string, the token type and the four claim fields, one per line; the
    // assertion and the additional claims are left out.
    final StringBuffer buffer = toStringBaseRequest(this.getClass());
    buffer.append("wsTrustType: " + getWSTrustRequestTypeString() + "\n");
    buffer.append("tokenType: " + getTokenType() + "\n");
    buffer.append("claimsDialekt: " + getClaimsDialekt() + "\n");
    buffer.append("claimNamespace: " + getClaimNamespace() + "\n");
    buffer.append("claimType: " + getClaimType() + "\n");
    buffer.append("claimValue: " + getClaimValue() + "\n");

    return buffer.toString();
  }
}
