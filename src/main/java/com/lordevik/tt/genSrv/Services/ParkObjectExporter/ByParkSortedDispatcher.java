/*
 * Builds export file paths that group files by the park that owns the sending device, for
 * subclasses that write the files themselves. The device is looked up in a configured tree, and
 * its ancestors are walked until a Park is found. That park's code names the subdirectory and,
 * with the device code and a timestamp, the file name. Devices or parks that cannot be resolved
 * fall back to fixed directories. implInit must run before calculateFileName, since it sets the
 * tree id and the tree connection.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;

import java.io.File;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dispatch objects as files in a pre-defined location, sorted by park.
 */
public class ByParkSortedDispatcher extends StandardDispatcher {

	/**
	 * Opened in implInit and also used by subclasses to look members up in the same tree.
	 */
	protected TreeManagerConnection m_treeManagerConnection;

	private static final String IDINI_TREE_ID = "tree.id";

	/**
	 * Prepended to the park code to name a park directory, e.g. park code 12 gives Park12.
	 */
	public static final String EXPORT_DIRECTORY_PREFIX = "Park";

	private String m_strTreeId;

	/**
	 * Runs the parent initialisation first, then reads the tree id and opens the tree connection;
	 * without this, the null check in calculateFileName sends every file to unknownPark.
	 */
	protected void implInit(PropertyReader rdr) throws Exception {
		super.implInit(rdr);
		m_strTreeId = rdr.getAsString(IDINI_TREE_ID);
        m_treeManagerConnection = new TreeManagerConnection(new ServiceConnectionAdapter());
	}

	@Override
	protected String calculateFileName(
			IReceivedAndExportable iReceivedAndExportableObject)
			throws Exception {
		// A null cause puts the park directory directly under the base directory.
		return calculateFileName( iReceivedAndExportableObject, null );
	}
	
	protected String calculateFileName(
			IReceivedAndExportable iReceivedAndExportableObject, String cause)
			throws Exception {
		
		// The timestamp is taken once, at the start of the call, and used only for the file name.
		Date date = new java.util.Date();
		IDeviceId iDeviceId = iReceivedAndExportableObject.getDeviceId();
		
		File directory = null;
		
		// Both codes stay empty unless the lookups below succeed, so a file for an unknown device
		// has a name that starts with two underscores.
		String cod_park = ""; 
		String cod_horo = "";
		
		if (m_treeManagerConnection == null) {
			debug("Connection to TreeManager not established. Store file in 'unknownPark' directory");
			logEvent(new Exception("Connection to TreeManager not established. Store file in 'unknownPark' directory"));
			directory = new File(m_directory + "\\unknownPark");
		} else {
			// A device absent from the tree yields null and sends the file to unknownDevice.
			Member deviceMember = m_treeManagerConnection.getMember(m_strTreeId, iDeviceId);
			if (deviceMember != null) {
				// Any member found for a device is cast to DefaultParkMember; its code becomes the
				// second part of the file name.
				cod_horo = ((DefaultParkMember) deviceMember).getCode();
				IExTreeNode[] ancestors = m_treeManagerConnection.getAncestorList(m_strTreeId, deviceMember);
				Member parkMember = null;
				// Ancestors are scanned in the order the tree connection returns them, and the
				// first Park found wins.
				for (int index = 0; index < ancestors.length; index++) {
					Member ancestorMember = ancestors[index].getMember();
					if (ancestorMember instanceof Park) {
						parkMember = ancestorMember;
						break;
					}
				}
				if (parkMember == null) {
					debug("Can't find Park in the member ancestors. Store file in 'unknownPark' directory");
					logEvent((new Exception("Can't find Park in the member ancestors. Store file in 'unknownPark' directory")));
					directory = new File(m_directory + "\\unknownPark");
				} else {
					cod_park = ((Park) parkMember).getCode();
					debug("Member " + deviceMember + " identified with cod_park=" + cod_park);		
					
					// With a cause, the park directory is nested under a directory named after the
					// cause, e.g. base/cause/Park12.
					if(cause!= null)
						directory = new File(m_directory + File.separatorChar + cause
							+ File.separatorChar + EXPORT_DIRECTORY_PREFIX
							+ cod_park);
					else
						directory = new File(m_directory + File.separatorChar + EXPORT_DIRECTORY_PREFIX
								+ cod_park);
				}						
			} else {
				debug("Device " + iDeviceId + " is not referenced in TreeManager. Store file in 'unknownDevice' directory");
				logEvent((new Exception("Device " + iDeviceId + " is not referenced in TreeManager. Store file in 'unknownDevice' directory")));
				directory = new File(m_directory + "\\unknownDevice");
			}
		}
		// Missing directories, parents included, are created; the result of mkdirs is not checked,
		// so a failure only shows up when the file is written.
		if (!directory.exists()) {
			directory.mkdirs();
			debug("Directory " + directory + " created");
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
	    // Calendar months are zero-based, hence the +1.
	    Object[] arguments = {       
	    		cal.get(Calendar.YEAR), 
	    		cal.get(Calendar.MONTH)+1, 
	    		cal.get(Calendar.DAY_OF_MONTH),
	    		cal.get(Calendar.HOUR_OF_DAY),
	    		cal.get(Calendar.MINUTE),
	    		cal.get(Calendar.SECOND),
	    		cal.get(Calendar.MILLISECOND)};
		
		// Each field is zero-padded: month 3 becomes 03 and millisecond 7 becomes 007. So park 12
		// and device code H3 give 12_H3_ followed by eight date digits, an underscore and nine
		// time digits.
		String prefix = cod_park + "_" + cod_horo + "_" + MessageFormat.format(
	            "{0,number,####0000}{1,number,##00}{2,number,##00}_{3,number,##00}{4,number,##00}{5,number,##00}{6,number,##000}", arguments);
		// The extension is appended directly after the timestamp.
		String fullFileName = directory + File.separator + prefix + m_extension ;
		return  fullFileName;
	}

	/**
	 * Getter for property tree id.
	 * @return the string specifying tree id.
	 */
	protected String getTreeId() {
		return m_strTreeId;
	}

}
