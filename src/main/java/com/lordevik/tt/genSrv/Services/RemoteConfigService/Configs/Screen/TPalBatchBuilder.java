package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.BatchBuilder;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;

import java.util.ArrayList;

/**
 * This class is used to generate Batch files for download files onto TPal
 */
public class TPalBatchBuilder extends BatchBuilder {
	private final static String LOG_FILE = "/tmp/dnwres.txt";

	public static final String APPLICATION_DATE_DEC = "%APPLICATION_DATE_DEC%";
	public static final String APPLICATION_DATE_HEX = "%APPLICATION_DATE_HEX%";

	public static final String URL_EXTERN_GET = "%URL_EXTERN_GET%";
	public static final String URL_EXTERN_PUT = "%URL_EXTERN_PUT%" ;

	// Retry batch download 8 times if a problem occurs while
	// downloading or replacing tpal files
	private static final Integer RETRY_NUMBER = 7 ;

	/**
	 * Builds a TPal Batch file from affected files list
	 * @param screenFiles list of files to be inserted/uploaded
	 * @return batch script content to be installed on TPal for download
	 * @throws Exception if unable to build batch script
	 */
	@Override
	public String buildBatch(ArrayList<TpalScreenFile> screenFiles, String batchName) throws Exception {
		// batchName must hold a decimal number before its first '_', e.g. "12_x" gives 12; with no
		// '_' substring throws.
		String batchNameForNeops = TpalFilesPreparedConfig.createBatchNameForNeops(Integer.valueOf(batchName.substring(0,batchName.indexOf("_"))), APPLICATION_DATE_HEX);
		// The retry counter is named per batch, so separate batches keep separate counts across
		// launches.
		String envDownloadRetryCpt = "g" + batchNameForNeops + "_retry" ;
		StringBuilder batch = new StringBuilder() ;
		batch.append("#This batch is used to download tpal files\n");
		//
		// prepare environment with retry counter and log file
		//
		batch.append("\n");
		// DWCNT starts at 1, so after n good files it is n+1 and the final "sup n" test means all
		// files passed.
		batch.append("cntset DWCNT = 1\n");
		batch.append("echo -------- > " + LOG_FILE +"\n");
		batch.append("echo glob START >> " + LOG_FILE +"\n");
		//
		// Checking if it is first or second launch...
		//
		batch.append("\n");
		// The counter exists only when an earlier launch left it, so its presence marks a relaunch
		// and it is decremented; otherwise it is created.
		batch.append("if cntset " + envDownloadRetryCpt + "\n");
		batch.append("then\n");
		batch.append("  cntset " + envDownloadRetryCpt + " - 1\n");
		batch.append("else\n");
		batch.append("  cntset " + envDownloadRetryCpt + " = " + (RETRY_NUMBER.intValue()+1) + "\n");
		batch.append("fi\n");
		batch.append("\n");
		//
		// Condition to stop batch if download has failed 8 times
		//

		batch.append("if cntset " + envDownloadRetryCpt + " inf 2\n");
		batch.append("then\n");
		batch.append("  echo ENDRETRY glob STOP >> " + LOG_FILE +"\n");

		batch.append( generateDeleteScript (screenFiles) );

		batch.append("  fileHash " + FileType_e.SCRIPT_NOW.value() + " " + batchNameForNeops+ " BAD\n");

		batch.append("  cntset " + envDownloadRetryCpt + " kill\n");
		batch.append("else\n");
		//
		// download and check each file
		//
		for (TpalScreenFile screenFile : screenFiles) {
			String serverFileName = screenFile.getServerFileName();
			String fileDest = buildNeopsFileDest(serverFileName);
			byte[] scriptFile = screenFile.getFileCapsule().getFileContent(screenFile.getOriginalFileName());
			// Size and CRC16-CCITT of the local content let the terminal skip files already in
			// place and verify each download.
			String crc16 = "0x" + Integer.toHexString(calculCRC16CCITT(scriptFile));
			batch.append("  if checkfile " + fileDest + " " + scriptFile.length + " " + crc16 + "\n");
			batch.append("  then\n");
			batch.append("    echo NOP " + fileDest+" >> " + LOG_FILE +"\n");
			batch.append("    cntset DWCNT + 1\n");
			batch.append("  else\n");
			batch.append("    if ftp -o " + fileDest + " "+URL_EXTERN_GET + serverFileName + "\n");
			batch.append("    then\n");
			batch.append("      if checkfile " + fileDest + " " + scriptFile.length + " " + crc16 + "\n");
			batch.append("      then\n");
			// For a JPG a .gif file of the same base name is created too; generateDeleteScript
			// removes it the same way.
			if( fileDest.toLowerCase().endsWith("jpg") ) {
				batch.append("        createfile " + fileDest.substring(0, fileDest.length() - 4) + ".gif\n");
			}
			//
			// Increment counter in case everything is OK
			//
			batch.append("        cntset DWCNT + 1\n");
			batch.append("        echo OK FTP GET " + fileDest+" >> " + LOG_FILE +"\n");
			batch.append("      else\n");
			batch.append("        echo KO CHECKFILE " + fileDest+" >> " + LOG_FILE +"\n");
			batch.append("      fi\n");
			batch.append("    else\n");
			batch.append("      echo KO FTP GET " + fileDest+" >> " + LOG_FILE +"\n");
			batch.append("    fi\n");
			batch.append("  fi\n");
			batch.append("\n");
		}

		//
		// Final condition to finish necessary operations
		//
		batch.append("  if cntset DWCNT sup " + screenFiles.size() + "\n");
		batch.append("  then\n");
		batch.append("    echo OK glob STOP >> " + LOG_FILE +"\n");
		// The counter is only killed on full success or final failure; a partial failure keeps it
		// for the next launch.
		batch.append("    cntset " + envDownloadRetryCpt + " kill\n");
		batch.append("    fileHash " + FileType_e.SCRIPT_NOW.value() + " " + batchNameForNeops+"\n");
		batch.append("  else\n");
		batch.append("    echo KO glob STOP >> " + LOG_FILE +"\n");
		batch.append("  fi\n");
		batch.append("fi\n");
		return batch.toString();
	}


	private String buildNeopsFileDest(String serverFileName)       {
		return buildNeopsPath(serverFileName) + "/" + APPLICATION_DATE_DEC + "/" + buildNeopsFileName(serverFileName);
	}

	private String generateDeleteScript(ArrayList<TpalScreenFile> screenFiles) {
		StringBuilder ret = new StringBuilder();
		for (TpalScreenFile tpalScreenFile : screenFiles) {
			String fileDest = buildNeopsFileDest(tpalScreenFile.getServerFileName());
			ret.append("  rm " + fileDest+"\n");
			if( fileDest.toLowerCase().endsWith("jpg") ) {
				ret.append("  rm " + fileDest.substring(0, fileDest.length() - 4) + ".gif\n");
			}
		}
		return ret.toString();
	}


	/**
	 * The default path is empty, so destinations start with "/" followed by the date placeholder;
	 * subclasses may override.
	 */
	protected String buildNeopsPath(String serverFileName)
	{
		return "";
	}

	protected String buildNeopsFileName(String serverFileName)
	{
		return serverFileName;
	}

}
