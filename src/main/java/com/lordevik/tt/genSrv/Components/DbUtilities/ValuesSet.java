/*
 * A list of values that also carries a remaining count and two flags, which callers set and read;
 * adding or removing elements never changes them.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.util.ArrayList;

public class ValuesSet<T> extends ArrayList<T> {
  
  private static final long serialVersionUID = -1693624344072060013L;
  private int valuesRemaining = 0;
  /**
   * Both flags start true until their setters are called.
   */
  private boolean isMaxNumberExceed = true;
  private boolean isMoreData = true;
  
  public int getValuesRemaining() {
    return valuesRemaining;
  }

  /**
   * Stores the argument as the remaining count, unchecked against the list size.
   */
  public void setValuesRemaining(int valuesLoaded) {
    this.valuesRemaining = valuesLoaded;
  }
  
  public boolean isMaxNumberExceed() {
    return isMaxNumberExceed;
  }

  public void setMaxNumberExceed(boolean isMoreDataAvailable) {
    this.isMaxNumberExceed = isMoreDataAvailable;
  }

  public boolean isMoreData() {
    return isMoreData;
  }

  public void setMoreData(boolean isNoMoreData) {
    this.isMoreData = isNoMoreData;
  }
}
