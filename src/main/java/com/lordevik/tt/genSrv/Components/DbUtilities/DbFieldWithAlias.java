package com.lordevik.tt.genSrv.Components.DbUtilities;

/**
 * A field or expression selected under an alias: renders as "expression as ALIAS" and is read
 * back by its alias.
 */
public class DbFieldWithAlias extends DbField {

    private static final long serialVersionUID = 1L;

    private String m_alias;

    public DbFieldWithAlias(String table, String field, String alias) {
        super(table, field);
        m_alias = alias;
    }

    @Override
    protected String getColumnLabel() {
        // The select must use toString, so the alias appears in the SQL for this label to be
        // found.
        return m_alias;
    }

    @Override
    public String toString() {
        return getIdentifier() + " as " + m_alias;
    }
}
