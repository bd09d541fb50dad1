/*
 * Maps a screen configuration to and from three database tables: PKF_RCS_SCREEN_ELEMENT holds one
 * row per screen and language, and PKF_RCS_SCREEN_LINE and PKF_RCS_SCREEN_LOGO hold the text lines
 * and logo references under it. In memory, screens are kept by number, each with one ScreenType
 * per language id; a ScreenType is a text (with numbered Lines), a graphic logo, or a default
 * screen. createConfigFromDb rebuilds this tree with one element query and then one child query
 * per text or graphic type. buildInsertQueries and buildDeleteQueries emit SQL into arrays sized
 * beforehand by the counting methods. implInsert and implUpdate upload logo files through a
 * FileStorable before the base class writes rows, and implDelete removes those files after the
 * rows. The tree can also be validated for SOAP use and copied into a ConfigObject screen tree.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigModifyEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FileStorable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.LogoFileType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenDefaultObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenElementObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenGraphicObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLineObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTextObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTypeObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Modèle de données pour les écrans.
 */
public class ScreenElementPreparedConfig extends PreparedConfig
	implements NonQueueable
{
	// Variables ====================================================
	private static final long serialVersionUID = -4787925355237155545L;
	/**
	 * Shared file type handed to every FileStorable this class builds in getFileStorable, so all
	 * screen logos of every instance are filed under the same type.
	 */
	public static final transient LogoFileType LOGO_FILE_TYPE =
		new LogoFileType();
	public static final int PARAM_TYPE_ID = 51;

	/**
	 * Id of the language SimpleConfig this screen config depends on. It starts at 0, is
	 * overwritten by each row read in createConfigFromDb, and is written into every element row
	 * built by buildInsertQueries.
	 */
	private Integer m_configLangueId = 0;
	/**
	 * SimpleConfig looked up for m_configLangueId after loading; it stays null when that lookup
	 * fails, because readSimpleConfig returns null on error.
	 */
	private SimpleConfig m_configLangueItem;
	/**
	 * Screens keyed by screen number. Being a TreeMap, it makes every loop in this class (queries,
	 * file storage, export, toString) visit screens in ascending number order.
	 */
	private Map<Integer, ScreenElement> m_screenNumbertoElementMap;
	/**
	 * Built lazily by getFileStorable; because it is transient, it is null after deserialization
	 * and is rebuilt on the next call.
	 */
	private transient FileStorable m_fileStorable;

	// Constructeurs ================================================
	/**
	 * Constructeur de la 'bean'.
	 *
	 * @see PreparedConfig#PreparedConfig()
	 */
	public ScreenElementPreparedConfig ()
	{
		m_screenNumbertoElementMap = new TreeMap<Integer, ScreenElement>();

		// Field initializers run before this body, so m_configLangueId is already 0 and the label
		// becomes "#0#". The label is not recomputed when setConfigLangueId later changes the id.
		setLabel("#" + m_configLangueId.intValue() + "#");
	} // public ScreenElementPreparedConfig()

	/**
	 * Retourne une copie de 'PreparedConfig'.
	 *
	 * @return Copie 'PreparedConfig'.
	 *
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#getCopyImpl()
	 */
	public PreparedConfig getCopyImpl()
	{
		// Deep-copies the screens: each ScreenElement is cloned, and that clones its screen types
		// and their text lines. The language SimpleConfig is only assigned, so the copy and the
		// source share the same object.
		ScreenElementPreparedConfig result = new ScreenElementPreparedConfig();
		result.setConfigLangueId(getConfigLangueId());
		result.setConfigLangueItem(getConfigLangueItem());
		Map<Integer, ScreenElement> screenNumbertoElementMap = new TreeMap<Integer, ScreenElement>();
		for (final Iterator<Integer> iter = getScreenNumbertoElementMap().keySet().iterator(); iter.hasNext();)
		{
			final ScreenElement screenElement =
				getScreenNumbertoElementMap().get(iter.next());
			final ScreenElement newScreenElement =
				(ScreenElement) screenElement.clone();
			screenNumbertoElementMap.put(screenElement.getNumber(), newScreenElement);
			// Runs on every pass but hands over the same map each time. With no screens it is
			// never reached, and the copy keeps the empty TreeMap its constructor built.
			result.setScreenNumbertoElementMap(screenNumbertoElementMap);
		} // for (Iterator iter = getScreenNumbertoElementMap().keySet().iterator();
		// iter.hasNext();)
		return result;
	} // public PreparedConfig getCopyImpl()

	/**
	 * Createur de la 'bean'.
	 *
	 * @throws Exception
	 *
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#createConfigFromDb()
	 */
	public void createConfigFromDb ()
		throws Exception
	{
		// - On recherche tous les enregistrements pour cette configuration
		//	 dans la table PKF_RCS_SCREEN_ELEMENT
		Object[] fields =
			new Object[]
				{
					RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.CONFIG_LANGUE_ID,
					RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.LANGUE_ID,
					RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.SCREEN_NB,
					RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.TYPE_ID,
					RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.LINE_SCREEN_ID };
		Object[] tables = new Object[]
		{ "PKF_RCS_SCREEN_ELEMENT" };
		Object[] testFields =
			new Object[]
				{ RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.CONFIG_ID };
		Object[] testValues = new Object[]
		{ getDbUniqueId() };
		// Builds a SELECT of the five element columns from PKF_RCS_SCREEN_ELEMENT, filtered on
		// CONFIG_ID equal to this config's database id.
		String strInsert =
			m_qBuild.createEquals(fields, tables, testFields, testValues, false);

		// Each result row is one (screen, language) pair. The callback creates the ScreenElement
		// the first time a screen number appears and then adds a ScreenType for the row's
		// language, so two rows for screen 1 with languages 1 and 2 give one element holding two
		// types.
		m_dbConnection.executeQuery(strInsert, null, new ResultIterator<Object>()
			{
				public boolean process (int iIndex, ResultSet result, Object obj)
					throws Exception
				{
					// Les enregistrements résultants forment un 'Set' de couples
					// /ScreenNb,  Type/ 
					ScreenElement screenElement = null;
					Integer screenNb =
						RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.SCREEN_NB.getAsInteger(result);
					final Integer configLangueId =
						RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.CONFIG_LANGUE_ID.getAsInteger(result);
					final Integer langueId =
						RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.LANGUE_ID.getAsInteger(result);
					final int type =
						RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.TYPE_ID.getAsInt(result);
					if (!m_screenNumbertoElementMap.containsKey(screenNb))
					{
						screenElement = new ScreenElement(screenNb);
						m_screenNumbertoElementMap.put(screenNb, screenElement);
					} // if ( !m_screenNumbertoElementMap.containsKey( screenNb ) )
					else
					{
						screenElement = m_screenNumbertoElementMap.get(screenNb);
					} // else
					// A second row for the same screen and language replaces the earlier type,
					// because the per-language map keeps one entry per key.
					screenElement.addScreenType(type, langueId);
					// Every row carries the language config id, and each call overwrites the
					// previous value, so the value from the last row read is kept. With no rows
					// the id stays 0.
					ScreenElementPreparedConfig.this.setConfigLangueId(configLangueId);
					return true;
				}

			});

		// Must come after the element query, because that query is what sets m_configLangueId. A
		// failed lookup leaves m_configLangueItem null rather than stopping the load.
		m_configLangueItem = readSimpleConfig(m_configLangueId);
		// - On parcourt les 'Sets' de couples /ScreenNb, Type/ 
		for (Iterator<Integer> iter = m_screenNumbertoElementMap.keySet().iterator(); iter.hasNext();)
		{
			final Integer screenNumber = iter.next();
			final ScreenElement screenElement = m_screenNumbertoElementMap.get(screenNumber);
			for (Iterator<Integer> iterScreenType =
				screenElement.getScreenLangueIdToScreenTypeMap().keySet().iterator();
				iterScreenType.hasNext();)
			{
				final Integer langueId = iterScreenType.next();
				final ScreenType screenType =
					screenElement.getScreenLangueIdToScreenTypeMap().get(langueId);
				// Only text and graphic types have child rows. The filter uses the type's own
				// language id, which equals the map key here because addScreenType stores each
				// type under the language it was built with.
				if (screenType.getType() == ScreenType.TEXT_SCREEN)
				{
					final ScreenText screen = (ScreenText) screenType;
					fields =
						new Object[]
							{
								RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_NB,
								RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_MODE,
								RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_TEXT };
					tables = new Object[]
					{ "PKF_RCS_SCREEN_LINE" };
					testFields =
						new Object[]
							{
								RemoteConfigRepository.PKF_RCS_SCREEN_LINE.CONFIG_ID,
								RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LANGUE_ID,
								RemoteConfigRepository.PKF_RCS_SCREEN_LINE.SCREEN_NB };
					testValues = new Object[]
					{ getDbUniqueId(), screen.getLangueId(), screenNumber };
					strInsert =
						m_qBuild.createEquals(
							fields,
							tables,
							testFields,
							testValues,
							false);
					// The ScreenText is passed as the context object so the callback can fill its
					// line map. Each row becomes a Line keyed by its line number, and a repeated
					// number replaces the earlier line.
					m_dbConnection.executeQuery(
						strInsert,
						screen,
						new ResultIterator<Object>()
						{
							public boolean process (
								int iIndex,
								ResultSet result,
								Object obj)
								throws SQLException
							{
								ScreenText screenText = (ScreenText) obj;
								// Les enregistrements résultants forment un Set de
								// couples 'LineNb', 'line'
								final Integer lineNb =
									RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_NB.getAsInteger(result);
								final int mode =
									RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_MODE.getAsInt(result);
								final String text =
									RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_TEXT.getAsString(result);
								Line line = new Line(text, mode);
								screenText.getLineNbToLine().put(lineNb, line);
								return true;
							}

						});
				} // if ( screenType.getType() == ScreenType.TEXT_SCREEN )
				else if (screenType.getType() == ScreenType.GRAPHIC_SCREEN)
				{
					final ScreenGraphic screen = (ScreenGraphic) screenType;
					fields =
						new Object[]
							{
								RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.CONFIG_ID,
								RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.LOGO_NAME,
								RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.LOGO_DESC };
					tables = new Object[]
					{ "PKF_RCS_SCREEN_LOGO" };
					testFields =
						new Object[]
							{
								RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.CONFIG_ID,
								RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.LANGUE_ID,
								RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.SCREEN_NB };
					testValues = new Object[]
					{ getDbUniqueId(), screen.getLangueId(), screenNumber };
					strInsert =
						m_qBuild.createEquals(
							fields,
							tables,
							testFields,
							testValues,
							false);

					// For each logo row, the stored server file name is kept, and both the display
					// file name and the file content are fetched from the FileStorable under that
					// name. If there are several rows, the values from the last row remain.
					m_dbConnection.executeQuery(
						strInsert,
						screen,
						new ResultIterator<Object>()
						{
							public boolean process (
								int iIndex,
								ResultSet result,
								Object obj)
								throws Exception
							{
								ScreenGraphic screenGraphic =
									(ScreenGraphic) obj;
								final String logoServerFileName =
									RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.LOGO_NAME.getAsString(result);
								screenGraphic.setLogoServerFileName(logoServerFileName);
								screenGraphic.setLogoFileName(getFileStorable().getFileName(logoServerFileName));
								screenGraphic.setLogoFile(getFileStorable().get(logoServerFileName));
								return true;
							}

						});
				} // else if ( screenType.getType() == ScreenType.GRAPHIC_SCREEN
				else if ( screenType.getType() == ScreenType.DEFAULT_SCREEN )
				{
					// Nothing to do
				}
			} // for (Iterator iterScreenType = screenElement.getScreenLangueIdToScreenTypeMap().keySet().iterator()
			// ; iterScreenType.hasNext();)
		} // for (Iterator iter = m_screenNumbertoElementMap.keySet().iterator();
		// iter.hasNext();)
	} // public void createConfigFromDb() throws Exception

	public void implUpdate (final Transaction transaction)
		throws SQLException
	{
		// File storage runs first so server file names are set before the insert queries are
		// built; a storage failure is logged and passed on, so the rows are not updated.
		try
		{
			storeAllFile();
		} // try
		catch (final Exception e)
		{
			// The storage error is logged and then wrapped, with its cause, so it fits the
			// SQLException signature and reaches the caller.
			m_server.debug("TarifScreenElementPreparedConfig.implUpdate(): "
				+ e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
			throw new SQLException("TarifScreenElementPreparedConfig.implUpdate(): " + e.getMessage(), e);
		} // catch (Exception e)
		// Reached only after every graphic type has had its logo stored and its server file name
		// replaced.
		super.implUpdate(transaction);
	} // public void implUpdate(final Transaction transaction) throws SQLException

	/**
	 * Produces one insert per (screen, language) into PKF_RCS_SCREEN_ELEMENT. After each one, a
	 * text type adds one insert per line and a graphic type adds one logo insert; a default type
	 * adds nothing more.
	 */
	public String[] buildInsertQueries ()
	{
		// The array is sized up front by getNbInsertQuery, which must count exactly the statements
		// written below. Too few slots throws ArrayIndexOutOfBoundsException; too many leaves null
		// entries. Example: screen 1 with a three-line text in language 1 and a graphic in
		// language 2 needs 2 element rows + 3 line rows + 1 logo row = 6.
		final String[] strInsert = new String[getNbInsertQuery()];
		int index = 0;
		for (Iterator<Integer> iter = m_screenNumbertoElementMap.keySet().iterator(); iter.hasNext();)
		{
			final Integer screenNumber = iter.next();
			final ScreenElement screenElement = m_screenNumbertoElementMap.get(screenNumber);
			for (Iterator<Integer> iterScreenType =
				screenElement.getScreenLangueIdToScreenTypeMap().keySet().iterator();
				iterScreenType.hasNext();)
			{
				final Integer langueId = iterScreenType.next();
				final ScreenType screenType =
					screenElement.getScreenLangueIdToScreenTypeMap().get(langueId);
				// Item
				Object[] fields =
					new Object[]
						{
							RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.CONFIG_ID,
							RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.CONFIG_LANGUE_ID,
							RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.LANGUE_ID,
							RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.SCREEN_NB,
							RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.TYPE_ID,
							RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.LINE_SCREEN_ID };
				// LINE_SCREEN_ID gets the type's own language id, which matches the map key
				// written to LANGUE_ID when types were added through addScreenType.
				Object[] values =
					new Object[]
						{
							getDbUniqueId(),
							m_configLangueId,
							langueId,
							screenElement.getNumber(),
							screenType.getType(),
							screenType.getLangueId() };
				strInsert[index++] =
					m_qBuild.createInsert(
						"PKF_RCS_SCREEN_ELEMENT",
						fields,
						values);
				if ( screenType.getType() == ScreenType.TEXT_SCREEN )
				{
					final ScreenText screenText = (ScreenText) screenType;
					for (Iterator<Integer> iterLine =
						screenText.getLineNbToLine().keySet().iterator();
						iterLine.hasNext();)
					{
						final Integer lineNb = iterLine.next();
						final Line line = screenText.getLineNbToLine().get(lineNb);
						fields =
							new Object[]
								{
									RemoteConfigRepository.PKF_RCS_SCREEN_LINE.CONFIG_ID,
									RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LANGUE_ID,
									RemoteConfigRepository.PKF_RCS_SCREEN_LINE.SCREEN_NB,
									RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_NB,
									RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_MODE,
									RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_TEXT };
						// Statements follow the text's line-map order, and for a ScreenText built
						// by its constructor that map is a HashMap, so the order is not guaranteed
						// to be by line number. Each row still carries its own LINE_NB.
						values =
							new Object[]
							{ getDbUniqueId(),
							screenType.getLangueId(),
							screenElement.getNumber(),
							lineNb.intValue(),
							line.getMode(),
							line.getText() };
						strInsert[index++] =
							m_qBuild.createInsert(
								"PKF_RCS_SCREEN_LINE",
								fields,
								values);
					} // for (Iterator iterLine = .keySet().iterator(); iterLine.hasNext();)
				} // if ( screenType.getType() == ScreenType.TEXT_SCREEN )
				else if ( screenType.getType() == ScreenType.GRAPHIC_SCREEN )
				{
					final ScreenGraphic screenGraphic = (ScreenGraphic) screenType;
					fields =
						new Object[]
							{
								RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.CONFIG_ID,
								RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.LANGUE_ID,
								RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.SCREEN_NB,
								RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.LOGO_NAME,
								RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.LOGO_DESC };
					// LOGO_DESC receives the display file name, while LOGO_NAME receives the
					// server-side name that storeAllFile assigned when it last ran.
					values =
						new Object[]
						{ getDbUniqueId(), screenType.getLangueId(), screenElement.getNumber(),
							screenGraphic.getLogoServerFileName(), screenGraphic.getLogoFileName() };
					strInsert[index++] =
						m_qBuild.createInsert(
							"PKF_RCS_SCREEN_LOGO",
							fields,
							values);
				} // else if ( screenType.getType() == ScreenType.GRAPHIC_SCREEN )
				else if ( screenType.getType() == ScreenType.DEFAULT_SCREEN )
				{
					// Nothing to do
				}
			} // for (Iterator iterScreenType = .keySet().iterator(); iterScreenType.hasNext();)
		} // for (Iterator iter = .keySet().iterator(); iter.hasNext();)
		return strInsert;
	} // public String[]  buildInsertQueries()

	public void implInsert (final Transaction transaction) throws SQLException
	{
		// Same order as implUpdate: logos are stored before the rows are written, and a storage
		// failure stops the insert.
		try
		{
			storeAllFile();
		} // try
		catch (final Exception e)
		{
			m_server.debug("TarifScreenElementPreparedConfig.implInsert(): "
				+ e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
			throw new SQLException("TarifScreenElementPreparedConfig.implInsert(): " + e.getMessage(), e);
		} // catch (Exception e)
		super.implInsert(transaction);
	} // public void implInsert(final Transaction transaction) throws SQLException

	/**
	 * Deletes are keyed by this config's database id. One statement clears all of its element
	 * rows, and then each text or graphic type adds a delete of its line or logo rows for its
	 * language and screen.
	 */
	public String[] buildDeleteQueries ()
	{
		// Sized by getNbDeleteQuery, which is one plus one per text or graphic type. For the
		// six-statement insert example in buildInsertQueries this gives 1 + 2 = 3.
		final String[] strDelete = new String[getNbDeleteQuery()];
		int index = 0;
		strDelete[index++] =
			m_qBuild.createDelete(
				"PKF_RCS_SCREEN_ELEMENT",
				new Object[]
				{ RemoteConfigRepository.PKF_RCS_SCREEN_ELEMENT.CONFIG_ID },
					new Object[]
					{ getDbUniqueId() });

		for (Iterator<Integer> iter =
			m_screenNumbertoElementMap.keySet().iterator();
			iter.hasNext();)
		{
			final Integer screenNumber = iter.next();final ScreenElement screenElement =
				m_screenNumbertoElementMap.get(
					screenNumber);for (Iterator<Integer> iterScreenType =
						screenElement.getScreenLangueIdToScreenTypeMap().keySet().iterator();
					iterScreenType.hasNext();)
			{
				final Integer langueId = iterScreenType.next();
				final ScreenType screenType =
					screenElement.getScreenLangueIdToScreenTypeMap().get(langueId);
				if ( screenType.getType() == ScreenType.TEXT_SCREEN )
				{
					strDelete[index++] =
						m_qBuild.createDelete(
							"PKF_RCS_SCREEN_LINE",
							new Object[]
							{
								RemoteConfigRepository.PKF_RCS_SCREEN_LINE.CONFIG_ID,
								RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LANGUE_ID,
								RemoteConfigRepository.PKF_RCS_SCREEN_LINE.SCREEN_NB },
								new Object[]
								{ getDbUniqueId(), screenType.getLangueId(), screenElement.getNumber() });
				} // if ( screenType.getType() == ScreenType.TEXT_SCREEN )
				else if ( screenType.getType() == ScreenType.GRAPHIC_SCREEN )
				{
					strDelete[ index++ ] = m_qBuild.createDelete(
						"PKF_RCS_SCREEN_LOGO",
						new Object[]
						{
							RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.CONFIG_ID,
							RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.LANGUE_ID,
							RemoteConfigRepository.PKF_RCS_SCREEN_LOGO.SCREEN_NB },
							new Object[]
							{ getDbUniqueId(), screenType.getLangueId(), screenElement.getNumber() });
				} // else if ( screenType.getType() == ScreenType.GRAPHIC_SCREEN )
				else if ( screenType.getType() == ScreenType.DEFAULT_SCREEN )
				{
					// Nothing to do
				}
			} // for (Iterator iterScreenType = screenElement.getScreenLangueIdToScreenTypeMap().keySet().iterator()
			// ; iterScreenType.hasNext();)
		} // for (Iterator iter = m_screenNumbertoElementMap.keySet().iterator();
		// iter.hasNext();)
		return strDelete;
	} // public String[] buildDeleteQueries()

	public void implDelete (final Transaction transaction)
		throws SQLException
	{
		// Rows are removed first. Logo files are then deleted using the server names held in
		// memory, so this object must still carry the graphic types it was loaded with.
		super.implDelete(transaction);

		// Supprimer le logo associé si besoin
		for (Iterator<Integer> iter = m_screenNumbertoElementMap.keySet().iterator(); iter.hasNext();)
		{
			final Integer screenNumber = iter.next();
			final ScreenElement screenElement =	m_screenNumbertoElementMap.get(screenNumber);
			for (Iterator<Integer> iterScreenType = screenElement.getScreenLangueIdToScreenTypeMap().keySet().iterator();
				iterScreenType.hasNext();)
			{
				final Integer langueId = iterScreenType.next();
				final ScreenType screenType = screenElement.getScreenLangueIdToScreenTypeMap().get(langueId);
				if ( screenType.getType() == ScreenType.GRAPHIC_SCREEN )
				{
					// Delete the old logo from the server
					final ScreenGraphic screenGraphic = (ScreenGraphic) screenType;
					try
					{
						// A failed file delete is only logged; it does not undo or fail the row
						// deletion.
						getFileStorable().delete(screenGraphic.getLogoServerFileName());
					} // try
					catch (Exception e)
					{
						m_server.debug("TarifScreenElementPreparedConfig.implDelete(): "
							+ e.getMessage(), Log.EXCEPTION, this);
						m_server.logEvent(e);
					} // catch (Exception e)
				} // if ( screenType.getType() == ScreenType.GRAPHIC_SCREEN )
			} // for (Iterator iterScreenType = screenElement.getScreenLangueIdToScreenTypeMap().keySet().iterator()
			// ; iterScreenType.hasNext();)
		} // for (Iterator iter = m_screenNumbertoElementMap.keySet().iterator();
		// iter.hasNext();)
	} // public void implDelete(final Transaction transaction) throws SQLException

	/**
	 * The body is empty, so this call adds nothing to the config object; screen data is added
	 * through insertIntoScreenLangueObject.
	 */
	public void insertIntoConfigObject ( final ConfigObject configObject,
		final IConfigsProvider configsProvider )
	{
	} // public void insertIntoConfigObject(final ConfigObject configObject,
	// final IConfigsProvider configsProvider)

	public void insertIntoScreenLangueObject ( final ConfigObject configObj,
		Integer typeId, Integer langueId )
	{
		// Hands the config object to each screen in ascending screen-number order. typeId selects
		// the screen-language branch of the config object, and langueId is passed down unchanged
		// to every screen type.
		for (Iterator<Integer> iter = m_screenNumbertoElementMap.keySet().iterator(); iter.hasNext();)
		{
			Integer screenNumber = iter.next();
			ScreenElement screenElement =
				m_screenNumbertoElementMap.get(screenNumber);
			screenElement.insertIntoScreenLangueObject(configObj, typeId, langueId);
		} // for (Iterator iter = m_screenNumbertoElementMap.keySet().iterator();
		// iter.hasNext();)
	} // public void insertIntoScreenLangueObject(final ConfigObject configObj,
	// Integer typeId, Integer langueId)

	protected void beforeInsert () throws Exception
	{
		// After the base step, the linked language config is fetched, flagged as blocked in the
		// queue and saved, and then a modify event announces it. A failing event is only logged
		// and does not stop the insert; failures in the fetch or the update propagate to the
		// caller.
		super.beforeInsert();

		// Bloquer la configuration de langue associée dans la file d'attente
		ConfigsProvider configsProvider =
			m_server.getConfigsProvider();
		SimpleConfig simpleConfig =
			configsProvider.getSavedSimpleConfig(m_configLangueId);
		simpleConfig.setServer(m_server);
		simpleConfig.setQueueBlocked(true);
		configsProvider.updateSimpleConfig(simpleConfig);
		try
		{
			m_server.fireEvent(
				new PreparedConfigModifyEvent(simpleConfig));
		} // try
		catch (final Exception e)
		{
			m_server.debug("ScreenElementPreparedConfig.beforeInsert(): "
				+ e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
		} // catch (Exception e)
	} // protected void beforeInsert() throws Exception

	public String toString ()
	{
		StringBuffer sb = new StringBuffer();
		// Lists the language config id and then each screen's own string, separated by " ; ".
		sb.append("{ Screen : ");
		sb.append(" ConfigLangueId: " + m_configLangueId);
		for (Iterator<Integer> iter = m_screenNumbertoElementMap.keySet().iterator(); iter.hasNext();)
		{
			ScreenElement screenElement = m_screenNumbertoElementMap.get(iter.next());
			sb.append(" ; ");
			sb.append(screenElement.toString());
		} // for (Iterator iter = m_screenNumbertoElementMap.keySet().iterator();
		// iter.hasNext();)
		sb.append(" }");
		return sb.toString();
	} // public String toString()

	/**
	 * Associate a FileStorable to this PreparedConfig.
	 *
	 * @return Le FileStorable
	 */
	public FileStorable getFileStorable ()
	{
		// Created on first use from the server's file-store connection and this element's id, so
		// all logos of this config go to one store. The ScreenGraphic constructor resets this
		// field, so after a graphic type is built, the next call creates a fresh instance.
		if ( null == m_fileStorable )
		{
			m_fileStorable =
				new FileStorable(getServer().getFileStoreCnx(), getElementId(), LOGO_FILE_TYPE);
		} // if ( null == m_fileStorable )
		return m_fileStorable;
	} // public FileStorable getFileStorable()

	// Accesseurs / Mutateurs =======================================
	public Integer getConfigLangueId ()
	{
		return m_configLangueId;
	} // getConfigLangueId()
		
	public void setConfigLangueId ( final Integer configLangueId )
	{
		m_configLangueId = configLangueId;
	} // void setConfigLangueId( final Integer configLangueId )
	
	public SimpleConfig getConfigLangueItem ()
	{
		return m_configLangueItem;
	} // getConfigLangueItem()
		
	public void setConfigLangueItem ( final SimpleConfig configLangueItem )
	{
		this.m_configLangueItem = configLangueItem;
	} // void setConfigLangueItem( final SimpleConfig configLangueItem )

	public Map<Integer, ScreenElement> getScreenNumbertoElementMap () { return m_screenNumbertoElementMap; }
	/**
	 * Stores the given map as is, with no copy. A map with another ordering changes the visit
	 * order of every loop in this class.
	 */
	public void setScreenNumbertoElementMap ( final Map<Integer, ScreenElement> screenNumbertoElementMap )
	{
		this.m_screenNumbertoElementMap = screenNumbertoElementMap;
	} // void setScreenNumbertoElementMap( final Map<Integer, ScreenElement> screenNumbertoElementMap )

	// Private ======================================================
	/**
	 *	Retourne le nombre de requete 'INSERT'.
	 *
	 * @return Nombre de requete 'INSERT'.
	 */
	private int getNbInsertQuery ()
	{
		// Sums each screen's count, which includes one element row per language, so the total
		// equals the number of statements buildInsertQueries writes.
		int nbInsertQuery = 0;
		for (Iterator<Integer> iter = m_screenNumbertoElementMap.keySet().iterator(); iter.hasNext();)
		{
			ScreenElement screenElement =
				m_screenNumbertoElementMap.get(iter.next());
			nbInsertQuery += screenElement.getNbInsertQuery();
		} // for (Iterator iter = m_screenNumbertoElementMap.keySet().iterator();
		// iter.hasNext();)
		return nbInsertQuery;
	} // private int getNbInsertQuery()

	/**
	 *	Retourne le nombre de requete 'DELETE'.
	 *
	 * @return Nombre de requete 'DELETE'.
	 */
	private int getNbDeleteQuery ()
	{
		// La première requete >> PKF_RCS_SCREEN_ELEMENT
		int nbDeleteQuery = 1;
		// Each screen adds one delete per text or graphic type and none per default type, so the
		// total equals the number of statements buildDeleteQueries writes.
		for (Iterator<Integer> iter = m_screenNumbertoElementMap.keySet().iterator(); iter.hasNext();)
		{
			ScreenElement screenElement =
				m_screenNumbertoElementMap.get(iter.next());
			nbDeleteQuery += screenElement.getNbDeleteQuery();
		} // for (Iterator iter = m_screenNumbertoElementMap.keySet().iterator();
		// iter.hasNext();)
		return nbDeleteQuery;
	} // private int getNbDeleteQuery()

	private SimpleConfig readSimpleConfig (final Integer configId)
	{
		final ConfigsProvider configsProvider =
			m_server.getConfigsProvider();
		try
		{
			// Any lookup error is logged and turned into a null return, so callers must cope with
			// a missing language config.
			return configsProvider.getSavedSimpleConfig(configId);
		} // try
		catch (Exception e)
		{
			m_server.logEvent(e);
			return null;
		} // catch (Exception e)
	} // private SimpleConfig readSimpleConfig(final Integer configId)

	/**
	 * For each graphic type, uploads the logo content under its display file name and replaces the
	 * server file name with the one the store returns. The first failure ends the loop, so later
	 * logos stay unstored, and the exception propagates to implInsert or implUpdate.
	 */
	private void storeAllFile () throws Exception
	{
		for (Iterator<Integer> iter =
			m_screenNumbertoElementMap.keySet().iterator();
			iter.hasNext();)
		{
			Integer screenNumber = iter.next();
			ScreenElement screenElement =
				m_screenNumbertoElementMap.get(
					screenNumber);
			for (Iterator<Integer> iterScreenType =
				screenElement.getScreenLangueIdToScreenTypeMap().keySet().iterator();
				iterScreenType.hasNext();)
			{
				final Integer langueId = iterScreenType.next();
				final ScreenType screenType =
					screenElement.getScreenLangueIdToScreenTypeMap().get(langueId);
				if ( screenType.getType() == ScreenType.GRAPHIC_SCREEN )
				{
					// Store in FileStorable and create a new name on the server
					final ScreenGraphic screenGraphic =
						(ScreenGraphic) screenType;
					screenGraphic.setLogoServerFileName(getFileStorable().store(
																 screenGraphic.getLogoFile(),
																 screenGraphic.getLogoFileName()));
				} // if ( screenType.getType() == ScreenType.GRAPHIC_SCREEN )
			} // for (Iterator iterScreenType = screenElement.getScreenLangueIdToScreenTypeMap().keySet().iterator()
			// ; iterScreenType.hasNext();)
		} // for (Iterator iter = m_screenNumbertoElementMap.keySet().iterator();
		// iter.hasNext();)
	} // private void storeAllFile() throws Exception

	// Interne a la classe ==========================================
	public class ScreenElement implements Serializable, Cloneable
	{
		// Variables ==================================================
		private static final long serialVersionUID = -4787925355237155545L;
		/**
		 * Screen number, which is also the key the enclosing map holds this element under;
		 * insertIntoScreenLangueObject derives the export id from it.
		 */
		private int m_number;
		/**
		 * One screen type per language id; this is a HashMap when built by the constructor and a
		 * TreeMap in clones.
		 */
		private Map<Integer, ScreenType> m_screenLangueIdToScreenTypeMap;

		// Constructeurs ==============================================
		public ScreenElement ( int number )
		{
			m_number = number;
			m_screenLangueIdToScreenTypeMap = new HashMap<Integer, ScreenType>();
		} // public ScreenElement(int number)

		/**
		 * Copies the number and clones each screen type into a new TreeMap keyed by the type's own
		 * language id. If a type fails to clone, the error is logged and null is stored for that
		 * language.
		 */
		public Object clone ()
		{
			ScreenElement result = new ScreenElement(getNumber());
			Map<Integer, ScreenType> screenLangueIdToScreenTypeMap = new TreeMap<Integer, ScreenType>();
			result.setScreenLangueIdToScreenTypeMap(screenLangueIdToScreenTypeMap);
			for (final Iterator<Integer> iter = getScreenLangueIdToScreenTypeMap().keySet().iterator();
				iter.hasNext();)
			{
				final ScreenType screenType =
					getScreenLangueIdToScreenTypeMap().get(iter.next());
				ScreenType newScreenType = null;
				try
				{
					newScreenType = (ScreenType) screenType.clone();
				} // try
				catch (CloneNotSupportedException ex)
				{
					m_server.debug("ScreenElementPreparedConfig.getCopyImpl(): "
						+ ex.getMessage(), Log.EXCEPTION, this);
					m_server.logEvent(ex);
				} // catch (CloneNotSupportedException ex)
				result.addScreenType(newScreenType, screenType.getLangueId());
			} // for (Iterator iter = getScreenLangueIdToScreenTypeMap().keySet().iterator();
			// iter.hasNext();)
			return result;
		} // public Object clone()

		// Public =====================================================
		public void addScreenType ( int type, Integer langueId )
		{
			// Builds the subclass matching the type code (0 default, 1 text, 2 graphic) and stores
			// it under langueId, replacing any type already there. Any other code stores null
			// under that language.
			ScreenType screenType = null;
			if ( ScreenType.TEXT_SCREEN == type )
			{
				screenType = new ScreenText(langueId);
			} // if ( ScreenType.TEXT_SCREEN == type )
			else if ( ScreenType.GRAPHIC_SCREEN == type )
			{
				screenType = new ScreenGraphic(langueId);
			} // else if (ScreenType.GRAPHIC_SCREEN== type)
			else if ( ScreenType.DEFAULT_SCREEN == type )
			{
				screenType = new ScreenDefault(langueId);
			} // else if (ScreenType.DEFAULT_SCREEN== type)
			m_screenLangueIdToScreenTypeMap.put(langueId, screenType);
		} // public void addScreenType(int type, Integer langueId)

		/**
		 * Stores a ready-made type, as clone does; langueId is taken as given and is not checked
		 * against the type's own language.
		 */
		public void addScreenType ( ScreenType screenType, Integer langueId )
		{
			m_screenLangueIdToScreenTypeMap.put(langueId, screenType);
		} // public void addScreenType(ScreenType screenType, Integer langueId)

		public int getNbInsertQuery ()
		{
			// Starts with one element row per language and then adds each type's own rows: one per
			// line for text, one for graphic, none for default. Example: a two-line text plus a
			// default gives 2 + 2 + 0 = 4.
			int nbInsertQuery = m_screenLangueIdToScreenTypeMap.size();
			for (Iterator<Integer> iter = m_screenLangueIdToScreenTypeMap.keySet().iterator(); iter.hasNext();)
			{
				ScreenType screenType =
					m_screenLangueIdToScreenTypeMap.get(iter.next());
				nbInsertQuery += screenType.getNbInsertQuery();
			} // for (Iterator iter = m_screenLangueIdToScreenTypeMap.keySet().iterator();
			// iter.hasNext();)
			return nbInsertQuery;
		} // public int getNbInsertQuery()

		public int getNbDeleteQuery ()
		{
			// Counts one delete per text or graphic type. Element rows are not counted here
			// because the single delete in buildDeleteQueries covers all of them.
			int nbDeleteQuery = 0;
			for (Iterator<Integer> iter = m_screenLangueIdToScreenTypeMap.keySet().iterator(); iter.hasNext();)
			{
				ScreenType screenType =	m_screenLangueIdToScreenTypeMap.get(iter.next());
				nbDeleteQuery += screenType.getNbDeleteQuery();
			} // for (Iterator iter = m_screenLangueIdToScreenTypeMap.keySet().iterator();
			// iter.hasNext();)
			return nbDeleteQuery;
		} // public int getNbDeleteQuery()

		public String toString ()
		{
			StringBuffer sb = new StringBuffer();
			sb.append("ScreenElement : ");
			sb.append("number = " + m_number);
			for (Iterator<Integer> iter = m_screenLangueIdToScreenTypeMap.keySet().iterator(); iter.hasNext();)
			{
				Integer langueId = iter.next();
				ScreenType screenType =
					m_screenLangueIdToScreenTypeMap.get(langueId);
				sb.append(" ; LangueId = " + langueId.toString());
				sb.append(" ; ");
				sb.append(screenType.toString());
			} // for (Iterator iter = m_screenLangueIdToScreenTypeMap.keySet().iterator();
			// iter.hasNext();)
			sb.append(" }");
			return sb.toString();
		} // public String toString()

		public void insertIntoScreenLangueObject ( final ConfigObject configObj,
			Integer typeId, Integer langueId )
		{
			// Walks from the config object down to the screen-language branch chosen by typeId.
			ScreenObject screenObj = configObj.getScreenObj();
			ScreenTypeObject screenTypeObj = screenObj.getScreenType();
			ScreenLangueObject screenLangueObj = screenTypeObj.getScreen(typeId);
			for (Iterator<Integer> iter = m_screenLangueIdToScreenTypeMap.keySet().iterator(); iter.hasNext();)
			{
				Integer screenLangueId = iter.next();
				ScreenType screenType =	m_screenLangueIdToScreenTypeMap.get(screenLangueId);
				ScreenElementObject screenElementObj = null;
				// Makes sure a ScreenElementObject exists for this language in that branch,
				// creating and registering one when the language is missing, before the screen
				// type adds its part.
				if ( !(screenLangueObj.getLangueIdToScreenElement().containsKey(screenLangueId)) )
				{
					screenElementObj = new ScreenElementObject();
					screenLangueObj.addScreen(screenLangueId, screenElementObj);
				} // if ( !(screenLangueObj.getLangueIdToScreenElement().containsKey(screenLangueId))
				// )
				else
				{
					screenElementObj = screenLangueObj.getLangueIdToScreenElement().get(screenLangueId);
				} // else
				// The screen number is passed twice: minus one as the unique screen id, and as is
				// as the screen key. So screen 1 is exported with id 0 under key 1.
				screenType.insertIntoScreenElement(configObj, typeId, langueId,	m_number - 1, m_number);
			} // for (Iterator iter = m_screenLangueIdToScreenTypeMap.keySet().iterator();
			// iter.hasNext();)
		} // public void insertIntoScreenLangueObject( final ConfigObject configObj, Integer typeId,
		// Integer langueId)

		// Accesseurs / Mutateurs =====================================
		public int getNumber () { return m_number; }
		public void setNumber ( int number ) 	{ m_number = number; }

		public Map<Integer, ScreenType> getScreenLangueIdToScreenTypeMap ()
		{
			return m_screenLangueIdToScreenTypeMap;
		}
		public void setScreenLangueIdToScreenTypeMap(Map<Integer, ScreenType> screenLangueIdToScreenTypeMap)
		{
			this.m_screenLangueIdToScreenTypeMap = screenLangueIdToScreenTypeMap;
		} // public void setScreenLangueIdToScreenTypeMap(Map<Integer, ScreenType>
		// screenLangueIdToScreenTypeMap)
	} // public class ScreenElement implements Serializable

	// Interne a la classe ==========================================
	public abstract class ScreenType implements Serializable, Cloneable
	{
		// Variables ==================================================
		private static final long serialVersionUID = -4787925355237155545L;
		/**
		 * Type codes stored in the TYPE_ID column and compared by every branch in this file;
		 * addScreenType maps each code to its subclass.
		 */
		public static final int DEFAULT_SCREEN = 0;
		public static final int TEXT_SCREEN = 1;
		public static final int GRAPHIC_SCREEN = 2;

		protected int m_type;
		protected Integer m_langueId;
		protected Integer m_uniqueIdScreen;

		// Constructeurs ==============================================
		public ScreenType(int type, Integer langueId)
		{
			m_type = type;
			m_langueId = langueId;
			m_uniqueIdScreen = null;
		} // public ScreenType(int type, Integer langueId)

		/**
		 * Each implementation returns its child-row columns and the matching values in the same
		 * order, with one group of values per row.
		 */
		public abstract List<DbField> getFields();
		public abstract List<Object> getValues();
		/**
		 * Number of child-row inserts the type needs beyond its element row;
		 * ScreenElement.getNbInsertQuery sums these to size the insert array.
		 */
		public abstract int getNbInsertQuery();
		/**
		 * Adds this type's part to the config object's screen tree; uniqueIdScreen and screenNb
		 * come from ScreenElement.insertIntoScreenLangueObject.
		 */
		public abstract void insertIntoScreenElement(final ConfigObject configObj,
			Integer typeId, Integer langueId,
			Integer uniqueIdScreen, Integer screenNb);

		/**
		 * Field-by-field copy from Object.clone; each subclass in this file overrides it with its
		 * own copy.
		 */
		public Object clone()
			throws CloneNotSupportedException
		{
			return super.clone();
		} // public Object clone() throws CloneNotSupportedException

		/**
		 * One delete per type by default, covering its line or logo rows for one language and one
		 * screen; ScreenDefault overrides this with zero.
		 */
		public int getNbDeleteQuery()
		{
			// Le Delete agit sur la clé primaire > 1
			return 1;
		} // public int getNbDeleteQuery()

		// Accesseurs / Mutateurs =====================================
		public int getType()
		{
			return m_type;
		} // public int getType()

		public void setType(int type)
		{
			this.m_type = type;
		} // public void setType(int type)

		public Integer getLangueId()
		{
			return m_langueId;
		} // public Integer getLangueId()

		public void setLangueId(Integer langueId)
		{
			this.m_langueId = langueId;
		} // public void setLangueId(Integer langueId)
	} // public abstract class ScreenType implements Serializable, Cloneable

	public class ScreenText
		extends ScreenType
	{
		// Variables ==================================================
		private static final long serialVersionUID = -6382043005336745823L;

		/**
		 * Lines keyed by line number. Each line becomes one PKF_RCS_SCREEN_LINE row when saved and
		 * one ScreenLineObject when exported.
		 */
		private Map<Integer, Line> m_lineNbToLine;

		// Constructeurs ==============================================
		/**
		 * Constructeur de la 'bean'.
		 *
		 * @param langueId Identifiant de la langue.
		 *
		 */
		public ScreenText ( Integer langueId )
		{
			super(ScreenType.TEXT_SCREEN, langueId);
			m_lineNbToLine = new HashMap<Integer, Line>();
		} // public ScreenText(Integer langueId)

		public List<DbField> getFields()
		{
			List<DbField> result = new ArrayList<DbField>();
			result.add(RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_NB);
			result.add(RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_MODE);
			result.add(RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_TEXT);
			return result;
		} // public List<DbField> getFields()

		/**
		 * Flattens the lines into triples that match getFields: {1: ("Hello", 0)} gives [1, 0,
		 * "Hello"]. The triples follow the map's iteration order.
		 */
		public List<Object> getValues()
		{
			List<Object> result = new ArrayList<Object>();
			for (final Iterator<Integer> iter = m_lineNbToLine.keySet().iterator(); iter.hasNext();)
			{
				final Integer lineNb = iter.next();
				result.add(lineNb);
				result.add(Integer.valueOf(m_lineNbToLine.get(lineNb).getMode()));
				result.add(m_lineNbToLine.get(lineNb).getText());
			} // for (Iterator iter = m_lineNbToLine.keySet().iterator(); iter.hasNext();)
			return result;
		} // public List<Object> getValues()

		/**
		 * Attaches a new ScreenTextObject under screenNb in the element object for this type's own
		 * language, and then copies every line into it with its text and mode.
		 */
		public void insertIntoScreenElement(final ConfigObject configObj,
			Integer typeId, Integer langueId, Integer uniqueIdScreen, Integer screenNb)
		{
			ScreenObject screenObj = configObj.getScreenObj();
			ScreenTypeObject screenTypeObj = screenObj.getScreenType();
			ScreenLangueObject screenLangueObj = screenTypeObj.getScreen(typeId);
			ScreenElementObject screenElementObj =
				screenLangueObj.getScreen(getLangueId());
			ScreenTextObject screenTextObj =
				new ScreenTextObject(uniqueIdScreen.intValue());
			screenElementObj.addScreen(screenNb, screenTextObj);
			for (final Iterator<Integer> iterLine = getLineNbToLine().keySet().iterator();
				 iterLine.hasNext();)
			{
				final Integer lineNb = iterLine.next();
				final Line line = getLineNbToLine().get(lineNb);
				ScreenLineObject screenLineObj =
					new ScreenLineObject(line.getText(), line.getMode());
				screenTextObj.addLine(lineNb, screenLineObj);
			} // for (Iterator iterLine = getLineNbToLine().keySet().iterator();
			// iterLine.hasNext();)
		} // public void insertIntoScreenElement(final ConfigObject configObj, Integer typeId,
		// Integer langueId, Integer uniqueIdScreen, Integer screenNb)

		public Object clone()
		{
			// Deep copy into a TreeMap, so the copy's lines iterate in line-number order. A Line
			// that fails to clone is logged and stored as null.
			ScreenText result = new ScreenText(m_langueId);
			Map<Integer, Line> lineNbToLine = new TreeMap<Integer, Line>();
			result.setLineNbToLine(lineNbToLine);
			for (final Iterator<Integer> iter = getLineNbToLine().keySet().iterator(); iter.hasNext();)
			{
				final Integer lineNb = iter.next();
				final Line line = getLineNbToLine().get(lineNb);
				Line newLine = null;
				try
				{
					newLine = (Line) line.clone();
				} // try
				catch (CloneNotSupportedException ex)
				{
					m_server.debug("ScreenElementPreparedConfig.getCopyImpl(): "
						+ ex.getMessage(), Log.EXCEPTION, this);
					m_server.logEvent(ex);
				} // catch (CloneNotSupportedException ex)
				lineNbToLine.put(lineNb, newLine);
			} // for (Iterator iter = getLineNbToLine().keySet().iterator(); iter.hasNext();)
			return result;
		} // public Object clone()

		public Map<Integer, Line> getLineNbToLine ()
		{
			return m_lineNbToLine;
		} // public Map<Integer, Line> getLineNbToLine()

		public void setLineNbToLine ( final Map<Integer, Line> lineNbToLine )
		{
			this.m_lineNbToLine = lineNbToLine;
		} // public void setLineNbToLine(final Map<Integer, Line> lineNbToLine)

		public String toString ()
		{
			StringBuffer sb = new StringBuffer();
			sb.append("{ ScreenText :");
			sb.append(" LangueId = " + m_langueId);
			sb.append(" Lines = ");
			for (Iterator<Integer> iter = m_lineNbToLine.keySet().iterator(); iter.hasNext();)
			{
				sb.append(m_lineNbToLine.get(iter.next()).toString());
				sb.append(" ; ");
			} // for (Iterator iter = m_lineNbToLine.keySet().iterator(); iter.hasNext();)
			sb.append(" }");
			return sb.toString();
		} // public String toString()

		public int getNbInsertQuery()
		{
			// One PKF_RCS_SCREEN_LINE insert per line, so a text with no lines writes only its
			// element row.
			return m_lineNbToLine.size();
		} // public int getNbInsertQuery()
	} // public class ScreenText extends ScreenType

	public class ScreenGraphic
		extends ScreenType
	{
		private static final long serialVersionUID = -6382043005336745823L;
		// Variables ==================================================

		private String m_logoFileName; // Filename key
		/**
		 * Name under which the FileStorable keeps the logo. storeAllFile sets it, it is saved to
		 * LOGO_NAME, and createConfigFromDb reads it back from there.
		 */
		private String m_logoServerFileName; // Filename key
		/**
		 * Logo content that storeAllFile uploads and that createConfigFromDb loads back from the
		 * FileStorable.
		 */
		private FileCapsule m_logoFile; // Logo

		// Constructeurs ==============================================
		/**
		 * Constructeur de la 'bean'.
		 *
		 * @param langueId Identifiant de la langue.
		 *
		 */
		public ScreenGraphic ( Integer langueId )
		{
			super(ScreenType.GRAPHIC_SCREEN, langueId);
			// Clears the enclosing config's cached FileStorable, so the next getFileStorable call
			// builds a new one.
			m_fileStorable = null;
			m_logoServerFileName = null;
		} // public ScreenGraphic(Integer langueId)

		public List<DbField> getFields()
		{
			// Empty, because logo rows are built field by field in buildInsertQueries.
			return new ArrayList<DbField>();
		} // public List<DbField> getFields()

		public List<Object> getValues()
		{
			return new ArrayList<Object>();
		} // public List<Object> getValues()

		public void insertIntoScreenElement(final ConfigObject configObj,
			Integer typeId, Integer langueId, Integer uniqueIdScreen, Integer screenNb)
		{
			ScreenObject screenObj = configObj.getScreenObj();
			ScreenTypeObject screenTypeObj = screenObj.getScreenType();
			ScreenLangueObject screenLangueObj = screenTypeObj.getScreen(typeId);
			ScreenElementObject screenElementObj =
				screenLangueObj.getScreen(getLangueId());
			ScreenGraphicObject screenGraphicObj =
				new ScreenGraphicObject(uniqueIdScreen.intValue(), typeId, getLangueId());
			// The logo file is attached only when the requested language is this type's own and
			// the target is an F7ConfigObject. The graphic object is added in every case, and a
			// failure while fetching the capsule is only logged.
			if ( langueId.equals(getLangueId()) && (configObj instanceof F7ConfigObject) )
			{
				F7ConfigObject f7ConfigObject = (F7ConfigObject) configObj;
				// Récupération du logo
				try
				{
					m_server.debug("PutFile : " + getLogoServerFileName() + ", " + screenGraphicObj.getFileName(), Log.DEBUG_METHOD, this);
					// The capsule is fetched by server file name, named after the file name the
					// new graphic object reports, and stored under the LOGO_SCREEN key.
					f7ConfigObject.putFileCapsule(NewArchFileEnum.LOGO_SCREEN.getValue(),
						getFileStorable().getFileCapsule( getLogoServerFileName(),
							                                screenGraphicObj.getFileName()));
				} // try
				catch (Exception e)
				{
					m_server.debug("ScreenElementPreparedConfig.insertIntoConfigObject(): "
						+ e.getMessage(), Log.EXCEPTION, this);
					m_server.logEvent(e);
				} // catch (Exception e)
			} // if ( langueId.equals(getLangueId()) &&  configObj instanceof F7ConfigObject)
			screenElementObj.addScreen(screenNb, screenGraphicObj);
		} // public void insertIntoScreenElement(final ConfigObject configObj, Integer typeId,
		// Integer langueId, Integer uniqueIdScreen, Integer screenNb)

		public Object clone()
		{
			// Copies the three logo fields by reference, so the copy shares the same FileCapsule
			// with the source.
			ScreenGraphic result = new ScreenGraphic(m_langueId);
			result.setLogoFile(getLogoFile());
			result.setLogoFileName(getLogoFileName());
			result.setLogoServerFileName(getLogoServerFileName());
			return result;
		} // public Object clone()

		public FileCapsule getLogoFile () { return m_logoFile; }
		public void setLogoFile(FileCapsule logoFile) { m_logoFile = logoFile; }
		public String getLogoFileName () { return m_logoFileName; }
		public void setLogoFileName ( String logoFileName ) { m_logoFileName = logoFileName; }
		public String getLogoServerFileName ( ) { return m_logoServerFileName; }
		public void setLogoServerFileName(String logoServerFileName)
		{
			this.m_logoServerFileName = logoServerFileName;
		} // public void setLogoServerFileName(String logoServerFileName)

		public String toString()
		{
			StringBuffer sb = new StringBuffer();
			sb.append("{ ScreenGraphic :");
			sb.append(" LangueId = " + m_langueId);
			sb.append(" ; Logo FileName = " + m_logoFileName);
			sb.append(" ; Logo ServerFileName = " + m_logoServerFileName);
			sb.append(" }");
			return sb.toString();
		} // public String toString()

		public int getNbInsertQuery()
		{
			// Always one logo row per graphic type.
			return 1;
		} // public int getNbInsertQuery()
	} // public class ScreenGraphic extends ScreenType

	public class ScreenDefault
		extends ScreenType
	{
		private static final long serialVersionUID = -6382043005336745823L;

		// Constructeurs ==============================================
		/**
		 * Constructeur de la 'bean'.
		 *
		 * @param langueId Identifiant de la langue.
		 *
		 */
		public ScreenDefault(Integer langueId)
		{
			super(ScreenType.DEFAULT_SCREEN, langueId);
		} // public ScreenDefault(Integer langueId)

		public List<DbField> getFields()
		{
			return new ArrayList<DbField>();
		} // public List<DbField> getFields()

		public List<Object> getValues()
		{
			return new ArrayList<Object>();
		} // public List<Object> getValues()

		/**
		 * Adds a ScreenDefaultObject carrying only the screen id under screenNb; a default type
		 * exports no lines and no logo.
		 */
		public void insertIntoScreenElement(final ConfigObject configObj,
			Integer typeId, Integer langueId, Integer uniqueIdScreen, Integer screenNb)
		{
			ScreenObject screenObj = configObj.getScreenObj();
			ScreenTypeObject screenTypeObj = screenObj.getScreenType();
			ScreenLangueObject screenLangueObj = screenTypeObj.getScreen(typeId);
			ScreenElementObject screenElementObj =
				screenLangueObj.getScreen(getLangueId());
			ScreenDefaultObject screenGraphicObj =
				new ScreenDefaultObject(uniqueIdScreen.intValue());
			screenElementObj.addScreen(screenNb, screenGraphicObj);
		} // public void insertIntoScreenElement(final ConfigObject configObj, Integer typeId,
		// Integer langueId, Integer uniqueIdScreen, Integer screenNb)

		public Object clone()
		{
			// A default type holds nothing beyond its type code and language, so a new instance is
			// a full copy.
			return new ScreenDefault(m_langueId);
		} // public Object clone()

		public String toString()
		{
			StringBuffer sb = new StringBuffer();
			sb.append("{ ScreenDefault :");
			sb.append(" LangueId = " + m_langueId);
			sb.append(" }");
			return sb.toString();
		} // public String toString()

		public int getNbInsertQuery()
		{
			// No line or logo rows, so only the element row is written for a default type.
			return 0;
		} // public int getNbInsertQuery()

		public int getNbDeleteQuery()
		{
			// Zero, so buildDeleteQueries writes no statement for a default type and the array
			// size still equals the number of statements.
			return 0;
		} // public int getNbDeleteQuery()
	} // public class ScreenDefault extends ScreenType

	public class Line
		implements Serializable, Cloneable
	{
		private static final long serialVersionUID = -6382043005336745823L;

		/**
		 * Mode codes stored in LINE_MODE; CheckValidityForSoap accepts only NORMAL_MODE and
		 * INVERSE_VIDEO_MODE.
		 */
		public static final int NORMAL_MODE = 0;
		public static final int INVERSE_VIDEO_MODE = 2;
		public static final int BLINK_MODE = 4;

		private String m_text;
		private int m_mode;

		public Line(String text, int mode)
		{
			m_text = text;
			m_mode = mode;
		} // public Line(String text, int mode)

		public List<DbField> getFields()
		{
			List<DbField> result = new ArrayList<DbField>();
			result.add(RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_TEXT);
			result.add(RemoteConfigRepository.PKF_RCS_SCREEN_LINE.LINE_MODE);
			return result;
		} // public List<DbField> getFields()

		public List<Object> getValues()
		{
			// Returns the text and then the mode, in the same order as getFields.
			List<Object> result = new ArrayList<Object>();
			result.add(new String(m_text));
			result.add(Integer.valueOf(m_mode));
			return result;
		} // public List<Object> getValues()

		public Object clone() throws CloneNotSupportedException
		{
			// Shallow field copy; with only a String and an int field, the result holds the same
			// values as the source.
			return super.clone();
		} // public Object clone() throws CloneNotSupportedException

		public int getMode() { return m_mode; }
		public void setMode( int mode ) { this.m_mode = mode; }
		public String getText() { return m_text; }
		public void setText( String text ) { this.m_text = text; }

		public String toString()
		{
			return "Line : text = " + m_text + ", mode = " + m_mode;
		} // public String toString()
	} // public class Line implements Serializable, Cloneable

	/**
	 * Checks the config for SOAP use and reports any problem as a RemoteException. It requires one
	 * or two screens, each defining exactly one type per language listed in the language config.
	 * Text screens need one to six lines of at most 20 characters in normal or inverse-video mode,
	 * and graphic screens need a logo file name. A language with a default screen must have one on
	 * every screen.
	 */
	protected void CheckValidityForSoap () throws Exception
	{
		try
		{
			SimpleConfig configLang = this.readSimpleConfig(this.getConfigLangueId());
			// The language count comes from the language config's extra string, a list of codes
			// each ending in "?". If readSimpleConfig returned null, this line throws, and the
			// catch at the end converts that into a RemoteException.
			List<String> languesCodeIso = this.readCodeISOLangueConfig(configLang.getExtraString());
			int languesCount = languesCodeIso.size();
			configLang.getExtraString();
			Map<Integer, Integer> mapdefault = new TreeMap<Integer, Integer>();
			// Only one or two screens are accepted
			if ( (m_screenNumbertoElementMap.size() < 1)
				|| (m_screenNumbertoElementMap.size() > 2) )
			{
				throw new RemoteException("bad config too much screen");
			} // if ( (m_screenNumbertoElementMap.size() < 1) || (m_screenNumbertoElementMap.size() >
			// 2) )
			for (Iterator<Integer> iter = m_screenNumbertoElementMap.keySet().iterator(); iter.hasNext();)
			{
				Integer screenNumber = iter.next();
				ScreenElement screenElement =	m_screenNumbertoElementMap.get(screenNumber);
				// Example: with codes "fr?en?", every screen must hold exactly two types.
				if ( screenElement.getScreenLangueIdToScreenTypeMap().size() != languesCount )
				{
					throw new RemoteException("no good number of language define");
				} // if ( screenElement.getScreenLangueIdToScreenTypeMap().size() !=
				// languesCount)
				for (Iterator<Integer> iterScreenType = screenElement.getScreenLangueIdToScreenTypeMap().keySet().iterator();
					iterScreenType.hasNext();)
				{
					final Integer langueId = iterScreenType.next();
					final ScreenType screenType =
						screenElement.getScreenLangueIdToScreenTypeMap().get(langueId);
					switch (screenType.getType())
					{
						case ScreenType.DEFAULT_SCREEN:                
						{
							// Counts, per language, how many screens use a default type, for the
							// check after the loop.
							Integer nbcount = mapdefault.get(langueId);
							if (nbcount == null)
							{
								nbcount = 0;
							}
							nbcount++;
							mapdefault.put(langueId, nbcount);
							break;
						} // case ScreenType.DEFAULT_SCREEN:
						case ScreenType.TEXT_SCREEN:
						{
							final ScreenText screenText = (ScreenText) screenType;
							if ( screenText.getLineNbToLine() != null && !screenText.getLineNbToLine().isEmpty() )
							{
								if ( screenText.getLineNbToLine().size() > 6 )
								{
									throw new RemoteException("bad text too much lines");
								} // if ( screenText.getLineNbToLine().size() > 6 )
								Map<Integer, Line> lines = screenText.getLineNbToLine();
								for (Integer lineNumber : lines.keySet())
								{
									Line line = lines.get(lineNumber);
									if ( line.getText().length() > 20 )
									{
										throw new RemoteException("bad text too big");
									} // if ( line.getText().length() > 20 )
									// BLINK_MODE is rejected here along with any other mode code.
									if ( ((line.getMode() != Line.INVERSE_VIDEO_MODE) && (line.getMode() != Line.NORMAL_MODE)) )
									{
										throw new RemoteException("bad text mode not existing");
									} // if ( (line.getMode() != Line.INVERSE_VIDEO_MODE) && ( line.getMode()
									// != Line.NORMAL_MODE ) ) {
								} // for (Integer lineNumber : lines.keySet()) {
							} // if (screenText.getLineNbToLine() != null)
							else
							{
								throw new RemoteException("no line text found");
							}
							break;
						} // case ScreenType.TEXT_SCREEN:
						case ScreenType.GRAPHIC_SCREEN:
						{
							final ScreenGraphic screenGraphic = (ScreenGraphic) screenType;
							// Only the display file name is tested.
							if ( screenGraphic.getLogoFileName() == null )
							{
								throw new RemoteException("no graphic image found");
							} // if ( screenGraphic.getLogoFileName() == null )
							break;
						} // case ScreenType.GRAPHIC_SCREEN:
						default:
						{
							throw new RemoteException("bad type of mode");			                
						} // default:
					} // switch (screenType.getType())
				} // for (Iterator iterScreenType = screenElement.getScreenLangueIdToScreenTypeMap().keySet().iterator(); iterScreenType.hasNext();)
				
			} // for (Iterator iter = m_screenNumbertoElementMap.keySet().iterator();
			// A language with a default must have it on every screen. Example: with two screens, a
			// default on screen 1 only gives a count of 1, not 2, and fails. Languages with no
			// default are not in the map and pass.
			for (Iterator<Integer> iter1 = mapdefault.keySet().iterator(); iter1.hasNext();)
			{
				Integer langueId = iter1.next();
				Integer nbcount = mapdefault.get(langueId);
				if ( nbcount != m_screenNumbertoElementMap.size() )
				{
					throw new RemoteException("bad default on the screen");			                
				} // if ( nbcount != m_screenNumbertoElementMap.size() )
			} // for (Iterator iter1 = mapdefault.keySet().iterator(); iter1.hasNext();)
		} // try
		catch (Exception e)
		{
			// Every failure, including the RemoteExceptions thrown above, is wrapped again with
			// this prefix, and the original is kept as the cause.
			throw new RemoteException("[ScreenElementPreparedConfig.CheckValidityOfTheConfig] " + e.getMessage(), e);
		} // catch (Exception e)
	} // protected void CheckValidityForSoap()

	/**
	 * Splits the label into the codes that end in "?": "fr?en?" gives [fr, en]. Text after the
	 * last "?" is dropped, so "fr?en" gives [fr].
	 */
	public List<String> readCodeISOLangueConfig (String label)
	{
		List<String> listCodeIso = new ArrayList<String>();
		int startIdx = 0;
		int stopIdx = 0;
		while (startIdx < label.length())     
		{
			stopIdx = label.indexOf("?", startIdx);
			// Stops when no further "?" exists (-1) or when the label starts with "?" (0), so
			// "?fr?" gives an empty list.
			if ( 0 >= stopIdx )
			{
				break;
			} // if ( 0 >= stopIdx )
			String code = label.substring(startIdx, stopIdx);
			startIdx = stopIdx + 1;
			if ( code != null )
			{
				listCodeIso.add(code);
			} // if ( code != null )
		} // while (startIdx < label.length())
		return listCodeIso;
	} // public List<String> readCodeISOLangueConfig(String label)
} // public class ScreenElementPreparedConfig extends PreparedConfig
