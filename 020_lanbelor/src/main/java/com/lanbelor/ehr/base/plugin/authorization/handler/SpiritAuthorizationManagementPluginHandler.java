/*
 * Lists the policy modules defined in LDAP and the roles each one holds, using a PolicyManager on
 * a connection from the shared LdapConnectionClient. Each public operation hands its request to an
 * SHandlerExecRspRq field, and that field's exec method calls the private overload of the same
 * name, which does the lookup. Both lookups point the connection's base DN at the request's
 * organisation when one is given. Any failure becomes an EhrException whose code holds the failing
 * exception's class name and simple name.
 */
package com.lanbelor.ehr.base.plugin.authorization.handler;

import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.authorization.SpiritAuthorizationPluginConfiguration;
import com.lanbelor.ehr.base.plugin.authorization.client.PolicyManager;
import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationManagementRequest;
import com.lanbelor.ehr.base.plugin.authorization.response.SpiritAuthorizationManagementResponse;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ldap.connection.LdapConnectionClient;
import com.lanbelor.ldap.connection.module.LdapConnection;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.soap.STLSoap;
import com.melvitro.cldtouser.PolicyModuleRolesClientDto;

public class SpiritAuthorizationManagementPluginHandler
extends EhrBasePluginHandler<SpiritAuthorizationPluginConfiguration>
{
	public static final String HANDLER_NAME = "SpiritAuthorizationManagementPluginHandler";

	@Override
	protected String getHandlerName()
	{
		return HANDLER_NAME;
	}

	public SpiritAuthorizationManagementResponse getModuleRoles(SpiritAuthorizationManagementRequest request)
	throws EhrException
	{
		return getModuleRoles.execBase(request, null);
	}

	/**
	 * The anonymous class declares no getModuleRoles method, so the call inside exec goes to the
	 * outer private getModuleRoles(request, STL) overload and not back to this field or to the
	 * public method.
	 */
	private SHandlerExecRspRq<SpiritAuthorizationManagementResponse, SpiritAuthorizationManagementRequest>
	getModuleRoles = new SHandlerExecRspRq<SpiritAuthorizationManagementResponse,
		SpiritAuthorizationManagementRequest>(this, "getModuleRoles")
	{
		protected SpiritAuthorizationManagementResponse exec(SpiritAuthorizationManagementRequest request, STLSoap t)
		throws EhrException
		{
			return getModuleRoles(request, t);
		}
	};

	private SpiritAuthorizationManagementResponse getModuleRoles(SpiritAuthorizationManagementRequest request, STL t)
	throws EhrException
	{
		try
		{
			LdapConnection lc = LdapConnectionClient.getInstance().getLdapConnection();

			// The base DN is changed only when the request names a non-null, non-empty DN.
			// Otherwise the connection keeps the base DN it already has.
			if (request.getOrganisation() != null && request.getOrganisation().getOrganisationDN() != null &&
				request.getOrganisation().getOrganisationDN().length() != 0)
			{
				lc.setActualBaseDN(request.getOrganisation().getOrganisationDN());
			}

			PolicyManager pm = new PolicyManager(lc);
			String[] modules = pm.getPolicyModuleList();
			// The result array matches the module list one for one. For modules A and B, index 0
			// holds A with its roles and index 1 holds B with its roles.
			PolicyModuleRolesClientDto[] pmrcd = new PolicyModuleRolesClientDto[modules.length];

			for (int i = 0; i < modules.length; i++)
			{
				// Each module is queried for its roles separately, so the number of role lookups
				// grows with the number of modules.
				String[] roles = pm.getModuleRoleList(modules[i]);
				PolicyModuleRolesClientDto module_roles = new PolicyModuleRolesClientDto();

				module_roles.setModule(modules[i]);
				module_roles.setRoles(roles);
				pmrcd[i] = module_roles;
			}

			return new SpiritAuthorizationManagementResponse(pmrcd);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			// Every exception raised in the try becomes an EhrException, runtime ones included. A
			// NullPointerException, for example, gets the code pair
			// "java.lang.NullPointerException" and "NullPointerException", and the original is
			// kept as the cause.
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
		}
	}

	public SpiritAuthorizationManagementResponse getRoles(SpiritAuthorizationManagementRequest request)
	throws EhrException
	{
		return getRoles.execBase(request, null);
	}

	private SHandlerExecRspRq<SpiritAuthorizationManagementResponse, SpiritAuthorizationManagementRequest>
	getRoles = new SHandlerExecRspRq<SpiritAuthorizationManagementResponse,
		SpiritAuthorizationManagementRequest>(this, "getRoles")
	{
		protected SpiritAuthorizationManagementResponse exec(SpiritAuthorizationManagementRequest request, STLSoap t)
		throws EhrException
		{
			return getRoles(request, t);
		}
	};

	private SpiritAuthorizationManagementResponse getRoles(SpiritAuthorizationManagementRequest request, STL t)
	throws EhrException
	{
		// The module name is checked before any connection is taken. These two errors are thrown
		// outside the try, so they keep their IllegalArgumentException codes and are not wrapped
		// again.
		if (request.getModuleName() == null)
		{
			throw new EhrException(new EhrExceptionCode("java.lang.IllegalArgumentException",
				"IllegalArgumentException"), "Module name is null!");
		}

		if (request.getModuleName().length() == 0)
		{
			throw new EhrException(new EhrExceptionCode("java.lang.IllegalArgumentException",
				"IllegalArgumentException"), "Module name is empty!");
		}

		try
		{
			LdapConnection lc = LdapConnectionClient.getInstance().getLdapConnection();

			if (request.getOrganisation() != null && request.getOrganisation().getOrganisationDN() != null &&
				request.getOrganisation().getOrganisationDN().length() != 0)
			{
				lc.setActualBaseDN(request.getOrganisation().getOrganisationDN());
			}

			PolicyManager pm = new PolicyManager(lc);
			// This uses the same response shape as getModuleRoles, but with exactly one entry at
			// index 0, named after the requested module.
			PolicyModuleRolesClientDto[] pmrcd = new PolicyModuleRolesClientDto[1];
			String[] roles = pm.getModuleRoleList(request.getModuleName());
			PolicyModuleRolesClientDto module_roles = new PolicyModuleRolesClientDto();

			module_roles.setModule(request.getModuleName());
			module_roles.setRoles(roles);
			pmrcd[0] = module_roles;

			return new SpiritAuthorizationManagementResponse(pmrcd);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
		}
	}
}
