/*
 * Turns a SpiritOrganisationClientDto into a value-set code, copying organisation fields into
 * string attributes and keeping the dto for later use.
 */
package com.lanbelor.ehr.base.plugin.user.data.valuesets;

import com.lanbelor.valueset.model.impl.CodeImpl;
import com.lanbelor.valueset.model.interfaces.Code;
import com.melvitro.cldtouser.SpiritOrganisationClientDto;

public class OrgCodeItem
        extends CodeImpl {

    /**
     * serialVersionUID Definition
     */
    private static final long serialVersionUID = -5313321077448120848L;

    private SpiritOrganisationClientDto dto;

    public OrgCodeItem() {
    }

    public OrgCodeItem(SpiritOrganisationClientDto clDto) {
        dto = clDto;
        // The OID is preferred as key; when it is null, the organisation name takes its place, so
        // two organisations without an OID and with the same name share a key.
        setAttribute("key", clDto.getOid() == null ? clDto.getOrganisationName() : clDto.getOid());
        setAttribute("oidExt", clDto.getOidExt());

        setAttribute("display", clDto.getOrganisationName());
        setAttribute("value", clDto.getOrganisationName());
        // The boolean is concatenated with an empty string, so the attribute holds "true" or
        // "false".
        setAttribute("displayable", clDto.isDisplayableBooleanValue() + "");
    }

    public SpiritOrganisationClientDto getDto() {
        return dto;
    }

    public void setDto(SpiritOrganisationClientDto dto) {
        this.dto = dto;
    }

    /**
     * The copy is rebuilt from the dto first and then takes this item's current attributes, so any
     * edits made after construction win; dto must be non-null here.
     */
    @Override
    public Code reCreate() {
        OrgCodeItem ci = new OrgCodeItem(dto); // Copies all attributes from our dto.
        ci.setAttributes(getAttributes()); // After this you have the original attributes in your new Code.
        return ci;
    }
}
