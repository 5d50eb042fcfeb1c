/*
 * Helpers that build an EhrBasePluginConnectionContext through
 * EhrBasePluginConnectionContextCreator, either from a servlet request with an optional response
 * and servlet context, or from loader data.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.base.loader.HttpLoaderData;
import com.lanbelor.ehr.base.loader.LoaderData;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class EhrBasePluginServletExecuterBase implements EhrBasePluginServletExecuter {

  /**
   * Same as the three-argument variant, with a null response.
   */
  protected EhrBasePluginConnectionContext createEhrBasePluginConnectionContext( HttpServletRequest req, ServletContext servletContext ) {
    return EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext( req, null, servletContext );
  }
	
  protected EhrBasePluginConnectionContext createEhrBasePluginConnectionContext( HttpServletRequest req, HttpServletResponse rsp, ServletContext servletContext ) {
    return EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext( req, rsp, servletContext );
  }
	
	protected EhrBasePluginConnectionContext createEhrBasePluginConnectionContext( LoaderData loaderData ) {
		// Request and response are passed on only for HttpLoaderData. For other loader data or for
		// null, every argument is null, and the servlet context is null in both branches.
		if (loaderData != null && loaderData instanceof HttpLoaderData) {
			HttpLoaderData httpLoaderData = (HttpLoaderData) loaderData;
			return EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext( httpLoaderData.getReq(), httpLoaderData.getRsp(), null );
		} else {
			return EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext( null, null, null );
		}
	}

}
