/*
 * Describes the columns of a table of ForTestColumn rows: the getter names for name, code, version
 * and date, their preferred widths, and the values of the current row, which the same-named
 * getters read from the row last passed to setIngredient.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.views.tables;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ForTestColumnFactory implements IColumnFactory
{
  /**
   * Array order sets column order, and each entry names a getter of this class.
   */
  private final static String[] m_head = new String[]{ "getName",
      "getCode",
      "getVersion",
      "getDate"
                                                              };

  private ForTestColumn                    m_column;

  /**
   * @return specific column methods
   */
  public String[] getSpecificColumnMethods()
  {
    return m_head;
  }

  public String[] getPreferredColumnMethods()
  {
    return new String[]{ m_head[0], m_head[1], m_head[2], m_head[3] };
  }

  public Integer[] getPreferredColumnSize(int tableSize)
  {
    // Widths keep a 3:2:3:2 ratio scaled by tableSize; tableSize 2 gives 60, 40, 60, 40.
    return new Integer[]{ 30 * tableSize, 20 * tableSize, 30 * tableSize,
        20 * tableSize };
  }

  public void setIngredient(final Object ingredient)
  {
    // Anything other than a ForTestColumn throws ClassCastException; call this before the value
    // getters, which fail with NullPointerException while m_column is still null.
    updateAllFields((ForTestColumn) ingredient);
  }

  /**
   * @return all column methods
   */
  public String[] getColumnMethods()
  {
    // Builds a new array on each call, so callers can change the result without touching m_head.
    List<String> temp = new ArrayList<String>();
    temp.addAll(Arrays.asList(getSpecificColumnMethods()));
    String[] result = new String[temp.size()];
    int index = 0;
    for (Iterator<String> iter = temp.iterator(); iter.hasNext();)
      result[index++] = iter.next();
    return result;
  }

  /**
   * @return name
   */
  public String getName()
  {
    return m_column.getName();
  }

  /**
   * @return code
   */
  public Integer getCode()
  {
    return m_column.getCode();
  }

  /**
   * @return version
   */
  public String getVersion()
  {
    return m_column.getVersion();
  }

  /**
   * @return date
   */
  public Date getDate()
  {
    return m_column.getDate();
  }

  private void updateAllFields(ForTestColumn column)
  {
    m_column = column;
  }
}
