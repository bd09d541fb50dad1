package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;
import com.lordevik.tt.genSrv.ccf.Parking.object.VersionObjectList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Map;

/**
 * Dispatches peripheral versions to the database, and optionally to files on disk.
 *
 */
public class DbDispatcher extends AbstractDispatcher {

    // Variable constant pour créer une 1ere table PKF_AM_PERIPHERALS
    public static final int PERIPHERAL_MAX_SIZE = 50;
    public static final int VALUE_MAX_SIZE = 50;
    
    /**
     * IDINI output directory for generated files.
     */
    private static final String IDINI_DIRECTORY   = "directory";

    /**
     * Generation file directory.
     */
    private String m_directory = null;
    /*********************************************************************
     * ************** AbstractDispatcher abstract methods ****************
     * *******************************************************************/
    
    public void exportObjectToFile(
            IReceivedAndExportable iReceivedAndExportableObject) throws Exception {
		// Opened later, after the optional file write, so the finally block must tolerate null.
		Transaction db = null;
        
		// Debut pour créer une 1ere table PKF_AM_PERIPHERALS
		try {
			VersionObjectList data = ((VersionObjectList) iReceivedAndExportableObject);
			Map<String, String> periphs = data.getVersionsOfPeripherals ();
			PkgDeviceId d = data.getDeviceId ();

			// An empty directory setting, which is the default, turns off the file copy; only the
			// database write happens.
			if(!m_directory.equals("")) {
				// Debut Generate un fichier de periph à Importer dans une autre bdd
				FileOutputStream writer = null;
				try {
					// The file name is "<park>_<device>.txt", so each export overwrites the
					// previous one for that device.
					File file = new File ("." + File.separator + m_directory + File.separator +  d.getParkCode() + "_" + d.getPDCode() + ".txt");
					if (!file.getParentFile ().exists ()) {
						file.getParentFile ().mkdirs ();
					}
					debug ("Store object in file " + file.getPath ());
					writer = new FileOutputStream (file);
					
					writer.write (data.toString ().getBytes ());
				} catch (IOException e) {
				} finally {
					if (writer != null) {
						writer.close ();
					}
				}
			}
			// end : Generation du fichier

			// Preparation bdd
			db = m_host.getDb().getTransaction();
            
			Integer num_parc = d.getParkCode();
			String code_pnd = d.getPDCode();
	
			// DELETE AVANT INSERT
			String deleteSt = String.format("DELETE PKF_AM_PERIPHERALS WHERE PARK_CODE=%s AND DEVICE_CODE= '%s' ", num_parc, escapeSql(code_pnd));
			// Existing rows for the device are deleted first, so the table reflects only the
			// latest version list.
			db.executeUpdate(deleteSt);
			debug("[DELETE BEFORE INSERT ON]" + deleteSt);

			debug("[START INSERT ON]"+ num_parc +"-"+ code_pnd);
			// Begin Insert
			for (String peripheral: periphs.keySet ()) {
				// A failing peripheral is logged and skipped; the remaining rows are still
				// inserted.
				try {
					String value = periphs.get(peripheral);

					//  Ajout des contrôles ifs de l'ancien microservice
					
					if (value==null)
						{value="-";}
					
					// Pour eviter les exceptions  SQL cut un peu nos chaines
					if (value.length()>VALUE_MAX_SIZE)
					  {value = value.substring(0, VALUE_MAX_SIZE);}
	
					// Keys and values are truncated to 50 characters to fit the column widths.
					if (peripheral.length()>PERIPHERAL_MAX_SIZE)
					  {peripheral = peripheral.substring(0, PERIPHERAL_MAX_SIZE);}
    
					String insertSt = String.format("INSERT INTO PKF_AM_PERIPHERALS (PARK_CODE,DEVICE_CODE,PERIPHERAL,VALUE) VALUES (%s,'%s','%s','%s') ",
						num_parc, escapeSql(code_pnd), escapeSql(peripheral), escapeSql(value));

					db.executeUpdate(insertSt);
					m_host.debug (Log.DEBUG.getMask (), "insert peripheral " + insertSt);
				}
				catch (SQLException ex) {
					debug("[ERREUR ON PERIPHERAL]"+  peripheral +" - Exception : " + ex.getMessage());
				}
			}
			debug("[END INSERT ON]"+ num_parc +"-"+ code_pnd);
		}
		catch (Exception e)
        {
			// Any other failure, including a wrong object type, is logged and passed on to
			// the caller.
			debug("Exception : " + e.getMessage());
			throw e;
		}
		finally
        {
			if (db != null)
			{ db.close ();
			}
		}

    }

    /**
     * Doubles single quotes so the text can be used inside an SQL string literal.
     */
    private static String escapeSql(String text) {
        // Null passes through unchanged.
        return text == null ? null : text.replace("'", "''");
    }
        
    @Override
    protected void implInit(PropertyReader rdr) throws Exception {
        // Defaults to "", which disables the file output.
        m_directory = rdr.getAsString (IDINI_DIRECTORY, "");
    }

	@Override
	public void exportObjectToFile(IReceivedAndExportable iReceivedAndExportableObject, String cause) throws Exception {
	}


}
