package com.lordevik.tt.cmmtool.validator;

import com.lordevik.tt.cmmtool.utils.InvalidDataException;

/**
 * A class to perform numerical data range checkings.
 * 
 */
public class NumValidator implements IValidator
{
  protected long _min = 0;
  protected long _max = 0;
  
  public NumValidator()
  {
    // The default range is the int range, and because both bounds are exclusive, Integer.MIN_VALUE
    // and Integer.MAX_VALUE are themselves rejected.
    this(Integer.MIN_VALUE,Integer.MAX_VALUE);
  }

  public NumValidator(long min, long max)
  {
    _min = min;
    _max = max;
  }


  /* (non-Javadoc)
   * @see com.lordevik.tt.cmmtool.validator.IValidator#isValid(java.lang.Object)
   */
  public boolean isValid(Object data) throws InvalidDataException
  {
    // Objects are always refused; subclasses override this to accept their own types.
    throw new InvalidDataException("NumValidator accepts only primitive Types");
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.cmmtool.validator.IValidator#isValid(byte)
   */
  public boolean isValid(byte data) throws InvalidDataException
  {
    return isValid((long) data);
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.cmmtool.validator.IValidator#isValid(short)
   */
  public boolean isValid(short data) throws InvalidDataException
  {
    return isValid((long) data);
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.cmmtool.validator.IValidator#isValid(int)
   */
  public boolean isValid(int data) throws InvalidDataException
  {
    return isValid((long) data);
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.cmmtool.validator.IValidator#isValid(long)
   */
  public boolean isValid(long data) throws InvalidDataException
  {
    // Both bounds are exclusive: with min=0 and max=10, only 1 through 9 pass. If min >= max,
    // every value fails.
    return (data > _min ? data < _max : false);
  }
  /* (non-Javadoc)
   * @see com.lordevik.tt.cmmtool.validator.IValidator#isValid(char)
   */
  public boolean isValid(char data) throws InvalidDataException
  {
    // A char is widened to its unsigned code, 0 to 65535.
    return isValid((long) data);
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.cmmtool.validator.IValidator#getDefaultValue()
   */
  public Object getDefaultValue()
  {
    return new Long(0);
  }
  public long getPrimDefaultValue()
  {
    return 0;
  }
  
  /**
   * @return the upper bound
   */
  public long getMax()
  {
    return _max;
  }

  /**
   * @return the lower bound
   */
  public long getMin()
  {
    return _min;
  }

    /**
   * Sets the max.
   * @param max The max to set
   */
  public void setMax(long max)
  {
    // There is no check that max stays above min.
    this._max = max;
  }

  /**
   * Sets the min.
   * @param min The min to set
   */
  public void setMin(long min)
  {
    this._min = min;
  }

}
