/*
 * Carries the values the Keycloak handler searches by and writes: uid becomes the Keycloak
 * username, name, surname and mail the profile fields, and kvnr, birthdate, phone and
 * uniqueIdentifier user attributes. Every field starts null, and the handler treats null as not
 * given. A null field is left out of the JSON it writes. In getUserForIdentification, the first
 * non-null identifying value decides which search is made.
 */
package com.lanbelor.ehr.base.plugin.user.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

/**
 * Request of the Keycloak user management: the identifying values of a user and, for add/update, its new data.
 */
public class KeycloakUserRequest extends EhrRequestBase {

    private static final long serialVersionUID = -4215796313466301842L;

    private String name = null;
    private String surname = null;
    private String birthdate = null;
    private String kvnr = null;
    private String mail = null;
    private String password = null;
    private String phone = null;
    private String uid = null;
    private String uniqueIdentifier = null;

    public KeycloakUserRequest() {
    }

    @Override
    public String toString() {
        // Appends one "key: value" line per field to the base request text; unset fields print as
        // "null".
        StringBuffer sb = toStringBaseRequest(getClass());
        sb.append("name: " + name + "\n");
        sb.append("surname: " + surname + "\n");
        sb.append("birthdate: " + birthdate + "\n");
        sb.append("kvnr: " + kvnr + "\n");
        sb.append("mail: " + mail + "\n");
        // A set password appears only as ***, and an unset one as null, so the text of toString
        // never contains the password itself.
        sb.append("password: " + (password == null ? null : "***") + "\n");
        sb.append("phone: " + phone + "\n");
        sb.append("uid: " + uid + "\n");
        sb.append("uniqueIdentifier: " + uniqueIdentifier + "\n");
        return sb.toString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getKvnr() {
        return kvnr;
    }

    public void setKvnr(String kvnr) {
        this.kvnr = kvnr;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }
}
