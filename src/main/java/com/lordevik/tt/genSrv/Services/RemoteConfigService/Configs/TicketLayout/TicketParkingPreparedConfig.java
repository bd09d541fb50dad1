/*
 * Stores a ticket-layout prepared config as a map from layout type to the database id of the
 * simple config that supplies that layout, and persists it as one row of
 * PKF_RCS_PREPCONF_TICKET_LAYOUT. The map is saved as two parallel separator-joined strings (built
 * by getTicketTypes and getTicketIDs) and read back by position in fillConfig.
 * insertIntoConfigObject turns each entry into files on an F7ConfigObject: it sends a non-negative
 * id's layout file together with its logos, and a negative id's type as a file delete. Referenced
 * simple configs are marked queue-blocked both before insert and when sent, and each change fires
 * a PreparedConfigModifyEvent.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.TicketLayout.TicketLayout;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigModifyEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * PKF_RCS_PREPCONF_TICKET_LAYOUT
 */
public class TicketParkingPreparedConfig extends AbstracttFilesPreparedConfig {

	private static final long serialVersionUID = 1L;
	
	/** Separator for storing types and ids */
	public static final String SEPARATOR = ";";
	
	/** Contains configurations added to prepared config. */
	public Hashtable<Integer, Integer> m_configTypes = new Hashtable<Integer, Integer>();
	
	/** Contains logos that are associated to the configurations.
	 * @deprecated Logos are always sent when a Layout is sent (f7conf) */
	@Deprecated
	public Hashtable<String/*Filename*/, Integer> m_configLogos = new Hashtable<String, Integer>();
	
