/*
 * Lists the Community children in document order and finds one by its communityID or by the local
 * flag. The NN variants turn a miss into a CodeSystemException that carries this node's path.
 */
package com.lanbelor.susi.core.resource.community;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.Community;
import com.lanbelor.susi.core.SusiCI;

import java.util.ArrayList;
import java.util.List;

/**
 * The communities (Community children); the one with local="true" is the own community.
 */
public class Communities extends SusiCI {

    private static final long serialVersionUID = 1L;

    public List<Community> list() {
        // A new list is built on each call, so callers may change it without touching the
        // children.
        List<Community> list = new ArrayList<Community>();
        for (CodeObject c : getChilds()) {
            if (c instanceof Community) {
                list.add((Community) c);
            }
        }
        return list;
    }

    public Community community(String communityID) {
        for (Community c : list()) {
            // A null ID never matches, so community(null) returns null and communityNN(null)
            // throws.
            if (communityID != null && communityID.equals(c.communityID())) {
                return c;
            }
        }
        return null;
    }

    public Community communityNN(String communityID) throws CodeSystemException {
        Community c = community(communityID);
        if (c == null) {
            throw new CodeSystemException("community '" + communityID + "' not found in " + buildCfgHierarchyInfo());
        }
        return c;
    }

    public Community localCommunityNN() throws CodeSystemException {
        for (Community c : list()) {
            // Only CommunityImpl entries can be local; if several are marked local, the first in
            // document order is returned.
            if (c instanceof CommunityImpl && ((CommunityImpl) c).isLocal()) {
                return c;
            }
        }
        throw new CodeSystemException("no local community (local=\"true\") in " + buildCfgHierarchyInfo());
    }
}
