/*
 * Stateless result status whose isMoreData always answers true, telling callers that the result
 * set has further data.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.Serializable;

/**
 * More data available here.
 */
public class MoreDataResultStatus implements IResultStatus, Serializable
{
  // static
  static final long serialVersionUID = -8738620827758753714L;

  public boolean isMoreData()
  {
    return true;
  }
  
  public String toString()
  {
    return "More data are available in the result set";
  }
}
