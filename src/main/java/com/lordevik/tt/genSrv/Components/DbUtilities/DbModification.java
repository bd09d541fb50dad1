package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.io.Serializable;

/**
 * A modification of a database table: the table and the kinds of change
 * (bit mask: 1 = insert, 2 = update, 4 = delete). Two modifications of the same table are equal.
 */
public class DbModification implements Serializable {

    private static final long serialVersionUID = 1L;

    private String m_table;
    private int m_type;

    public DbModification(String table, int type) {
        m_table = table;
        m_type = type;
    }

    public String getTable() {
        return m_table;
    }

    public int getType() {
        return m_type;
    }

    public void addType(int type) {
        // Kinds accumulate as bits. For example, an insert (1) followed by an update (2) gives 3.
        m_type |= type;
    }

    @Override
    public boolean equals(Object obj) {
        // The type is ignored, so a set keeps one modification per table whatever its kinds.
        return (obj instanceof DbModification) && m_table.equals(((DbModification) obj).m_table);
    }

    @Override
    public int hashCode() {
        return m_table.hashCode();
    }

    @Override
    public String toString() {
        return m_table + "(" + m_type + ")";
    }
}
