/*
 * Stores and reloads a configuration made of an integer type and a list of amounts, keyed by the
 * config's database id across two tables. The type goes in one row of PKF_RCS_AUTH_AMOUNTS_TYPE,
 * and each amount goes in its own row of PKF_RCS_AUTH_AMOUNTS_LIST as an integer scaled by 100.
 * Insert and delete queries are built as strings for the caller to run. createConfigFromDb reads
 * the type first, then the amounts in the order the query returns them.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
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

public class AuthorizedAmountsListPreparedConfig extends PreparedConfig implements NonQueueable {

	private static final long					serialVersionUID = 8225373932918282321L;
	private List<Double>						m_valueList;
	private int									m_type;

	public String [] buildInsertQueries () {
		
		// One slot for the type row plus one per amount, so three amounts give four queries;
		// m_valueList must be set through setValues or createConfigFromDb first.
		String []strInsert = new String [m_valueList.size() + 1];
		
		int index = 0;
		strInsert[index++] = m_qBuild.createInsert("PKF_RCS_AUTH_AMOUNTS_TYPE",
				new Object [] {RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS_TYPE.CONFIG_ID,
							RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS_TYPE.TYPE},
				new Object [] {getDbUniqueId(),
							getType()});
		for (int i = 0; i < m_valueList.size();i++){
			// Each amount is converted and cast to int; the read path divides by 100.0, so a
			// stored 1250 comes back as 12.5.
			strInsert[index++] = m_qBuild.createInsert("PKF_RCS_AUTH_AMOUNTS_LIST",
					new Object [] {RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS_LIST.CONFIG_ID,
									RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS_LIST.AMOUNT_VALUE_X100},
					new Object [] {getDbUniqueId(),
					(int)RoundedConversion.DoubleTodoubleX100(m_valueList.get(i))});
		}
		
		return strInsert;
	}

	public String [] buildDeleteQueries () {
		
		// Both tables are cleared by config id only, so every amount row for this config goes
		// regardless of how many there are.
		String [] strDelete = new String [2];
		
		strDelete[0] = m_qBuild.createDelete("PKF_RCS_AUTH_AMOUNTS_TYPE",
				new Object [] {RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS_TYPE.CONFIG_ID},
				new Object [] {getDbUniqueId()});
		strDelete[1] = m_qBuild.createDelete("PKF_RCS_AUTH_AMOUNTS_LIST",
				new Object [] {RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS_LIST.CONFIG_ID},
				new Object [] {getDbUniqueId()});
		
		return strDelete;
	}
	
	public void createConfigFromDb() throws Exception {
		
		// A fresh list is made so that loading again replaces the earlier amounts instead of
		// appending to them.
		m_valueList = new ArrayList<Double>();

		Object [] fields = {RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS_TYPE.TYPE};
		Object [] tables = {"PKF_RCS_AUTH_AMOUNTS_TYPE"};
		Object [] testFields = {RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS_TYPE.CONFIG_ID};
		Object [] testValues = {getDbUniqueId()};
		String strInsert = m_qBuild.createEquals(fields,tables,testFields,testValues,false);
		
		m_dbConnection.executeQuery(strInsert, null, new ResultIterator<Object>() {
			@Override
			public boolean process(int iIndex, ResultSet result,Object obj) throws Exception {

				// setType runs once per returned row, so if several type rows match, the last one
				// processed wins; with no row, m_type keeps its previous value.
				int type = RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS_TYPE.TYPE.getAsInt(result);
				setType(type);
				
				return true;
			}
		});
		
		fields = new Object[] {RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS_LIST.AMOUNT_VALUE_X100};
		tables = new Object[] {"PKF_RCS_AUTH_AMOUNTS_LIST"};
		testFields = new Object[] {RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS_LIST.CONFIG_ID};
		testValues = new Object[] {getDbUniqueId()};
		strInsert = m_qBuild.createEquals(fields,tables,testFields,testValues,false);
		
		m_dbConnection.executeQuery(strInsert, null, new ResultIterator<Object>() {
			@Override
			public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
				
				Integer value = RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS_LIST.AMOUNT_VALUE_X100.getAsInteger(result);
				// Dividing by 100.0 gives a double result, so 1234 becomes 12.34 rather than the
				// truncated 12.
				m_valueList.add(value / 100.0);
				
				return true;
			}
		});
	}

	public PreparedConfig getCopyImpl() {
		
		AuthorizedAmountsListPreparedConfig result = new AuthorizedAmountsListPreparedConfig();
		result.setType(getType());
		// The copy gets its own list, so adding to or removing from it does not affect this
		// instance's list.
		Iterator<Double> iterator = m_valueList.iterator();
		List<Double> newValueList = new ArrayList<Double>();
		while (iterator.hasNext()){
			newValueList.add(iterator.next());
		}
		result.m_valueList = newValueList;
		
		return result;
	}

	protected void CheckValidityForSoap() throws Exception {
	}

	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider) {

		return;
	}

	public int getType() {
		return m_type;
	}

	public void setType(int type) {
		m_type = type;
	}

	/**
	 * Returns the live list, so changes made through it show up in later insert queries.
	 */
	public List<Double> getValues() {
		return m_valueList;
	}

	public void setValues(List<Double> valueList) {
		m_valueList = valueList;
	}
}
