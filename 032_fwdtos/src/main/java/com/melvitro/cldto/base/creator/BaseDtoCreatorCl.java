/*
 * Abstract creator for one DTO class. The GWT field serializer calls getNewDto, so reading a
 * stream leaves the cached instance alone.
 */
package com.melvitro.cldto.base.creator;

import com.melvitro.cldto.base.ClientDtoBase;

/**
 * Creator of one DTO class of a DTO group; it may cache one DTO instance in dto. A group's
 * DtoCreatorFacCl holds one creator per dictionary index.
 */
public abstract class BaseDtoCreatorCl
{
    /**
     * Shared by the subclass's get and set methods; null until a DTO is created or set.
     */
    protected ClientDtoBase dto = null;

    /** Replaces the cached DTO by a new one and returns it. */
    public abstract ClientDtoBase setNewDto();

    /** Returns a new DTO; the cached one stays. */
    public abstract ClientDtoBase getNewDto();

    /** Returns the cached DTO, creating it if missing. */
    public abstract ClientDtoBase getDto();

    /** Returns the cached DTO, or null if there is none. */
    public abstract ClientDtoBase getCachedDto();

    /** Caches the given DTO. */
    public abstract void setDto(ClientDtoBase dto);
}
