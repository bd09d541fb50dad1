/*
 * Forwards each ResultSet call unchanged to one result set given at construction, so callers can
 * use the proxy exactly as they would the driver's own object. The proxy keeps no state beyond
 * that reference. Cursor position, the last-read NULL flag, warnings, pending row updates and the
 * open or closed state all live in the wrapped set. Returned values come back as the driver
 * created them, not wrapped again; this covers streams, LOBs, metadata and the owning statement.
 * Exceptions from the driver reach the caller as thrown. JDBC's call-order rules apply just as
 * they would without the proxy, such as reading a stream column before moving on.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Wraps the result sets of a {@link StatementProxy}, so that the statement hands out the same kind
 * of object it received; every call passes straight to the wrapped result set.
 */
public class ResultSetProxy implements ResultSet {

	/**
	 * The delegate for every method; being final, one proxy stays bound to one result set for its
	 * whole life.
	 */
	private final ResultSet m_rs;

	/**
	 * Takes the result set without checking it; a null argument is accepted here and fails with a
	 * NullPointerException only at the first forwarded call.
	 */
	public ResultSetProxy(ResultSet rs) {
		super();
		this.m_rs = rs;
	}

	/**
	 * Positive numbers count from the first row and negative ones from the end. With five rows,
	 * absolute(-2) lands on row 4, and absolute(0) moves before the first row. This needs a
	 * scrollable result set; on a forward-only one the driver throws.
	 */
	@Override
	public boolean absolute(int arg0) throws SQLException {
		return m_rs.absolute(arg0);
	}
	/**
	 * Cursor moves like this one change only the wrapped set's position; the proxy holds no copy
	 * of it, so any later getter reads from wherever the driver now stands.
	 */
	@Override
	public void afterLast() throws SQLException {
		m_rs.afterLast();
	}
	@Override
	public void beforeFirst() throws SQLException {
		m_rs.beforeFirst();
	}
	/**
	 * Drops the column updates made on the current row since the last updateRow; called after
	 * updateRow or before any update it has no effect, and on the insert row the driver throws.
	 */
	@Override
	public void cancelRowUpdates() throws SQLException {
		m_rs.cancelRowUpdates();
	}
	/**
	 * Warnings are kept by the wrapped set, so clearing them here also clears what getWarnings
	 * reports through this proxy.
	 */
	@Override
	public void clearWarnings() throws SQLException {
		m_rs.clearWarnings();
	}
	/**
	 * Closes the wrapped set and releases its driver resources; afterwards isClosed reports true
	 * and JDBC has other calls throw SQLException.
	 */
	@Override
	public void close() throws SQLException {
		m_rs.close();
	}
	/**
	 * Deletes the current row from the wrapped set and the database at once; not allowed while the
	 * cursor is on the insert row.
	 */
	@Override
	public void deleteRow() throws SQLException {
		m_rs.deleteRow();
	}
	/**
	 * Maps a column label to its 1-based index; JDBC matches labels case-insensitively and throws
	 * when none matches.
	 */
	@Override
	public int findColumn(java.lang.String arg0) throws SQLException {
		return m_rs.findColumn(arg0);
	}
	/**
	 * Returns false only when the wrapped set has no rows; needs a scrollable type like the other
	 * absolute moves.
	 */
	@Override
	public boolean first() throws SQLException {
		return m_rs.first();
	}
	/**
	 * The Array returned is the driver's object, not wrapped; per JDBC it stays valid for the
	 * transaction in which it was created.
	 */
	@Override
	public java.sql.Array getArray(java.lang.String arg0) throws SQLException {
		return m_rs.getArray(arg0);
	}
	@Override
	public java.sql.Array getArray(int arg0) throws SQLException {
		return m_rs.getArray(arg0);
	}
	/**
	 * Stream getters hand back the driver's live stream. It must be read fully before the next
	 * getter or cursor move on the wrapped set, which may close it. A SQL NULL yields null.
	 */
	@Override
	public java.io.InputStream getAsciiStream(java.lang.String arg0) throws SQLException {
		return m_rs.getAsciiStream(arg0);
	}
	@Override
	public java.io.InputStream getAsciiStream(int arg0) throws SQLException {
		return m_rs.getAsciiStream(arg0);
	}
	/**
	 * The overloads with a scale argument are the deprecated JDBC forms and pass the scale on
	 * unchanged; the one-argument forms keep the value's full precision.
	 */
	@Override
	public java.math.BigDecimal getBigDecimal(java.lang.String arg0, int arg1) throws SQLException {
		return m_rs.getBigDecimal(arg0, arg1);
	}
	@Override
	public java.math.BigDecimal getBigDecimal(java.lang.String arg0) throws SQLException {
		return m_rs.getBigDecimal(arg0);
	}
	@Override
	public java.math.BigDecimal getBigDecimal(int arg0, int arg1) throws SQLException {
		return m_rs.getBigDecimal(arg0, arg1);
	}
	@Override
	public java.math.BigDecimal getBigDecimal(int arg0) throws SQLException {
		return m_rs.getBigDecimal(arg0);
	}
	@Override
	public java.io.InputStream getBinaryStream(java.lang.String arg0) throws SQLException {
		return m_rs.getBinaryStream(arg0);
	}
	@Override
	public java.io.InputStream getBinaryStream(int arg0) throws SQLException {
		return m_rs.getBinaryStream(arg0);
	}
	/**
	 * Like getArray, a Blob or Clob comes straight from the driver and per JDBC is valid for the
	 * transaction in which it was created.
	 */
	@Override
	public java.sql.Blob getBlob(java.lang.String arg0) throws SQLException {
		return m_rs.getBlob(arg0);
	}
	@Override
	public java.sql.Blob getBlob(int arg0) throws SQLException {
		return m_rs.getBlob(arg0);
	}
	/**
	 * Primitive getters return false, 0 or 0.0 for SQL NULL, so call wasNull right after them to
	 * tell NULL from a real zero or false.
	 */
	@Override
	public boolean getBoolean(java.lang.String arg0) throws SQLException {
		return m_rs.getBoolean(arg0);
	}
	@Override
	public boolean getBoolean(int arg0) throws SQLException {
		return m_rs.getBoolean(arg0);
	}
	@Override
	public byte getByte(java.lang.String arg0) throws SQLException {
		return m_rs.getByte(arg0);
	}
	@Override
	public byte getByte(int arg0) throws SQLException {
		return m_rs.getByte(arg0);
	}
	/**
	 * Returns null for SQL NULL, unlike the primitive getters.
	 */
	@Override
	public byte[] getBytes(java.lang.String arg0) throws SQLException {
		return m_rs.getBytes(arg0);
	}
	@Override
	public byte[] getBytes(int arg0) throws SQLException {
		return m_rs.getBytes(arg0);
	}
	/**
	 * The same read-before-moving rule as for the byte streams applies to this reader.
	 */
	@Override
	public java.io.Reader getCharacterStream(java.lang.String arg0) throws SQLException {
		return m_rs.getCharacterStream(arg0);
	}
	@Override
	public java.io.Reader getCharacterStream(int arg0) throws SQLException {
		return m_rs.getCharacterStream(arg0);
	}
	@Override
	public java.sql.Clob getClob(java.lang.String arg0) throws SQLException {
		return m_rs.getClob(arg0);
	}
	@Override
	public java.sql.Clob getClob(int arg0) throws SQLException {
		return m_rs.getClob(arg0);
	}
	/**
	 * Reports whether the wrapped set is read-only or updatable; the update methods below work
	 * only when it is CONCUR_UPDATABLE.
	 */
	@Override
	public int getConcurrency() throws SQLException {
		return m_rs.getConcurrency();
	}
	/**
	 * Names the SQL cursor of the wrapped set for positioned updates; a driver without that
	 * support throws SQLFeatureNotSupportedException.
	 */
	@Override
	public java.lang.String getCursorName() throws SQLException {
		return m_rs.getCursorName();
	}
	/**
	 * The Calendar forms use its time zone to build the value when the database stores none. A
	 * date read with a UTC calendar is taken as UTC midnight rather than midnight in the JVM's
	 * default zone.
	 */
	@Override
	public java.sql.Date getDate(java.lang.String arg0, java.util.Calendar arg1) throws SQLException {
		return m_rs.getDate(arg0, arg1);
	}
	@Override
	public java.sql.Date getDate(java.lang.String arg0) throws SQLException {
		return m_rs.getDate(arg0);
	}
	@Override
	public java.sql.Date getDate(int arg0, java.util.Calendar arg1) throws SQLException {
		return m_rs.getDate(arg0, arg1);
	}
	@Override
	public java.sql.Date getDate(int arg0) throws SQLException {
		return m_rs.getDate(arg0);
	}
	@Override
	public double getDouble(java.lang.String arg0) throws SQLException {
		return m_rs.getDouble(arg0);
	}
	@Override
	public double getDouble(int arg0) throws SQLException {
		return m_rs.getDouble(arg0);
	}
	/**
	 * Fetch direction and size are hints to the wrapped set's driver, which may ignore them.
	 */
	@Override
	public int getFetchDirection() throws SQLException {
		return m_rs.getFetchDirection();
	}
	@Override
	public int getFetchSize() throws SQLException {
		return m_rs.getFetchSize();
	}
	@Override
	public float getFloat(java.lang.String arg0) throws SQLException {
		return m_rs.getFloat(arg0);
	}
	@Override
	public float getFloat(int arg0) throws SQLException {
		return m_rs.getFloat(arg0);
	}
	/**
	 * Tells whether the wrapped set stays open or is closed when the transaction commits.
	 */
	@Override
	public int getHoldability() throws SQLException {
		return m_rs.getHoldability();
	}
	@Override
	public int getInt(java.lang.String arg0) throws SQLException {
		return m_rs.getInt(arg0);
	}
	@Override
	public int getInt(int arg0) throws SQLException {
		return m_rs.getInt(arg0);
	}
	@Override
	public long getLong(java.lang.String arg0) throws SQLException {
		return m_rs.getLong(arg0);
	}
	@Override
	public long getLong(int arg0) throws SQLException {
		return m_rs.getLong(arg0);
	}
	/**
	 * The metadata object is the driver's, returned as is; its column indexes are the same 1-based
	 * ones the getters here take.
	 */
	@Override
	public java.sql.ResultSetMetaData getMetaData() throws SQLException {
		return m_rs.getMetaData();
	}
	/**
	 * The N-prefixed getters are meant for NCHAR, NVARCHAR and LONGNVARCHAR columns and follow the
	 * same NULL and stream rules as their plain forms.
	 */
	@Override
	public java.io.Reader getNCharacterStream(java.lang.String arg0) throws SQLException {
		return m_rs.getNCharacterStream(arg0);
	}
	@Override
	public java.io.Reader getNCharacterStream(int arg0) throws SQLException {
		return m_rs.getNCharacterStream(arg0);
	}
	@Override
	public java.sql.NClob getNClob(java.lang.String arg0) throws SQLException {
		return m_rs.getNClob(arg0);
	}
	@Override
	public java.sql.NClob getNClob(int arg0) throws SQLException {
		return m_rs.getNClob(arg0);
	}
	@Override
	public java.lang.String getNString(java.lang.String arg0) throws SQLException {
		return m_rs.getNString(arg0);
	}
	@Override
	public java.lang.String getNString(int arg0) throws SQLException {
		return m_rs.getNString(arg0);
	}
	/**
	 * Converts the column to the requested class; the driver throws if it cannot, and returns null
	 * for SQL NULL.
	 */
	@Override
	public <T> T getObject(java.lang.String arg0, java.lang.Class<T> arg1) throws SQLException {
		return m_rs.getObject(arg0, arg1);
	}
	/**
	 * The map picks the Java class for SQL user-defined types; the driver applies it, not the
	 * proxy.
	 */
	@Override
	public java.lang.Object getObject(java.lang.String arg0, java.util.Map<java.lang.String, java.lang.Class<?>> arg1) throws SQLException {
		return m_rs.getObject(arg0, arg1);
	}
	@Override
	public java.lang.Object getObject(java.lang.String arg0) throws SQLException {
		return m_rs.getObject(arg0);
	}
	@Override
	public <T> T getObject(int arg0, java.lang.Class<T> arg1) throws SQLException {
		return m_rs.getObject(arg0, arg1);
	}
	@Override
	public java.lang.Object getObject(int arg0, java.util.Map<java.lang.String, java.lang.Class<?>> arg1) throws SQLException {
		return m_rs.getObject(arg0, arg1);
	}
	@Override
	public java.lang.Object getObject(int arg0) throws SQLException {
		return m_rs.getObject(arg0);
	}
	@Override
	public java.sql.Ref getRef(java.lang.String arg0) throws SQLException {
		return m_rs.getRef(arg0);
	}
	@Override
	public java.sql.Ref getRef(int arg0) throws SQLException {
		return m_rs.getRef(arg0);
	}
	/**
	 * Returns the 1-based number of the current row, or 0 when there is none, such as before the
	 * first or after the last row.
	 */
	@Override
	public int getRow() throws SQLException {
		return m_rs.getRow();
	}
	@Override
	public java.sql.RowId getRowId(java.lang.String arg0) throws SQLException {
		return m_rs.getRowId(arg0);
	}
	@Override
	public java.sql.RowId getRowId(int arg0) throws SQLException {
		return m_rs.getRowId(arg0);
	}
	@Override
	public java.sql.SQLXML getSQLXML(java.lang.String arg0) throws SQLException {
		return m_rs.getSQLXML(arg0);
	}
	@Override
	public java.sql.SQLXML getSQLXML(int arg0) throws SQLException {
		return m_rs.getSQLXML(arg0);
	}
	@Override
	public short getShort(java.lang.String arg0) throws SQLException {
		return m_rs.getShort(arg0);
	}
	@Override
	public short getShort(int arg0) throws SQLException {
		return m_rs.getShort(arg0);
	}
	/**
	 * Asks the wrapped set, so the answer is the statement that set knows of, not one looked up
	 * through this proxy.
	 */
	@Override
	public java.sql.Statement getStatement() throws SQLException {
		return m_rs.getStatement();
	}
	/**
	 * Returns null for SQL NULL; the driver converts other column types to text as JDBC allows.
	 */
	@Override
	public java.lang.String getString(java.lang.String arg0) throws SQLException {
		return m_rs.getString(arg0);
	}
	@Override
	public java.lang.String getString(int arg0) throws SQLException {
		return m_rs.getString(arg0);
	}
	@Override
	public java.sql.Time getTime(java.lang.String arg0, java.util.Calendar arg1) throws SQLException {
		return m_rs.getTime(arg0, arg1);
	}
	@Override
	public java.sql.Time getTime(java.lang.String arg0) throws SQLException {
		return m_rs.getTime(arg0);
	}
	@Override
	public java.sql.Time getTime(int arg0, java.util.Calendar arg1) throws SQLException {
		return m_rs.getTime(arg0, arg1);
	}
	@Override
	public java.sql.Time getTime(int arg0) throws SQLException {
		return m_rs.getTime(arg0);
	}
	@Override
	public java.sql.Timestamp getTimestamp(java.lang.String arg0, java.util.Calendar arg1) throws SQLException {
		return m_rs.getTimestamp(arg0, arg1);
	}
	@Override
	public java.sql.Timestamp getTimestamp(java.lang.String arg0) throws SQLException {
		return m_rs.getTimestamp(arg0);
	}
	@Override
	public java.sql.Timestamp getTimestamp(int arg0, java.util.Calendar arg1) throws SQLException {
		return m_rs.getTimestamp(arg0, arg1);
	}
	@Override
	public java.sql.Timestamp getTimestamp(int arg0) throws SQLException {
		return m_rs.getTimestamp(arg0);
	}
	/**
	 * Reports forward-only or one of the scrollable types; absolute, relative, previous, first,
	 * last, beforeFirst and afterLast need a scrollable one.
	 */
	@Override
	public int getType() throws SQLException {
		return m_rs.getType();
	}
	/**
	 * JDBC has the driver throw when the stored value is not a well-formed URL.
	 */
	@Override
	public java.net.URL getURL(java.lang.String arg0) throws SQLException {
		return m_rs.getURL(arg0);
	}
	@Override
	public java.net.URL getURL(int arg0) throws SQLException {
		return m_rs.getURL(arg0);
	}
	/**
	 * Deprecated in JDBC in favour of getCharacterStream, yet forwarded all the same.
	 */
	@Override
	public java.io.InputStream getUnicodeStream(java.lang.String arg0) throws SQLException {
		return m_rs.getUnicodeStream(arg0);
	}
	@Override
	public java.io.InputStream getUnicodeStream(int arg0) throws SQLException {
		return m_rs.getUnicodeStream(arg0);
	}
	/**
	 * Returns the first warning chained on the wrapped set, or null; JDBC clears the chain each
	 * time a new row is read.
	 */
	@Override
	public java.sql.SQLWarning getWarnings() throws SQLException {
		return m_rs.getWarnings();
	}
	/**
	 * Writes the insert row into the wrapped set and the database. The cursor must be on the
	 * insert row, reached by moveToInsertRow. The driver throws if a column that cannot be NULL
	 * has no value.
	 */
	@Override
	public void insertRow() throws SQLException {
		m_rs.insertRow();
	}
	@Override
	public boolean isAfterLast() throws SQLException {
		return m_rs.isAfterLast();
	}
	@Override
	public boolean isBeforeFirst() throws SQLException {
		return m_rs.isBeforeFirst();
	}
	/**
	 * Answered by the wrapped set, so a close made directly on that set also shows up here.
	 */
	@Override
	public boolean isClosed() throws SQLException {
		return m_rs.isClosed();
	}
	@Override
	public boolean isFirst() throws SQLException {
		return m_rs.isFirst();
	}
	@Override
	public boolean isLast() throws SQLException {
		return m_rs.isLast();
	}
	/**
	 * Both this and unwrap speak for the wrapped set rather than the proxy; unwrap returns
	 * whatever the driver's own unwrap gives.
	 */
	@Override
	public boolean isWrapperFor(java.lang.Class<?> arg0) throws SQLException {
		return m_rs.isWrapperFor(arg0);
	}
	@Override
	public boolean last() throws SQLException {
		return m_rs.last();
	}
	/**
	 * Returns from the insert row to the row the cursor was on before moveToInsertRow; anywhere
	 * else it has no effect.
	 */
	@Override
	public void moveToCurrentRow() throws SQLException {
		m_rs.moveToCurrentRow();
	}
	/**
	 * Positions on the staging row that the update calls fill before insertRow, remembering the
	 * previous position for moveToCurrentRow.
	 */
	@Override
	public void moveToInsertRow() throws SQLException {
		m_rs.moveToInsertRow();
	}
	/**
	 * The cursor starts before the first row, so the first call moves onto row 1. The call returns
	 * false once the cursor passes the last row, as the fourth call does on a three-row set.
	 */
	@Override
	public boolean next() throws SQLException {
		return m_rs.next();
	}
	/**
	 * From row 1 it moves before the first row and returns false.
	 */
	@Override
	public boolean previous() throws SQLException {
		return m_rs.previous();
	}
	/**
	 * Reloads the current row from the database, losing update calls not yet sent with updateRow;
	 * not valid on the insert row.
	 */
	@Override
	public void refreshRow() throws SQLException {
		m_rs.refreshRow();
	}
	/**
	 * Moves by a signed count from the current row. From row 3, relative(-2) goes to row 1 and
	 * relative(0) stays put. Passing either end leaves the cursor before the first or after the
	 * last row and returns false.
	 */
	@Override
	public boolean relative(int arg0) throws SQLException {
		return m_rs.relative(arg0);
	}
	/**
	 * This and the next two depend on whether the driver detects deletes, inserts and updates,
	 * which DatabaseMetaData reports.
	 */
	@Override
	public boolean rowDeleted() throws SQLException {
		return m_rs.rowDeleted();
	}
	@Override
	public boolean rowInserted() throws SQLException {
		return m_rs.rowInserted();
	}
	@Override
	public boolean rowUpdated() throws SQLException {
		return m_rs.rowUpdated();
	}
	/**
	 * Takes FETCH_FORWARD, FETCH_REVERSE or FETCH_UNKNOWN; on a forward-only set any value but
	 * FETCH_FORWARD makes the driver throw.
	 */
	@Override
	public void setFetchDirection(int arg0) throws SQLException {
		m_rs.setFetchDirection(arg0);
	}
	/**
	 * Rows fetched per round trip; 0 lets the driver choose, while a negative value makes it
	 * throw.
	 */
	@Override
	public void setFetchSize(int arg0) throws SQLException {
		m_rs.setFetchSize(arg0);
	}
	@Override
	public <T> T unwrap(java.lang.Class<T> arg0) throws SQLException {
		return m_rs.unwrap(arg0);
	}
	/**
	 * Each update method changes a column of the current or insert row in the wrapped set only.
	 * The database sees the change after updateRow, or after insertRow on the insert row. A cursor
	 * move or cancelRowUpdates before then discards it.
	 */
	@Override
	public void updateArray(java.lang.String arg0, java.sql.Array arg1) throws SQLException {
		m_rs.updateArray(arg0, arg1);
	}
	@Override
	public void updateArray(int arg0, java.sql.Array arg1) throws SQLException {
		m_rs.updateArray(arg0, arg1);
	}
	/**
	 * The int and long overloads take the length of the stream; the forms without a length read it
	 * until its end.
	 */
	@Override
	public void updateAsciiStream(java.lang.String arg0, java.io.InputStream arg1, int arg2) throws SQLException {
		m_rs.updateAsciiStream(arg0, arg1, arg2);
	}
	@Override
	public void updateAsciiStream(java.lang.String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		m_rs.updateAsciiStream(arg0, arg1, arg2);
	}
	@Override
	public void updateAsciiStream(java.lang.String arg0, java.io.InputStream arg1) throws SQLException {
		m_rs.updateAsciiStream(arg0, arg1);
	}
	@Override
	public void updateAsciiStream(int arg0, java.io.InputStream arg1, int arg2) throws SQLException {
		m_rs.updateAsciiStream(arg0, arg1, arg2);
	}
	@Override
	public void updateAsciiStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		m_rs.updateAsciiStream(arg0, arg1, arg2);
	}
	@Override
	public void updateAsciiStream(int arg0, java.io.InputStream arg1) throws SQLException {
		m_rs.updateAsciiStream(arg0, arg1);
	}
	@Override
	public void updateBigDecimal(java.lang.String arg0, java.math.BigDecimal arg1) throws SQLException {
		m_rs.updateBigDecimal(arg0, arg1);
	}
	@Override
	public void updateBigDecimal(int arg0, java.math.BigDecimal arg1) throws SQLException {
		m_rs.updateBigDecimal(arg0, arg1);
	}
	@Override
	public void updateBinaryStream(java.lang.String arg0, java.io.InputStream arg1, int arg2) throws SQLException {
		m_rs.updateBinaryStream(arg0, arg1, arg2);
	}
	@Override
	public void updateBinaryStream(java.lang.String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		m_rs.updateBinaryStream(arg0, arg1, arg2);
	}
	@Override
	public void updateBinaryStream(java.lang.String arg0, java.io.InputStream arg1) throws SQLException {
		m_rs.updateBinaryStream(arg0, arg1);
	}
	@Override
	public void updateBinaryStream(int arg0, java.io.InputStream arg1, int arg2) throws SQLException {
		m_rs.updateBinaryStream(arg0, arg1, arg2);
	}
	@Override
	public void updateBinaryStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		m_rs.updateBinaryStream(arg0, arg1, arg2);
	}
	@Override
	public void updateBinaryStream(int arg0, java.io.InputStream arg1) throws SQLException {
		m_rs.updateBinaryStream(arg0, arg1);
	}
	/**
	 * A Blob, Clob or NClob can be set from a driver object or from a stream or reader, with the
	 * same length rules as the stream updaters.
	 */
	@Override
	public void updateBlob(java.lang.String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		m_rs.updateBlob(arg0, arg1, arg2);
	}
	@Override
	public void updateBlob(java.lang.String arg0, java.io.InputStream arg1) throws SQLException {
		m_rs.updateBlob(arg0, arg1);
	}
	@Override
	public void updateBlob(java.lang.String arg0, java.sql.Blob arg1) throws SQLException {
		m_rs.updateBlob(arg0, arg1);
	}
	@Override
	public void updateBlob(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		m_rs.updateBlob(arg0, arg1, arg2);
	}
	@Override
	public void updateBlob(int arg0, java.io.InputStream arg1) throws SQLException {
		m_rs.updateBlob(arg0, arg1);
	}
	@Override
	public void updateBlob(int arg0, java.sql.Blob arg1) throws SQLException {
		m_rs.updateBlob(arg0, arg1);
	}
	/**
	 * Primitive updaters cannot express SQL NULL; updateNull is the way to clear such a column.
	 */
	@Override
	public void updateBoolean(java.lang.String arg0, boolean arg1) throws SQLException {
		m_rs.updateBoolean(arg0, arg1);
	}
	@Override
	public void updateBoolean(int arg0, boolean arg1) throws SQLException {
		m_rs.updateBoolean(arg0, arg1);
	}
	@Override
	public void updateByte(java.lang.String arg0, byte arg1) throws SQLException {
		m_rs.updateByte(arg0, arg1);
	}
	@Override
	public void updateByte(int arg0, byte arg1) throws SQLException {
		m_rs.updateByte(arg0, arg1);
	}
	@Override
	public void updateBytes(java.lang.String arg0, byte[] arg1) throws SQLException {
		m_rs.updateBytes(arg0, arg1);
	}
	@Override
	public void updateBytes(int arg0, byte[] arg1) throws SQLException {
		m_rs.updateBytes(arg0, arg1);
	}
	@Override
	public void updateCharacterStream(java.lang.String arg0, java.io.Reader arg1, int arg2) throws SQLException {
		m_rs.updateCharacterStream(arg0, arg1, arg2);
	}
	@Override
	public void updateCharacterStream(java.lang.String arg0, java.io.Reader arg1, long arg2) throws SQLException {
		m_rs.updateCharacterStream(arg0, arg1, arg2);
	}
	@Override
	public void updateCharacterStream(java.lang.String arg0, java.io.Reader arg1) throws SQLException {
		m_rs.updateCharacterStream(arg0, arg1);
	}
	@Override
	public void updateCharacterStream(int arg0, java.io.Reader arg1, int arg2) throws SQLException {
		m_rs.updateCharacterStream(arg0, arg1, arg2);
	}
	@Override
	public void updateCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
		m_rs.updateCharacterStream(arg0, arg1, arg2);
	}
	@Override
	public void updateCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
		m_rs.updateCharacterStream(arg0, arg1);
	}
	@Override
	public void updateClob(java.lang.String arg0, java.io.Reader arg1, long arg2) throws SQLException {
		m_rs.updateClob(arg0, arg1, arg2);
	}
	@Override
	public void updateClob(java.lang.String arg0, java.io.Reader arg1) throws SQLException {
		m_rs.updateClob(arg0, arg1);
	}
	@Override
	public void updateClob(java.lang.String arg0, java.sql.Clob arg1) throws SQLException {
		m_rs.updateClob(arg0, arg1);
	}
	@Override
	public void updateClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
		m_rs.updateClob(arg0, arg1, arg2);
	}
	@Override
	public void updateClob(int arg0, java.io.Reader arg1) throws SQLException {
		m_rs.updateClob(arg0, arg1);
	}
	@Override
	public void updateClob(int arg0, java.sql.Clob arg1) throws SQLException {
		m_rs.updateClob(arg0, arg1);
	}
	/**
	 * Unlike the getters, the date, time and timestamp updaters take no Calendar, so time zone
	 * handling is left to the driver.
	 */
	@Override
	public void updateDate(java.lang.String arg0, java.sql.Date arg1) throws SQLException {
		m_rs.updateDate(arg0, arg1);
	}
	@Override
	public void updateDate(int arg0, java.sql.Date arg1) throws SQLException {
		m_rs.updateDate(arg0, arg1);
	}
	@Override
	public void updateDouble(java.lang.String arg0, double arg1) throws SQLException {
		m_rs.updateDouble(arg0, arg1);
	}
	@Override
	public void updateDouble(int arg0, double arg1) throws SQLException {
		m_rs.updateDouble(arg0, arg1);
	}
	@Override
	public void updateFloat(java.lang.String arg0, float arg1) throws SQLException {
		m_rs.updateFloat(arg0, arg1);
	}
	@Override
	public void updateFloat(int arg0, float arg1) throws SQLException {
		m_rs.updateFloat(arg0, arg1);
	}
	@Override
	public void updateInt(java.lang.String arg0, int arg1) throws SQLException {
		m_rs.updateInt(arg0, arg1);
	}
	@Override
	public void updateInt(int arg0, int arg1) throws SQLException {
		m_rs.updateInt(arg0, arg1);
	}
	@Override
	public void updateLong(java.lang.String arg0, long arg1) throws SQLException {
		m_rs.updateLong(arg0, arg1);
	}
	@Override
	public void updateLong(int arg0, long arg1) throws SQLException {
		m_rs.updateLong(arg0, arg1);
	}
	@Override
	public void updateNCharacterStream(java.lang.String arg0, java.io.Reader arg1, long arg2) throws SQLException {
		m_rs.updateNCharacterStream(arg0, arg1, arg2);
	}
	@Override
	public void updateNCharacterStream(java.lang.String arg0, java.io.Reader arg1) throws SQLException {
		m_rs.updateNCharacterStream(arg0, arg1);
	}
	@Override
	public void updateNCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
		m_rs.updateNCharacterStream(arg0, arg1, arg2);
	}
	@Override
	public void updateNCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
		m_rs.updateNCharacterStream(arg0, arg1);
	}
	@Override
	public void updateNClob(java.lang.String arg0, java.io.Reader arg1, long arg2) throws SQLException {
		m_rs.updateNClob(arg0, arg1, arg2);
	}
	@Override
	public void updateNClob(java.lang.String arg0, java.io.Reader arg1) throws SQLException {
		m_rs.updateNClob(arg0, arg1);
	}
	@Override
	public void updateNClob(java.lang.String arg0, java.sql.NClob arg1) throws SQLException {
		m_rs.updateNClob(arg0, arg1);
	}
	@Override
	public void updateNClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
		m_rs.updateNClob(arg0, arg1, arg2);
	}
	@Override
	public void updateNClob(int arg0, java.io.Reader arg1) throws SQLException {
		m_rs.updateNClob(arg0, arg1);
	}
	@Override
	public void updateNClob(int arg0, java.sql.NClob arg1) throws SQLException {
		m_rs.updateNClob(arg0, arg1);
	}
	@Override
	public void updateNString(java.lang.String arg0, java.lang.String arg1) throws SQLException {
		m_rs.updateNString(arg0, arg1);
	}
	@Override
	public void updateNString(int arg0, java.lang.String arg1) throws SQLException {
		m_rs.updateNString(arg0, arg1);
	}
	@Override
	public void updateNull(java.lang.String arg0) throws SQLException {
		m_rs.updateNull(arg0);
	}
	@Override
	public void updateNull(int arg0) throws SQLException {
		m_rs.updateNull(arg0);
	}
	/**
	 * The int is the number of digits after the decimal point for DECIMAL and NUMERIC, the length
	 * for streams and readers, and ignored for other types.
	 */
	@Override
	public void updateObject(java.lang.String arg0, java.lang.Object arg1, int arg2) throws SQLException {
		m_rs.updateObject(arg0, arg1, arg2);
	}
	@Override
	public void updateObject(java.lang.String arg0, java.lang.Object arg1) throws SQLException {
		m_rs.updateObject(arg0, arg1);
	}
	@Override
	public void updateObject(int arg0, java.lang.Object arg1, int arg2) throws SQLException {
		m_rs.updateObject(arg0, arg1, arg2);
	}
	@Override
	public void updateObject(int arg0, java.lang.Object arg1) throws SQLException {
		m_rs.updateObject(arg0, arg1);
	}
	@Override
	public void updateRef(java.lang.String arg0, java.sql.Ref arg1) throws SQLException {
		m_rs.updateRef(arg0, arg1);
	}
	@Override
	public void updateRef(int arg0, java.sql.Ref arg1) throws SQLException {
		m_rs.updateRef(arg0, arg1);
	}
	/**
	 * Sends the pending column updates of the current row to the database; on the insert row the
	 * driver throws.
	 */
	@Override
	public void updateRow() throws SQLException {
		m_rs.updateRow();
	}
	@Override
	public void updateRowId(java.lang.String arg0, java.sql.RowId arg1) throws SQLException {
		m_rs.updateRowId(arg0, arg1);
	}
	@Override
	public void updateRowId(int arg0, java.sql.RowId arg1) throws SQLException {
		m_rs.updateRowId(arg0, arg1);
	}
	@Override
	public void updateSQLXML(java.lang.String arg0, java.sql.SQLXML arg1) throws SQLException {
		m_rs.updateSQLXML(arg0, arg1);
	}
	@Override
	public void updateSQLXML(int arg0, java.sql.SQLXML arg1) throws SQLException {
		m_rs.updateSQLXML(arg0, arg1);
	}
	@Override
	public void updateShort(java.lang.String arg0, short arg1) throws SQLException {
		m_rs.updateShort(arg0, arg1);
	}
	@Override
	public void updateShort(int arg0, short arg1) throws SQLException {
		m_rs.updateShort(arg0, arg1);
	}
	@Override
	public void updateString(java.lang.String arg0, java.lang.String arg1) throws SQLException {
		m_rs.updateString(arg0, arg1);
	}
	@Override
	public void updateString(int arg0, java.lang.String arg1) throws SQLException {
		m_rs.updateString(arg0, arg1);
	}
	@Override
	public void updateTime(java.lang.String arg0, java.sql.Time arg1) throws SQLException {
		m_rs.updateTime(arg0, arg1);
	}
	@Override
	public void updateTime(int arg0, java.sql.Time arg1) throws SQLException {
		m_rs.updateTime(arg0, arg1);
	}
	@Override
	public void updateTimestamp(java.lang.String arg0, java.sql.Timestamp arg1) throws SQLException {
		m_rs.updateTimestamp(arg0, arg1);
	}
	@Override
	public void updateTimestamp(int arg0, java.sql.Timestamp arg1) throws SQLException {
		m_rs.updateTimestamp(arg0, arg1);
	}
	/**
	 * Describes the last column read by any getter, since all of them reach the same wrapped set.
	 * Call it straight after the getter in question: a getInt of 0 followed by true here means the
	 * column was NULL.
	 */
	@Override
	public boolean wasNull() throws SQLException {
		return m_rs.wasNull();
	}
}
