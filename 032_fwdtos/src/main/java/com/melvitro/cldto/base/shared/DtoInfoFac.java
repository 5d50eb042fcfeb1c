/*
 * Static name registry per DTO group. Each instance stores a group name and a name table indexed
 * by dictionary index, and enters itself into a shared map from its constructor, so creating the
 * instance is the only registration step.
 */
package com.melvitro.cldto.base.shared;

import java.util.HashMap;

/**
 * Metadata of one DTO group (its name and the DTO name per dictionary index). Each
 * group's subclass registers its single instance here when it is first created, so that any DTO of
 * that group can be named (see ClientDtoBase.toString).
 */
public abstract class DtoInfoFac
{
    /**
     * Shared by all groups and guarded by synchronized blocks on the map itself.
     */
    private static final HashMap<Integer, DtoInfoFac> dtoInfoFacs = new HashMap<Integer, DtoInfoFac>();

    private final String dtoGroupName;
    private final String[] dtoNames;

    protected DtoInfoFac(int dtoGroup, String dtoGroupName, String[] dtoNames)
    {
        this.dtoGroupName = dtoGroupName;
        this.dtoNames = dtoNames;
        synchronized (dtoInfoFacs)
        {
            // Keyed by group index, so a second instance for the same group replaces the first.
            dtoInfoFacs.put(Integer.valueOf(dtoGroup), this);
        }
    }

    /**
     * The metadata of the given group, or null if the group's DtoInfoFac was never initialised.
     */
    public static DtoInfoFac getDtoInfoFac(int dtoGroup)
    {
        synchronized (dtoInfoFacs)
        {
            return dtoInfoFacs.get(Integer.valueOf(dtoGroup));
        }
    }

    public String getDtoGroupName()
    {
        return dtoGroupName;
    }

    /**
     * The DTO name (for example "EhrPIDDto") at the given dictionary index, or null if out of range.
     */
    public String getDtoName(int dtoDictIndex)
    {
        // Example: with three names, index 2 gives the third name, while 3 or -1 give null instead
        // of an ArrayIndexOutOfBoundsException.
        if (dtoDictIndex < 0 || dtoDictIndex >= dtoNames.length) return null;
        return dtoNames[dtoDictIndex];
    }
}
