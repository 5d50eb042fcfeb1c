/*
 * Decides whether a user may perform actions on resources by asking a PolicyRequestContext built
 * on an LDAP connection. Single and batch requests go through SHandlerExecRspRq wrappers into
 * private methods. Those methods first get a context for the request's user, application and role,
 * then convert each environment list and ask the context for a yes or no answer. The context is
 * cached in this handler instance together with the application, role and organisation it was set
 * up for, and every call reads that shared state and may replace it. On each call the context is
 * reused unchanged, switched to another user or role in place, or rebuilt on a fresh connection.
 */
package com.lanbelor.ehr.base.plugin.authorization.handler;

import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.authorization.SpiritAuthorizationPluginConfiguration;
import com.lanbelor.ehr.base.plugin.authorization.client.PolicyEnvironment;
import com.lanbelor.ehr.base.plugin.authorization.client.PolicyRequestContext;
import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationMultiRequest;
import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationRequest;
import com.lanbelor.ehr.base.plugin.authorization.response.SpiritAuthorizationMultiResponse;
import com.lanbelor.ehr.base.plugin.authorization.response.SpiritAuthorizationResponse;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ldap.connection.LdapConnectionClient;
import com.lanbelor.ldap.connection.module.LdapConnection;
import com.lanbelor.translog.soap.STLSoap;
import com.melvitro.cldtouser.PolicyEnvironmentClientDto;
import com.melvitro.cldtouser.PolicyRequestClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.ArrayList;
import java.util.List;

