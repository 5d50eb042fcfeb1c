/*
 * Exposes one community's attributes through the Community interface. Its ID falls back to the
 * node key, and its domains come from the first Domains child.
 */
package com.lanbelor.susi.core.resource.community;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.config.interfaces.Community;
import com.lanbelor.config.interfaces.domain.Domains;
import com.lanbelor.susi.core.SusiCI;

/**
 * A community: attributes "communityID" (defaults to the key), "country", "display", "local"
 * (true for the own community) and a Domains child.
 */
public class CommunityImpl extends SusiCI implements Community {

    private static final long serialVersionUID = 1L;

    @Override
    public String communityID() {
        // Without a communityID attribute, a community with key "c1" reports "c1".
        return getAttrVal("communityID", getKey());
    }

    @Override
    public String country() {
        return getAttrVal("country");
    }

    @Override
    public String display() {
        return getAttrVal("display");
    }

    @Override
    public Domains domains() {
        // Only direct children count; the first Domains child wins, and null means none is
        // configured.
        for (CodeObject c : getChilds()) {
            if (c instanceof Domains) {
                return (Domains) c;
            }
        }
        return null;
    }

    public boolean isLocal() {
        return getAttrValBool("local", false);
    }
}
