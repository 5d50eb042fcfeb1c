/*
 * Serves stylesheets and loader output over HTTP, handling GET the same way as POST. A request
 * whose URI ends in .xsl is streamed from the styles folder of the cda configuration directory
 * without a session. Every other request must carry exactly one of Act or AppAct. AppAct goes to
 * an application-wide executer with no session. Act is either handled here (user photo, config
 * reload, a connection test) or passed to a session-bound executer, which writes through an
 * HttpLoaderData that wraps the response. The STL log is committed on every non-stylesheet path.
 */
package com.lanbelor.ehr.base.loader;

import com.lanbelor.configuration.reload.ConfigurationReload;
import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.plugin.EhrBasePluginServletExecuter;
import com.lanbelor.ehr.base.session.EhrActInst;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.generalpurpose.utils.cfg.SSysCfgImpl;
import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLAction;
import com.lanbelor.translog.soap.STLSoap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoaderServlet extends HttpServlet implements ConfigurationReload {
	private static final long serialVersionUID = -2196809405082622567L;

	public static final String SERVLETPATH = "LoaderServlet";

	/**
	 * Request parameter naming the EHR session; when it is absent, the id of the container's HTTP
	 * session is used instead.
	 */
	public static final String PARAM_SESSIONID = "sessionId";
	public static final String ACTION_USRPHOTO = "usrPhoto";
	public static final String USRINDEX = "photoIndex";
	public static final String ACTION_RELOAD_CFG = "reloadCfg";
	public static final String CFG_FILE = "cfgFile";
	public static final String USR_DN = "usr_dn";

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		doPost(req, res);
	}


	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		// no session required for stylesheets
		String uri = req.getRequestURI();
		if (uri != null && uri.endsWith(".xsl")) {
			File cdaDir = SSysCfgImpl.instance().getCfgDirFor("cda", "cda");
			File stylesDir = new File(cdaDir, "styles");
			// Only the last path segment of the URI is used as the file name, so a URI ending in
			// /x/cda.xsl looks up styles/cda.xsl.
			File xslFile = new File(stylesDir, uri.substring(uri.lastIndexOf("/") + 1, uri.length()));
			// exists
			if (xslFile.exists()) {
				FileInputStream fis = new FileInputStream(xslFile);
				res.setContentType("text/xsl");
				OutputStream os = res.getOutputStream();
				// Copies in 64 KiB chunks until read returns -1 at end of file.
				byte[] buffer = new byte[1024 * 64];
				int bytes = 0;
				while ((bytes = fis.read(buffer)) != -1) {
					os.write(buffer, 0, bytes);
				}
				fis.close();
				os.flush();
				os.close();
			}
			return;
		}

		STLSoap log = EhrApplication.newSTL( EhrActInst.LoaderServlet, "doPost");
		log.addHttpRequest(req, null);

		// need final variables for inner-class within try-block
		final HttpServletResponse myRes = res;
		final HttpServletRequest myReq = req;
		try {

			Map<String, String[]> paraMap = req.getParameterMap();

			String action = req.getParameter("Act");
			String appAction = req.getParameter("AppAct");
			// exactly one of both must be available
			if (action == null && appAction == null) {
				throw new Exception("ACTION and APP_ACTION are NULL (Act & AppAct) !!!");
			}
			if (action != null && appAction != null) {
				throw new Exception("ACTION and APP_ACTION are NOT NULL (Act='" + action + "' & AppAct='" + appAction + "') !!!");
			}
			// Re-tags the log with whichever of the two parameters is set, so later entries carry
			// the requested action.
			log.reInit(null, null, null, null, new STLAction(action != null ? action : appAction), null);
			log.trace("LoaderServlet.doPost: found action ( ACTION and APP_ACTION ( Act='" + action + "', AppAct='" + appAction + "' )");
			String reqUri = null;
			String reqUrl = null;
			// URI, URL and parameters are built only when trace logging is on, and only the first
			// value of each parameter is logged.
			if (log.shouldLog().trace()) {
				reqUri = req.getRequestURI();
				reqUrl = req.getRequestURL().toString();
				log.trace("LoaderServlet.doPost: reqUri= " + reqUri);
				log.trace("LoaderServlet.doPost: reqUrl= " + reqUrl);
				log.trace("LoaderServlet.doPost: RequestParamterMap:");
				Iterator<String> it = paraMap.keySet().iterator();
				while (it.hasNext()) {
					String param = it.next();
					log.trace("LoaderServlet.doPost: reqParam:" + param + "= " + paraMap.get(param)[0]);
				}
			}

			// AppAct executers are looked up by name on the application and receive null as their
			// session argument.
			if (appAction != null) {
				// App_Action
				HttpLoaderData ld = new HttpLoaderData() {

					public void onSetContentType(String contentType) {
						log.trace("LoaderServlet.doPost: resulting contentType= " + contentType);
						myRes.setContentType(contentType);
					}
					public void onSetFileName(String fileName) {
						// A null or blank name leaves the response inline. Otherwise the response
						// is marked as an attachment, so report.pdf gives attachment;
						// filename="report.pdf".
						if (fileName != null && (fileName.trim()).length() > 0) {
							myRes.setHeader("Content-disposition", "attachment; filename=\"" + fileName + "\"");
						}
					}
				};
				ld.setRequestParameterMap(req.getParameterMap());

				// The output stream is taken before the executer runs, so under the servlet rules
				// a later call to getWriter on the same response would throw
				// IllegalStateException.
				OutputStream out = myRes.getOutputStream();
				ld.setOutStream(out);

				ld.setReq(myReq);
				ld.setRsp(myRes);
				EhrApplication.getInstance().getServletExecuter(appAction).executeServletRequest(ld, null, log);
			} else {
				// Action (session bound)
    			String sessionId = req.getParameter(PARAM_SESSIONID);
                // Without a sessionId parameter, getSession() creates an HTTP session if none
                // exists, and that session's id is then used to look up the EHR session.
                if (sessionId != null) {
                	log.trace("LoaderServlet.doPost: sessionId-Parameter found in Request -> using this sessionId");
                } else {
                	log.trace("LoaderServlet.doPost: no sessionId-Parameter found -> creating Session");
	                sessionId = req.getSession().getId();
                }
				log.trace("LoaderServlet.doPost: reqSessionId= " + sessionId);

				// action cannot be null here, because the checks above rule out both parameters
				// being null.
				if (action.equals(ACTION_USRPHOTO)) {
					_loadUsrPhoto(req.getParameter(USRINDEX), myRes, sessionId, log);
				} else if (action.equals(ACTION_RELOAD_CFG)) {
					_reloadSessionCfgAll(log);
				} else if (action.equals("TESTIT")) {
					_testit();
				} else {

					HttpLoaderData ld = new HttpLoaderData() {

						public void onSetContentType(String contentType) {
							myRes.setContentType(contentType);
						}
						public void onSetFileName(String fileName) {
							if (fileName != null && (fileName.trim()).length() > 0) {
								myRes.setHeader("Content-disposition", "attachment; filename=\"" + fileName + "\"");
							}
						}
					};
					ld.setRequestParameterMap(req.getParameterMap());

					OutputStream out = myRes.getOutputStream();
					ld.setOutStream(out);

					ld.setReq(myReq);
					ld.setRsp(myRes);
					// The executer for the action is resolved through the session that matches the
					// id, not through the application.
					EhrSessionBase session = EhrApplication.getInstance().getEhrSession(sessionId);
					EhrBasePluginServletExecuter exec = session.getServletExecuter(action, log);
					exec.executeServletRequest(ld, session, log);
				}
			}
		} catch (Exception e) {
			// An Exception and both linkage errors are each answered with 500 and the message,
			// logged, and rethrown wrapped in a ServletException; other errors are not caught.
			res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
			log.error("LoaderServlet.doPost: ERROR", e);
			throw new ServletException(e);
		}catch (NoClassDefFoundError e) {
			res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
			log.error("LoaderServlet.doPost: ERROR", e);
			throw new ServletException(e);
		}catch (NoSuchMethodError e) {
			res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
			log.error("LoaderServlet.doPost: ERROR", e);
			throw new ServletException(e);
		} finally {
			// Commits the log whether the request succeeded or failed.
			log.commitCatched();
		}
		myRes.setStatus(HttpServletResponse.SC_OK);
	}

	/**
	 * Writes one JPEG photo of the session's user. An unparsable index falls back to 0, and an
	 * index past the end sends the first photo, so index 3 with two photos returns photo 0. With
	 * no photos, neither content type nor body is written.
	 */
	private void _loadUsrPhoto(String photoIndex, HttpServletResponse res, String sessionId, STL log) throws IOException {
		EhrBaseUser user = EhrApplication.getInstance().getEhrSession(sessionId).getUsr();
			int index = 0;
			try {
				index = Integer.parseInt(photoIndex);
			} catch (NumberFormatException e) {
			}

			// Get binary data from user object
			byte[][] images = user.getJpegPhotoBinary();
			if (images == null) {
				return;
			}
			log.trace("LoaderServlet._loadUsrPhoto: found " + images.length + " usrPhoto(s)");
			if (images.length == 0) {
				return;
			}

			res.setContentType("image/jpeg");
			OutputStream out = res.getOutputStream();
			if (images.length <= index) {
				// send first image
				out.write(images[0]);
			} else {
				out.write(images[index]);
			}
	}





	/**
	 * Walks every session while holding the lock on the session map and validates each user. A
	 * failed validation is logged and that session is skipped; a successful one only logs that the
	 * per-user reload is disabled. The application configuration is reloaded last, after the lock
	 * is released.
	 */
	private void _reloadSessionCfgAll(STLSoap log) throws Exception {

		log.info("LoaderServlet._reloadSessionCfgAll: Reloading Config for all Sessions");

		HashMap<String, EhrSessionBase> mapSess = EhrApplication.getInstance().getEhrSessions();
		synchronized (mapSess) {
			Iterator<EhrSessionBase> it = mapSess.values().iterator();
			while (it.hasNext()) {
				EhrSessionBase session = it.next();
				log.info("LoaderServlet._reloadSessionCfgAll: reloading config for sessionId= " + session.getSessionId());
				log.info("LoaderServlet._reloadSessionCfgAll: validating user");
				try {
					session.validateUsr(log);
					log.info("LoaderServlet._reloadSessionCfgAll: validation succeeded -> reloading userCfg");
					log.warn("LoaderServlet._reloadSessionCfgAll: reloading userCfg disabled");
				} catch (Exception e) {
					log.info("LoaderServlet._reloadSessionCfgAll: validation failed -> ignoring this session");
				}
			}
		}
		log.info("LoaderServlet._reloadSessionCfgAll: finally reloading Application-Cfg");
		EhrApplication.getInstance().reloadApplCfgs(log);
	}

	/**
	 * Opens a connection to a fixed URL and copies the response to standard output; any failure is
	 * only printed.
	 */
	private void _testit() {
		try {
			System.out.println("#DBG# LoaderServlet._testit: URL-Connection to testhost");
			URL url = new URL("https://testhost.example:8443/");
			URLConnection con = url.openConnection();
			InputStream wadoStream = con.getInputStream();
			FileSystemUtil.copyInOut(wadoStream, System.out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/* (non-Javadoc)
	 * @see com.lanbelor.configuration.reload.ConfigurationReload#reloadConfiguration()
	 */
	public boolean reloadConfiguration() {
		// Runs the same reload as the reloadCfg action. It returns true only when that reload
		// finishes without an exception, and it logs the error otherwise.
		STLSoap log = EhrApplication.newSTL( EhrActInst.LoaderServlet, "reloadConfiguration");
		boolean success = false;
		try {
			_reloadSessionCfgAll(log);
			success = true;
		}catch (Exception e) {
			log.error("LoaderServlet.reloadConfiguration: Error reloading configuration", e);
		}finally{
			log.commitCatched();
		}
		return success;
	}

 }
