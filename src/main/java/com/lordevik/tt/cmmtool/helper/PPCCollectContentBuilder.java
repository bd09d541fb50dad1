/*
 * Turns a collected pocket PC folder, found from its consign file, into a PPCCollectContent. Root
 * files are parsed as CollectFiles and sorted into lists keyed by their type. Only reports belong
 * at the root; anything else is logged to the user but still sorted. UPLOAD files are sorted the
 * same way, and MONEO/<city id> subdirectories become MoneoDirectory entries. Param and tarif
 * files are then paired. Every leftover file or directory ends up as an unknown CollectFile.
 */
package com.lordevik.tt.cmmtool.helper;

import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.CollectFile;
import com.lordevik.tt.cmmtool.pocketpc.MoneoDirectory;
import com.lordevik.tt.cmmtool.pocketpc.PPCCollectContent;
import com.lordevik.tt.cmmtool.pocketpc.ParamFiles;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.logging.Logger;

public class PPCCollectContentBuilder {
	private final static Logger LOG = Logger.getLogger(PPCCollectContentBuilder.class.getName());
	private final static UserLogger GUILOG = UserLogger.LOGGER;
	/**
	 * Null when the resource bundle is missing; getMsg then shows the raw key.
	 */
	TranslatableBundle m_bundle;

	private final static String MONEO_DIRS = "MONEO_DIRS";
	private final static String SP = " ";

	public PPCCollectContentBuilder()
	{
		try {
			m_bundle = new TranslatableBundle(this);
		}
		catch (MissingResourceException ex)
		{
			m_bundle = null;
		}
	}

