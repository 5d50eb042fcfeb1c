/*
 * Searches the configuration tree relative to one fixed node: down through its subtree, up through
 * its parents, or across the whole tree from the root. All the searches rest on findDeep and on
 * parent(), which only follows COB parents, so the first node without a COB parent counts as the
 * root. Typed look-ups reject a hit of the wrong class with a CodeSystemException, and
 * hierarchyInfo builds the path text that every error carries.
 */
package com.lanbelor.susi.core;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.config.interfaces.domain.Domains;
import com.lanbelor.susi.core.resource.endpoint.EndpointsImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed look-ups in the SUSI configuration tree starting at one node (returned by the filter()
 * methods of the SUSI config objects): by key, by filter, hierarchically (this node, then its
 * parents) and the typed resources endpoints, domains and communities.
 */
public class SusiCOBFilter {

    /**
     * The start of every search; it is never itself a match, since the searches only test
     * children.
     */
    private final CodeObject node;

    public SusiCOBFilter(CodeObject node) {
        this.node = node;
    }

    /**
     * The first object of the subtree (depth first, document order, this node excluded) with the key.
     */
    public Object findObject(String key, boolean notNull) throws CodeSystemException {
        CodeObject found = findDeep(node, new KeyFilter(key), true);
        if (found == null && notNull) {
            throw new CodeSystemException("no object with key '" + key + "' found below " + hierarchyInfo(node));
        }
        return found;
    }

    /**
     * The first object matching the filter: among the direct children, or in the whole subtree
     * when deep.
     */
    public CodeObject findObject(COBIteratorFilter<?> filter, boolean notNull, boolean deep) throws CodeSystemException {
        // With deep false only the direct children are tested; the filter's toString() goes into
        // the error text.
        CodeObject found = findDeep(node, filter, deep);
        if (found == null && notNull) {
            throw new CodeSystemException("no object matching " + filter + " found below " + hierarchyInfo(node));
        }
        return found;
    }

