package com.lordevik.tt.genSrv.Modules.Supervisor.alarm;

/**
 * Historic layout: no state column and a wider description, with widths 8/8/65/7/12 times
 * tableSize, e.g. 80/80/650/70/120 for tableSize 10.
 */
public class EventHistoColumnFactory extends EventColumnFactory {

  @Override
  public String[] getPreferredColumnMethods() {
    return new String[] { getColumnMethods()[4], m_head[0], m_head[2], m_head[3], m_head[4] };
  }

  @Override
  public Integer[] getPreferredColumnSize(int tableSize) {
    return new Integer[] { 8 * tableSize, 8 * tableSize, 65 * tableSize, 7 * tableSize, 12 * tableSize };
  }

}
