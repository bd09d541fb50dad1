/*
 * Loads and saves the mixed-parameter attributes of devices. The connected and blacklisted flags
 * sit in one row per device in PKF_AM_MIX_PARAM. Address rows sit in PKF_AM_MIX_ADDRESS_PARAM,
 * joined with PKF_MISC_NETWORK_TYPE to turn the stored network type id into its symbol. init must
 * run first, since it fills the two network-type maps that the insert and update builders use to
 * turn a symbol back into an id. buildCache preloads every device's address rows into a static map
 * so createAttr reads them without one query per device, then drops that map; outside that window
 * createAttr queries each device's addresses itself.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.MixParamAttrEvent;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceRepository;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixParamAttrFactory extends AbstractAttrFactory {

	/* *****************************************************
	 * init
	 ******************************************************/

	@Override
	public void init(final AttributeManager host) {
		super.init(host);
		try {
			// Both maps are created before the query runs. If the query fails they stay empty
			// instead of null, so later lookups return null rather than throwing.
			m_networkTypeIdToLabelMap = new HashMap<Integer,String>();
			m_networkTypeLabelToIdMap = new HashMap<String,Integer>();
			getDbConnection().executeQuery(buildQuerryNetworkTypeList(getQueryBuilder()), null, new ResultIterator<Object>() {

	            public boolean process(int iIndex, ResultSet result, Object obj) throws Exception {
	                // Each network-type row fills both directions. If two rows share a symbol, the
	                // label-to-id map keeps the id from the later row.
	                getNetworkTypeIdToLabelMap().put(MiscServiceRepository.PKF_MISC_NETWORK_TYPE.NETWORK_ID.getAsInteger(result),MiscServiceRepository.PKF_MISC_NETWORK_TYPE.NETWORK_SYMBOL.getAsString(result));
	            	getNetworkTypeLabelToIdMap().put(MiscServiceRepository.PKF_MISC_NETWORK_TYPE.NETWORK_SYMBOL.getAsString(result),MiscServiceRepository.PKF_MISC_NETWORK_TYPE.NETWORK_ID.getAsInteger(result));	
	                return true;
	            }
	        });
		} catch (Exception ex) {
			// A failed load is only logged, and init still returns normally.
			debug("EXCEPTION: Get Network Attribute Failed");
		}
	}

	
	
    /* *****************************************************
	 * address getter (a parameter can be composed of many
	 * 			addresses
	 ******************************************************/
    /**
     * List of fields for all the address attributes
     */
	public DbField[] getAllAddressFields(){
		// Index 3 is the symbol column of the network-type table, not a column of the address
		// table, and the full insert builder below leaves that index out.
		DbField[] fields = {ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.DeviceId,
				ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.ReceivedParamDate,
				ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.NetworkType,
				MiscServiceRepository.PKF_MISC_NETWORK_TYPE.NETWORK_SYMBOL,
				ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.NetworkAddress,
				ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.AddressType,
				ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.Origin};
        return fields;
	}
	
	/**
     * Get the list of fields (unique for each devices since it can be composed of many addresses) that you can update
     */
	public DbField[] getUpdateAddressFields(){
		DbField[] fields = {
				ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.ReceivedParamDate,
				ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.NetworkType,
				ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.NetworkAddress,
				ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.AddressType,
				ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.Origin};
        return fields;
	}

	
	public String getAddressTableName() {
		return "PKF_AM_MIX_ADDRESS_PARAM";
	}
	
	public DbField getAddressIdField(){
		return ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.DeviceId;
	}
	

	
	/**
	 * The update only reaches the row that matches both this device id and this network type id.
	 * The entry's symbol is mapped to its id through the map filled by init, and a symbol missing
	 * from that map gives null.
	 */
	public String buildUpdateAddressQueryImpl(QueryBuilder qb, Integer uniqueDeviceID, IAttributes attr) {
		
		// testedFields
		Object[] testedFields = { 
				this.getAddressIdField(),ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.NetworkType
		};
		
		// tested values
		
		Object[] testedValues = { uniqueDeviceID,m_networkTypeLabelToIdMap.get(((MixAddressParamAttr) attr).getNetworkType()) };
		
		return qb.createUpdate( //
				getAddressTableName(), //
				getUpdateAddressFields(), getUpdateAddressValues(attr), //
				testedFields, testedValues);
	}

	
	public String buildInsertAddressMemberQuery(QueryBuilder qb, Integer uniqueDeviceID, String networkType) {
		// table field mapping
		Object[] fields = getAllAddressFields();
		Object[] allFields = {fields[0],ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.NetworkType};
		// Only the device id and the network type id are written; this insert sets none of the
		// other address columns.
		Object[] allValues = {uniqueDeviceID,m_networkTypeLabelToIdMap.get(networkType)};
		
		return qb.createInsert(getAddressTableName(), allFields,allValues);
	}

	
	public Object[] getUpdateAddressValues(IAttributes attr) {
		MixAddressParamAttr m = ((MixAddressParamAttr) attr);
		// The order matches getUpdateAddressFields one to one: date, network type id, address,
		// address type, origin. Both the update and the full insert depend on this order.
		Object[] values = {
			m.getReceivedParamDate(),
			m_networkTypeLabelToIdMap.get(m.getNetworkType()),
			m.getNetworkAddress(),
			m.getAddressType(),
			m.getOrigin() };

		return values;
	}
	
	public String deleteAddressValues(QueryBuilder qb, Member device) {
		// table field mapping
			return qb.createDelete(getAddressTableName(),
				getAddressIdField(),
				device.getId());
	}
	
	
	//used to delete and reinsert all fields
	public String buildInsertAddressMemberParamQuery(QueryBuilder qb, Member device, IAttributes attr){
		// table field mapping
		Object[] fields = getAllAddressFields();
		// Picks indexes 0, 1, 2, 4, 5 and 6 of getAllAddressFields and skips the network symbol at
		// index 3. This lines the six columns up with the id followed by the five update values.
		// Example: values {date, 2, addr, type, origin} give the row {id, date, 2, addr, type,
		// origin}.
		Object[] allFields = {fields[0],fields[1],fields[2],fields[4],fields[5],fields[6]};
		
		String id = device.getId();
		Object[] values = getUpdateAddressValues(attr);
		Object[] allValues = {id,values[0],values[1],values[2],values[3],values[4]};
		
		return qb.createInsert(getAddressTableName(), allFields, allValues);
	}

	
	/* *****************************************************
	 * parent parameter getter (root class)
	 ******************************************************/
	
	private String getNetworkTypeTableName() {
		return "PKF_MISC_NETWORK_TYPE";
	}

	private DbField getNetworkTypeIdField() {
		return MiscServiceRepository.PKF_MISC_NETWORK_TYPE.NETWORK_ID;
	}
	
	private DbField[] getNetworkTypeAllFields() {
		DbField[] fields = {
				MiscServiceRepository.PKF_MISC_NETWORK_TYPE.NETWORK_ID,
				MiscServiceRepository.PKF_MISC_NETWORK_TYPE.NETWORK_SYMBOL };
        return fields;
	}
	
	public DbField[] getAllFields(){
		DbField[] fields = {ParkingDeviceRepository.AM_MIX_PARAM.DeviceId,
				ParkingDeviceRepository.AM_MIX_PARAM.Connected, 
				ParkingDeviceRepository.AM_MIX_PARAM.Blacklisted };
        return fields;
	}
	
	/**
     * Get the list of fields (unique for each devices) that you can update
     */
	public DbField[] getUpdateFields(){
		DbField[] fields = { 
				ParkingDeviceRepository.AM_MIX_PARAM.Connected,
				ParkingDeviceRepository.AM_MIX_PARAM.Blacklisted	};
        return fields;
	}

	public DbField getIdField(){
		return ParkingDeviceRepository.AM_MIX_PARAM.DeviceId;
	}

	public String getTableName() {
		return "PKF_AM_MIX_PARAM";
	}

	@Override
	public String buildQuery(QueryBuilder qb, Integer uniqueDeviceID) throws ClassCastException {
		return qb.createEquals(getAllFields(), getTableName(), getIdField(), uniqueDeviceID, 0);
	}

	
	public String buildQueryWithNetworkType(QueryBuilder qb, Member device, String networkType) throws ClassCastException {
		// The device must be a DefaultParkMember; any other Member type throws ClassCastException
		// at this cast.
		String query = buildAddressQuery(qb,((DefaultParkMember)device).getUniqueDeviceId());
		// quotes are doubled so the value stays inside the SQL literal
		String safeNetworkType = networkType == null ? null : networkType.replace("'", "''");
		// Appended after the WHERE clause of buildAddressQuery, so it narrows that device's joined
		// rows to one network symbol.
		query = query.concat(" AND "+MiscServiceRepository.PKF_MISC_NETWORK_TYPE.NETWORK_SYMBOL+" = '"+safeNetworkType+"'");
		return query;
	} 

	@Override
	public String buildQuery(QueryBuilder qb) throws ClassCastException {
		return qb.createEquals(getAllFields(),getTableName());
	} 

	// address fields of all devices joined with their network type
	public String buildGlobalAddressQuery(QueryBuilder qb) {
		List<String> tables = new ArrayList<String>();
		tables.add(getAddressTableName());
		tables.add(getNetworkTypeTableName());
		String query = qb.createEquals(getAllAddressFields(),tables);
		// This WHERE clause is only the join condition that pairs each address row with its
		// network type row. No device filter is added, so the rows of all devices are returned.
		query = query.concat( " WHERE " + getNetworkTypeIdField() + " = " +ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.NetworkType);
		return query;
	}

	public String buildAddressQuery(QueryBuilder qb,Integer Id) throws ClassCastException {
		List<String> tables = new ArrayList<String>();
		tables.add(getAddressTableName());
		tables.add(getNetworkTypeTableName());
		String query = qb.createEquals(getAllAddressFields(),tables);
		// The id is written as a quoted literal, and the join condition from
		// buildGlobalAddressQuery follows it.
		query = query.concat( " WHERE " + getAddressIdField() +" = '"+Id+"'" + " AND " + getNetworkTypeIdField() + " = " +ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.NetworkType);
		return query;
	}	

	@Override
	public String buildUpdateQueryImpl(QueryBuilder qb, Integer uniqueDeviceID, IAttributes attr) {
		return qb.createUpdate( //
				getTableName(), //
				getUpdateFields(), getUpdateValues(attr), //
				getIdField(), uniqueDeviceID, 8);
	}
	
	@Override
	public String buildInsertMemberQuery(QueryBuilder qb, Member device) {
		return qb.createInsert(getTableName(), getIdField(), device.getId());
	}

	public Object[] getUpdateValues(IAttributes attr) {
		MixParamAttr m = ((MixParamAttr) attr);
		// Flags are written as integers, with true giving 1 and false giving 0. Example: connected
		// true and blacklisted false give {1, 0}, in the order of getUpdateFields. Both Booleans
		// must be non-null, which the MixParamAttr setters ensure.
		Object[] values = {
				m.getConnectionState().equals(false)?0:1,
				m.getBlacklisted().equals(false)?0:1 };

		return values;
	}
	

	/* *****************************************************
	 * fill any cache used for Optimization and to avoid multiple 
	 * Access to the same data
	 ******************************************************/
	private Map<Integer, String> m_networkTypeIdToLabelMap;
	private Map<String, Integer> m_networkTypeLabelToIdMap;

	// the cache used to store address fields
	private static Map<Integer, List<MixAddressParamAttr>> m_MixAddrParamCache = null;
	/**
	 * Order matters here. The address map is filled before the base cache is built, so any
	 * createAttr call made in between takes its addresses from the map. The map is cleared
	 * afterward, so later createAttr calls query the database again. Because the map is static,
	 * all instances of this factory share it.
	 */
	@Override
	protected Map<Integer, IAttributes> buildCache() {
		buildMixAddrParamCache();
		Map<Integer, IAttributes> result = super.buildCache();
		clearAddressCache();
		return result;
	}
	
	protected void buildMixAddrParamCache() {
		// An existing map is reused, so a second call while a preload is active does not run the
		// global query again.
		if (m_MixAddrParamCache != null) {
			return;
		}
		m_MixAddrParamCache = new HashMap<Integer, List<MixAddressParamAttr>>();
		try {
			// Rows are grouped by device id, and a device's list is created on its first row. A
			// device with no address rows gets no entry.
			getDbConnection().executeQuery(buildGlobalAddressQuery(getQueryBuilder()),m_MixAddrParamCache, new ResultIterator<Map<Integer, List<MixAddressParamAttr>>>() {
				public boolean process(int iIndex, ResultSet result, Map<Integer, List<MixAddressParamAttr>> map) throws Exception {
					Integer deviceId = ParkingDeviceRepository.AM_USER_PARAM.DeviceId.getAsInteger(result);
					List<MixAddressParamAttr> l = map.get(deviceId);
					if (l == null) {
						l = new ArrayList<MixAddressParamAttr>();
						map.put(deviceId, l);
					}
					MixAddressParamAttr attr = new MixAddressParamAttr();
					attr.setReceivedParamDate(ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.ReceivedParamDate.getAsTimestamp(result));
					attr.setNetworkType(MiscServiceRepository.PKF_MISC_NETWORK_TYPE.NETWORK_SYMBOL.getAsString(result));
					attr.setNetworkAddress(ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.NetworkAddress.getAsString(result));
					attr.setAddressType(ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.AddressType.getAsString(result));
					attr.setOrigin(ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.Origin.getAsString(result));
					l.add(attr);
					return true;
				}
			});
		} catch (Exception e) {
			// On failure the message and each stack frame are logged, and the map keeps whatever
			// rows were read before the error.
			debug(e.getMessage());
			StackTraceElement[] stack = e.getStackTrace();
			for (int i = 0; i < stack.length; i++) {
				debug(stack[i].toString());
			}
		}
	}
	
	
	public void clearAddressCache() {
		// The map must not be null here: a second call, or a call before buildMixAddrParamCache,
		// throws NullPointerException. Clearing removes only the map entries; lists already handed
		// to attributes stay with them.
		m_MixAddrParamCache.clear();
		m_MixAddrParamCache = null;
	}

	
	/* *****************************************************
	 * Main attribute getter
	 ******************************************************/

	
	@Override
	protected IAttributes buildAttribute(Integer uniqueDeviceID) {
		// Builds a default record (not connected, not blacklisted, no addresses) and stores it
		// through updateCache before returning it.
		MixParamAttr attr = new MixParamAttr();
		attr.setId(uniqueDeviceID);
		attr.setConnectionState(false);
		attr.setBlacklisted(false);
		attr.setAddressFieldList(new ArrayList<MixAddressParamAttr>());
		updateCache(uniqueDeviceID, attr);
		return attr;
	}

	@Override
	public IAttributes createAttr(ResultSet res) throws SQLException {

		// GET DEVICE ID
		Integer deviceID = ParkingDeviceRepository.AM_MIX_PARAM.DeviceId.getAsInteger(res);

		// create an attribute object
		MixParamAttr attr = new MixParamAttr();

		// set basic attributes
		attr.setId(deviceID);
		// Both values go through the setters, so a null result would be stored as false.
		attr.setConnectionState(ParkingDeviceRepository.AM_MIX_PARAM.Connected.getAsBoolean(res));
		attr.setBlacklisted(ParkingDeviceRepository.AM_MIX_PARAM.Blacklisted.getAsBoolean(res));

		// set array of address fields
		List<MixAddressParamAttr> attrList = null;
		// With the preload active, a device missing from the map gets an empty list. A device
		// found in the map gets the list object the map holds, not a copy.
		if (m_MixAddrParamCache != null) {
			attrList = m_MixAddrParamCache.get(deviceID);
			if (attrList == null) {
				attrList = new ArrayList<MixAddressParamAttr>();
			}
		} else {
			// create table element
			attrList = new ArrayList<MixAddressParamAttr>();
			// Without the preload, a separate executor runs this device's address query and is
			// closed in finally whether or not the query fails. On failure the attribute keeps
			// whatever entries were read, possibly none.
			QueryExecutor executor = null;
			try {
				executor = getDbConnection().getNewQueryExecutor();
				executor.executeQuery(buildAddressQuery(getQueryBuilder(),ParkingDeviceRepository.AM_MIX_PARAM.DeviceId.getAsInteger(res)), attrList, new ResultIterator<List<MixAddressParamAttr>>() {
					public boolean process(int iIndex, ResultSet result, List<MixAddressParamAttr> obj) throws Exception {
						MixAddressParamAttr attr = new MixAddressParamAttr();
						attr.setReceivedParamDate(ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.ReceivedParamDate.getAsTimestamp(result));
						attr.setNetworkType(MiscServiceRepository.PKF_MISC_NETWORK_TYPE.NETWORK_SYMBOL.getAsString(result));
						attr.setNetworkAddress(ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.NetworkAddress.getAsString(result));
						attr.setAddressType(ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.AddressType.getAsString(result));
						attr.setOrigin(ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.Origin.getAsString(result));
						obj.add(attr);
						return true;
					}
				});
			} catch (Exception ex) {
				debug("EXCEPTION: get mixAddressparam Attribute Failed");
			} finally {
				if (executor != null) {
					executor.close();
					executor = null;
				}
	
			}
			
		}
		attr.setAddressFieldList(attrList);
		return attr;
	}

	
	@Override
	public String getAttributesClassName() {
		// Class.toString gives the word class, a space, then the fully qualified name.
		return MixParamAttr.class.toString();
	}

	
	private String buildQuerryNetworkTypeList(QueryBuilder qb) throws ClassCastException {
		return qb.createEquals(getNetworkTypeAllFields(),getNetworkTypeTableName());
	} 

	public List<String> getNetworkTypeList(){
		// Returns a new list of the labels from the id map, so changing it leaves the map alone;
		// its order follows HashMap iteration.
		return new ArrayList<String>(m_networkTypeIdToLabelMap.values());
	}
	
	public Map<Integer, String> getNetworkTypeIdToLabelMap() {
		return m_networkTypeIdToLabelMap;
	}
	
	public Map<String, Integer> getNetworkTypeLabelToIdMap() {
		return m_networkTypeLabelToIdMap;
	}



	@Override
	public DeviceAttributeEvent getDeviceAttributeEvent(DefaultParkMember m,
			IAttributes attr) {
		// The attribute must be a MixParamAttr, or the cast throws ClassCastException.
		return new MixParamAttrEvent(m, (MixParamAttr) attr);
	}
}
