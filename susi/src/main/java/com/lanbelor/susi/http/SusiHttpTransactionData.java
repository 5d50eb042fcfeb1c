/*
 * Gives HTTP handlers the servlet request and response of the current transaction, next to the
 * named objects of SusiTransactionData.
 */
package com.lanbelor.susi.http;

import com.lanbelor.susi.core.service.transaction.SusiTransactionData;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The data of an inbound HTTP transaction: the servlet request and response plus cached objects.
 */
public interface SusiHttpTransactionData extends SusiTransactionData {

    HttpServletRequest httpRq();

    HttpServletResponse httpRsp();
}