    /**
     * The object with the key among the children of this node, else of its parent, and so on up
     * to the root; null when none has it.
     */
    public Object resolveHierarchical(String key) {
        // Starts at the node itself, so its own children are checked before those of each parent,
        // and a key defined lower shadows the same key defined higher up.
        for (CodeObject n = node; n != null; n = parent(n)) {
            for (CodeObject c : n.getChilds()) {
                if (key.equals(c.getKey())) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * A resource by key: resolved hierarchically, else anywhere in the code system.
     */
    public Object resource(String key, boolean notNull) throws CodeSystemException {
        Object o = resolveHierarchical(key);
        if (o == null) {
            // This fallback searches the whole tree from the root, so a resource in an unrelated
            // branch is still found, but only after the whole ancestor chain had no match.
            o = findDeep(root(node), new KeyFilter(key), true);
        }
        if (o == null && notNull) {
            throw new CodeSystemException("resource '" + key + "' not found from " + hierarchyInfo(node));
        }
        return o;
    }

    /**
     * The endpoint in the subtree whose url equals the given one, or null.
     */
    public WSE wsEndoint4Url(String url) {
        // The subtree is flattened in document order and the first WSE whose url equals the
        // argument wins. A WSE with a null url is skipped, while a null argument throws
        // NullPointerException once a WSE is met.
        List<CodeObject> all = new ArrayList<CodeObject>();
        collect(node, all);
        for (CodeObject c : all) {
            if (c instanceof WSE && url.equals(((WSE) c).url())) {
                return (WSE) c;
            }
        }
        return null;
    }

    /**
     * The endpoint with the key in the subtree.
     */
    public WSE wsEndoint(String key) throws CodeSystemException {
        // Only the first node with the key counts: if it is no WSE, this fails even when a later
        // node with the same key is a WSE.
        CodeObject c = findDeep(node, new KeyFilter(key), true);
        if (!(c instanceof WSE)) {
            throw new CodeSystemException("no endpoint (WSE) with key '" + key + "' found below " + hierarchyInfo(node));
        }
        return (WSE) c;
    }

    /**
     * The endpoint group with the key in the subtree.
     */
    public EndpointsImpl endpoints(String key) throws CodeSystemException {
        CodeObject c = findDeep(node, new KeyFilter(key), true);
        if (!(c instanceof EndpointsImpl)) {
            throw new CodeSystemException("no Endpoints with key '" + key + "' found below " + hierarchyInfo(node));
        }
        return (EndpointsImpl) c;
    }

    /**
     * The domains with the key, resolved like {@link #resource(String, boolean)}.
     */
    public Domains resolveDomains(String key) throws CodeSystemException {
        // A missing key fails inside resource() with the not-found error; a node of another type
        // fails here, and the error names that node.
        Object o = resource(key, true);
        if (!(o instanceof Domains)) {
            throw new CodeSystemException("'" + key + "' is no Domains: " + o);
        }
        return (Domains) o;
    }

    /**
     * The communities of the code system (the first Communities object in it).
     */
    public com.lanbelor.susi.core.resource.community.Communities communities() throws CodeSystemException {
        // Searches from the root, so the result is the same whichever node the filter started at;
        // the match is by class, not by key.
        CodeObject c = findDeep(root(node), new COBIteratorFilter<Object>() {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean matches(CodeObject c) {
                return c instanceof com.lanbelor.susi.core.resource.community.Communities;
            }
        }, true);
        if (c == null) {
            throw new CodeSystemException("no Communities configured in " + hierarchyInfo(root(node)));
        }
        return (com.lanbelor.susi.core.resource.community.Communities) c;
    }

    /**
     * "key/key/..." from the root down to the node, for error texts.
     */
    public static String hierarchyInfo(CodeObject node) {
        StringBuilder sb = new StringBuilder();
        // Walks upward and prepends each segment, so the root comes first. A root with key "cfg"
        // and no elemName, above a node with elemName "Domain" and key "d1", gives
        // "/cfg/Domain[d1]". Where elemName is absent or equals the key, only the key is shown.
        for (CodeObject n = node; n != null; n = parent(n)) {
            String elem = n.getAttrVal("elemName");
            sb.insert(0, "/" + (elem != null && !elem.equals(n.getKey()) ? elem + "[" + n.getKey() + "]" : n.getKey()));
        }
        return sb.toString();
    }

    static CodeObject parent(CodeObject n) {
        // Any CodeObject that is no COB is treated as a root, which ends every upward walk.
        return n instanceof COB ? ((COB) n).getParent() : null;
    }

    static CodeObject root(CodeObject n) {
        CodeObject r = n;
        while (parent(r) != null) {
            r = parent(r);
        }
        return r;
    }

    /**
     * Tests all children of n before descending into any of them, then searches each child's
     * subtree in turn. If A and B are children with no direct hit and the key sits on a grandchild
     * under each, the one below A wins. A direct child always wins over any grandchild.
     */
    private static CodeObject findDeep(CodeObject n, COBIteratorFilter<?> filter, boolean deep) {
        for (CodeObject c : n.getChilds()) {
            if (filter.matches(c)) {
                return c;
            }
        }
        if (deep) {
            for (CodeObject c : n.getChilds()) {
                CodeObject f = findDeep(c, filter, true);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void collect(CodeObject n, List<CodeObject> all) {
        for (CodeObject c : n.getChilds()) {
            all.add(c);
            collect(c, all);
        }
    }

    /** matches objects by key */
    private static class KeyFilter implements COBIteratorFilter<Object> {
        private static final long serialVersionUID = 1L;
        private final String key;

        KeyFilter(String key) {
            this.key = key;
        }

        @Override
        public boolean matches(CodeObject c) {
            // A null key matches nothing, instead of matching the nodes that have no key.
            return key != null && key.equals(c.getKey());
        }

        @Override
        public String toString() {
            return "key=" + key;
        }
    }
}
