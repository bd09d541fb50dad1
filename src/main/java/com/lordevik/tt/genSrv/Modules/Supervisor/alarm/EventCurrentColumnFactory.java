/*
 * Default layout for the current table: state, inherited column 4, colour, description, more data,
 * TD date, with widths of 7/8/8/58/7/12 times tableSize.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm;

public class EventCurrentColumnFactory extends EventColumnFactory {

  @Override
  public String[] getPreferredColumnMethods() {
    return new String[] { m_head[8], getColumnMethods()[4], m_head[0], m_head[2], m_head[3], m_head[4] };
  }

  @Override
  public Integer[] getPreferredColumnSize(int tableSize) {
    return new Integer[] { 7 * tableSize, 8 * tableSize, 8 * tableSize, 58 * tableSize, 7 * tableSize, 12 * tableSize };
  }

}