	/**
	 * build the pocket pc representation from a consign.
	 * @param consign the consign file
	 * @param pocketName the pocket pc name
	 * @return the typed pocket pc content
	 */
	public PPCCollectContent buildContent(CollectFile consign, String pocketName)
	{
		PPCCollectContent ppcContent= new PPCCollectContent(consign, pocketName);
		// Keys must match CollectFile.getType values. Any type without a key is sent to "unknown"
		// by addToRightList.
		HashMap collectFileLists = new HashMap();
		File rootPath = consign.getParentFile();
		File download = new File(rootPath,"DOWNLOAD");
		ppcContent.setDownloads(getDownloadedFiles(download));

		// Holds both CollectFile objects and plain File objects for directories; all of them are
		// converted to CollectFile at the end.
		LinkedList unknownFilesAndDirs =new LinkedList();

		collectFileLists.put("report", new LinkedList());
		collectFileLists.put("unknown", unknownFilesAndDirs);
		collectFileLists.put("sao", new LinkedList());
		collectFileLists.put("param", new LinkedList());
		collectFileLists.put("tarif", new LinkedList());
		collectFileLists.put("sggc", new LinkedList());
		collectFileLists.put("ln_gest", new LinkedList());
		collectFileLists.put("ln_paris", new LinkedList());
		collectFileLists.put("backupSam", new LinkedList());


		collectFileLists.put(MONEO_DIRS, new LinkedList());
		File[] colFiles = rootPath.listFiles();//lists all files and dirs
		for (int i = colFiles.length; i-- > 0; )
		{
			if (colFiles[i].isFile())
			{
				CollectFile cFile = new CollectFile(colFiles[i].getAbsolutePath());
				String type = cFile.getType();
				// A root file that parses but is not a report is logged as misplaced. It is still
				// added to its type's list, so a misplaced file is collected anyway.
				if (cFile.isFileNameParseOK())
				{
					if (type != "report")
					{
						if (type == "unknown")
						{
							logErr(getMsg("Invalid_File_Name")+SP+cFile.getName());
							LOG.info("Invalid File Name for " + cFile.toString() );
						}
						else
						{
							logErr(getMsg("Not_In_Correct_Dir")+SP+cFile.getName());
							LOG.info("Not in correct dir" + cFile.toString() );
						}
					}
					addToRightList(collectFileLists, cFile);
				}
				else if (!cFile.getName().equalsIgnoreCase("consigne.cdr"))
				{ // le fichier consigne.cdr est ignore
					logErr(getMsg("Invalid_File_Name")+SP+cFile.getName());
					LOG.info("Invalid File Name for " + cFile.toString() );
					addToRightList(collectFileLists, cFile);
				}

			}
			else if (colFiles[i].getName().equalsIgnoreCase(PocketPC.DOWNLOAD_DIR) ||
					colFiles[i].getName().equalsIgnoreCase(PocketPC.UPLOAD_DIR))
			{ //le download et l'upload sont traités à part

			}
			else if (colFiles[i].getName().equalsIgnoreCase(IMoneoToolAccessor.MONEO_DIR_NAME))
			{
				logErr(getMsg("Not_In_Correct_Dir")+SP+colFiles[i].getName());
				LOG.info("Not in correct dir" + colFiles[i].getAbsolutePath() );
				unknownFilesAndDirs.add(colFiles[i]);
			}
			else
			{
				logErr(getMsg("Invalid_Directory_Name")+SP+colFiles[i].getName());
				LOG.info("Invalid Directory Name " + colFiles[i].getAbsolutePath() );
				unknownFilesAndDirs.add(colFiles[i]);
			}
		}
		// Reports are taken now, before UPLOAD is read. A report-typed file found in UPLOAD goes
		// into the list but never reaches setReports.
		LinkedList list = (LinkedList) collectFileLists.get("report");
		ppcContent.setReports((CollectFile[])list.toArray(new CollectFile[list.size()]));


		File upload = new File(rootPath,"UPLOAD");
		// Returns null when UPLOAD does not exist, and the whole block is then skipped.
		colFiles = upload.listFiles();
		if (colFiles != null)
		{
			for (int i = colFiles.length; i-- > 0; )
			{
				if (colFiles[i].isFile())
				{
					CollectFile cFile = new CollectFile(colFiles[i].getAbsolutePath());
					cFile.setFileInUploadDir(true);
					if (!cFile.isFileNameParseOK())
					{
						logErr(getMsg("Invalid_File_Name")+SP+cFile.getName());
						LOG.info("Invalid File Name for " + cFile.toString() );
						// A file with an unparsable name is flagged but still sorted, normally
						// landing in "unknown".
						cFile.notifyCollectError();// peut traiter apres  le notify add sera fait
					}
					addToRightList(collectFileLists, cFile);
				}
				else if (colFiles[i].getName().equalsIgnoreCase(IMoneoToolAccessor.MONEO_DIR_NAME))
				{
					// Stays null unless a subdirectory named CITY_ID exists. If several names
					// match when case is ignored, the last one listed wins.
					File[] moneoDirs = (File[]) null;
					File[] cityIDDir = colFiles[i].listFiles();
					if (cityIDDir.length > 0)
					{
						for (int j = 0; j < cityIDDir.length; j++)
						{
							if (cityIDDir[j].isDirectory() &&
								cityIDDir[j].getName().equalsIgnoreCase(IMoneoToolAccessor.CITY_ID))
								moneoDirs = cityIDDir[j].listFiles();
							else if (cityIDDir[j].isFile())
							{
								logErr(getMsg("Not_In_Correct_Dir")+SP+cityIDDir[j].getName());
								LOG.info("Not in correct dir" + cityIDDir[j].getAbsolutePath() );
								unknownFilesAndDirs.add(cityIDDir[j]);
							}
							else
							{
								logErr(getMsg("Invalid_Moneo_Directory_Name")+SP+cityIDDir[j].getName());
								LOG.info("Invalid Moneo Directory Name " + cityIDDir[j].getAbsolutePath() );
								unknownFilesAndDirs.add(cityIDDir[j]);
							}
						}
					}
					if (moneoDirs != null && moneoDirs.length > 0)
					{
						List moneoFileList = (List)collectFileLists.get(MONEO_DIRS);
						for (int j = 0; j < moneoDirs.length; j++)
						{
							// Valid entries are collected. Invalid directories and stray files are
							// logged and kept as unknown.
							MoneoDirectory mDir = new MoneoDirectory(moneoDirs[j].getAbsolutePath());
							if (mDir.isValidMoneoDir())
								moneoFileList.add(mDir);
							else if (mDir.isDirectory())
							{
								logErr(getMsg("Invalid_Moneo_Directory_Name")+SP+mDir.getName());
								LOG.info("Invalid Moneo Directory Name " + mDir.getAbsolutePath() );
								unknownFilesAndDirs.add(mDir);
							}
							else
							{
								logErr(getMsg("Not_In_Correct_Dir")+SP+mDir.getName());
								LOG.info("Not in correct dir" + mDir.getAbsolutePath() );
								unknownFilesAndDirs.add(mDir);
							}
						}
					}
				}
				else
					unknownFilesAndDirs.add(colFiles[i]);
			}
		}
		list = (LinkedList) collectFileLists.get("sao");
		ppcContent.setSaoFiles((CollectFile[])list.toArray(new CollectFile[list.size()]));
		list = (LinkedList) collectFileLists.get("ln_paris");
		ppcContent.setParisBlackLists((CollectFile[])list.toArray(new CollectFile[list.size()]));
		list = (LinkedList) collectFileLists.get("ln_gest");
		ppcContent.setGestBlackLists((CollectFile[])list.toArray(new CollectFile[list.size()]));
		list = (LinkedList) collectFileLists.get("backupSam");
		ppcContent.setBackUpSamLists((CollectFile[])list.toArray(new CollectFile[list.size()]));
		list = (LinkedList) collectFileLists.get("sggc");
		ppcContent.setSggcFiles((CollectFile[])list.toArray(new CollectFile[list.size()]));
		ppcContent.setParams(getParamFiles((LinkedList)collectFileLists.get("param"),(LinkedList)collectFileLists.get("tarif")));
		list = (LinkedList) collectFileLists.get(MONEO_DIRS);
		ppcContent.setMoneoUploadDirs((MoneoDirectory[])list.toArray(new MoneoDirectory[list.size()]));
		list = (LinkedList) collectFileLists.get("unknown");
		// Plain File entries from the directory checks are wrapped here, so every unknown entry
		// comes out as a CollectFile.
		CollectFile[] unknownFiles = new CollectFile[list.size()];
		for (int k = 0; k < unknownFiles.length; k++)
		{
			Object o = list.get(k);
			unknownFiles[k] = (o instanceof CollectFile) ? (CollectFile) o : new CollectFile(((File) o).getAbsolutePath());
		}
		ppcContent.setUnknownFiles(unknownFiles);
		return ppcContent;
	}

