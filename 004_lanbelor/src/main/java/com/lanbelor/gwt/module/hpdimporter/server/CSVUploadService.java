/*
 * Receives one uploaded CSV file, stores it in a new working directory named by a random UUID, and
 * asks the session's HPD source plugin to validate it. When validation passes, the lines after the
 * header are split into 100-line part files in a parts subdirectory, and the UUID is sent back as
 * the response body. A validation error ends the request with status 500 before any part is
 * written.
 */
package com.lanbelor.gwt.module.hpdimporter.server;

import com.lanbelor.ehr.base.plugin.hpdsource.HpdSourceEBPAccess;
import com.lanbelor.ehr.base.plugin.hpdsource.HpdSourceEBPCreator;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportRequest;
import com.lanbelor.ehr.base.session.EhrApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class CSVUploadService extends HttpServlet {

	private static final long serialVersionUID = -6212673292347147782L;

	@Override
	public void doGet(HttpServletRequest req, HttpServletResponse res)throws ServletException, IOException
	{
	    // Delegates to doPost, so both methods share one upload path.
	    doPost(req, res);
	}

    @Override
    public void doPost(HttpServletRequest req, HttpServletResponse res)throws ServletException, IOException
    {
        try
        {
        System.out.println(" req.getContentType()"+req.getContentType());
        System.out.println(" req.getContentLengthLong()"+req.getContentLengthLong());
        System.out.println(" req.getContextPath()"+req.getContextPath());
        System.out.println(" req.getLocalAddr()"+req.getLocalAddr());
        System.out.println(" req.getLocalName()"+req.getLocalName());
        System.out.println(" req.getMethod()"+req.getMethod());
        System.out.println(" req.getPathInfo()"+req.getPathInfo());
        System.out.println(" req.getRemoteAddr()"+req.getRemoteAddr());
        System.out.println(" req.getRemoteHost()"+req.getRemoteHost());
        System.out.println(" req.getServerName()"+req.getServerName());
        
        FileItemFactory factory = new DiskFileItemFactory();
        ServletFileUpload upload = new ServletFileUpload(factory);
        List<FileItem> items=null;
        try
        {
            // A parse failure is only printed; items stays null, so the request ends without any
            // response body.
            items = upload.parseRequest(req);
        } catch (FileUploadException e)
        {
            e.printStackTrace();
        }
       
        // Only requests that carry exactly one form item are processed; any other count falls
        // through and returns an empty response.
        if(items != null && items.size() == 1)
        {  
            String path = System.getProperty("user.home") + File.separator + ".Example-Vendor"+ File.separator+"csv";
           
            File dir = new File(path);
            if(!dir.exists()){
                dir.mkdirs();
            }
            
            // Each upload gets its own directory named by this random UUID, which is also the
            // handle returned to the caller.
            String uuid = UUID.randomUUID().toString();
            File workingDir = new File(dir,uuid);
            if(!workingDir.exists())
                workingDir.mkdirs();
            File partDir = new File(workingDir,"parts");
            if(!partDir.exists())
                partDir.mkdirs();
               FileItem item = items.get(0);
               // strip any directory part sent by the client so files stay inside the working dir
               String fileName = new File(item.getName()).getName();
              
               InputStream in = item.getInputStream();
                if(in!=null)
                {
                    FileOutputStream bout = new FileOutputStream(new File(workingDir, fileName));
                    byte[] buffer = new byte[64*1024];
                    int bytes=0;
                    while ((bytes = in.read(buffer)) !=-1) 
                        bout.write(buffer, 0, bytes);    
                    bout.close();
                    try
                    {
                        // Validation reads the stored file by its absolute path, so the output
                        // stream has to be closed first; the same UUID passed here names the
                        // working directory. Errors from the getPlugin lookup land in the same
                        // catch.
                        getPlugin(req.getSession().getId()).csvValidation(new CsvImportRequest(uuid,workingDir.getAbsolutePath() +File.separator+ fileName));
                        // all validation run successfully, so the part file must be generated
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                        // The message goes both into the body and into the status 500 error, and
                        // returning here skips splitting, so the uploaded file is left without
                        // parts.
                        res.getOutputStream().write(e.getMessage().getBytes());
                        res.sendError(500, e.getMessage());
                        return;
                    }
                    
                    // split the uploaded file (without header line) into parts of 100 lines each
                    BufferedReader br = new BufferedReader(new FileReader(new File(workingDir, fileName)));
                    FileOutputStream fout = null;
                    try{
                        // partlineCounter counts the lines in the current part. After the
                        // hundredth line it resets to 0, and the increment below brings it back to
                        // 1. With 250 data lines, part1 and part2 get 100 each and part3 gets 50;
                        // with exactly 200, an empty third part is left.
                        int partlineCounter = 1;
                        int partCounter = 1;
                        fout = new FileOutputStream(new File(partDir, fileName+".part"+partCounter));
                        String line=null;
                        boolean isIgnoreFirstLine = true;
                        while((line = br.readLine()) != null)
                        {
                            if(isIgnoreFirstLine)
                            {
                               isIgnoreFirstLine = false;
                               continue;
                            }
                            // Every line is rewritten with a \n ending whatever its source ending
                            // was, using the platform default charset for both reading and
                            // writing.
                            fout.write((line+"\n").getBytes());
                            if(partlineCounter == 100)
                            {
                                partCounter++;
                                fout.close();
                                fout = new FileOutputStream(new File(partDir, fileName+".part"+partCounter));
                                partlineCounter = 0;
                            }
                            partlineCounter++;
                        }
                    } finally
                    {
                        br.close();
                        if(fout != null)
                            fout.close();
                    }
                    // On success the body holds only the UUID text, which names the working
                    // directory and its parts.
                    OutputStream out = res.getOutputStream();
                    out.write(uuid.getBytes());
                    out.flush();
                    
                }     
            
        }
        }catch(Throwable e)
        {
            // Failures are printed and rethrown unchanged; precise rethrow lets this compile
            // because the try body throws only IOException, ServletException or unchecked types.
            e.printStackTrace();
            throw e;
        }
    }
    
    private HpdSourceEBPAccess getPlugin(String sessionId) throws Exception
    {
      // Finds the EHR session matching the HTTP session id and casts the plugin registered under
      // HpdSourceEBPCreator.PLUGIN_NAME to HpdSourceEBPAccess.
      return (HpdSourceEBPAccess) EhrApplication.getInstance().getEhrSession(sessionId).getPluginAccess(HpdSourceEBPCreator.PLUGIN_NAME);
    }
}
