/*
 * Stateless result status whose isMoreData always answers false, telling callers that the result
 * set holds no further data.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.Serializable;

/**
 * No more data available here.
 */
public class NoMoreDataResultStatus implements IResultStatus, Serializable
{
  // static
  static final long serialVersionUID = 5537445737235848272L;

  public boolean isMoreData()
  {
    return false;
  }
  
  public String toString()
  {
    return "No more data are available in the result set";
  }
}
