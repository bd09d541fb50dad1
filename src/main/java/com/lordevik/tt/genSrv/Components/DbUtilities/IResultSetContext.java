package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.io.Serializable;
import java.util.Collection;

/**
 *
 * @param <T> The type of data contained in the result set
 *
 */
public interface IResultSetContext<T> extends Serializable
{

  /**
   * Removes the last page of data
   */
  public void removeLastPage();

  /**
   * Gives the last line number for a page request
   * @return the last line number
   */
  public int getLastLineNumber();

  /**
   * Sets the last line number
   * @param lineNumber the last line number
   */
  public void setLastLineNumber(int lineNumber);

  /**
   * Sets if data is still available or not
   * @param moreData if more data is available
   */
  public void setMoreData(boolean moreData);

  /**
   * Gives the page size
   * @return the number of object to put in the result set
   */
  public int getPageSize();

  /**
   * Sets the size of a page, in number of objects
   * @param pageSize the number of objects in a page
   */
  public void setPageSize(int pageSize);

  /**
   * Indicates if the page size is reached - ie, there is at least pageSize of data available
   * @return true if the page size is reached, or false otherwise
   */
  public boolean isPageSizeReach();

  /**
   * Determines if the pageSize is reached in this result set - ie, or there is more than
   * pageSize of data available
   * @param count the number of data available
   * @return true in case there is more data than the page size
   */
  public abstract boolean isEnought(int count);

  /**
   * Gives the result set for this context
   * @return the result
   */
  public Collection<T> getResult();

  /**
   * Sets the result of this context
   * @param result the result
   */
  public void setResult(Collection<T> result);

}
