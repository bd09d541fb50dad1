/*
 * The constructor fixes each field's JDBC column index once, and every typed getter resolves its
 * field through getColIdx, then reads that column from the row the caller's ResultSet is on. A
 * field absent from the descriptor raises IllegalArgumentException rather than reading a wrong
 * column. getAsSerialObject reads raw bytes and deserializes them through SerializationUtilities.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

/**
 * Result set descriptor. Contains the ordered list of the fields as returned by the user queries, and a mapping
 * from the fields to the column indexes, for more efficient result set reading.
 */
public class ResultDescriptor {
    private DbField[] m_fields;
    /**
     * Raw map from DbField to Integer; lookups rely on DbField equality, and a duplicate field
     * keeps its last index.
     */
    private HashMap m_fields2colidx;

    public ResultDescriptor(DbField[] fields) {
        m_fields = fields;
        m_fields2colidx = new HashMap();

        for (int i = 0; i < fields.length; i++) {
            // JDBC columns start at 1, so for fields {A, B, C} the map holds A to 1, B to 2 and C
            // to 3.
            m_fields2colidx.put(fields[i], Integer.valueOf(i + 1));
        }
    }

    /**
     * Returns a copy of the list of fields described by this object.
     */
    public DbField[] getFieldArray() {
        DbField[] ar = new DbField[m_fields.length];
        System.arraycopy(m_fields, 0, ar, 0, m_fields.length);
        return ar;
    }

    /**
     * With fields {A, B, C}, getColIdx(B) returns 2.
     */
    public int getColIdx(DbField field) throws IllegalArgumentException {
        Integer res;
        res = (Integer) m_fields2colidx.get(field);
        if (res != null) {
            return res.intValue();
        }
        throw new IllegalArgumentException(field + " not found");
    }

    public boolean getAsBoolean(ResultSet r, DbField field) throws SQLException {
        return r.getBoolean(getColIdx(field));
    }

    public String getAsString(ResultSet r, DbField field) throws SQLException {
        return r.getString(getColIdx(field));
    }

    public long getAsLong(ResultSet r, DbField field) throws SQLException {
        return r.getLong(getColIdx(field));
    }

    public int getAsInt(ResultSet r, DbField field) throws SQLException {
        return r.getInt(getColIdx(field));
    }

    public Integer getAsInteger(ResultSet r, DbField field) throws SQLException {
        // JDBC getInt gives 0 for SQL NULL, so this boxed result is never null.
        return r.getInt(getColIdx(field));
    }

    public Date getAsDate(ResultSet r, DbField field) throws SQLException {
        return r.getDate(getColIdx(field));
    }

    public Timestamp getAsTimestamp(ResultSet r, DbField field) throws SQLException {
        return r.getTimestamp(getColIdx(field));
    }

    public byte[] getAsBytes(ResultSet r, DbField field) throws SQLException {
        return r.getBytes(getColIdx(field));
    }

    public Object getAsObject(ResultSet r, DbField field) throws SQLException {
        return r.getObject(getColIdx(field));
    }

    public Object getAsSerialObject(ResultSet r, DbField field) throws SQLException, ClassNotFoundException,
            IOException {
        byte[] bytes = getAsBytes(r, field);

        // Return null if nothing was stored
        if (!r.wasNull() && bytes.length != 0) {
            return SerializationUtilities.bytesToObject(bytes);
        }
        return null;
    }
}
