/*
 * Map of totals keyed by ITotalIdentifier constants, where the ROW_COUNT key is held in a separate
 * field instead of a map entry. getTypeOperation maps each amount and number key pair to an
 * operation code. builtGlobalResult merges two instances into a new one that holds only the summed
 * amounts, the summed counts and the summed row count.
 */
package com.lordevik.tt.genSrv.Services.financial;

import java.util.HashMap;

public class CollectTotalValues extends HashMap<Integer, Long> implements ITotalIdentifier {

  private static final long serialVersionUID = 3258688827643342896L;
  /**
   * The row count lives here, so it is not among the map's entries or size, and only the
   * get(Integer) overload reads it, while a call typed as get(Object) goes straight to HashMap.
   */
  private long m_rowNumber = 0;
  
  public CollectTotalValues(int size) {
    super(size);
  }
  
  public Long get(Integer key) {
    if (key.equals(ROW_COUNT)) {
      return Long.valueOf(m_rowNumber);
    }
    return super.get(key);
  }
  
  @Override
  public Long put(Integer key, Long value) {
    if (key.equals(ROW_COUNT)) {
      // The value is unboxed, so a null value for ROW_COUNT throws NullPointerException.
      m_rowNumber = value.longValue();
      return value;
    }
    return super.put(key, value);
  }
  
  /**
   * Both the amount key and the number key of a pair give the same code; any other key gives -1.
   */
  public static int getTypeOperation(Integer key) {
    int keyType = key.intValue();
    if (keyType == PARKING_AMOUNT  || keyType ==  PARKING_NUMBER) {
      return 1;
    } else if (keyType == DEBIT2RELOAD_AMOUNT  || keyType ==  DEBIT2RELOAD_NUMBER) {
      return 2;
    } else if (keyType == FINE_AMOUNT  || keyType ==  FINE_NUMBER) {
      return 3;
    } else if (keyType == REMB_AMOUNT  || keyType ==  REMB_NUMBER) {
      return 4;
    } else if (keyType == RECOVERCAUTION_AMOUNT  || keyType ==  RECOVERCAUTION_NUMBER) {
      return 6;
    } else {
      return -1;
    }
  }
  
  public CollectTotalValues builtGlobalResult(CollectTotalValues lc) {
    // Only the two totals go into the map, because the row count is kept in the field.
    CollectTotalValues result = new CollectTotalValues(3);
    long sumAmount = 0L;
    long sumNumber = 0L;
    
    Long lcLong;
    Long thisLong;
    
    // A key missing from either side counts as zero: amounts of 100 and 50 here plus 30 in lc give
    // a total of 180.
    for (int amountI = 0; amountI < AMOUNT_KEYS.length; amountI++) {
      lcLong = lc.get(AMOUNT_KEYS[amountI]);
      thisLong = this.get(AMOUNT_KEYS[amountI]);
      if (lcLong != null)
        sumAmount += lcLong.longValue();
      
      if (thisLong != null) {
        sumAmount += thisLong.longValue();
      }
    }
    
    for (int numberI = 0; numberI < NUMBER_KEYS.length; numberI++) {
      lcLong = lc.get(NUMBER_KEYS[numberI]);
      thisLong = this.get(NUMBER_KEYS[numberI]);
      if (lcLong != null)
        sumNumber += lcLong.longValue();
      
      if (thisLong != null)
        sumNumber += thisLong.longValue();
    }
    
    result.put(TOTAL_AMOUNT, Long.valueOf(sumAmount));
    result.put(TOTAL_NUMBER, Long.valueOf(sumNumber));
    // The result's row count is the sum of both row counts, since put routes ROW_COUNT to the
    // field.
    result.put(ROW_COUNT, Long.valueOf(m_rowNumber + lc.m_rowNumber));
    
    return result;
  }
}
