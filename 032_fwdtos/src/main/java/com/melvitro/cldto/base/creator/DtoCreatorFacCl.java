/*
 * Creator factory for one group. Its dtoGroup field is the key that DtoGroupCreatorFacCl registers
 * it under, and serializers look up creators in it by dictionary index.
 */
package com.melvitro.cldto.base.creator;

import java.util.HashMap;

/**
 * Factory of the creators of one DTO group (for example "EHR", group 5): the creators are reached by
 * dictionary index and by DTO name. Each group's factory is registered in DtoGroupCreatorFacCl.
 */
public abstract class DtoCreatorFacCl
{
    protected String dtoGroupName = null;
    /**
     * Stays -1 unless the subclass sets it before registration; the registry reads this field
     * directly.
     */
    protected int dtoGroup = -1;

    public abstract int getDtoGroupVersion();

    /** (Re)builds the creators of the group. */
    public abstract void initDtoHolders();

    /** Returns a separate factory of the same group, with its own creators. */
    public abstract DtoCreatorFacCl getNewDtoCreatorFacCl();

    public abstract BaseDtoCreatorCl getDtoCreatorCl(int dtoDictIndex);

    public abstract BaseDtoCreatorCl getDtoCreatorCl(String dtoName);

    public abstract BaseDtoCreatorCl[] getDtoCreatorsCl();

    public abstract HashMap getDtoCreatorsMapCl();
}