public class SpiritAuthorizationPluginHandler
extends EhrBasePluginHandler<SpiritAuthorizationPluginConfiguration>
{
	/**
	 * Holds the cached context shared by every call on this handler. It stays null until the first
	 * request.
	 */
	private PolicyRequestContext policy = null;

	/**
	 * These three fields record the application, role and organisation the cached context was last
	 * set up for. Each new request is compared against them to decide whether the context can be
	 * reused.
	 */
	private String policyApplication = null;

	private String policyRole = null;

	private String policyOrganisation = null;

	public static final String HANDLER_NAME = "SpiritAuthorizationPluginHandler";

	@Override
	protected String getHandlerName()
	{
		return HANDLER_NAME;
	}

	public SpiritAuthorizationResponse hasAccessTo(SpiritAuthorizationRequest request, STLSoap t)
	throws EhrException
	{
		return hasAccessTo.execBase(request, t);
	}

	private SHandlerExecRspRq<SpiritAuthorizationResponse, SpiritAuthorizationRequest>
	hasAccessTo = new SHandlerExecRspRq<SpiritAuthorizationResponse,
		SpiritAuthorizationRequest>(this, "hasAccessTo")
	{
		protected SpiritAuthorizationResponse exec(SpiritAuthorizationRequest request, STLSoap t)
		throws EhrException
		{
			SpiritAuthorizationResponse response = hasAccessTo(request);
			return response;
		}
	};

	public SpiritAuthorizationMultiResponse hasMultiAccessTo(SpiritAuthorizationMultiRequest request, STLSoap t)
	throws EhrException
	{
		return hasMultiAccessTo.execBase(request, t);
	}

	private SHandlerExecRspRq<SpiritAuthorizationMultiResponse, SpiritAuthorizationMultiRequest>
	hasMultiAccessTo = new SHandlerExecRspRq<SpiritAuthorizationMultiResponse,
		SpiritAuthorizationMultiRequest>(this, "hasMultiAccessTo")
	{
		protected SpiritAuthorizationMultiResponse exec(SpiritAuthorizationMultiRequest request, STLSoap t)
		throws EhrException
		{
			SpiritAuthorizationMultiResponse response = hasMultiAccessTo(request);
			return response;
		}
	};

	private SpiritAuthorizationResponse hasAccessTo(SpiritAuthorizationRequest request)
	throws EhrException
	{
		PolicyRequestContext requestContext = getPolicyRequest(request);
		PolicyRequestClientDto policyRequest = request.getPolicyRequest();

		// A null environment list stays null through fromDto and is passed to the context as null.
		boolean access = requestContext.hasAccessTo(policyRequest.getResource(), policyRequest.getAction(),
			fromDto(policyRequest.getEnvironment()));

		return new SpiritAuthorizationResponse(policyRequest.getResource(), policyRequest.getAction(), access);
	}

	private SpiritAuthorizationMultiResponse hasMultiAccessTo(SpiritAuthorizationMultiRequest request)
	throws EhrException
	{
		PolicyRequestContext requestContext = getPolicyRequest(request);
		List<PolicyRequestClientDto> policyRequests = request.getPolicyRequest();
		SpiritAuthorizationMultiResponse response = new SpiritAuthorizationMultiResponse();

		// Every entry is checked against one context, so the user, application and role are
		// resolved once per batch. An empty list gives a response with no results.
		for (PolicyRequestClientDto policyRequest : policyRequests)
		{
			boolean access = requestContext.hasAccessTo(policyRequest.getResource(), policyRequest.getAction(),
				fromDto(policyRequest.getEnvironment()));

			response.setAllowed(policyRequest.getResource(), policyRequest.getAction(), access);
		}

		return response;
	}

	private List<PolicyEnvironment> fromDto(List<PolicyEnvironmentClientDto> dtos)
	{
		List<PolicyEnvironment> environment = new ArrayList<PolicyEnvironment>();

		// A null input gives null, while an empty input gives an empty list. Entries keep their
		// order.
		if (dtos == null) return null;

		for (PolicyEnvironmentClientDto dto : dtos)
		{
			environment.add(new PolicyEnvironment(dto.getUri(), dto.getValue()));
		}

		return environment;
	}

	private PolicyRequestContext getPolicyRequest(SpiritAuthorizationRequest request)
	throws EhrException
	{
		SpiritUserClientDto user = request.getUser();
		String application = request.getApplication();
		String role = request.getRole();

		// Both getPolicyRequest overloads pull the same three values from their request type and
		// share this one resolution path.
		return getPolicyRequestContext(user, application, role);
	}

	private PolicyRequestContext getPolicyRequest(SpiritAuthorizationMultiRequest request)
	throws EhrException
	{
		SpiritUserClientDto user = request.getUser();
		String application = request.getApplication();
		String role = request.getRole();

		return getPolicyRequestContext(user, application, role);
	}

	/**
	 * Example: a first call with user u1, application A, role R and organisation o=x creates a
	 * context. Repeating those four values returns that context untouched. A call for u1 with role
	 * S in o=x, where the cached connection's root is o=x, calls changeUser on the same context. A
	 * call in o=y builds a new context on a fresh connection.
	 */
	private PolicyRequestContext getPolicyRequestContext(SpiritUserClientDto user, String application, String role)
	throws EhrException
	{
		// A null user is rejected before the cached state is read or changed.
		if (user == null)
		{
			throw new EhrException(new EhrExceptionCode("java.lang.IllegalArgumentException",
					"IllegalArgumentException"), "User is null!");
		}

		// A user with no login organisation counts as organisation null in the comparisons below.
		String organisation = user.getLoginOrganisation() != null ?
			user.getLoginOrganisation().getOrganisationDN() : null;

		if (policy == null)
		{
			policy = createPolicyRequest(user, application, role);
			rememberPolicy(application, role, organisation);
			return policy;
		}

		// Reuse the cached context while the user, application, role and organisation stay the same
		if (policy.getUserUid().equals(user.getUid()[0]) && sameValue(policyApplication, application) &&
			sameValue(policyRole, role) && sameValue(policyOrganisation, organisation))
		{
			return policy;
		}

		// This compares the organisation root held by the cached context's connection, not the
		// remembered policyOrganisation. The context is kept when that root equals the request's
		// organisation, and two nulls also count as equal.
		if (sameValue(policy.getLdapConnection().getOrganizationRoot(), organisation))
		{
			// changePolicyRequest changes the cached context in place and returns that same
			// object, so policy needs no reassignment here.
			PolicyRequestContext changed = changePolicyRequest(user, application, role);
			rememberPolicy(application, role, organisation);
			return changed;
		}

		policy = createPolicyRequest(user, application, role);
		rememberPolicy(application, role, organisation);
		return policy;
	}

	private void rememberPolicy(String application, String role, String organisation)
	{
		policyApplication = application;
		policyRole = role;
		policyOrganisation = organisation;
	}

	/**
	 * Equality that tolerates null: two nulls are equal, but null and any string are not.
	 */
	private static boolean sameValue(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	private PolicyRequestContext changePolicyRequest(SpiritUserClientDto user, String application, String role)
	throws EhrException
	{
		try
		{
			// Only the first element of the user's uid array is used as the user id, here, in the
			// reuse check and in createPolicyRequest.
			policy.changeUser(application, user.getUid()[0], null, role);

			return policy;
		}
		catch (Exception e)
		{
			e.printStackTrace();

			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
		}
	}

	private PolicyRequestContext createPolicyRequest(SpiritUserClientDto user, String application, String role)
	throws EhrException
	{
		try
		{
			LdapConnection connection = LdapConnectionClient.getInstance().getLdapConnection();

			// Only a null DN leaves the connection's organisation root as it was. An empty DN is
			// still applied.
			if (user.getLoginOrganisation() != null && user.getLoginOrganisation().getOrganisationDN() != null)
			{
				connection.setOrganizationRoot(user.getLoginOrganisation().getOrganisationDN());
			}

			return new PolicyRequestContext(connection, application, user.getUid()[0], null, role);
		}
		catch (Exception e)
		{
			// Failures while getting the connection or building the context are wrapped with the
			// exception's class name and simple name as the code, and the original is kept as the
			// cause.
			e.printStackTrace();

			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
		}
	}
}
