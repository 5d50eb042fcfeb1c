package com.lanbelor.ehr.base.plugin.authorization.client;

import com.sun.xacml.ParsingException;
import com.sun.xacml.attr.DateAttribute;
import com.sun.xacml.attr.DateTimeAttribute;
import com.sun.xacml.attr.IPAddressAttribute;
import com.sun.xacml.attr.TimeAttribute;
import com.sun.xacml.ctx.Attribute;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Date;

/**
 * Creates XACML environment attributes
 * 
 */
public class EnvironmentCreator implements Serializable {

  /** UID */
  private static final long serialVersionUID = 3729592502866013665L;
  
  /**
   * Creates a current date environment variable
   * 
   * @return Attribute
   */
  public Attribute createDateEnvironment() {
    // Reads the clock at call time. Separate calls for date, time and dateTime read it separately,
    // so their values can differ slightly.
    return createDateEnvironment(new Date(System.currentTimeMillis()));
  }
  
  /**
   * Creates a date environment variable from a Date
   * 
   * @param date
   * @return Attribute
   */
  public Attribute createDateEnvironment(Date date) {
    try {
      URI dateId = new URI("urn:oasis:names:tc:xacml:1.0:environment:current-date");
      // XACML 1.0 current-date identifier; no issuer or issue instant is set.
      return new Attribute(dateId, null, null, new DateAttribute(date));
    } catch (URISyntaxException e) {
      e.printStackTrace();
      // Returned only if the fixed identifier fails to parse; callers must still accept null.
      return null;
    }
  }
  /**
   * Creates a current time environment variable
   * 
   * @return Attribute
   */
  public Attribute createTimeEnvironment() {
    // Reads the clock separately from the date and dateTime variants.
    return createTimeEnvironment(new Date(System.currentTimeMillis()));
  }
  
  /**
   * Creates a time environment variable from a Date
   * 
   * @param date
   * @return Attribute
   */
  public Attribute createTimeEnvironment(Date date) {
    try {
      URI timeId = new URI("urn:oasis:names:tc:xacml:1.0:environment:current-time");
      // XACML 1.0 current-time identifier, built from the same Date type as the date variant.
      return new Attribute(timeId, null, null, new TimeAttribute(date));
    } catch (URISyntaxException e) {
      e.printStackTrace();
      return null;
    }
  }
 
  /**
   * Creates a current dateTime environment variable
   * 
   * @return Attribute
   */
  public Attribute createDateTimeEnvironment() {
    return createDateTimeEnvironment(new Date(System.currentTimeMillis()));
  }
  
  /**
   * Creates a dateTime environment variable from a Date
   * 
   * @param date
   * @return Attribute
   */
  public Attribute createDateTimeEnvironment(Date date) {
    try {
      URI dateTimeId = new URI("urn:oasis:names:tc:xacml:1.0:environment:current-dateTime");
      // XACML 1.0 current-dateTime identifier; no issuer or issue instant is set.
      return new Attribute(dateTimeId, null, null, new DateTimeAttribute(date));
    } catch (URISyntaxException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Creates the host IP address environment from the local host address.
   * 
   * @return Attribute
   * @throws UnknownHostException
   */
  public Attribute createIPAddressEnvironment() throws UnknownHostException {
    // getLocalHost throws UnknownHostException when the local host name cannot be resolved.
    return createIPAddressEnvironment(InetAddress.getLocalHost());
  }
  
  /**
   * Creates an IP address environment variable from an InetAddress
   * object
   * 
   * @param address
   * @return Attribute
   */
  public Attribute createIPAddressEnvironment(InetAddress address) {
    // A null address throws NullPointerException here.
    return createIPAddressEnvironment(address.getHostAddress());
  }
  
  /**
   * Creates an IP address environment variable from either an IPv4 or an IPv6
   * address string. If the given value cannot be parsed, null is returned.
   * 
   * @param address
   * @return Attribute
   */
  public Attribute createIPAddressEnvironment(String address) {
    try {
      URI ipAddressId = new URI("urn:oasis:names:tc:xacml:2.0:data-type:ipAddress");
      // Text that IPAddressAttribute.getInstance cannot parse raises ParsingException and ends in
      // the null return below.
      return new Attribute(ipAddressId, null, null, IPAddressAttribute.getInstance(address));
    } catch (URISyntaxException e) {
      e.printStackTrace();
    } catch (ParsingException e) {
      e.printStackTrace();
    }
    
    // Reached after either exception is printed; callers must check for null.
    return null;
  }
}
