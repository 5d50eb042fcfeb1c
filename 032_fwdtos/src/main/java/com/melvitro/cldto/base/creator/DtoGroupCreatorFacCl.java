/*
 * Static lookup from group index to creator factory. Registration fills it, and the GWT serializer
 * reads it when it has to create linked DTOs.
 */
package com.melvitro.cldto.base.creator;

import java.util.HashMap;

/**
 * Registry of the DTO group factories: each DtoCreatorFacCl is registered once at start-up (server
 * and GWT client) and is then found by its group index.
 */
public class DtoGroupCreatorFacCl
{
    /**
     * A single map for the whole runtime. Every access synchronizes on it, so registration and
     * lookup may run on different threads.
     */
    private static final HashMap<Integer, DtoCreatorFacCl> facsByGroup = new HashMap<Integer, DtoCreatorFacCl>();

    /**
     * Registers the factory under its group index; a factory registered before for the same group
     * is replaced.
     */
    public static void registerDtoGroupCreatorFac(DtoCreatorFacCl fac)
    {
        synchronized (facsByGroup)
        {
            // Keyed by the factory's dtoGroup value at the time of this call; changing that field
            // later does not move the entry.
            facsByGroup.put(Integer.valueOf(fac.dtoGroup), fac);
        }
    }

    /** The factory registered for the group index, or null. */
    public static DtoCreatorFacCl getDtoGroupCreatorFac(int dtoGroup)
    {
        synchronized (facsByGroup)
        {
            return facsByGroup.get(Integer.valueOf(dtoGroup));
        }
    }
}
