/*
 * Aggregate content for the tests: each sum call adds one to m_number for every entry of the
 * container whose object is non-null, so counts build up over repeated calls.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.TreeNodeContainer;

public class _ForTestAggrContent extends AggrDefaultContent
{  
  private static final long serialVersionUID = 1L;
  private int m_number = 0;

  public _ForTestAggrContent(String sLabel_p)
  {
    super(sLabel_p);
  }
  /**
   * return the number of non-null objects counted by sum
   * */
  int getNumber()
  {
    return m_number;
  }

  public void sum(TreeNodeContainer content_p)
  {
    // Summing the same container twice doubles the count.
    for(int i = 0; i < content_p.size(); i++)
    {
      Object content = content_p.get(i).getObject();

      if(content != null)
      {
        m_number ++;
      }
    }
  }
}
