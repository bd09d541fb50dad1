/*
 * Builds a synthetic hierarchy of elements in a database and writes a matching properties file
 * listing each park and its devices. The constructor reads the counts and connection settings and
 * clears both element tables. go() then walks root, parks, zones and circuits in order, taking
 * element ids from one running counter and device codes from getF5DevCod and getF6DevCod. Each
 * insert method writes rows through the shared connection and, for parks and devices, adds a line
 * to the open file. go() must run after the constructor and closes the file at its end, so it can
 * only be called once.
 */
package com.lordevik.tt.genSrv.tools.parkCreator;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ParkCreator {
	
	
	///////////////////
	// static fields //
	///////////////////
	
	static final String IDINI_PARK_BY_ROOT = "parkByRoot";
	static final String IDINI_ZONE_BY_PARK = "zoneByPark";
	static final String IDINI_CIRC_BY_ZONE = "circByZone";
	static final String IDINI_F5DEVC_BY_CIRC = "f5DevByCirc";
	static final String IDINI_F6DEVC_BY_CIRC = "f6DevByCirc";
	static final String IDINI_F5DEVC_BY_ROOT = "f5DevByRoot";
	static final String IDINI_F6DEVC_BY_PARK = "f6DevByPark";
	static final String IDINI_DRIVER = "driver";
	static final String IDINI_URL = "url";
	static final String IDINI_USER = "user";
	static final String IDINI_PASSWORD = "password";
	
	
	/**
	 * Default counts and connection settings, used when the property file has no value for the
	 * matching key above.
	 */
	static final int PARK_BY_ROOT   = 10;
	static final int ZONE_BY_PARK   = 8;
	static final int CIRC_BY_ZONE   = 6;
	static final int F5DEVC_BY_CIRC = 10;
	static final int F6DEVC_BY_CIRC = 10;
	static final int F5DEVC_BY_ROOT = 1000;
	static final int F6DEVC_BY_PARK = 100;
	static final String DRIVER = "oracle.jdbc.driver.OracleDriver";
	static final String URL = "jdbc:oracle:thin:@localhost:1521:PKF";
	static final String USER = "pkf";
	static final String PASSWORD = "PASSWORD_PLACEHOLDER";
	
	public int m_parkByRoot;
	public int m_zoneByPark;
	public int m_circByZone;
	public int m_f5DevByCirc;
	public int m_f6DevByCirc;
	public int m_f5DevByRoot;
	public int m_f6DevByPark;
	
	private Connection m_cxt;
	private Statement m_stmt;
	/**
	 * Every code handed out for F5 devices, kept so that F6 codes can skip them.
	 */
	private List m_f5DevCodUsed;
	/**
	 * Highest device code handed out so far; raised by both F5 and F6 code generators.
	 */
	private int m_lastDevCodUsed;
	/**
	 * Last F6 code handed out in the current park; reset to 0 at the start of each park.
	 */
	private int m_f6LastDevCodUsed;
	
	private PrintWriter m_file;
	
	///////////////////
	// static methods //
	////////////////////
	
	 public static void main(String[] args) {
		// The first argument names the property file; with no argument the array access throws
		// before anything runs.
		ParkCreator me = new ParkCreator(args[0]);
		me.go();
	}


	public ParkCreator(String rdrName) {
		try {
				PropertyReader rdr = new PropertyReader(rdrName);
				
				// Values are read as long and narrowed to int.
				m_parkByRoot  = (int)rdr.getAsLong(IDINI_PARK_BY_ROOT , PARK_BY_ROOT);
				m_zoneByPark  = (int)rdr.getAsLong(IDINI_ZONE_BY_PARK , ZONE_BY_PARK);
				m_circByZone  = (int)rdr.getAsLong(IDINI_CIRC_BY_ZONE , CIRC_BY_ZONE);
				m_f5DevByCirc = (int)rdr.getAsLong(IDINI_F5DEVC_BY_CIRC , F5DEVC_BY_CIRC);
				m_f6DevByCirc = (int)rdr.getAsLong(IDINI_F6DEVC_BY_CIRC , F6DEVC_BY_CIRC);
				m_f5DevByRoot = (int)rdr.getAsLong(IDINI_F5DEVC_BY_ROOT , F5DEVC_BY_ROOT);
				m_f6DevByPark = (int)rdr.getAsLong(IDINI_F6DEVC_BY_PARK , F6DEVC_BY_PARK);
				
				m_f5DevCodUsed = new ArrayList();
				m_lastDevCodUsed = 0;
				m_f6LastDevCodUsed = 0;
				
				// Created in the working directory, replacing any existing file of that name.
				FileWriter file = new FileWriter("perfMonitor.ini");
				m_file = new PrintWriter(file);


				Class.forName(rdr.getAsString(IDINI_DRIVER, DRIVER));
				m_cxt = DriverManager.getConnection(rdr.getAsString(IDINI_URL, URL), rdr.getAsString(IDINI_USER, USER), rdr.getAsString(IDINI_PASSWORD, PASSWORD));
				
				// Relation rows are removed before element rows, the reverse of the order
				// insertElement adds them.
				String req2 = "delete from PKF_TM_ELEMENTS_RELATIONS";
				System.out.println("delete from PKF_TM_ELEMENTS_RELATIONS...");
				m_stmt = m_cxt.createStatement();
				m_stmt.executeUpdate(req2);
				m_stmt.close();

				String req1 = "delete from PKF_TM_ELEMENT";
				System.out.println("delete from PKF_TM_ELEMENT...");
				m_stmt = m_cxt.createStatement();
				m_stmt.executeUpdate(req1);
				m_stmt.close();

		} catch (Exception e) {
			// Any failure in setup prints the trace and ends the process with status 0.
			e.printStackTrace();
			System.exit(0);
		}
	}
	
	public int getF5DevCod() {
		// F5 codes are globally unique: each call returns one more than the highest code yet used,
		// F6 codes included.
		int f5devCod = ++m_lastDevCodUsed;
		
		m_f5DevCodUsed.add(Integer.valueOf(f5devCod));
		return f5devCod;
	}

	public int getF6DevCod() {
		int f6devCod = ++m_f6LastDevCodUsed;
		
		// The int is boxed to Integer, so contains compares values against the recorded F5 codes.
		while (m_f5DevCodUsed.contains(f6devCod)) {
		    f6devCod = ++m_f6LastDevCodUsed;
		}

		// Raising the shared maximum keeps later F5 codes above every F6 code issued so far. With
		// the defaults, root F5 devices take 1 to 1000; park 1's own F6 devices skip those and
		// take 1001 to 1100; the first circuit's F5 devices then take 1101 to 1110 and its F6
		// devices skip them to take 1111 to 1120.
		if (f6devCod > m_lastDevCodUsed) {
			m_lastDevCodUsed = f6devCod;
		}
		
		return f6devCod;
	}
	
	/**
	 * After a reset F6 codes restart from 1, still skipping F5 codes, so F6 codes are unique
	 * within a park but can repeat in the next one.
	 */
	public void resetF6DevCod() {
		m_f6LastDevCodUsed = 0;
	}
	
	public void go() {
		int elemId = 1;   //1 reservé à la racine
		// The root gets id 1; every later element takes the next id in creation order.
		int rootId = elemId++;
		
		insertRoot(rootId);
		for (int f5=1; f5<=m_f5DevByRoot ; f5++)
		{
			// Root-level F5 devices are written with park code 0.
			insertF5Device(elemId++,getF5DevCod(),rootId,0);
		}
		
		for (int parkCod=1; parkCod<=m_parkByRoot ; parkCod++)
		{
			int parkId = elemId++;
			
			// Reset before the park's own F6 devices so each park starts its F6 numbering afresh.
			resetF6DevCod();
			
			insertPark(parkId,parkCod,rootId);
			for (int f6devCod=1; f6devCod<=m_f6DevByPark ; f6devCod++)
			{
				insertF6Device(elemId++,getF6DevCod(),parkId,parkCod);
			}

			for (int zoneCod=1; zoneCod<=m_zoneByPark ; zoneCod++)
			{
				int zoneId = elemId++;
				insertZone(zoneId,zoneCod,parkId);
				
				for (int circCod=1; circCod<=m_circByZone ; circCod++)
				{
					int circId = elemId++;
					insertCirc(circId,circCod,zoneId);
					
					for (int f5devCod=1; f5devCod<=m_f5DevByCirc ; f5devCod++)
					{
						insertF5Device(elemId++,getF5DevCod(),circId,parkCod);
					}
					for (int f6devCod=1; f6devCod<=m_f6DevByCirc ; f6devCod++)
					{
						insertF6Device(elemId++,getF6DevCod(),circId,parkCod);
					}

				}
			}
		}

		m_file.close();
		
	}
	
	public void insertRoot(int elemId) {
		String elemDesc = "Racine";
		int elemClass = 0;
		int elemCod = 0;
		// The root is recorded as its own parent in the relation table.
		int parentId = elemId;
		
		insertElement(elemId, elemCod, elemDesc, elemClass, parentId);
	}

	public void insertPark(int elemId, int elemCod, int parentId) {
		String elemDesc = "Park "+elemCod;
		int elemClass = 1;
		
		insertElement(elemId, elemCod, elemDesc, elemClass, parentId);
		
		// Writes the park line first, which also restarts the per-park device numbering in the
		// file.
		appendToFile(true,0,elemCod,0);
		
	}

	public void insertZone(int elemId, int elemCod, int parentId) {
		String elemDesc = "Zone "+elemCod;
		int elemClass = 2;
		
		insertElement(elemId, elemCod, elemDesc, elemClass, parentId);
	}

	public void insertCirc(int elemId, int elemCod, int parentId) {
		String elemDesc = "Circuit "+elemCod;
		int elemClass = 3;
		
		insertElement(elemId, elemCod, elemDesc, elemClass, parentId);
	}

	public void insertF5Device(int elemId, int elemCod, int parentId, int parkCod) {
		String elemDesc = "HoroF5 "+elemCod;
		int elemClass = 4;
		
		insertElement(elemId, elemCod, elemDesc, elemClass, parentId);
		insertElementAttributes(elemId, false);
		appendToFile(false,5,parkCod,elemCod);
		
	}

	public void insertF6Device(int elemId, int elemCod, int parentId, int parkCod) {
		String elemDesc = "HoroF6 "+elemCod;
		int elemClass = 5;
		
		insertElement(elemId, elemCod, elemDesc, elemClass, parentId);
		insertElementAttributes(elemId, true);
		
		appendToFile(false,6,parkCod,elemCod);
	}

	/**
	 * Inserts the element row and its parent link in tree 1. A failure is printed and skipped, so
	 * later inserts still run.
	 */
	public void insertElement(int elemId, int elemCod, String elemDesc, int elemClas, int parentId) {
		System.out.println("ElemId: "+elemId+" Cod: "+elemCod+" Desc: "+elemDesc+" Clas: "+elemClas+" parentId: "+parentId);
		
		String req1 = "insert into PKF_TM_ELEMENT (ELEMENT_ID,ELEMENT_CODE,ELEMENT_DESC,CLASS_ID)"
											+" values ("
												+elemId+","
												+elemCod+","
												+"'"+elemDesc+"',"
												+elemClas
											+")";
		
		String req2 = "insert into PKF_TM_ELEMENTS_RELATIONS (TREE_ID,ELEMENT_ID,PARENT_ELEMENT_ID)"
											+" values (1,"
												+elemId+","
												+parentId
											+")";
		try {

			m_stmt = m_cxt.createStatement();
			m_stmt.executeUpdate(req1);
			m_stmt.close();

			m_stmt = m_cxt.createStatement();
			m_stmt.executeUpdate(req2);
			m_stmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void insertElementAttributes(int elemId, boolean frib6) {
		System.out.println("  +attribute for ElemId: "+elemId);

		String req1 = "insert into PKF_AM_MIX_PARAM (DEVICE_ID)"
											+" values ("
											+ elemId
									+")";
		
		String req2 = "insert into PKF_AM_USER_PARAM (DEVICE_ID)"
								           +" values ("
								           +elemId
								       +")";
		
		String req3 = "insert into PKF_AM_GENERIC_PARAM (DEVICE_ID)"
								             +" values ("
								             +elemId
								         +")";
		String req4 = "insert into PKF_AM_FRIB6_PARAM (DEVICE_ID)"
						             +" values ("
						             +elemId
						         +")";

		try {

			m_stmt = m_cxt.createStatement();
			m_stmt.executeUpdate(req1);
			m_stmt.close();

			m_stmt = m_cxt.createStatement();
			m_stmt.executeUpdate(req2);
			m_stmt.close();

			m_stmt = m_cxt.createStatement();
			m_stmt.executeUpdate(req3);
			m_stmt.close();

			// Only F6 devices get a row in the extra parameter table.
			if (frib6) {
				m_stmt = m_cxt.createStatement();
				m_stmt.executeUpdate(req4);
				m_stmt.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Static, so the numbering is shared by all instances for the life of the process.
	 */
	static int parkNb = 0;
	static int f5deviceNb = 0;
	static int f6deviceNb = 0;
	
	public void appendToFile(boolean park, int fribVers, int codPark, int codDevice) {
		String line;
		if (park) {
			// Parks are numbered 1, 2, … in the file regardless of their code; for example the
			// first park gives "park.1=1".
			line = "park." + (++parkNb) +'=' +  codPark;
			f5deviceNb = 0;
			f6deviceNb = 0;
		} else {
			// Devices are numbered separately per version within the current park. Root F5 devices
			// come before any park, so they appear as "park.0.device.frib5.1=1" and so on.
			int deviceNb = (fribVers == 5 ? ++f5deviceNb : ++f6deviceNb);
			 
			line =  "park." + parkNb + ".device.frib"+fribVers+'.' + deviceNb + '=' + codDevice;
		}
		m_file.println(line);
	}
}
