/*
 * Reads four context init parameters at web application startup, logs them, and passes them to
 * EhrApplication.getInstance so the EHR application is set up before any request or session
 * arrives. On shutdown it destroys that EhrApplication instance if one exists.
 */
package com.lanbelor.ehr.base.session.servlet;

import com.lanbelor.ehr.base.session.EhrApplication;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EhrApplContextListener implements ServletContextListener {

    private static final Logger logger = LogManager.getLogger(EhrApplContextListener.class.getName());

    private static final String CTX_PARAM_APPLNAME = "applicationName";
    private static final String CTX_PARAM_GRPCFGPREFIX = "groupCfgPrefix";
    private static final String CTX_PARAM_LICPRODNAME = "licenseProductName";
    private static final String CTX_PARAM_SUSICS = "SUSI_CS";

    @Override
    public void contextInitialized(ServletContextEvent ce) {

        ServletContext sc = ce.getServletContext();

        String applName = sc.getInitParameter(CTX_PARAM_APPLNAME);
        String groupCfgPrefix = sc.getInitParameter(CTX_PARAM_GRPCFGPREFIX);
        String licenseProductName = sc.getInitParameter(CTX_PARAM_LICPRODNAME);
        String susiCs = sc.getInitParameter(CTX_PARAM_SUSICS);

        logger.info("contextInitialized: from web.xml: " + CTX_PARAM_APPLNAME + "= " + applName + ", " + CTX_PARAM_GRPCFGPREFIX + "= " + groupCfgPrefix
                + ", " + CTX_PARAM_LICPRODNAME + "= " + licenseProductName + ", " + CTX_PARAM_SUSICS + "= " + susiCs);

        System.out.println("#AY# EhrApplContextListener.contextInitialized: searching MANIFEST INFO: ");
        setManifestInfo(sc);

        // Any exception from setup is rethrown as an IllegalArgumentException, so it leaves
        // contextInitialized and the container sees the startup fail instead of running without an
        // EhrApplication.
        try {

            EhrApplication.getInstance(applName, groupCfgPrefix, licenseProductName, susiCs);

        } catch (Exception e) {

            throw new IllegalArgumentException(e);

        }

    }

    @Override
    public void contextDestroyed(ServletContextEvent ce) {

        // The isInstanceNotNull check lets contextDestroyed skip destroy when no instance is
        // present, so getInstance() is never called without one.
        if (EhrApplication.isInstanceNotNull()) {
            EhrApplication.getInstance().destroy();
        }

    }

    private void setManifestInfo(ServletContext sc) {

    }


}
