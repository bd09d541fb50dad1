/*
 * Wraps an existing DbField so that its text becomes a SQL MAX aggregate over that column,
 * qualified by its table when one is set and optionally aliased back to the plain field name.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

/**
 * Special wrapper to build MAX fields.
 */
public class MaxField extends DbField {
  private static final long serialVersionUID = 8457290063898617794L;

  private static final String m_max = "Max";
  
  /**
   * Defaults to true, so the one-argument constructor always produces an aliased column.
   */
  private boolean m_withalias = true;
  
  /**
   * Constructor.
   * 
   * @param original
   * @param withAlias
   */
  public MaxField(DbField original, boolean withAlias) {
    super(original.getTable(), original);
    m_withalias = withAlias;
  }
  /**
   * Constructor.
   * 
   * @param original
   */
  public MaxField(DbField original) {
    super(original.getTable(), original);
  }
  
  @Override
  public String toString() {
    StringBuffer buff = new StringBuffer(m_max);
    buff.append("(");
    String strTable = getTable();
    if (strTable != null) {
      buff.append(strTable + "." + getField());
    } else {
      buff.append(getField());
    }
    buff.append(")");
    // With table T and field F, the result is "Max(T.F) as F", so result readers can look the
    // column up by F.
    if (m_withalias) {
      buff.append(" as ").append(getField());
    }
    return buff.toString();
  }
}
