package com.lordevik.tt.genSrv.Components.DbUtilities;

/**
 * Renders as the SQL expression "first+second", optionally aliased, for use in select lists.
 */
public class AddField extends DbField {
    
    private static final long serialVersionUID = 3256441408645772089L;

    /** The first field. */
    private DbField m_firstField;
    
    /** The second field. */
    private DbField m_secondField;
    
    /** The alias. */
    private String m_alias = null;    
    
    /**
     * Instantiates a new sum of two fields.
     *
     * @param first the first
     * @param second the second
     */
    public AddField(DbField first, DbField second) {
        // The sum has no column of its own, so the base field gets an empty name and null types.
        super("", null, null);
        m_firstField = first;
        m_secondField = second;
    }
    
    /**
     * Instantiates a new sum of two fields with alias.
     *
     * @param first the first
     * @param second the second
     * @param alias the alias
     */
    public AddField(DbField first, DbField second, String alias) {
        super("", null, null);
        m_firstField = first;
        m_secondField = second;
        m_alias = alias;
    }    
    
    /*
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.DbUtilities.DbField#toString()
     */
    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer("");
        // The fields' identifiers are used, giving for example "A.X+B.Y as total".
        buff.append(m_firstField.getIdentifier());
        buff.append("+");
        buff.append(m_secondField.getIdentifier());
        if (m_alias != null) {
            buff.append(" as ").append(m_alias);
        }
        return buff.toString();
    }
}
