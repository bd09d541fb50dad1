/*
 * Compares each device's live attribute row in PKF_AM_USER_PARAM with its newest row in
 * PKF_DECI_ATTRIBUTE_HISTORY. Where an ElementState reports a difference, it rebuilds a
 * UserParamAttr from the live values and passes it to the event processor, which writes a fresh
 * history row. detectChanges drives this: getAllElements runs one joined query built by
 * generateSelectRequest, and the column-position map that method fills is shared with the row
 * callback that populates both halves of each ElementState. checkMissingDatabaseLines is a
 * separate consistency check between PKF_TM_ELEMENT and the history table. All SQL goes through
 * the injected IRequestExecutor.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.history;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.IResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Services.AttributeManager.ParkingDeviceRepository.AM_USER_PARAM;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.history.IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY;
import com.lordevik.tt.genSrv.Services.TreeManager.history.IRequestExecutor;
import com.lordevik.tt.genSrv.Services.TreeManager.history.NoDebugHostContext;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository.PkfTMElement;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeHistoryConflictDetector
{
	/**
	 * Runs every query of this class; after a failed query its last error message is what gets
	 * logged.
	 */
	private IRequestExecutor m_requestExecutor;
    private IDebug           m_debug;
    /**
     * Receives one attributeChanged call per element whose live values differ from its latest
     * history row.
     */
    private IAttributeHistoryEventProcessor m_processor;
    
    public AttributeHistoryConflictDetector(IAttributeHistoryEventProcessor processor, IRequestExecutor re, IDebug deb)
    {
    	m_debug = deb;
    	m_requestExecutor = re;
    	m_processor = processor;
    }
    
	/**
	 * Looks for devices whose current attributes differ from their latest history entry
	 * (new data not saved in the history) and records the current values.
	 */
	public void detectChanges()
	{
		// Counts only the attributes handed to the processor; whether each insert succeeded is not
		// known here.
		int nbConflictCorrected = 0;
		m_debug.debug("Conflict detection launched.", Log.DEBUG_METHOD, this);
		long time = System.currentTimeMillis();
		// The whole result is loaded into memory before any comparison starts, so changes found
		// are reported in one pass after the query ends.
		List<ElementState> allElements = getAllElements();
		for(ElementState elem : allElements)
		{
			if(changesDetected(elem))
			{
				// Built only from the live values, so the history row written next mirrors the
				// current state of the device.
				UserParamAttr att = generateUserParam(elem);
				m_debug.debug("Detected a conflict on member " + att.getId(), Log.WARNING, this);
				m_processor.attributeChanged(att);
				nbConflictCorrected++;
			}
		}
		long total = System.currentTimeMillis() - time;
		m_debug.debug("Conflict detection terminated in " + total + "Ms. " + nbConflictCorrected + " conflicts corrected.", Log.DEBUG_METHOD, this);
	}
	
	/**
	 * Create an attribute from the current elemState.
	 */
	private UserParamAttr generateUserParam(ElementState elem)
	{
		// No history start date is set here; the processor stamps that column itself from the
		// executor's date.
		UserParamAttr att = new UserParamAttr();
		att.setId(elem.getElementId());
		att.setAddress(elem.getCurrentAddress());
		att.setSpaceNumber(elem.getCurrentSpaceNumbers());
		Date currentStartServiceDate = elem.getCurrentStartServiceDate();
		// A null start-service date leaves the attribute's date unset, which makes the processor
		// pick its insert form without START_SERVICE_DATE.
		if(currentStartServiceDate != null)
		{
			att.setStartServiceDate(new Timestamp(currentStartServiceDate.getTime()));
		}
		att.setComments1(elem.getCurrentComments1());
		att.setComments2(elem.getCurrentComments2());
		att.setComments3(elem.getCurrentComments3());
		att.setComments4(elem.getCurrentComments4());
		// X holds longitude and Y latitude, the same pairing used when the ElementState was
		// filled.
		att.setLongitude(elem.getCurrentX());
		att.setLatitude(elem.getCurrentY());
		
		return att;
	}
	
	/**
	 * Runs the request and appends the chosen column of every row, read as a string, to toFill;
	 * returns the executor's result, which callers treat as a failure when it is -1.
	 */
	private int getElementsForRequest(String request, final DbField elementToRetrieve, final List<String> toFill)
	{
		return m_requestExecutor.executeSQLRequest(request, new IResultIterator<Object>()
		{
			@Override
            public void metaData(ResultSetMetaData d) throws Exception
            {
	            
            }
			
			@Override
            public boolean process(int iIndex, ResultSet result, Object obj) throws Exception
            {
	            // Returning true keeps the iteration going, so every row is collected.
	            toFill.add(elementToRetrieve.getAsString(result));
	            return true;
            }
		});
	}
	
	/**
	 * Checks if there is a missing line in the Device history Table
	 */
	public String checkMissingDatabaseLines()
	{
		QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
		// Bare SELECT of ELEMENT_ID from PKF_TM_ELEMENT, with no condition yet, so WHERE clauses
		// can be appended as text.
		String reqSelectElementIdsFromPkfTmElement = builder.createEquals(PkfTMElement.ELEMENT_ID, "PKF_TM_ELEMENT");
		// Bare SELECT of DEVICE_ID from the history table; it serves both as the NOT IN subquery
		// of the first check and as the outer query of the second.
		String reqSelectElementIdsFromDeciAttrHisto = builder.createEquals(PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID, "PKF_DECI_ATTRIBUTE_HISTORY", null, null, true, null);
		// Selects elements of class 5 or 6, other than IDs '0' and '-1', that have no history row
		// at all.
		String reqElementIdsNotInDeciAttrHisto = reqSelectElementIdsFromPkfTmElement + " WHERE (" + PkfTMElement.ELEMENT_ID + " NOT IN (" +
													reqSelectElementIdsFromDeciAttrHisto + ")) AND (PKF_TM_ELEMENT.CLASS_ID IN (5,6))" +
													" AND (PKF_TM_ELEMENT.ELEMENT_ID<>'0') AND (PKF_TM_ELEMENT.ELEMENT_ID<>'-1')";
		// Selects history device IDs with no matching element in PKF_TM_ELEMENT; no class filter
		// applies on this side.
		String reqElementIdsNotInPkfTmElement = reqSelectElementIdsFromDeciAttrHisto + " WHERE (" + PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID + " NOT IN (" +
												reqSelectElementIdsFromPkfTmElement + "))";
		
		ArrayList<String> elementIdsNotInDeciAttrHisto = new ArrayList<String>();
		int nbRes = getElementsForRequest(reqElementIdsNotInDeciAttrHisto, PkfTMElement.ELEMENT_ID, elementIdsNotInDeciAttrHisto);		
		// On failure the executor's last error is logged and null is returned. The caller
		// therefore gets null both on failure and when nothing is found.
		if(nbRes == -1)
		{
			m_debug.debug(new SQLException(m_requestExecutor.getLastErrorMessage()), Log.EXCEPTION, this);
			return null;
		}
		
		ArrayList<String> elementIdsNotInPkfTmElement = new ArrayList<String>();
		int nbRes2 = getElementsForRequest(reqElementIdsNotInPkfTmElement, PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID, elementIdsNotInPkfTmElement);		
		// The second query fails the same way: the error is logged and the second list is never
		// examined.
		if(nbRes2 == -1)
		{
			m_debug.debug(new SQLException(m_requestExecutor.getLastErrorMessage()), Log.EXCEPTION, this);
			return null;
		}
		
		if((elementIdsNotInDeciAttrHisto.size() == 0) && (elementIdsNotInPkfTmElement.size() == 0))
		{
			// -----------------------------------------------------------------------------------------
			// All is fine.
			// -----------------------------------------------------------------------------------------
			return null;			
		}
		else
		{
			// -----------------------------------------------------------------------------------------
			// Cases where two elements have the same ID have not been checked...
			// -----------------------------------------------------------------------------------------
			String debugTrace = "Some conflicts have been detected in AttributeHistory : \n";
			// Each ID from either query adds one line to the trace; the full list goes only to the
			// debug log.
			for(String elemId : elementIdsNotInDeciAttrHisto)
			{
				debugTrace += "\t- Unexpected line in PKF_TM_ELEMENT with ELEMENT_ID="+elemId+"\n";
			}
			for(String elemId : elementIdsNotInPkfTmElement)
			{
				debugTrace += "\t- Missing line in PKF_TM_ELEMENT with ELEMENT_ID="+elemId+"\n";
			}
		    m_debug.debug(debugTrace, Log.WARNING, this);
		    
		    // The returned summary carries no IDs; the details are only in the warning logged just
		    // above.
		    String smLogTrace = this.getClass().getSimpleName() + " : Found some elements in PKF_TM_ELEMENT that are not in PKF_DECI_ATTRIBUTE_HISTORY. Check AttributeManager.dbg.";
		    return smLogTrace;
		}				
	}
	
	/**
	 * return true if changes were detected
	 */
	private boolean changesDetected(ElementState elem)
	{
		// The comparison rule lives entirely in ElementState.
		return elem.changesDetected();
	}
	
	/**
	 * return all the elements to be checked.
	 */
	private List<ElementState> getAllElements()
	{
		final List<ElementState> res = new ArrayList<ElementState>();
		// Maps a field's toString to its 1-based column position. It is filled by
		// generateSelectRequest, and the callback reads every column through it, so it must be
		// complete before the query runs.
		final HashMap<String, Integer> columnName2columnNumber = new HashMap<String, Integer>();

		String s = generateSelectRequest(columnName2columnNumber);		
		// The executor's result count is not used here; the list holds whatever rows the callback
		// received.
		m_requestExecutor.executeSQLRequest(s, new IResultIterator<Object>()
		{
			@Override
            public void metaData(ResultSetMetaData d) throws Exception
            {
	            
            }
			
			@Override
            public boolean process(int iIndex, ResultSet r, Object obj) throws Exception
            {
	            // One ElementState per row, holding both the live values and the latest history
	            // values for that device.
	            ElementState e = new ElementState();
	            generateCurrentPart(r, e);
	            generateHistoPart(r, e);
	            res.add(e);
	            return true;
            }

			private void generateHistoPart(ResultSet r, ElementState e) throws SQLException
            {
	            // Columns are looked up by position through the shared map; for example, the
	            // history ADDRESS is the eleventh selected field, so it is read from column 11.
	            e.setHistoAddress(r.getString(columnName2columnNumber.get(PKF_DECI_ATTRIBUTE_HISTORY.ADDRESS.toString())));
	            // getInt yields 0 for a NULL column, so a missing space number and a stored 0
	            // compare equal.
	            e.setHistoSpaceNumbers(r.getInt(columnName2columnNumber.get(PKF_DECI_ATTRIBUTE_HISTORY.SPACE_NUMBER.toString())));	            	            
	            // ----------------------------------------------------------------------------------------------------------------------------
	            // Retrieve the date.
	            // ----------------------------------------------------------------------------------------------------------------------------
	            e.setHistoStartServiceDate(r.getDate(columnName2columnNumber.get(PKF_DECI_ATTRIBUTE_HISTORY.START_SERVICE_DATE.toString())));
	            
	            // ----------------------------------------------------------------------------------------------------------------------------
	            // Retrieve the comments.
	            // ----------------------------------------------------------------------------------------------------------------------------
	            e.setHistoComments1(r.getString(columnName2columnNumber.get(PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS1.toString())));
	            e.setHistoComments2(r.getString(columnName2columnNumber.get(PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS2.toString())));
	            e.setHistoComments3(r.getString(columnName2columnNumber.get(PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS3.toString())));
	            e.setHistoComments4(r.getString(columnName2columnNumber.get(PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS4.toString())));
	            
	            // ----------------------------------------------------------------------------------------------------------------------------
	            // Retrieve the positions.
	            // ----------------------------------------------------------------------------------------------------------------------------
	            String longitude = r.getString(columnName2columnNumber.get(PKF_DECI_ATTRIBUTE_HISTORY.X.toString()));
	            // A NULL coordinate is stored as 0.0, and the live side does the same, so NULL on
	            // both sides compares equal. Non-numeric text throws NumberFormatException out of
	            // process.
	            if(longitude != null)
	            {
	            	e.setHistoX(Double.parseDouble(longitude));
	            }
	            else
	            {
	            	e.setHistoX(0.0);
	            }
	            String latitude = r.getString(columnName2columnNumber.get(PKF_DECI_ATTRIBUTE_HISTORY.Y.toString()));
	            if(latitude != null)
	            {
	            	e.setHistoY(Double.parseDouble(latitude));
	            }
	            else
	            {
	            	e.setHistoY(0.0);
	            }
            }

			private void generateCurrentPart(ResultSet r, ElementState e) throws SQLException
            {
	            // The device ID is read as an int, so it must be numeric in the live table.
	            e.setElementId(r.getInt(columnName2columnNumber.get(AM_USER_PARAM.DeviceId.toString())));
	            e.setCurrentAddress(r.getString(columnName2columnNumber.get(AM_USER_PARAM.Address.toString())));
	            e.setCurrentSpaceNumbers(r.getInt(columnName2columnNumber.get(AM_USER_PARAM.SpaceNumber.toString())));	            	            
	            // ----------------------------------------------------------------------------------------------------------------------------
	            // Retrieve the date.
	            // ----------------------------------------------------------------------------------------------------------------------------
	            e.setCurrentStartServiceDate(r.getDate(columnName2columnNumber.get(AM_USER_PARAM.StartServiceDate.toString())));
	            
	            // ----------------------------------------------------------------------------------------------------------------------------
	            // Retrieve the comments.
	            // ----------------------------------------------------------------------------------------------------------------------------
	            e.setCurrentComments1(r.getString(columnName2columnNumber.get(AM_USER_PARAM.Comments1.toString())));
	            e.setCurrentComments2(r.getString(columnName2columnNumber.get(AM_USER_PARAM.Comments2.toString())));
	            e.setCurrentComments3(r.getString(columnName2columnNumber.get(AM_USER_PARAM.Comments3.toString())));
	            e.setCurrentComments4(r.getString(columnName2columnNumber.get(AM_USER_PARAM.Comments4.toString())));
	            
	            // ----------------------------------------------------------------------------------------------------------------------------
	            // Retrieve the positions.
	            // ----------------------------------------------------------------------------------------------------------------------------
	            String longitude = r.getString(columnName2columnNumber.get(AM_USER_PARAM.Longitute.toString()));
	            // Same NULL-to-0.0 rule as on the history side, so both halves of the comparison
	            // default identically.
	            if(longitude != null)
	            {
	            	e.setCurrentX(Double.parseDouble(longitude));
	            }
	            else
	            {
	            	e.setCurrentX(0.0);
	            }
	            String latitude = r.getString(columnName2columnNumber.get(AM_USER_PARAM.Latitude.toString()));
	            if(latitude != null)
	            {
	            	e.setCurrentY(Double.parseDouble(latitude));
	            }
	            else
	            {
	            	e.setCurrentY(0.0);
	            }
            }
		});
		return res;
	}

	/**
	 * Generate the SQL request.
	 */
	private String generateSelectRequest(Map<String, Integer> m)
	{
		QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
		Object[] tables = new Object[]{"PKF_AM_USER_PARAM", "PKF_DECI_ATTRIBUTE_HISTORY"};
		// The order of this array defines the column positions used by the row callback, so
		// reordering it changes which value each setter receives.
		Object[] selectedFields = new Object[]{
		                                        AM_USER_PARAM.DeviceId, 
												AM_USER_PARAM.Address, 
												AM_USER_PARAM.SpaceNumber, 
												AM_USER_PARAM.StartServiceDate,
												AM_USER_PARAM.Comments1, 
												AM_USER_PARAM.Comments2, 
												AM_USER_PARAM.Comments3, 
												AM_USER_PARAM.Comments4, 
												AM_USER_PARAM.Longitute, 
												AM_USER_PARAM.Latitude, 
												PKF_DECI_ATTRIBUTE_HISTORY.ADDRESS,
												PKF_DECI_ATTRIBUTE_HISTORY.SPACE_NUMBER,
												PKF_DECI_ATTRIBUTE_HISTORY.START_SERVICE_DATE,
												PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS1, 
												PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS2, 
												PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS3, 
												PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS4, 
												PKF_DECI_ATTRIBUTE_HISTORY.X, 
												PKF_DECI_ATTRIBUTE_HISTORY.Y};
		// Positions start at 1 to match JDBC column indexes: DeviceId maps to 1, history ADDRESS
		// to 11 and history Y to 19. Keys must differ between the two tables' fields, or the later
		// put overwrites the earlier position.
		for(int i=0; i<selectedFields.length; i++)
		{
			m.put(selectedFields[i].toString(), i+1);
		}
		// Pairs each live row with the history rows of the same device ID.
		Object[] checkedFields = new Object[]{AM_USER_PARAM.DeviceId};
		Object[] checkedValues = new Object[]{PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID};
		String s = builder.createEquals(selectedFields, tables, checkedFields, checkedValues, 0);
		// Appended with AND, so it extends the condition built by createEquals and keeps only each
		// device's newest history row.
		s += " AND " + generateRequestForStartDate();
		return s;
	}

	/**
	 * Retrieve the most recent device data from the history.
	 */
	private String generateRequestForStartDate()
	{
		// Correlated subquery: for the outer device it takes the MAX START_DATE among that
		// device's history rows. A device with no history row gets NULL and so never matches. If
		// two rows share the maximum date, both match and the device yields two ElementStates.
		String startDateRequest = "(" + PKF_DECI_ATTRIBUTE_HISTORY.START_DATE + "=(SELECT MAX(" +
								  PKF_DECI_ATTRIBUTE_HISTORY.START_DATE + ") FROM PKF_DECI_ATTRIBUTE_HISTORY " +
								  "WHERE (" + PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID + "=" + AM_USER_PARAM.DeviceId + ")))"; 
		return startDateRequest;
	}
}
