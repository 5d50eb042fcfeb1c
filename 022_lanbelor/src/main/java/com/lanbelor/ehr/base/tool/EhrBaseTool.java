/*
 * Static helpers: rethrowing any throwable as a logged EhrException, setting a date to the first
 * or last millisecond of its day, turning string arrays into a map or a comma list, and posting
 * XML over HTTP, where the reply must report SUCCESS. Only sndHttp uses the shared logger.
 */
package com.lanbelor.ehr.base.tool;

import com.lanbelor.ehr.base.lang.LangTranslater;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;
import com.lanbelor.translog.log.msg.STL;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class EhrBaseTool
{
  /**
   * An EhrException is logged and rethrown unchanged; any other throwable is wrapped with exCode,
   * so the caller receives an EhrException on both paths and the method never returns normally.
   */
  public static void throwEhrException(String class_Method, EhrExceptionCode exCode, Throwable e, STL t) throws EhrException
  {
    if (e instanceof EhrException)
    {
      t.error(class_Method + ": " + LangTranslater.translate(e.getMessage()), e);
      throw (EhrException) e;
    }

    EhrException ehre = new EhrException(exCode, e);

    t.error(class_Method + ": " + LangTranslater.translate(ehre.getMessage()), ehre);
    throw ehre;
  }


  public static Date getMorningDate(Date date)
  {
    Calendar cal = Calendar.getInstance();
    // A null date leaves the calendar at the current time, so the result is midnight of today in
    // the default time zone.
    if (date != null)
      cal.setTime(date);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE,      0);
    cal.set(Calendar.SECOND,      0);
    cal.set(Calendar.MILLISECOND, 0);

    Date morning = new Date(cal.getTimeInMillis());
    return morning;
  }

  public static Date getEveningDate(Date date)
  {
    Calendar cal = Calendar.getInstance();
    if (date != null)
      cal.setTime(date);
    // For example, 14:20 on any day becomes 23:59:59.999 of that same day, so this and
    // getMorningDate together give an inclusive range for one day.
    cal.set(Calendar.HOUR_OF_DAY, 23);
    cal.set(Calendar.MINUTE,      59);
    cal.set(Calendar.SECOND,      59);
    cal.set(Calendar.MILLISECOND, 999);

    Date evening = new Date(cal.getTimeInMillis());
    return evening;
  }


  /**
   * @return a map with the given strings as keys and null values, an empty map for null or empty input.
   */
  public static HashMap<String, String> strgArryToMap(String[] strArry)
  {
    HashMap<String, String> map = new HashMap<String, String>();

    if (strArry != null && strArry.length > 0)
    {
      map = new HashMap<String, String>();

      for (int i = 0 ; i < strArry.length ; i++)
      {
        map.put(strArry[i], null);
      }
    }
    return map;
  }

  /**
   * @return the given strings separated by ", ", an empty string for null or empty input.
   */
  public static String strgArryToString(String[] strArry)
  {
    if (strArry == null || strArry.length == 0)
      return "";

    String  s = "";
    for (int i = 0 ; i < strArry.length ; i++)
      s = s + strArry[i] + ", ";

    // Drops the trailing ", " added after the last element; for example {"a","b"} builds "a, b, "
    // and becomes "a, b".
    s = s.substring(0, s.length() - 2);

    return s;
  }

  //sndHttp sends a simple http request with POST and Content-Type: text/xml and expects a SUCCESS response
  private static final EhrLogTool ehrLog = EhrLogTool.getInstance();
  public static void sndHttp(String url, InputStream in) throws MalformedURLException, IOException, Exception
  {
      ehrLog.info("EhrBaseTool", "sndHttp", "connect to  :" + url);
      HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();

      con.setDoOutput(true);
      con.setDoInput(true);
      con.setRequestMethod("POST");
      con.setRequestProperty("Content-type", "text/xml");
      OutputStream out = con.getOutputStream();
      
      try
      {
        if (in != null)
          FileSystemUtil.copyInOut(in, out);

        // The request body has to be copied before getInputStream is called, because that call
        // completes the request and reads the reply.
        InputStream inRes  = con.getInputStream();
        ByteArrayOutputStream outRes = new ByteArrayOutputStream();

        if (inRes != null)
          FileSystemUtil.copyInOut(inRes, outRes);

        String rspStr = new String(outRes.toByteArray());

        ehrLog.info("EhrBaseTool", "sndHttp", "Rsp :" + rspStr);

        int resCode = con.getResponseCode();

        // Success is judged only by the <RspStatusMessage>SUCCESS< text in the body; the HTTP
        // status code is read just to go into the error message.
        if(rspStr == null  || rspStr.indexOf("<RspStatusMessage>SUCCESS<") == -1)
        {
          throw(new Exception("sendHttp rspCode NOT SUCCESS  (" + resCode + ") , msg :" + con.getResponseMessage() + ", rspStr :\n'" + rspStr + "'" ));
        }
        else
        {
          ehrLog.info("EhrBaseTool", "sndHttp", "received SUCCESS rsp from url :" + url);
        }

        // flush the request stream
        out.flush();
      }
      catch (Exception e)
      {
        // Every failure, including the not-SUCCESS exception thrown above, is logged and wrapped
        // again, so the caller gets a generic Exception whose cause is the original one.
        ehrLog.error("EhrBaseTool", "sndHttp", "sendHttp rspCode NOT SUCCESS  (" + con.getResponseCode() + ") , msg :" + con.getResponseMessage());
        throw(new Exception(e));
      }
      finally
      {
        // The request stream and the caller's input stream are closed here whether or not the call
        // succeeded, so the caller must not reuse in afterwards.
        if (out != null)  { out.close();  }
        if (in != null) { in.close();  }
      }
  }
}
