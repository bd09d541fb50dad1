package com.lordevik.tt.cmmtool.validator;

import com.lordevik.tt.cmmtool.utils.InvalidDataException;

/**
 * This interface is used to control validity of data before it's 
 * inserted in a type.
 * 
 */
public interface IValidator
{
  /**
   * Each overload returns true if the value is acceptable; implementations may throw for argument
   * types they do not handle.
   */
  public boolean isValid(Object data) throws InvalidDataException;
  public boolean isValid(byte data) throws InvalidDataException;
  public boolean isValid(short data) throws InvalidDataException;
  public boolean isValid(char data) throws InvalidDataException;
  public boolean isValid(int data) throws InvalidDataException;
  public boolean isValid(long data) throws InvalidDataException;
  /**
   * The value to use when no data is given.
   */
  public Object getDefaultValue();
}
