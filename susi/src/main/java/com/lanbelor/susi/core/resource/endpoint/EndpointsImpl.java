/*
 * A plain grouping node for endpoints that adds no behavior; SusiCOBFilter.endpoints finds it by
 * key.
 */
package com.lanbelor.susi.core.resource.endpoint;

import com.lanbelor.susi.core.SusiCI;

/**
 * A group of endpoints (WSE children), looked up with filter().
 */
public class EndpointsImpl extends SusiCI {

    private static final long serialVersionUID = 1L;
}
