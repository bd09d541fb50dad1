package com.lordevik.tt.cmmtool.validator;

import com.lordevik.tt.cmmtool.utils.InvalidDataException;

import java.util.Date;

/**
 * Range check on epoch milliseconds: Date bounds are stored as getTime() values in the inherited
 * long fields, so both bounds are exclusive.
 */
public class DateValidator extends NumValidator
{

  /**
   * Constructor for DateValidator.
   */
  public DateValidator()
  {
    super();
  }

  /**
   * Constructor for DateValidator.
   * @param min
   * @param max
   */
  public DateValidator(long min, long max)
  {
    super(min, max);
  }

  /**
   * Constructor for DateValidator.
   * @param min
   * @param max
   */
  public DateValidator(Date min, Date max)
  {
    // Both arguments must be non-null; the range is fixed at construction time, and later changes
    // to the Date objects do not affect it.
    super(min.getTime(), max.getTime());
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.cmmtool.validator.IValidator#isValid(java.lang.Object)
   */
  public boolean isValid(Object data) throws InvalidDataException
  {
    boolean res = false;
    // Any non-Date argument, null included, returns false instead of throwing as the parent class
    // does.
    if (data instanceof Date)
    {
      res = isValidDate((Date) data);
    }
    return res;
  }

  /**
  * @param date the date to check against the range
  */
  public boolean isValidDate(Date date)
  {
    try
    {
      // Calling super avoids the one-argument lookup picking isValid(Object); the long overload
      // only compares and never throws, so the catch is not expected to run.
      return super.isValid(date.getTime());
    } catch (InvalidDataException e)
    {
      e.printStackTrace();
    }
    return false;
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.cmmtool.validator.IValidator#getDefaultValue()
   */
  public Object getDefaultValue()
  {
    // Each call returns the current time, so the default value changes between calls.
    return new Date();
  }

  /**
   * Sets the max.
   * @param max The max to set
   */
  public void setMax(Date max)
  {
    this._max = max.getTime();
  }

  /**
   * Sets the min.
   * @param min The min to set
   */
  public void setMin(Date min)
  {
    this._min = min.getTime();
  }
  
  public String toString()
  {
    return getClass().getName()+" min="+new Date(_min)+", max="+new Date(_max);
  }
}
