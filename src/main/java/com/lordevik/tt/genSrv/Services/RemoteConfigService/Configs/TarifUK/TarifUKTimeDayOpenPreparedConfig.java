/*
 * Holds the six opening-time strings of one row of PKF_RCS_TARIF_UK_OPEN, keyed by the config's
 * database unique id, and turns them into SQL through the inherited query builder and connection.
 * createConfigFromDb fills the list from the row, buildInsertQueries writes it back as one insert
 * and buildDeleteQueries removes rows by id. The list is ordered coin, card, note, with begin
 * before end, and needs at least six entries before an insert is built or two instances without an
 * id are compared.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Defines tarif parameters of Tarif UK PKF_RCS_TARIF_UK_OPEN
 *
 */
public class TarifUKTimeDayOpenPreparedConfig extends PreparedConfig implements NonQueueable {

	private static final long serialVersionUID = 3258409551740351029L;

	/**
	 * List of <code>String</code>: begin and end opening times for coin, card and note payments
	 */
	private List<String> m_TimeOpen;

	@Override
	protected void CheckValidityForSoap() throws Exception {

	} 

	/**
	 * Default constructor
	 */
	public TarifUKTimeDayOpenPreparedConfig() {
		super();
	}
	
	@Override
	public PreparedConfig getCopyImpl() {
		// The copy gets its own ArrayList, so adding or removing entries on one instance leaves
		// the other unchanged, while the String elements are shared; this throws
		// NullPointerException if m_TimeOpen was never set.
		TarifUKTimeDayOpenPreparedConfig result = new TarifUKTimeDayOpenPreparedConfig();
		result.m_TimeOpen = new ArrayList<String>(this.m_TimeOpen);
		return result;
	}

	@Override
	public String[] buildInsertQueries() {
		// Exactly one statement: the id column, then the six time columns filled from list indexes
		// 0 to 5 in order, so index 0 goes to OPEN_COIN_BEGIN and index 5 to OPEN_NOTE_END; a
		// shorter list makes get throw IndexOutOfBoundsException.
		String []inserts = new String[1];
		inserts[0] = m_qBuild.createInsert("PKF_RCS_TARIF_UK_OPEN",
				new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.TARIF_UK_TIME_DAY_ALL_OPEN_ID,
								RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_COIN_BEGIN,
								RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_COIN_END,
								RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_CARD_BEGIN,
								RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_CARD_END,
								RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_NOTE_BEGIN,
								RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_NOTE_END },
				new Object[] { this.getDbUniqueId(),
								m_TimeOpen.get(0),
								m_TimeOpen.get(1),
								m_TimeOpen.get(2),
								m_TimeOpen.get(3),
								m_TimeOpen.get(4),
								m_TimeOpen.get(5)});
		return inserts;
	}

	@Override
	public String[] buildDeleteQueries() {
		String strDelete[] = new String[1];
		// Its only condition is the id column equal to getDbUniqueId(), so every row stored under
		// that id is removed.
		strDelete[0] = m_qBuild.createDelete("PKF_RCS_TARIF_UK_OPEN",
				new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.TARIF_UK_TIME_DAY_ALL_OPEN_ID},
				new Object[] { this.getDbUniqueId()});
		return strDelete;
	}

	@Override
	public void createConfigFromDb() throws Exception {
		//field list
		m_TimeOpen = new ArrayList<String>();
		// Rows are collected in this final local list, which the anonymous iterator can reach, and
		// handed to m_TimeOpen only after executeQuery returns; if the query throws, the field
		// keeps the empty list set just above.
		final List<String> TimeOpen = new ArrayList<String>();
		Object[] fields = new Object[] {
			RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_COIN_BEGIN,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_COIN_END,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_CARD_BEGIN,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_CARD_END,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_NOTE_BEGIN,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_NOTE_END};

		//table list
		Object[] tables = new Object[] {
			"PKF_RCS_TARIF_UK_OPEN",
		};

		//test list
		Object[] testFields = new Object[] {
				RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.TARIF_UK_TIME_DAY_ALL_OPEN_ID
		};

		//value list
		Object[] testValues = new Object[] {
			getDbUniqueId()
		};
		String strInsert = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
		m_dbConnection.executeQuery(strInsert, null, new ResultIterator<Object>() {
			@Override
			public boolean process(int iIndex, ResultSet result, @SuppressWarnings("unused") Object obj)
					throws SQLException {
				// add(index, value) inserts rather than replaces: the first row fills indexes 0 to
				// 5, and if process runs for a second row, its values take 0 to 5 and push the
				// first row's values to 6 to 11, while only 0 to 5 are read elsewhere.
				TimeOpen.add(0, RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_COIN_BEGIN.getAsString(result));
				TimeOpen.add(1, RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_COIN_END.getAsString(result));
				TimeOpen.add(2, RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_CARD_BEGIN.getAsString(result));
				TimeOpen.add(3, RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_CARD_END.getAsString(result));
				TimeOpen.add(4, RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_NOTE_BEGIN.getAsString(result));
				TimeOpen.add(5, RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_NOTE_END.getAsString(result));
				return true;
			}
		});
		m_TimeOpen = TimeOpen;
	}

	@Override
	public void insertIntoConfigObject(@SuppressWarnings("unused") ConfigObject configObject,
			@SuppressWarnings("unused") IConfigsProvider configsProvider) {

	}
	
	/**
	 * Returns the field itself, not a copy, so changes through the returned collection change this
	 * config.
	 */
	public Collection<String> getTimeOpen(){
		return m_TimeOpen;
	}
	
	public void setTimeOpen (final List<String> setTimeOpen) {
		m_TimeOpen = setTimeOpen;
	}
	
	@Override
	public boolean equals(Object o) {

		if (o == null || !(o instanceof TarifUKTimeDayOpenPreparedConfig)) {
			return false;
		}
		TarifUKTimeDayOpenPreparedConfig t = (TarifUKTimeDayOpenPreparedConfig) o;
		// Content comparison applies when either side has no id: all six entries must match in
		// order, so two unsaved configs holding the same six strings are equal; when both have an
		// id, the inherited equality decides.
		if (t.getDbUniqueId() == null || this.getDbUniqueId() == null) {
			List<String> tList = (List<String>) t.getTimeOpen();
			List<String> thisList = (List<String>) this.getTimeOpen();
			
			return thisList.get(0).equals(tList.get(0)) &&
					thisList.get(1).equals(tList.get(1)) &&
					thisList.get(2).equals(tList.get(2)) &&
					thisList.get(3).equals(tList.get(3)) &&
					thisList.get(4).equals(tList.get(4)) &&
					thisList.get(5).equals(tList.get(5));
		}
		return super.equals(o);
	}
	
	@Override
	public int hashCode() {
		// Mirrors equals: with an id the inherited hash is used, otherwise the list's hash, so two
		// id-less configs with the same six strings in order hash alike.
		if (this.getDbUniqueId() != null)
			return super.hashCode();
		return this.getTimeOpen().hashCode();
	}
}
