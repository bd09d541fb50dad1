package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

/**
 * A column of a table. It renders in SQL as TABLE.FIELD (or FIELD when it has no table), and
 * reads its value from a result set by its column name.
 */
public class DbField implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Column types (java.sql.Types values). */
    public static final Integer UNDEFINED = null;
    /**
     * Types are Integer rather than int so that UNDEFINED can be null.
     */
    public static final Integer INTEGER = Integer.valueOf(Types.INTEGER);
    public static final Integer STRING = Integer.valueOf(Types.VARCHAR);
    public static final Integer DATE = Integer.valueOf(Types.DATE);
    public static final Integer TIME = Integer.valueOf(Types.TIME);
    public static final Integer TIMESTAMP = Integer.valueOf(Types.TIMESTAMP);

    private String m_table;
    private String m_field;
    private Integer m_type;

    public DbField(String table, String field, Integer type) {
        m_table = table;
        m_field = field;
        m_type = type;
    }

    public DbField(String table, String field) {
        this(table, field, UNDEFINED);
    }

    /** The same column as another field, under the given table (or alias). */
    public DbField(String table, DbField original) {
        // Only the column name and type are copied; the table is replaced by the given one.
        this(table, original.getField(), original.getType());
    }

    public String getTable() {
        return m_table;
    }

    public String getField() {
        return m_field;
    }

    public Integer getType() {
        return m_type;
    }

    /** TABLE.FIELD, or FIELD when there is no table. */
    public String getIdentifier() {
        // An empty table name is treated like null.
        if (m_table == null || m_table.length() == 0) {
            return m_field;
        }
        return m_table + "." + m_field;
    }

    /** The name under which the column is read from a result set. */
    protected String getColumnLabel() {
        // The table is not part of the label, so two fields with the same column name from
        // different tables read the same result column.
        return m_field;
    }

    @Override
    public String toString() {
        return getIdentifier();
    }

    public boolean getAsBoolean(ResultSet rs) throws SQLException {
        // A SQL NULL reads as false.
        return rs.getBoolean(getColumnLabel());
    }

    public String getAsString(ResultSet rs) throws SQLException {
        return rs.getString(getColumnLabel());
    }

    public int getAsInt(ResultSet rs) throws SQLException {
        // A SQL NULL reads as 0; getAsInteger tells it apart.
        return rs.getInt(getColumnLabel());
    }

    /** The value, or null when the column is NULL. */
    public Integer getAsInteger(ResultSet rs) throws SQLException {
        int value = rs.getInt(getColumnLabel());
        // wasNull refers to the last read, so it must come right after getInt.
        return rs.wasNull() ? null : Integer.valueOf(value);
    }

    public long getAsLong(ResultSet rs) throws SQLException {
        return rs.getLong(getColumnLabel());
    }

    public Date getAsDate(ResultSet rs) throws SQLException {
        return rs.getDate(getColumnLabel());
    }

    public Timestamp getAsTimestamp(ResultSet rs) throws SQLException {
        return rs.getTimestamp(getColumnLabel());
    }

    public Object getAsObject(ResultSet rs) throws SQLException {
        return rs.getObject(getColumnLabel());
    }
}
