/*
 * Holds the tariff line rows of PKF_RCS_TARIF_UK_DESCR_TARIF that share one database unique id,
 * one TarifUKTypeLineTab per row. createConfigFromDb replaces the list with one object per row
 * read, buildInsertQueries emits one insert per list entry, and buildDeleteQueries removes every
 * row of the id in a single statement. The list starts empty, which yields no inserts.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK.TarifUKTypeLineTab;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Defines tarif parameters of Tarif UK PKF_RCS_TARIF_UK_DESCR_TARIF
 *
 */

public class TarifUKUserLineDefinitionPreparedConfig extends PreparedConfig implements NonQueueable {

	private static final long serialVersionUID = 3978423633020794422L;

	/**
	 * List of <code>TarifUKTypeLineTab</code>: defines amount and time payment options
	 */
	private List<TarifUKTypeLineTab> m_valueList = new ArrayList<TarifUKTypeLineTab>();

	/**
	 * Default constructor
	 */
	public TarifUKUserLineDefinitionPreparedConfig() {
		super();
	}

	@Override
	protected void CheckValidityForSoap() throws Exception {

	}

	@Override
	public String[] buildInsertQueries() {
		// Array sized to the list: three lines give three statements, all carrying the same id and
		// differing only in the six line values, while an empty list gives an empty array.
		String []strInsert = new String[m_valueList.size()];
		int index = 0;
		for (int i = 0; i < m_valueList.size(); i++ ) {
			TarifUKTypeLineTab obj = new TarifUKTypeLineTab();
			obj = m_valueList.get(i);
			// index always equals i, so list entry i becomes statement i; columns and values are
			// paired by position, with option, ticket begin, ticket end, amount, days and
			// time-or-number following the id in both arrays.
			strInsert[index++] = m_qBuild.createInsert("PKF_RCS_TARIF_UK_DESCR_TARIF",
					new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TARIF_UK_DESCR_TARIF_ID,
							RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TARIF_OPTION,
							RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.PAYMENT_TICKET_BEGIN,
							RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.PAYMENT_TICKET_END,
							RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.AMOUNT,
							RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.DAYS_NUMBER,
							RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TIME_OR_NUMBER
						},
					new Object[] { this.getDbUniqueId(),
							obj.getInOptionTarif(),
							obj.getInPeriodBegin(),
							obj.getInPeriodEnd(),
							obj.getInAmount(),
							obj.getInDays(),
							obj.getInTimeorPeriod()});
		}
		return strInsert;
	}

	@Override
	public String[] buildDeleteQueries() {
		String strDelete[] = new String[1];
		// One delete whatever the list size: its single condition on the id column removes every
		// line stored under this id.
		strDelete[0] = m_qBuild.createDelete("PKF_RCS_TARIF_UK_DESCR_TARIF",
				new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TARIF_UK_DESCR_TARIF_ID},
				new Object[] { this.getDbUniqueId() });
		return strDelete;
	}

	@Override
	public void createConfigFromDb() throws Exception {
		//field list
		m_valueList = new ArrayList<TarifUKTypeLineTab>();
		// The field was just replaced with a new empty list, so lines from an earlier load or
		// setValues do not remain; rows are appended straight to the field as they are read.
		Object[] fields = new Object[] {
			RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TARIF_OPTION,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.PAYMENT_TICKET_BEGIN,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.PAYMENT_TICKET_END,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.AMOUNT,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.DAYS_NUMBER,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TIME_OR_NUMBER};

		//table list
		Object[] tables = new Object[] {
			"PKF_RCS_TARIF_UK_DESCR_TARIF",
		};

		//test list
		Object[] testFields = new Object[] {
			RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TARIF_UK_DESCR_TARIF_ID
		};

		//value list
		Object[] testValues = new Object[] {
			getDbUniqueId()
		};
		// Selects the six line columns where the id column equals this config's id; the list keeps
		// the order in which rows are processed.
		String strInsert = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
		m_dbConnection.executeQuery(strInsert, null, new ResultIterator<Object>() {
			@Override
			public boolean process(@SuppressWarnings("unused") int iIndex, ResultSet result, @SuppressWarnings("unused") Object obj)
					throws SQLException {
				// One new object per row; setTimeNumber is called only after the setters have
				// stored that row's values.
				TarifUKTypeLineTab tuktobj = new TarifUKTypeLineTab();
				tuktobj.setAmount(RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.AMOUNT.getAsInteger(result));
				tuktobj.setDays(RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.DAYS_NUMBER.getAsInteger(result));
				tuktobj.setFromTo(RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.PAYMENT_TICKET_BEGIN.getAsInt(result),					
						RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.PAYMENT_TICKET_END.getAsInt(result));
				tuktobj.setOptionTarif(RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TARIF_OPTION.getAsInt(result));
				tuktobj.setTimeorNumber(RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TIME_OR_NUMBER.getAsInt(result));
				tuktobj.setTimeNumber();
				m_valueList.add(tuktobj);
				return true;
			}
		});
	}
	
	@Override
	public PreparedConfig getCopyImpl() {
		TarifUKUserLineDefinitionPreparedConfig result = new TarifUKUserLineDefinitionPreparedConfig();
		TarifUKTypeLineTab tuktobj;
		// Builds a new list holding the same element objects: adding or removing lines in the copy
		// leaves the original list alone, but changing a TarifUKTypeLineTab through either list
		// changes it for both.
		Iterator<TarifUKTypeLineTab> iterator = m_valueList.iterator();
		List<TarifUKTypeLineTab> newValueList = new ArrayList<TarifUKTypeLineTab>();
		while (iterator.hasNext()) {
			tuktobj = iterator.next();
			newValueList.add(tuktobj);
		}
		result.m_valueList = newValueList;
		return result;
	}

	@Override
	public void insertIntoConfigObject(@SuppressWarnings("unused") ConfigObject configObject,
			@SuppressWarnings("unused") IConfigsProvider configsProvider) {
	}

	/**
	 * Returns the field itself, so callers edit the stored lines directly.
	 */
	public List<TarifUKTypeLineTab> getValues(){
		return m_valueList;
	}
	
	/**
	 * Keeps the caller's list by reference; a null list makes buildInsertQueries and getCopyImpl
	 * throw NullPointerException.
	 */
	public void setValues (final List<TarifUKTypeLineTab> valueList) {
		this.m_valueList = valueList;
	}
}
