/*
 * Holds the plug-in's configuration, read from the code system into plain fields once afterInitCS
 * runs. Each setting has a static COBCfg descriptor keyed by an indexed name or a class, plus an
 * instance field for the resolved value. The getters only return those cached fields, so they give
 * null or false until afterInitCS has run. Some string settings fall back to built-in URN
 * defaults, and the role-application mapping is read only when its boolean switch is on.
 */
package com.lanbelor.ehr.base.plugin.login;

import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.config.interfaces.security.KeyStoreCfg;
import com.lanbelor.ehr.base.config.EhrConfigBaseCS;

/**
 * The configuration container.
 */
public class WayfHpdAssertionEBPCfg extends EhrConfigBaseCS {
   private static final long           serialVersionUID                = 8404752029240178829L;

   static {
		// Registers the class definition under the plug-in name when the class is first
		// initialized. The empty init method exists so that calling it forces this block to run.
		COBClassModel.instance().addClassDef(WayfHpdAssertionEBPCreator.PLUGIN_NAME, WayfHpdAssertionEBPCfg.class, "WayfHpdAssertionEBPCfg");
	}
   
   /**
    * A setting is read by a static descriptor keyed by its indexed name. Its resolved value is
    * stored in the field that follows.
    */
   private static final COBCfg<WSE> postTokenURLCfg = new COBCfg<WSE>(new COBIteratorFilterIndexed<WSE>("postTokenURL"), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, WSE.class, null, false, "");
   private WSE postTokenURL = null;
   private static final COBCfg<WSE> postAssertionGetURLCfg = new COBCfg<WSE>(new COBIteratorFilterIndexed<WSE>("postAssertionGetURL"), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, WSE.class, null, false, "");
   private WSE postAssertionGetURL = null;
   private static final COBCfg<WSE> logoutURLCfg = new COBCfg<WSE>(new COBIteratorFilterIndexed<WSE>("logoutURL"), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, WSE.class, null, false, "");
   private WSE logoutURL = null;

   /**
    * Unlike the URL settings, the keystore is selected by its class, KeyStoreCfg, rather than by
    * an indexed name.
    */
   private static final COBCfg<KeyStoreCfg> keyStoreCfg = new COBCfg<KeyStoreCfg>(new COBIteratorFilterClass<KeyStoreCfg>(KeyStoreCfg.class), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, KeyStoreCfg.class, null, true, "KeyStore for signing AuthenticationRequest");
   private KeyStoreCfg keyStore = null;


   /**
    * CodeItem settings are kept as their string value, which afterInitCS extracts with getValue.
    */
   private static final COBCfg<CodeItem> authorizationCfg = new COBCfg<CodeItem>(new COBIteratorFilterIndexed<CodeItem>("authorization"), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, CodeItem.class, null, false, "");
   private String authorization = null;
   private static final COBCfg<CodeItem> tokenGrantTypeCfg = new COBCfg<CodeItem>(new COBIteratorFilterIndexed<CodeItem>("tokenGrantType"), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, CodeItem.class, null, false, "");
   private String tokenGrantType = null;
   private static final COBCfg<CodeItem> assertionGrantTypeCfg = new COBCfg<CodeItem>(new COBIteratorFilterIndexed<CodeItem>("assertionGrantType"), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, CodeItem.class, null, false, "");
   private String assertionGrantType = null;
   private static final COBCfg<CodeItem> clientIDCfg = new COBCfg<CodeItem>(new COBIteratorFilterIndexed<CodeItem>("client_id"), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, CodeItem.class, null, false, "");
   private String clientID = null;

   private static final COBCfg<CodeItem> isUpdateOnLoginCfg = new COBCfg<CodeItem>(new COBIteratorFilterIndexed<CodeItem>("isUpdateOnLogin"), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, CodeItem.class, null, false, "");
   /**
    * Stays false unless afterInitCS finds the setting with the text "true".
    */
   private boolean isUpdateOnLogin = false;

   
   private static final COBCfg<CodeItem> assertionIDAttributeCfg = new COBCfg<CodeItem>(new COBIteratorFilterIndexed<CodeItem>("assertionIDAttribute"), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, CodeItem.class, null, false, "");
   private String assertionIDAttribute = null;

   private static final COBCfg<CodeItem> userIDSystemCfg = new COBCfg<CodeItem>(new COBIteratorFilterIndexed<CodeItem>("userIDSystem"), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, CodeItem.class, null, false, "");
   private String userIDSystem = null;
   private static final COBCfg<CodeItem> organizationIDSystemCfg = new COBCfg<CodeItem>(new COBIteratorFilterIndexed<CodeItem>("organizationIDSystem"), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, CodeItem.class, null, false, "");
   private String organizationIDSystem = null;
   private static final COBCfg<CodeItem> departmentSystemCfg = new COBCfg<CodeItem>(new COBIteratorFilterIndexed<CodeItem>("departmentSystem"), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, CodeItem.class, null, false, "");
   private String departmentSystem =  null;
   /**
    * These two settings have no static descriptor; afterInitCS builds theirs each time it runs.
    */
   private boolean useRoleApplicationMapping = false;
   private CodeItem roleApplicationMapping = null;
   
