/*
 * Turns a SpiritUserClientDto into a value-set code with string attributes for key, display,
 * description and name parts. It also strips the photo and certificate fields from the dto it
 * keeps.
 */
package com.lanbelor.ehr.base.plugin.user.data.valuesets;

import com.lanbelor.codesystem.model.COB;
import com.lanbelor.valueset.model.impl.CodeImpl;
import com.lanbelor.valueset.model.interfaces.Code;
import com.melvitro.cldtouser.SpiritUserClientDto;

public class UserCodeItem
        extends CodeImpl {

    /**
     * serialVersionUID Definition
     */
    private static final long serialVersionUID = -5313321077448120848L;

    private SpiritUserClientDto dto;

    public UserCodeItem() {
    }

    public UserCodeItem(SpiritUserClientDto clDto) {
        dto = clDto;
        // A user with several uids gets one comma-joined key, for example uids u1 and u2 give
        // "u1,u2".
        setAttribute("key", COB.array2Str(clDto.getUid(), ","));

        String display = COB.array2Str(clDto.getDescription(), " ").trim();
        // An empty or blank description falls back to title, given name and surname joined by
        // single spaces. This fallback is not trimmed: an empty title with given name A and
        // surname B gives " A B".
        setAttribute("display", display.length() == 0
                ? COB.array2Str(clDto.getTitle(), " ") + " " + COB.array2Str(clDto.getGivenName(), " ") + " " + COB.array2Str(clDto.getSurname(), " ")
                : display);
        String dsc = COB.array2Str(clDto.getDescription(), " ").trim();
        setAttribute("description", dsc.length() == 0
                ? COB.array2Str(clDto.getTitle(), " ") + " " + COB.array2Str(clDto.getGivenName(), " ") + " " + COB.array2Str(clDto.getSurname(), " ")
                : dsc);
        setAttribute("title", COB.array2Str(clDto.getTitle(), " "));
        setAttribute("surname", COB.array2Str(clDto.getSurname(), " "));
        setAttribute("givenname", COB.array2Str(clDto.getGivenName(), " "));
        setAttribute("legalAuthenticator", clDto.isLegalAuthenticatorBooleanValue() + "");

        // handle big arrays 
        dto.setJpegPhoto(null);
        // The certificate list is cleared only when it exists and has entries, so an empty list is
        // left in place.
        if (dto.getUserCertificate() != null && dto.getUserCertificate().size() != 0) {
            dto.setUserCertificate(null);
        }
        dto.setUserPKCS12Certificate(null);
        dto.setUserSMIMECertificate(null);
    }

    public SpiritUserClientDto getDto() {
        return dto;
    }

    public void setDto(SpiritUserClientDto dto) {
        this.dto = dto;
    }

    /**
     * The kept dto has already been stripped, so building from it again loses nothing more; the
     * original attributes are then copied over the rebuilt ones.
     */
    @Override
    public Code reCreate() {
        UserCodeItem ci = new UserCodeItem(dto); // Copies all attributes from our dto.
        ci.setAttributes(getAttributes()); // After this you have the original attributes in your new Code.
        return ci;
    }
}
