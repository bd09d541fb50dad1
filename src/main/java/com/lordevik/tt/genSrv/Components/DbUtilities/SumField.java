/*
 * Renders a DbField as an SQL SUM aggregate, copying the table and field from the original. By
 * default the sum is aliased back to the field name.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

public class SumField extends DbField {

    private static final long serialVersionUID = 1275718932680646341L;
    private static final String SUM = "SUM";
    private boolean m_withalias = true;

    /**
     * @param withAlias when true 
     * the resulting field will be returned
     * as <code>SUM(....) as original.getField()</code> 
     */
    public SumField(DbField original, boolean withAlias) {
        super(original.getTable(), original);
        this.m_withalias = withAlias;
    }

    /**
     * Keeps the default alias, so field amount of table t gives SUM(t.amount) as amount.
     */
    public SumField(DbField original) {
        super(original.getTable(), original);
    }

    @Override
    public String toString() {

        StringBuffer buff = new StringBuffer(SUM);

        buff.append("(");

        String strTable = getTable();

        // With a null table the field is left unqualified, giving SUM(amount).
        if (strTable != null) {
            buff.append(strTable + "." + getField());
        }
        else {
            buff.append(getField());
        }

        buff.append(")");
        if (m_withalias) {
            buff.append(" as ").append(getField());
        }
        return buff.toString();
    }
}
