/*
 * Adds shared helpers to every SUSI configuration item. Each filter() call builds a fresh
 * SusiCOBFilter on this node, and both the upward look-up and the path text for error messages go
 * through it. The attribute helpers turn raw attribute strings into mandatory values, trimmed
 * lists or a child found by key.
 */
package com.lanbelor.susi.core;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.CP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the SUSI config objects: a code item with the SUSI look-ups (filter(), hierarchical
 * resolution, typed attribute access, hierarchy info for error texts).
 */
public class SusiCI extends CI {

    private static final long serialVersionUID = 1L;

    public SusiCOBFilter filter() {
        return new SusiCOBFilter(this);
    }

    public Object resolveHierarchical(String key) {
        return filter().resolveHierarchical(key);
    }

    public String buildCfgHierarchyInfo() {
        return SusiCOBFilter.hierarchyInfo(this);
    }

    public String getAttrValNotNull(String name) throws CodeSystemException {
        String v = getAttrVal(name);
        if (v == null) {
            throw new CodeSystemException("mandatory attribute '" + name + "' missing in " + buildCfgHierarchyInfo());
        }
        return v;
    }

    /**
     * The attribute as comma-separated list (trimmed), null when absent.
     */
    public String[] getAttrValStrgA(String name) {
        String v = getAttrVal(name);
        if (v == null) {
            return null;
        }
        // String.split drops trailing empty parts, so "a, b," gives ["a", "b"], while " a , ,b"
        // keeps the middle part, which becomes "" after trimming.
        String[] parts = v.split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    public List<String> getAttrValStrgList(String name, List<String> defaultValue) {
        String[] a = getAttrValStrgA(name);
        // The copy into an ArrayList gives a list the caller can grow, unlike the fixed-size
        // Arrays.asList view; defaultValue is returned as it is only when the attribute is absent.
        return a == null ? defaultValue : new ArrayList<String>(Arrays.asList(a));
    }

    /**
     * The child of class CP with the key, or null.
     */
    public CP getCP(String key) {
        // Only direct children are searched and the first CP with the key wins; a null key throws
        // NullPointerException once a CP child is met.
        for (CodeObject c : getChilds()) {
            if (c instanceof CP && key.equals(c.getKey())) {
                return (CP) c;
            }
        }
        return null;
    }
}
