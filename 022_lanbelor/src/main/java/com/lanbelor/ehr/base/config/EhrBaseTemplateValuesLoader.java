/*
 * Builds two-column arrays of configuration file names for multi-value selections, where both
 * columns of a row hold the same name. One variant reads files from a directory and, if none are
 * found or overwriting is asked for, first copies bundled resources to that directory. The other
 * merges a directory listing with a resource listing. Missing directories, listing errors and
 * empty results all lead to null.
 */
package com.lanbelor.ehr.base.config;

import com.lanbelor.configuration.abstrac.MultiValueClass;
import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;
import com.lanbelor.generalpurpose.utils.filesystem.MultiFileExtentionFilter;
import com.lanbelor.generalpurpose.utils.filesystem.ResourceWriter;

import java.io.File;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

abstract public class EhrBaseTemplateValuesLoader extends MultiValueClass {

	private static final Logger logger = LogManager.getLogger(EhrBaseTemplateValuesLoader.class.getName());

	/**
	 * Returns null when the directory has no matching files and copying the resources fails or
	 * still yields none.
	 */
	protected String[][] getLabeledMultiValues(String templateDir, String[] templateFileExtention, String templateResourcePath, boolean overwrite){
		String[][] tmplFiles = null;
		boolean ok=false;
		tmplFiles = _readCfgFileFromDir(templateDir, templateFileExtention);//check if cfgFile available in templateDir
		// With overwrite=true, resources are copied even when files already exist. If that copy
		// reports failure, the listing read before the copy is returned.
		if (tmplFiles==null || overwrite==true) {
			logger.info("getLabeledMultiValues: overwrite=true or no CfgFiles found in dir= "+templateDir+" -> writing DefaultFiles from Jar to Disc");
			ok = new ResourceWriter().writeResourcesToDisc(templateDir, templateResourcePath, false);//copy from jar
			if (ok) {
				tmplFiles=_readCfgFileFromDir(templateDir, templateFileExtention);//read from disc
			}
		}
		return tmplFiles;
	}

	/**
	 * Failures while listing the directory or the resources are logged and treated as "no files",
	 * so this method never throws for them.
	 */
	protected String[][] getLabeledMultiValues(String strCfgDirectory, String strResourcePath, String strFileExtension) {

		String[][] strValueArray = null;

		String[] objFileArray = null;
		try {
			File objDirectory = new File(strCfgDirectory);
			if(objDirectory.exists())
				objFileArray = FileSystemUtil.listFiles(objDirectory, strFileExtension, true, false);
			else
				logger.debug("getLabeledMultiValues: Directory '" + strCfgDirectory + "' doesn't exist.");

			logger.info("getLabeledMultiValues: Found " + (objFileArray != null ? objFileArray.length : "0") + " files in directory=" + strCfgDirectory);
		} catch (Exception e) {
			logger.error("Error while trying to list cfgFiles (" + strFileExtension + ") in directory=" + strCfgDirectory, e);
			objFileArray = null;
		}

		ArrayList<String> objResourceFileList = null;
		try {
			objResourceFileList = new ResourceWriter().getResourceListing(strResourcePath, strFileExtension);
			logger.info("getLabeledMultiValues: Found " + (objResourceFileList != null ? objResourceFileList.size() : "0") + " files in resource=" + strResourcePath);
		} catch (Exception e) {
			logger.error("Error while trying to list cfgFiles (" + strFileExtension + ") in resource=" + strResourcePath, e);
			objResourceFileList = null;
		}

		// Availability means non-null and non-empty, so an empty listing counts the same as an
		// error.
		boolean bolDirFilesAvailable = objFileArray != null && objFileArray.length > 0;
		boolean bolResourceFilesAvailable = objResourceFileList != null && objResourceFileList.size() > 0;

		//--
		//if resource-files available and dir-files available, add all from dir, which are not in the resource list
		//--
		if(bolResourceFilesAvailable) {
			// Resource names come first. A directory file is appended only when no name already in
			// the list matches it ignoring case. Example: resources [a.xml, b.xml] and directory
			// [B.XML, c.xml] give [a.xml, b.xml, c.xml]. The resource list object is extended in
			// place.
			if(bolDirFilesAvailable) {
				for(String strFileToInsert: objFileArray) {
					boolean bolFound = false;
					for(String strFile: objResourceFileList) {
						if(strFile.equalsIgnoreCase(strFileToInsert)) {
							bolFound = true;
							break;
						}
					}

					//--
					//File not found in resource list
					//--
					if(!bolFound) {
						objResourceFileList.add(strFileToInsert);
					}
				}
			}

			//--
			//Create value array
			//--
			strValueArray = new String[objResourceFileList.size()][2];
			for(int i=0; i<objResourceFileList.size(); i++) {
				strValueArray[i][0] = objResourceFileList.get(i);
				strValueArray[i][1] = objResourceFileList.get(i);
			}
		} else if(bolDirFilesAvailable) { //--> Add just dir files
			// Reached only when no resources were found. When neither source has files,
			// strValueArray stays null.
			strValueArray = new String[objFileArray.length][2];
			for(int i=0; i<objFileArray.length; i++) {
				strValueArray[i][0] = objFileArray[i];
				strValueArray[i][1] = objFileArray[i];
			}
		}

		return strValueArray;
	}

	/**
	 * Search in given directory for Files with given fileExtentions, return Files in values array
	 * @param dir
	 * @param ext
	 * @return
	 */
	private String[][] _readCfgFileFromDir(String dir, String[] ext){
		String[][] fileNames = null;;
		String[] files=null;
		try {
			// The true argument makes extension matching case-insensitive.
			MultiFileExtentionFilter filter = new MultiFileExtentionFilter(ext, true);//i want insensitive
			files = FileSystemUtil.listFiles(FileSystemUtil.createDirAndOrFile(dir,null), filter, false);
		} catch (Exception e) {
			logger.error("_readCfgFileFromDir: Error while trying to find CfgFile in Dir= "+dir);
			return null;
		}
		// An empty listing returns null, just like an error, so callers test only for null.
		if (files.length==0)return null;
		fileNames = new String[files.length][2];
		for(int i=0;i<files.length;i++) {
			fileNames[i][0]=files[i];
			fileNames[i][1]=files[i];
		}
		return fileNames;
	}

	/**
	 * The argument is ignored; this delegates to the no-argument variant inherited from
	 * MultiValueClass.
	 */
	public String[][] getLabeledMultiValues(String s) {
		
		return getLabeledMultiValues();
	}
}
