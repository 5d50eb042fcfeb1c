package com.lanbelor.gwt.module.hpdimporter.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sends a file of an upload's part folder (a part or the log of its import) as plain text:
 * CSVDownloadService?directoryID=&lt;upload id&gt;&amp;file=&lt;file name&gt;, the folder being the one
 * CSVUploadService writes to.
 */
public class CSVDownloadService extends HttpServlet {

	private static final long serialVersionUID = 3605208164918350721L;

	@Override
	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		String directoryID = req.getParameter("directoryID");
		String fileName = req.getParameter("file");
		// both must name a single entry below the csv folder
		if (!isPlainName(directoryID) || !isPlainName(fileName))
		{
			// The return matters here: without it the code would go on to touch the file system
			// after the error was sent.
			res.sendError(HttpServletResponse.SC_BAD_REQUEST, "Invalid directoryID or file!");
			return;
		}
		String path = System.getProperty("user.home") + File.separator + ".Example-Vendor" + File.separator + "csv";
		// Example: directoryID "17" and file "part1.csv" resolve to
		// <home>/<folder>/csv/17/parts/part1.csv.
		File file = new File(new File(new File(path, directoryID), "parts"), fileName);
		// isFile is false both for a missing path and for a directory, so both get 404.
		if (!file.isFile())
		{
			res.sendError(HttpServletResponse.SC_NOT_FOUND, fileName + " not found!");
			return;
		}
		res.setContentType("text/plain");
		res.setHeader("Content-Disposition", "inline; filename=\"" + fileName + "\"");
		// The length comes from the file before streaming, so the header reflects the file size at
		// this moment.
		res.setContentLengthLong(file.length());
		// The stream is opened outside the try: if opening fails there is nothing to close, and
		// once it is open the finally block closes it even when a write to the client throws.
		InputStream in = new FileInputStream(file);
		try
		{
			OutputStream out = res.getOutputStream();
			byte[] buffer = new byte[64*1024];
			int bytes = 0;
			// read returns -1 at end of file. Only the bytes read in each pass are written,
			// because the last chunk is usually shorter than the buffer.
			while ((bytes = in.read(buffer)) != -1)
				out.write(buffer, 0, bytes);
			out.flush();
		} finally
		{
			in.close();
		}
	}

	private static boolean isPlainName(String name)
	{
		// Example: "part1.csv" passes, while null, "", "..", "." and any name containing "/" or
		// "\\" (such as "../x") fail.
		return name != null && !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.equals(".") && !name.equals("..");
	}
}
