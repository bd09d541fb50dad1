package com.lordevik.tt.genSrv.Components.Utilities.fitnesse;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilitiesEx;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Skeleton.RemoteExceptionHandler;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Session;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class FitUtils 
{
	/**
	 * Created when the class loads, from the JVM system properties.
	 */
	static Session m_session = Session.getDefaultInstance(System.getProperties());

	/**
	 * Flag indicating if PKF server is started.
	 */
	private static boolean isPKFServerStarted = false;

	/**
	 * Process ID of PKF server (TODO possible to get in Java?).
	 */
	private static String m_PKFServerPid = "";

	/**
	 * Time out in milliseconds waiting for the PKF server to be started.
	 */
	private static int RESPONSE_TIME_OUT = 600000;


	/**
	 * Start an instance of the PKF server.
	 * @param iniKey Ini key for service manager initialisation. (e.g 'traging'). Runs 'com.lordevik.tt.genSrv.ServiceManager.ServiceManager' in a separate process, 
	 * 		starts the MasterServiceManager and returns the status of the started service.
	 * @return True, if the service is successfully started.
	 */
	public static boolean startPKFServer(String iniKey) throws Exception
	{

		// start the process
		StringBuffer cmd = new StringBuffer(System.getProperty("java.home")).append("/bin/java");
		// Paths are relative to the working directory of the test run.
		cmd.append(" -DOJB.properties=data/OJB.properties -Xmx512M -classpath ..//setenv.jar");
		cmd.append(" com.lordevik.tt.genSrv.ServiceManager.ServiceManager ").append(iniKey);

		// The command line is split on spaces, so iniKey and paths must not contain spaces.
		final Process process = Runtime.getRuntime().exec(cmd.toString());

		if (process == null) {
			return false;
		}

		// Both process streams are drained on their own threads so the child cannot block on a
		// full pipe.
		new Thread() {
			public void run() {

				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					try {
						String str;
						while ((str = reader.readLine()) != null) {
							System.out.println(str);
						}
					} finally {
						reader.close();
					}
				} catch (Exception e) {}
			}
		}.start();


		new Thread() {
			public void run() {

				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
					try {
						String str;
						while ((str = reader.readLine()) != null) {
							System.out.println( str);
						}
					} finally {
						reader.close();
					}
				} catch (Exception e) {}
			}
		}.start();

		// Fixed wait before connecting, giving the child time to start listening.
		Thread.sleep(10000);
		PropertyReader prop = new PropertyReader(new File("data/Skeleton.ini"));

		// set PropertyReader
		ApplicationContext.setDefaultPropertyReader(prop);
		
		
		// On a remote error, waits 5 seconds; the exception is not rethrown.
		ServiceManagerConnection.setExceptionHandler(new RemoteExceptionHandler(){
			public void handle(Exception e, String strAddress, ServiceConnectionBase c) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		});
		
		ServiceManagerConnection.init(new PropertyReader(prop, "services"));
		
		// check if MasterServiceManager has been started
		m_PKFServerPid = "";
		isPKFServerStarted = false;
		final Process proc = Runtime.getRuntime().exec("ps.exe");
		// Scans the process list for the process name checked below; columns are assumed
		// tab-separated, with PID the second one.
		new Thread(){
			public void run(){
				try {


					BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
					String line = "";
					try {

						while ((line = reader.readLine()) != null){

							// Lines that do not have enough columns, such as a header, throw here
							// and are skipped.
							try{
								StringTokenizer st = new StringTokenizer(line, "\t");
								st.nextToken(); // PPID

								String pid = st.nextToken();

								st.nextToken(); // TTY
								st.nextToken(); // CTIME
								st.nextToken(); // ETIME

								String name = st.nextToken(); // Name

								if (name.equals("theAwtToolkitWindow")){
									// The PID is set before the flag; the wait loop below polls
									// the PID, not the flag.
									m_PKFServerPid = pid; 			// get PID
									isPKFServerStarted = true; 		// raise
									return;
								}
							}
							catch(Exception e){}
						}

					} finally {
						reader.close();
					}
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}.start();	

		// Polls once per second for up to RESPONSE_TIME_OUT (10 minutes). These statics are
		// written from another thread without synchronization.
		long eot = System.currentTimeMillis() + RESPONSE_TIME_OUT;
		while (m_PKFServerPid.equals("")) {
			Thread.sleep(1000);
			if (eot < System.currentTimeMillis()) {
				isPKFServerStarted = false;
				break;
			}
		}

		return isPKFServerStarted;
	}

	/**
	 * Stop MasterServiceManager and exits PKF server.
	 * @return true, if stopped successfully.
	 */
	public static boolean stopPKFServer() throws Exception{

		// TODO stop properly.
		ServiceManagerConnection.getInstance("MasterServiceManager").end();
		// Uses the PID found by startPKFServer; if it was never found, the command gets no PID.
		Runtime.getRuntime().exec("kill.exe " + m_PKFServerPid);
		Thread.sleep(1000);
		return true;

	}

	/**
	 * Send the provided APDU's to the specified device.
	 * @param deviceId DeviceID of device.
	 * @param apdus Collection of APDU's.
	 * @return True if sent successfully.
	 * @throws Exception
	 */
	public static boolean sendApdus(PkgDeviceId deviceId,Collection<PkgAPDU> apdus) throws Exception{
		boolean isOk = false;


		return isOk;
	}

	/** Restore server configuration to an initial state. Especially
	 * * 'data'
	 * * 'filestore'
	 * * 'private'
	 * * 'spool'
	 * * 'outFiles'
	 * * 'Enforcement'
	 * @return True, if restored successfully
	 */
	public static boolean restoreServerConfiguration(){

		// Each directory is handled on its own; failures are ignored and the result is always
		// true.
		restoreServerDirectory("data");
		restoreServerDirectory("filestore");
		restoreServerDirectory("private");
		restoreServerDirectory("spool");
		restoreServerDirectory("outFiles");
		restoreServerDirectory("Enforcement");

		return true;
	}

	/** Restore a server directory from its copy in 'fitnesse/files/restore/'.
	 * If that copy does not exist, a backup of the current directory is done instead.
	 * @param dir directory to restore.
	 * @return True if restored successfully.
	 */
	public static boolean restoreServerDirectory(String dir){
		// If a restore copy exists it replaces the directory; otherwise the current directory
		// becomes the restore copy for later runs.
		if (new File("fitnesse/files/restore/" + dir).exists()){
			try{
				FileUtilitiesEx.deleteDir(new File(dir));
				FileUtilitiesEx.copyDir(new File("fitnesse/files/restore/" + dir), new File(dir));
			}catch(Exception e){return false;}
		}else{
			try{
				if (new File(dir).exists())
					FileUtilitiesEx.copyDir(new File(dir),new File("fitnesse/files/restore/" + dir));
			}catch(Exception e){return false;}		
		}

		return true;
	}

	/** Set Database access to virtual database (VDB). 
	 * @param isVirtual If true connect to VDB.
	 * @return True if set to VDB was successful
	 */
	public static boolean setVirtualDatabase(boolean isVirtual){

		boolean isConfigurationOk = false;

		return isConfigurationOk;
	}

	public static ProtocolBuffer getBufferFromFile(String lpwFileName) throws Exception
	{
		// copy the data from the file to a buffer

		ProtocolBuffer buffer = new ProtocolBuffer("");
		byte[] byteBuffer = null;

		FileInputStream fis;

		fis = new FileInputStream(new File(lpwFileName));

		// available() is taken as the full file size. An empty file skips the loop, and a short
		// read is not retried at an offset.
		byteBuffer = new byte[fis.available()];
		while (byteBuffer.length > 0 && fis.read(byteBuffer) != -1);

		buffer.writeTrailerBytes(byteBuffer);
		fis.close();
		return buffer;
	}

	/** Check if a specified file is present within a specified time out 
	 * (can be used to test if some output file is created).
	 * @param file File that is expected to exists.
	 * @param timeout Time out value is MiliSeconds.
	 * @return True if file is present before specified time-out.
	 * @throws Exception If some unexpected exception occurs.
	 */
	public static boolean isFilePresent(File file, long timeout) throws Exception{

		boolean isPresent = true;
		long eot = System.currentTimeMillis() + timeout;
		while (!file.exists()) {
			Thread.sleep(1000);
			if (eot < System.currentTimeMillis()) {
				isPresent = false;
				break;
			}
		}
		return isPresent;
	}


	/** Replace a string from a file with the provided one
	 * 
	 * @param file file to modify (ex : "sm.mim.ini")
	 * @param oldString String that must be modified
	 * @param newString New value for the string that must be modified
	 * @throws FileNotFoundException file not found
	 * @throws IOException Input/ouput exception
	 */
	public static void replaceInFile(File file, String oldString, String newString) throws FileNotFoundException, IOException 
	{
		FileInputStream fis = new FileInputStream(file);

		// Reads what available() reports in one read, then decodes with the platform default
		// charset.
		byte[] bytesContent = new byte[fis.available()];
		fis.read(bytesContent);
		String smReaderContent = new String(bytesContent);
		fis.close();

		// find, replace and close stream
		Pattern greek = Pattern.compile( oldString);
		Matcher maGreek = greek.matcher(smReaderContent);
		// The file is rewritten only when at least one match is found.
		if ( maGreek.find()){
			smReaderContent = maGreek.replaceAll( newString);
			FileWriter fw = new FileWriter( file);
			fw.write( smReaderContent);
			fw.flush();
			fw.close();
		}
	}


	/** Creates a park in IPM repository if it does not already exists.
	 * @param parkCode Park code to create.
	 * @param parkName Park label to create.
	 * @return True if park was created or did already exist.
	 * @throws Exception
	 */
	public static boolean createParks(String parkCode,String parkName) throws Exception{
		TreeManagerConnection treeManagerCnx = new TreeManagerConnection();
		boolean isCreated = false;
		// Parks are matched by code only; the label of an existing park is left unchanged.
		List parksList = treeManagerCnx.getMemberList(new AcceptAllFdp(), "PARK", Park.class);
		Iterator iterExistingParcs = parksList.iterator();
		while (iterExistingParcs.hasNext()) {
			Park parc = (Park) iterExistingParcs.next();
			if (parc.getCode().equals(parkCode)){
				// Park with that code already created
				isCreated = true;
				break;
			}
		}

		if (!isCreated){
			IExTreeNode rootTree = treeManagerCnx.getTree(new AcceptAllFdp(), "PARK");
			Member root = rootTree.getMember();
			Park park = (Park)treeManagerCnx.createMember("PARK", Park.class);
			park.setLabel(parkName);
			park.setCode(parkCode);
			treeManagerCnx.addMember("PARK",root,park);
			isCreated = true;
		}

		// Skipped if any call above throws.
		treeManagerCnx.dispose();
		return isCreated;
	}

	public static boolean compareXlsContents(File refFile,File compFile) throws IOException{
		HSSFWorkbook refWorkbook = new HSSFWorkbook(new BufferedInputStream(refFile.toURL().openStream()));
		HSSFWorkbook compWorkbook = new HSSFWorkbook(new BufferedInputStream(compFile.toURL().openStream()));

		// Compares the serialized workbook bytes, not cell values, so equal contents stored
		// differently compare as unequal.
		return Arrays.equals(refWorkbook.getBytes(), compWorkbook.getBytes());
	}


	/** Count number of occurences of a specified string within a Xls file.
	 * @param file File to be checked.
	 * @param occurence String to occurences to count.
	 * @return Number of occurences.
	 * @throws IOException
	 */
	public static int countXlsStringOccurence(File file,String occurence) throws IOException{
		int occurences = 0;

		HSSFWorkbook workbook = new HSSFWorkbook(new BufferedInputStream(file.toURL().openStream()));

		for (int sheetNumber = 0; sheetNumber < workbook.getNumberOfSheets(); sheetNumber++){
			HSSFSheet sheet = workbook.getSheetAt(sheetNumber);
			// The bound is the last row index, inclusive; rows
			// that are null are skipped.
			for (int rowNumber = 0; rowNumber <= sheet.getLastRowNum(); rowNumber++){
				HSSFRow row = sheet.getRow(rowNumber);
				if (row != null){
					// Same inclusive bound for cells, up to the last cell number; cells that are
					// null are skipped.
					for (short cellNumber = 0; cellNumber <= row.getLastCellNum(); cellNumber++){
						HSSFCell cell = row.getCell(cellNumber);
						if (cell != null){

							switch(cell.getCellType()){
							case HSSFCell.CELL_TYPE_STRING:
								// Only string cells are counted, and only when the whole value is
								// exactly equal, case included.
								if (cell.getStringCellValue().equals(occurence))
									occurences ++;
								break;
							}
						}
					}
				}
			}
		}
		return occurences;
	}
		



}
