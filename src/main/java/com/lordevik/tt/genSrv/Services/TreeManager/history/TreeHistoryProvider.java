/*
 * Reads rows of the PKF_DECI_TREE_HISTORY table and turns them into TreeHistoryEvent arrays, or
 * looks up one device id or park code. Each public query starts from a shared base select of
 * thirteen history columns, then adds SQL text for a top parent, element ids, a date range, a
 * "latest record before a date" subquery, or a clause taken from a resolved filter. All queries
 * run through the injected executor, which passes result rows to IResultIterator callbacks.
 * Filtered queries also re-check every returned event in memory with the same filter.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.history;

import com.lordevik.tt.genSrv.Components.DbUtilities.IResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

public class TreeHistoryProvider {

	/**
	 * Runs every query built here and feeds the result rows to the callbacks.
	 */
	private IRequestExecutor m_executor;
	/**
	 * Used only by getDeviceId, to log the query it builds.
	 */
	private IDebug m_debugger;

	public TreeHistoryProvider(IRequestExecutor executor, IDebug debugger) {
		this.m_executor = executor;
		this.m_debugger = debugger;
	}

	/**
	 * Returns, for each element under topParentId, its history row whose START_DATE is the latest
	 * one strictly before limit. The fdp filter narrows the rows in SQL and then again in memory.
	 * limit must be non-null because its time is read.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public TreeHistoryEvent[] getLastHistoryEventForTopParent(IFdp fdp, String topParentId, Date limit)
			throws SQLException {
		// generate the initial base request
		String s = generateRequestForAllData();

		// append the top parent clause
		String clauseForTopParent = getWhereClauseForTopParentId(topParentId);
		// The top parent test is also passed into the subquery. Without it, the "latest earlier
		// date" would be chosen across rows of other top parents.
		s = s + " WHERE " + clauseForTopParent + " AND " + getSelectClauseForLimitDate(limit,
				"(" + "TDATE.TOP_PARENT_ID" + "=" + "'" + escapeSqlLiteral(topParentId) + "'" + ")");

		// Kept outside the try block so cleanNotAcceptedEvents can reuse the same resolved filter
		// after the query.
		IFilter filter = null;
		try {
			FilterResolver fr = new FilterResolver(null, ""); //$NON-NLS-1$
			filter = fr.resolve(fdp);
			String whereClause = filter.getWhereClause();
			if (whereClause != null) {
				s = s + " AND " + whereClause;
			}
		}
		catch (PropertyException e) {
			// Each of the three resolution failures is rethrown as SQLException carrying only the
			// original message, so callers only have to handle one exception type.
			throw new SQLException(e.getMessage());
		}
		catch (ClassNotFoundException e) {
			throw new SQLException(e.getMessage());
		}
		catch (FdpResolutionException e) {
			throw new SQLException(e.getMessage());
		}
		System.out.println(s);
		ArrayList<TreeHistoryEvent> events = retrieveEventsFromDB(s.toString());
		// The SQL clause alone may not express everything the filter checks, so accept() is
		// applied to each fetched event as well.
		cleanNotAcceptedEvents(filter, events);

		return arrayListToArray(events);
	}

	/**
	 * Builds a correlated subquery that keeps a row only if its START_DATE equals the maximum
	 * START_DATE of the same element before limit. For example, with rows at 10:00, 11:00 and
	 * 13:00 and limit 12:00, only the 11:00 row passes. extraWhere, when non-null, is ANDed inside
	 * the subquery.
	 */
	private String getSelectClauseForLimitDate(Date limit, String extraWhere) {
		/*
		 * ( THE_DATE.START_DATE = (SELECT max(TDATE.START_DATE) FROM pkf_deci_tree_history TDATE WHERE (TDATE.START_DATE < '2011-05-02 12:35:00'
		 * AND TDATE.ELEMENT_ID = THE_DATE.ELEMENT_ID) ) )
		 */
		Timestamp ts = new Timestamp(limit.getTime());
		// Uses JDBC timestamp escape syntax, with Timestamp.toString giving the yyyy-mm-dd
		// hh:mm:ss.fffffffff form.
		String limitStr = "{ts '" + ts + "'}"; //$NON-NLS-1$ //$NON-NLS-2$

		// TDATE's columns are qualified through getField(), while the outer ELEMENT_ID uses the
		// field's own string form. This is what ties the subquery to the current outer row.
		String res = ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.START_DATE + "=" + "(SELECT MAX(" + "TDATE"
				+ "." + ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.START_DATE.getField() + ") FROM "
				+ "PKF_DECI_TREE_HISTORY" + " " + "TDATE" + " WHERE ("
				//$NON-NLS-1$ //$NON-NLS-2$
				+ "TDATE" + "." + ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.START_DATE.getField() + "<" + limitStr
				+ ") AND " + "(" + "TDATE" + "." + ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_ID.getField()
				+ "=" + ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_ID + ")";
		if (extraWhere != null) {
			res = res + " AND " + extraWhere;
		}
		// Closes the parenthesis opened before SELECT; the outer pair lets the result be joined
		// with AND.
		res = res + ")"; //$NON-NLS-1$
		return "(" + res + ")";
	}

	/**
	 * Same as getLastHistoryEventForTopParent but with no date cut-off, so every history row of
	 * the top parent that passes the filter is returned.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public TreeHistoryEvent[] getHistoryEventsForTopParent(IFdp fdp, String topParentId) throws SQLException {
		// generate the initial base request
		String s = generateRequestForAllData();

		// append the top parent clause
		s = s + " WHERE " + getWhereClauseForTopParentId(topParentId);

		IFilter filter = null;
		try {
			FilterResolver fr = new FilterResolver(null, ""); //$NON-NLS-1$
			filter = fr.resolve(fdp);
			String whereClause = filter.getWhereClause();
			if (whereClause != null) {
				s = s + " AND " + whereClause;
			}
		}
		catch (PropertyException e) {
			throw new SQLException(e.getMessage());
		}
		catch (ClassNotFoundException e) {
			throw new SQLException(e.getMessage());
		}
		catch (FdpResolutionException e) {
			throw new SQLException(e.getMessage());
		}
		ArrayList<TreeHistoryEvent> events = retrieveEventsFromDB(s.toString());
		cleanNotAcceptedEvents(filter, events);

		return arrayListToArray(events);
	}

	/**
	 * Removes from events, in place, each event the filter rejects. A null filter leaves the list
	 * untouched.
	 */
	@SuppressWarnings("unchecked")
	private void cleanNotAcceptedEvents(IFilter filter, ArrayList<TreeHistoryEvent> events) {
		if (filter == null) {
			return;
		}
		// Rejected events are collected first and removed afterwards, because removing inside the
		// for-each would throw ConcurrentModificationException.
		ArrayList<TreeHistoryEvent> toRemove = new ArrayList<TreeHistoryEvent>();
		for (TreeHistoryEvent e : events) {
			if (!filter.accept(e)) {
				toRemove.add(e);
			}
		}
		for (TreeHistoryEvent e : toRemove) {
			events.remove(e);
		}
	}

	/**
	 * Returns the ELEMENT_ID of the history record matching elementCode, parkCode and tree 1 whose
	 * start is the latest before infoDate. Returns null when no row matches, because res[0] is
	 * never set.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String getDeviceId(String elementCode, String parkCode, Date infoDate) throws SQLException {
		String req = generateSelectRequestForElementId(elementCode, parkCode, infoDate);
		m_debugger.debug("Get DeviceId using this request : " + req, Log.DEBUG, this);
		// One-element array because the anonymous callback can only capture an effectively final
		// local, but it still needs to write a result.
		final String[] res = new String[1];
		m_executor.executeSQLRequest(req, new IResultIterator() {

			@Override
			public void metaData(ResultSetMetaData d) throws Exception {
			}

			@Override
			public boolean process(int iIndex, ResultSet result, Object obj) throws Exception {
				res[0] = ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_ID.getAsString(result);
				return false;
			}
		});

		return res[0];
	}

	/**
	 * Outer query selects ELEMENT_ID where the three check fields equal the given values. It is
	 * then restricted to START_DATE equal to the newest start under the same conditions that is
	 * strictly before infoDate, which must be non-null.
	 */
	private String generateSelectRequestForElementId(String elementCode, String parkCode, Date infoDate) {
		QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
		Object table = "PKF_DECI_TREE_HISTORY";
		Object selectedField = ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_ID;
		Object[] checkFields = { ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_CODE,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TREE_ID };
		// TREE_ID is always checked against 1 here. The same three field and value pairs are
		// reused for the inner date query.
		Object[] checkedFieldValues = new Object[] { elementCode, parkCode, (Integer) 1 };

		String request = builder.createEquals(selectedField, table, checkFields, checkedFieldValues, 0);

		String dateRequest = "SELECT" + " " + "MAX" + "(" + ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.START_DATE
				+ ")" + " " + "FROM" + " " + "PKF_DECI_TREE_HISTORY";
		dateRequest += builder.createWhere(checkFields, checkedFieldValues);
		Timestamp ts = new Timestamp(infoDate.getTime());
		dateRequest += " AND " + "(" + ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.START_DATE + "<" + "{ts "
				+ "'" + ts.toString() + "'" + "})";

		request += " AND " + "(" + ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.START_DATE + "=" + "("
				+ dateRequest + ")" + ")";
		return request;
	}

	/**
	 * Returns events whose ELEMENT_ID is one of deviceIds. The date range is applied only when
	 * both begin and end are non-null; if either is null, all dates are returned. deviceIds must
	 * be non-null since its length is read.
	 */
	public TreeHistoryEvent[] getHistoryEvents(Date begin, Date end, String[] deviceIds) throws SQLException {
		StringBuffer s;
		if (begin != null && end != null) {
			// The dated base already carries a WHERE, so it is continued with AND; the plain base
			// is given its WHERE here.
			s = generateRequestForAllData(begin, end).append(" AND ");
		}
		else {
			s = new StringBuffer(generateRequestForAllData()).append(" WHERE ");
		}

		s.append(getWhereClauseForDeviceIds(deviceIds));

		ArrayList<TreeHistoryEvent> events = retrieveEventsFromDB(s.toString());

		return arrayListToArray(events);
	}

	/**
	 * Events of one element (ELEMENT_ID = memberId) within the date range; begin and end are both
	 * passed to the range builder.
	 */
	public TreeHistoryEvent[] getHistoryEventsForMember(Date begin, Date end, String memberId) throws SQLException {
		StringBuffer s = generateRequestForAllData(begin, end);
		s.append(" AND " + getWhereClauseForMemberId(memberId));

		ArrayList<TreeHistoryEvent> events = retrieveEventsFromDB(s.toString());

		return arrayListToArray(events);
	}

	/**
	 * Despite the parameter name, memberId is matched against TOP_PARENT_ID, so this returns every
	 * element's events under that top parent within the range.
	 */
	public TreeHistoryEvent[] getHistoryEventsForTopParent(Date begin, Date end, String memberId) throws SQLException {
		StringBuffer s = generateRequestForAllData(begin, end);
		s.append(" AND " + getWhereClauseForTopParentId(memberId));

		ArrayList<TreeHistoryEvent> events = retrieveEventsFromDB(s.toString());

		return arrayListToArray(events);
	}

	private String getWhereClauseForMemberId(String memberId) {
		return "(" + ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_ID + "=" + "'"
				+ escapeSqlLiteral(memberId) + "'" + ")";
	}

	/**
	 * Copies in list order; an empty list gives a zero-length array.
	 */
	private TreeHistoryEvent[] arrayListToArray(ArrayList<TreeHistoryEvent> events) {
		TreeHistoryEvent[] result = new TreeHistoryEvent[events.size()];
		int i = 0;
		for (TreeHistoryEvent e : events) {
			result[i] = e;
			i++;
		}
		return result;
	}

	/**
	 * Maps each result row to a TreeHistoryEvent and collects them all. Returning true from
	 * process is what each row goes through here, unlike the single-value lookups, which return
	 * false after their row.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private ArrayList<TreeHistoryEvent> retrieveEventsFromDB(String request) throws SQLException {
		final ArrayList<TreeHistoryEvent> requestResult = new ArrayList<TreeHistoryEvent>();
		IResultIterator iterator = new IResultIterator() {
			@Override
			public void metaData(ResultSetMetaData d) throws Exception {

			}

			@Override
			public boolean process(int iIndex, ResultSet r, Object obj) throws Exception {
				TreeHistoryEvent he = new TreeHistoryEvent();
				he.setElementId(ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_ID.getAsString(r));
				he.setParentId(ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.PARENT_ID.getAsString(r));
				he.setStartDate(ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.START_DATE.getAsTimestamp(r));
				he.setTreeId(ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TREE_ID.getAsInt(r));
				he.setTopParentId(ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_ID.getAsString(r));
				he.setElementCode(ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_CODE.getAsString(r));
				he.setElementDesc(ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_DESC.getAsString(r));

				he.setParentCode(ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.PARENT_CODE.getAsString(r));
				he.setParentDesc(ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.PARENT_DESC.getAsString(r));

				he.setTopParentCode(ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE.getAsString(r));
				he.setTopParentDesc(ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_DESC.getAsString(r));

				he.setActionType(ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ACTION_TYPE.getAsString(r));
				he.setClassId(ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.CLASS_ID.getAsInt(r));
				
				requestResult.add(he);
				return true;
			}

		};

		m_executor.executeSQLRequest(request, iterator);
		// ArrayList.clone is a shallow copy: a new list holding the same event objects.
		return (ArrayList<TreeHistoryEvent>) requestResult.clone();
	}

	/**
	 * Base select of the thirteen mapped columns with no WHERE; callers append their own WHERE or
	 * AND.
	 */
	private String generateRequestForAllData() {
		QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());

		Object[] tables = { "PKF_DECI_TREE_HISTORY" };
		Object[] selectedFields = { ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_ID,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.PARENT_ID,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.START_DATE,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TREE_ID,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_ID,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_CODE,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_DESC,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.PARENT_CODE,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.PARENT_DESC,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_DESC,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ACTION_TYPE,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.CLASS_ID };

		return builder.createEquals(selectedFields, tables);

	}

	/**
	 * Adds START_DATE bounds to the base select. The comparators pair in order, so the range is
	 * begin exclusive and end inclusive: with begin 10:00 and end 12:00, a 10:00 row is left out
	 * and a 12:00 row is kept.
	 */
	private StringBuffer generateRequestForAllData(Date begin, Date end) {
		QueryBuilder builder = new QueryBuilder(null);
		StringBuffer s = new StringBuffer(generateRequestForAllData());

		Object[] checkedFields = { ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.START_DATE,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.START_DATE };
		Object[] checkedFieldValues = new Object[] { begin, end };
		Object[] comparators = new Object[] { ">", "<=" };

		builder.appendWhereClause(s, checkedFields, checkedFieldValues, comparators);

		return s;
	}

	/**
	 * Builds an IN list of quoted, escaped ids. For example, {"a","b'c"} gives ELEMENT_ID IN
	 * ('a','b''c').
	 */
	public String getWhereClauseForDeviceIds(String[] deviceIds) {
		String deviceIdsStr = "(";
		for (int i = 0; i < deviceIds.length; i++) {
			deviceIdsStr = deviceIdsStr + "'" + escapeSqlLiteral(deviceIds[i]) + "'";
			// A comma is added after every id except the last.
			if (i < deviceIds.length - 1)
				deviceIdsStr = deviceIdsStr + ",";
		}
		deviceIdsStr = deviceIdsStr + ")";

		return "(" + ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_ID + " " + "IN" + " "
				+ deviceIdsStr + ")";
	}

	public String getWhereClauseForTopParentId(String parentID) {
		return "(" + ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_ID + "=" + "'"
				+ escapeSqlLiteral(parentID) + "'" + ")";
	}

	// doubles single quotes so a value cannot end the SQL string literal it is placed in
	private static String escapeSqlLiteral(String value) {
		// For example, a'b becomes a''b. A null value stays null, and concatenation then writes
		// the text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns the TOP_PARENT_CODE of the first matching row, or null when there is none.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String getParkCode(String elementId) throws SQLException {
		String request = generateParkCodeSelectRequest(elementId);
		return getParcCodeForRequest(request);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private String getParcCodeForRequest(String request) throws SQLException {
		final String[] res = new String[1];

		m_executor.executeSQLRequest(request, new IResultIterator() {

			@Override
			public void metaData(ResultSetMetaData d) throws Exception {
			}

			@Override
			public boolean process(int iIndex, ResultSet r, Object obj) throws Exception {
				res[0] = ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE.getAsString(r);
				return false;
			}
		});

		return res[0];
	}

	/**
	 * Selects TOP_PARENT_CODE across the history and element tables. The history ELEMENT_ID must
	 * equal elementId, the history TOP_PARENT_ID is paired with the element table's ELEMENT_ID
	 * field instead of a literal, and that element's CLASS_ID must be 1.
	 */
	private String generateParkCodeSelectRequest(String elementId) {
		QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
		Object[] tables = { "PKF_DECI_TREE_HISTORY", "PKF_TM_ELEMENT" };

		Object requiredFields = ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE;
		Object[] checked = { ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_ID,
				ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_ID, ParkRepository.PkfTMElement.CLASS_ID };
		Object[] values = { elementId, ParkRepository.PkfTMElement.ELEMENT_ID, (Integer) 1 };
		String request = builder.createEquals(requiredFields, tables, checked, values, 0);
		return request;
	}

}
