/*
 * An EHR session created from a plain id with no HttpSession attached. destroy logs and hands over
 * to the base class. validateSession checks nothing; it only writes a notice to the given STL and
 * returns normally for every request.
 */
package com.lanbelor.ehr.base.session.servlet;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.translog.log.msg.STL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EhrPlainSession extends EhrSessionBase {

    private static final Logger logger = LogManager.getLogger(EhrPlainSession.class.getName());

    public EhrPlainSession(String id) throws CodeSystemException {
        super(id);
    }

    @Override
    protected void destroy() {

        logger.info("destroy: EhrPlainSession with sessionId= " + getSessionId());

        super.destroy();

    }

    @Override
    public void validateSession(Object obj, String allowedCookieTags, STL t) throws Exception {
        //raw session no validation
        t.notice("EhrPlainSession.validateSession: !!! NOT IMPLEMENTED !!!");


    }
}
