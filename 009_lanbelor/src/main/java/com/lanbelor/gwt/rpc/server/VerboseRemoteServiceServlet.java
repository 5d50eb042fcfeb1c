/*
 * Base for GWT RPC servlets that adds logging around the standard request handling. Each decoded
 * call is logged at debug level with servlet and method name, and each unexpected failure at error
 * level with its stack trace, before the inherited behaviour runs.
 */
package com.lanbelor.gwt.rpc.server;

import com.google.gwt.user.server.rpc.RPCRequest;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * GWT RPC servlet that logs each call and every failure the client would otherwise only see as
 * "500".
 */
public class VerboseRemoteServiceServlet extends RemoteServiceServlet {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = LogManager.getLogger(VerboseRemoteServiceServlet.class);

	@Override
	protected void onAfterRequestDeserialized(RPCRequest rpcRequest) {
		// getClass() yields the concrete subclass, so the log names the actual service servlet and
		// not this base.
		LOGGER.debug("RPC call {}.{}", getClass().getSimpleName(), rpcRequest.getMethod().getName());
		super.onAfterRequestDeserialized(rpcRequest);
	}

	@Override
	protected void doUnexpectedFailure(Throwable e) {
		LOGGER.error("RPC call to " + getClass().getSimpleName() + " failed", e);
		super.doUnexpectedFailure(e);
	}

}
