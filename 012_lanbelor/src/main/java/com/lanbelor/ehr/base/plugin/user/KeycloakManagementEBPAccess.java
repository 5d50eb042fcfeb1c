/*
 * Declares the user operations of the plugin: lookups by unique identifier, uid, Kvnr with birth
 * date, e-mail, phone or identification, plus adding and updating users and changing passwords.
 * Every call takes an STLSoap, answers with a KeycloakUserResponse and reports errors as
 * EhrException.
 */
package com.lanbelor.ehr.base.plugin.user;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.user.data.KeycloakUserRequest;
import com.lanbelor.ehr.base.plugin.user.data.KeycloakUserResponse;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

/**
 * Access to the Keycloak user management plugin ("KeycloakManagementEBP"): users of a Keycloak realm.
 */
public interface KeycloakManagementEBPAccess extends EhrBasePluginAccess {

    KeycloakUserResponse getUserForUniqueIdentifier(KeycloakUserRequest request, STLSoap soap) throws EhrException;

    KeycloakUserResponse getUserForUid(KeycloakUserRequest request, STLSoap soap) throws EhrException;

    KeycloakUserResponse getUserForKvnrBirthdate(KeycloakUserRequest request, STLSoap soap) throws EhrException;

    KeycloakUserResponse getUserForEMail(KeycloakUserRequest request, STLSoap soap) throws EhrException;

    KeycloakUserResponse getUserForPhone(KeycloakUserRequest request, STLSoap soap) throws EhrException;

    KeycloakUserResponse getUserForIdentification(KeycloakUserRequest request, STLSoap soap) throws EhrException;

    KeycloakUserResponse addUser(KeycloakUserRequest request, STLSoap soap) throws EhrException;

    KeycloakUserResponse updateUser(KeycloakUserRequest request, STLSoap soap) throws EhrException;

    KeycloakUserResponse updatePassword(KeycloakUserRequest request, STLSoap soap) throws EhrException;

    /**
     * The only call without a request; just the STLSoap is passed.
     */
    KeycloakUserResponse getLoggedInUser(STLSoap soap) throws EhrException;

    KeycloakUserResponse updatePasswordOfLoggedInUser(KeycloakUserRequest request, STLSoap soap) throws EhrException;
}
