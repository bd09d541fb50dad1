/*
 * The contract every dictionary shares: input goes in through setData, and the converted output is
 * set or read as the result.
 */
package com.lordevik.tt.cmmtool.dictionary;

import com.lordevik.tt.cmmtool.utils.InvalidDataException;

public interface IDictionary {

  public Object getResult();

  public void setResult( Object result ) throws InvalidDataException;
  public void setData( Object data ) throws InvalidDataException;

}