	/**
	 * Builds one insert whose two text columns hold the map's keys and values, each as one joined
	 * string keyed by this config's db id.
	 */
	@Override
	public String[] buildInsertQueries() {
		String[] strInsert = new String[1];
		
		strInsert[0] = m_qBuild.createInsert(
				"PKF_RCS_PREPCONF_TICKET_LAYOUT",
				new Object[] {RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LAYOUT.CONFIG_ID,
						RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LAYOUT.TICKET_TYPE,
						RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LAYOUT.TICKET_ID},
				new Object[] {getDbUniqueId(),
						getTicketTypes(),
						getTicketIDs()});
		return strInsert;
	}

	
	/**
	 * Deletes the row by db id and also empties the in-memory map and logo table, so the object no
	 * longer describes anything after the delete query is built.
	 */
	@Override
	public String[] buildDeleteQueries() {
		String[] strDelete = new String[1];
		
		strDelete[0] = m_qBuild.createDelete(
				"PKF_RCS_PREPCONF_TICKET_LAYOUT",
				new Object[] {RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LAYOUT.CONFIG_ID},
				new Object[] {getDbUniqueId()});
		clearConfig();
		return strDelete;
	}

	
	/**
	 * Rewrites both joined-string columns in place; the row is located by CONFIG_ID alone.
	 */
	@Override
	public String[] buildUpdateQueries() {
		String[] strUpdate = new String[1];
		
		strUpdate[0] = m_qBuild.createUpdate(
				"PKF_RCS_PREPCONF_TICKET_LAYOUT", 
				new Object[] {RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LAYOUT.TICKET_TYPE,
						RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LAYOUT.TICKET_ID}, 
				new Object[] {getTicketTypes(),
						getTicketIDs()}, 
				new Object[] {RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LAYOUT.CONFIG_ID},
				new Object[] {getDbUniqueId()});
		return strUpdate;
	}

	
	/**
	 * Selects the two joined strings for this db id and hands each row to fillConfig, which
	 * replaces the whole map with that row's contents.
	 */
	@Override
	public void createConfigFromDb() throws Exception {
		Object[] fields = new Object[] {RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LAYOUT.TICKET_TYPE,
				RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LAYOUT.TICKET_ID};
		Object[] tables = new Object[] {"PKF_RCS_PREPCONF_TICKET_LAYOUT"};
		Object[] testFields = new Object[] {RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LAYOUT.CONFIG_ID};
		Object[] testValues = new Object[] {getDbUniqueId()};
		
		String strQuery = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
		
		m_dbConnection.executeQuery(strQuery, null,
				new ResultIterator<Object>() {
			@Override
			public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
				
				String ticketTypes = RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LAYOUT.TICKET_TYPE.getAsString(result);
				String ticketIDs = RemoteConfigRepository.PKF_RCS_PREPCONF_TICKET_LAYOUT.TICKET_ID.getAsString(result);
				fillConfig(ticketTypes, ticketIDs);
				
				return false;
			}
		});
	}

	
	/** Inserts the received preparedConfig into the received configObject.
	 * @param configObject The configObject to be filled.
	 * @param configsProvider Used to retrieve the concerned ticket layouts.
	 */
	@Override
	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider) {
		// Tracks every file name already put on the F7 object. The layout file name goes in first
		// so that a logo list containing it, or a logo shared by several layouts, is sent only
		// once.
		Collection<String> sendedFiles = new ArrayList<String>();
		
		try {
			if (configObject instanceof F7ConfigObject) {
				// An empty map is treated as an error; like every failure below, it ends in the
				// RuntimeException thrown from the catch block.
				if (m_configTypes.isEmpty()) {
					throw new Exception("No configuration settings found");
				}
			
				F7ConfigObject f7Conf = (F7ConfigObject) configObject;

				for (Enumeration<Integer> e = m_configTypes.keys(); e.hasMoreElements();) {
					int key = e.nextElement();
					int id = m_configTypes.get(key);
					String fileName = TicketLayout.getFileName(key);
					// A non-negative id means the layout is sent; a negative id means the device
					// should delete the file for that type.
					if (id >= 0) {
						
						TicketPreparedConfig ticketPrepared = (TicketPreparedConfig) configsProvider.getSavedPreparedConfig(configsProvider.getSavedSimpleConfig(id));

						FileCapsule fc = ticketPrepared.getTicketFile();
						
						// The layout's bytes are copied under the name TicketLayout gives for this
						// type, so the stored file name of the simple config is not what is sent.
						FileCapsule t_fc = copyFileCapsule(fc, ticketPrepared.getFileName(), fileName);
						f7Conf.putFileCapsule(TicketLayout.getFileCodec(key), t_fc);
						f7Conf.getOrCreateMiscConfigObject().setValue(TicketLayout.getConfigObjectCode(key), fileName);
						sendedFiles.add(ticketPrepared.getFileName());
						
						Collection<String> col = fc.getFileList();
						for (Iterator<String> it = col.iterator(); it.hasNext();) {
							String logoFileName = it.next();
							if (!sendedFiles.contains(logoFileName)) {
								FileCapsule l_fc = copyFileCapsule(fc, logoFileName, logoFileName);
								f7Conf.putFileCapsule(NewArchFileEnum.LOGO_PRT.getValue(), l_fc);
								// The layout's code keeps naming the layout file, not the logo.
								f7Conf.getOrCreateMiscConfigObject().setValue(TicketLayout.getConfigObjectCode(key), fileName);
								sendedFiles.add(logoFileName);
							}
						}
						
						// Marks the referenced simple config queue-blocked only once; later sends
						// of an already blocked config skip both the update and the event.
						if (!ticketPrepared.isQueueBlocked()) {
							ticketPrepared.setQueueBlocked(true);
							configsProvider.updateSimpleConfig(ticketPrepared);
							
							getServer().fireEvent(new PreparedConfigModifyEvent(ticketPrepared));
						}
					} else {
						f7Conf.putFileDelete(TicketLayout.getFileCodec(key), fileName);
						f7Conf.getOrCreateMiscConfigObject().setValue(TicketLayout.getConfigObjectCode(key), fileName);
					}
				}

			} else {
				// Non-F7 objects are rejected; this exception is caught just below and rethrown as
				// the same generic RuntimeException.
				throw new ClassCastException("Expecting F7ConfigObject");
			}
		} catch (Exception ex) {
			m_server.debug(ex.toString(), Log.EXCEPTION, this);
			m_server.logEvent(ex);
			throw new RuntimeException("Application caused exception");
		}
	}
	
	/**
	 * Reads one named entry of the source capsule into memory and rewrites it under a new name in
	 * a fresh BasicFileCapsule, which is how layouts and logos get renamed on the way out.
	 */
	private BasicFileCapsule copyFileCapsule(FileCapsule fc, String oldFileName, String newFileName) throws Exception {
		InputStream is = null;
		byte[] data = null;
		try {
			is = fc.getInputStream(oldFileName);
			int size = is.available();
			data = new byte[size];
			is.read(data);
		} finally {
		    if(is != null) is.close();
		}
		
		return createFileIntoCapsule(data, newFileName);
	}
	
	private BasicFileCapsule createFileIntoCapsule(byte[] data, String fileName) throws IOException {
		OutputStream out = null;
		BasicFileCapsule fc = new BasicFileCapsule(new File(""));
		try {
			out = fc.getOutputStream(fileName, false);
			out.write(data);
		} finally {
			if(out != null) out.close();
		}
		
		return fc;
	}
	
	/** @return The hashtable containing the config */
	public Hashtable<Integer, Integer> getConfig() {
		return m_configTypes;
	}

	/** Fills the Hashtable with types / ids, as they were previously retrieved from db
	 * @param types The types separated by SEPARATOR
	 * @param ids The ids separated by SEPARATOR
	 */
	public void fillConfig(String types, String ids) {
		// Clears first so the map holds only the pairs in these two strings. The i-th type token
		// is paired with the i-th id token: "3;5" and "12;-1" give {3→12, 5→-1}; empty type text
		// gives an empty map.
		clearConfig();
		
		StringTokenizer stType = new StringTokenizer(types, TicketParkingPreparedConfig.SEPARATOR);
		StringTokenizer stID = new StringTokenizer(ids, TicketParkingPreparedConfig.SEPARATOR);
		while (stType.hasMoreTokens()) {
			Integer type = Integer.valueOf(stType.nextToken());
			Integer id = Integer.valueOf(stID.nextToken());
			m_configTypes.put(type, id);
		}
	}
	
	/** Fills the Hashtable with logo file names.
	 * @deprecated Logos are always sent when a Layout is sent (f7conf) */
	@Deprecated
	public void fillLogos(List<String> logos) {
		for (Iterator<String> it = logos.iterator(); it.hasNext();) {
			m_configLogos.put(it.next(), 1);
		}
	}
	
	/** Adds a config to the Hashtable
	 * @param type The ticket layout type
	 * @param id The ticket layout db id
	 */
	public void addConfig(int type, int id) {
		m_configTypes.put(type, id);
	}
	
	/** Empties the Hashtable completely */
	public void clearConfig() {
		m_configTypes.clear();
		m_configLogos.clear();
	}
	
	/** @return All ticket layout types separated by SEPARATOR */
	public String getTicketTypes() {
		// Joins the keys with SEPARATOR, then drops the trailing one: keys 3 and 5 give "3;5;" and
		// then "3;5". Removing a single character is enough because SEPARATOR is one character
		// long.
		StringBuffer buf = new StringBuffer();
		for (Enumeration<Integer> e = m_configTypes.keys(); e.hasMoreElements();) {
			buf.append(e.nextElement());
			buf.append(SEPARATOR);
		}
		if (buf.length() > 0) {
			buf.deleteCharAt(buf.length()-SEPARATOR.length());
		}
		return buf.toString();
	}
	
	/** @return All ticket layout ids separated by SEPARATOR */
	public String getTicketIDs() {
		// Joins the values in the same way. fillConfig pairs types and ids by position, so this
		// relies on keys() and elements() walking the Hashtable in the same order with no change
		// to the table between the two calls.
		StringBuffer buf = new StringBuffer();
		for (Enumeration<Integer> e = m_configTypes.elements(); e.hasMoreElements();) {
			buf.append(e.nextElement());
			buf.append(SEPARATOR);
		}
		if (buf.length() > 0) {
			buf.deleteCharAt(buf.length()-SEPARATOR.length());
		}
		return buf.toString();
	}

	@Override
	protected void beforeInsert() throws Exception {
		//when inserting a new preparedConfig for ticket layout, the referenced simple configurations are set queue blocked
		super.beforeInsert();
		// Only ids greater than zero are blocked here, while insertIntoConfigObject and
		// CheckValidityForSoap act on every id of zero or more.
		ConfigsProvider configsProvider = m_server.getConfigsProvider();
		for (Map.Entry<Integer,Integer> entry : m_configTypes.entrySet()) 
		{
			if(entry.getValue() > 0) {
				simpleConfigsQueueUpdate(configsProvider, configsProvider.getSavedSimpleConfig(entry.getValue()));
			}
		}
	}
	
	/**
	 * Sets the server on the simple config before blocking and saving it. A failure while firing
	 * the event is only logged, so the update already saved stays in place and the insert goes on.
	 */
	private void simpleConfigsQueueUpdate(ConfigsProvider configsProvider, SimpleConfig simpleConfig)
	{
		simpleConfig.setServer(m_server);
		simpleConfig.setQueueBlocked(true);
		
		configsProvider.updateSimpleConfig(simpleConfig);
		try 
		{
			m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
		} 
		catch (Exception e) 
		{
			m_server.debug("In TicketLayoutPreparedConfig.beforeInsert(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
		}
	}
	@Override
	protected void CheckValidityForSoap() throws Exception {
		//verify that the referenced simple configs exist and have paramTypeId 65 or 54
		ConfigsProvider configsProvider = m_server.getConfigsProvider();
		// Negative ids are delete markers with no simple config behind them, so they are skipped.
		// Every other id must resolve to a saved simple config of one of the two accepted param
		// types; otherwise a RemoteException naming that db id is thrown.
		for (Map.Entry<Integer,Integer> entry : m_configTypes.entrySet()) 
		{
			if(entry.getValue() >= 0) 
			{
				SimpleConfig  simpleConfig = configsProvider.getSavedSimpleConfig(entry.getValue());
				if(simpleConfig == null)
					throw new RemoteException("NO config for dbId "+entry.getValue() );
				if(simpleConfig.getParamType().getParamTypeId() != 65 && simpleConfig.getParamType().getParamTypeId() != 54)
					throw  new RemoteException("BAD config for dbId "+entry.getValue());
			}
		}
	}
	@Override
	public PreparedConfig getCopyImpl() {
		return null;
	}


}