	/**
	 * Pairs each param with the first unused tarif that has the same machine number, session id
	 * and date. A param with no match is paired with null. Tarifs left over are only logged and
	 * are not returned. Both lists are emptied of matched entries. Example: params for machines 3
	 * and 4 and one tarif for machine 3 give [(P3,T3), (P4,null)].
	 */
	private ParamFiles[] getParamFiles(LinkedList params, LinkedList tarifs)
	{
		int max = Math.max(params.size(), tarifs.size());
		ArrayList paramFiles = new ArrayList(max);
		CollectFile tarif = null;
		CollectFile[] paramsArr = (CollectFile[])params.toArray(new CollectFile[params.size()]);
		for (int i = 0; i < paramsArr.length; i++)
		{
			tarif = getTarifConf(paramsArr[i],tarifs);
			// The loop runs over the array copy, so removing from params does not disturb it.
			params.remove(paramsArr[i]);
			if (tarif != null)
				tarifs.remove(tarif);
			else
				logErr(getMsg("Cant_find_priceConf_for_params")+SP+paramsArr[i].getName());
			paramFiles.add(new ParamFiles(paramsArr[i],tarif));
		}
		if (tarifs.size() > 0)
		{
			Iterator iter = tarifs.iterator();
			while (iter.hasNext())
			{
				tarif = (CollectFile)iter.next();
				logErr(getMsg("Cant_find_params_for_priceConf")+SP+tarif.getName());
			}
		}
		return (ParamFiles[])paramFiles.toArray(new ParamFiles[paramFiles.size()]);
	}

	/**
	 * The found flag is needed because tarifFile holds the last entry examined even when nothing
	 * matched. The param's session id and date are dereferenced, so they must be non-null.
	 */
	private CollectFile getTarifConf(CollectFile param, LinkedList tarifFileList)
	{
		CollectFile tarifFile = null;
		Iterator it = tarifFileList.iterator();
		int mNumber = param.getMachineNumber();
		String idSession = param.getIdSession();
		String date = param.getCreationDateyyyMMdd();
		boolean found = false;
		while (it.hasNext())
		{
			tarifFile = (CollectFile) it.next();
			if( (mNumber == tarifFile.getMachineNumber()) && (idSession.equals(tarifFile.getIdSession())) && (date.equals(tarifFile.getCreationDateyyyMMdd())))
			{
				found = true;
				break;
			}
		}
		return (found ? tarifFile : null);
	}
	private void logErr(String msg)
	{
		GUILOG.userError(msg);
	}

	private void addToRightList(HashMap collectFileLists, CollectFile cFile)
	{
		String type = cFile.getType();
		LinkedList list =(LinkedList)collectFileLists.get(type);
		// The type has no list, so the file is flagged and stored under "unknown".
		if (list == null)
		{
			type = "unknown";
			logErr(getMsg("Invalid_File_Type")+SP+cFile.getName());
			LOG.info("Invalid File type for " + cFile.toString() );
			cFile.notifyCollectError();// peut traiter apres le notify add sera fait
			list =(LinkedList)collectFileLists.get(type);
		}
		list.add(cFile);
	}

	private String getMsg(String key)
	{
		if (m_bundle != null)
			key = m_bundle.getMessage(key);
		return key;
	}

	private File[] getDownloadedFiles(File downloadDir)
	{
		List files = getFiles(downloadDir);
		return (File[])files.toArray(new File[files.size()]);

	}
	private List getFiles(File dir)
	{
		LinkedList files = new LinkedList();
		// A missing DOWNLOAD gives an empty list. Only the top level is listed, keeping files and
		// every subdirectory except MONEO, whatever its case.
		if (dir.isDirectory())
		{
			// files and directories, except the MONEO directory
			File[] res = dir.listFiles(new FileFilter()
							   {
								   public boolean accept(File f)
								   {
									   if (f.isFile() ||
										   (f.isDirectory() && !f.getName().equalsIgnoreCase(IMoneoToolAccessor.MONEO_DIR_NAME)))
										   return true;
									   return false;
								   }
							   }
			);
			files.addAll(Arrays.asList(res));
		}
		return files;
	}

}