   /**
    * Empty on purpose. Calling it forces class initialization, which runs the static registration
    * block and the descriptor initializers.
    */
   public static void init() {

   }

   /*
    * (non-Javadoc)
    * 
    * @see com.lanbelor.ehr.base.config.EhrConfigBaseCS#afterInitCS()
    */
   @Override
   public void afterInitCS() throws CodeSystemException {
      // Runs the base initialization before any descriptor reads this object.
      super.afterInitCS();
      postTokenURL = postTokenURLCfg.value(this);
      postAssertionGetURL = postAssertionGetURLCfg.value(this);
      logoutURL = logoutURLCfg.value(this);
      keyStore = keyStoreCfg.value(this);
      // These four settings are read without a null check, so each must be configured. A missing
      // one makes afterInitCS throw a NullPointerException.
      authorization = authorizationCfg.value(this).getValue();
      tokenGrantType = tokenGrantTypeCfg.value(this).getValue();
      assertionGrantType = assertionGrantTypeCfg.value(this).getValue();
      clientID = clientIDCfg.value(this).getValue();
      // A missing setting gives false. Otherwise the value is compared ignoring case, so "TRUE"
      // gives true and "yes" or "1" gives false.
      isUpdateOnLogin = (isUpdateOnLoginCfg.value(this) == null ? false : isUpdateOnLoginCfg.value(this).getValue().equalsIgnoreCase("true"));
      // Optional setting: the field stays null when no value is configured.
      if (assertionIDAttributeCfg.value(this) != null)
      	assertionIDAttribute = assertionIDAttributeCfg.value(this).getValue();
      if (userIDSystemCfg.value(this) != null)
      	userIDSystem = userIDSystemCfg.value(this).getValue();
      // Both a missing and an empty value fall back to the default. A configured "" therefore
      // becomes the activedirectory id URN.
      if (userIDSystem == null || userIDSystem.isEmpty())
      	userIDSystem = "urn:example:clinic:activedirectory:id";
      if (organizationIDSystemCfg.value(this) != null)
      	organizationIDSystem = organizationIDSystemCfg.value(this).getValue();
      // Same fallback as the user id system: null or empty takes the organization URN default.
      if (organizationIDSystem == null || organizationIDSystem.isEmpty())
      	organizationIDSystem = "urn:example:clinic:organization:id";
      if (departmentSystemCfg.value(this) != null)
      	departmentSystem = departmentSystemCfg.value(this).getValue();
      // Only null is replaced here. A configured empty string stays empty, unlike the user and
      // organization systems above.
      if (departmentSystem == null)
      	departmentSystem = "urn:example:clinic:activedirectory:department";
      // Builds a boolean descriptor in place, defaulting to false, and reads it on every
      // afterInitCS call.
      useRoleApplicationMapping = new AttrCfgBool("useRoleApplicationMapping", WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "").value(this);
      // When the switch is off, roleApplicationMapping stays null. It can also stay null when the
      // switch is on but no mapping is configured.
      if (useRoleApplicationMapping)
      	roleApplicationMapping = (new COBCfg<CodeItem>(new COBIteratorFilterIndexed<CodeItem>("roleApplicationMapping"), WayfHpdAssertionEBPCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, CodeItem.class, null, false, "")).value(this);
   }


   /**
    * the configured postTokenURL URL.
    * 
    * @return the postTokenURL
    * @throws CodeSystemException
    */
   public WSE getPostTokenURL() throws CodeSystemException {
      // Returns the value cached by afterInitCS without resolving it again; it is null before that
      // call.
      return postTokenURL;
   }
   

   /**
    * the configured postAssertionGetURL URL.
    * 
    * @return the postAssertionGetURL
    * @throws CodeSystemException
    */
   public WSE getPostAssertionGetURL() throws CodeSystemException {
      return postAssertionGetURL;
   }

   /**
    * the configured logoutURL URL.
    * 
    * @return the logoutURL
    * @throws CodeSystemException
    */
   public WSE getLogoutURL() throws CodeSystemException {
      return logoutURL;
   }
   
   /**
    * the configured signing keystore.
    * 
    * @return the keystoreCfg
    * @throws CodeSystemException
    */
   public KeyStoreCfg getKeyStore() throws CodeSystemException {
      return keyStore; 
   }

	public String getAuthorization() {
		return authorization;
	}

	public String getTokenGrantType() {
		return tokenGrantType;
	}

	public String getAssertionGrantType() {
		return assertionGrantType;
	}

	/**
	 * Returns the value read from the "client_id" setting.
	 */
	public String getClientiD() {
		return clientID;
	}

	public boolean isUpdateOnLogin() {
		return isUpdateOnLogin;
	}

	public String getAssertionIDAttribute() {
		return assertionIDAttribute;
	}

	public String getUserIDSystem() {
		return userIDSystem;
	}

	public String getOrganizationIDSystem() {
		return organizationIDSystem;
	}

	public String getDepartmentSystem() {
		return departmentSystem;
	}

	public boolean useRoleApplicationMapping() {
		return useRoleApplicationMapping;
	}

	/**
	 * Non-null only when useRoleApplicationMapping is true and a mapping was found.
	 */
	public CodeItem getRoleApplicationMapping() {
		return roleApplicationMapping;
	}

}
