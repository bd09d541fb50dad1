package com.lordevik.tt.genSrv.ccf.Parking.utils;

/**
 * <p>
 * Title: ItaFilter
 * </p>
 * <p>
 * Description: File filter for 'ita*.tmp' files.
 * </p>
 * 
 * @see com.lordevik.tt.genSrv.ccf.Parking.utils.XxxFilter
 */

public class ItaFilter extends XxxFilter {
   /**
    * Prefix matching is case-insensitive, so "ITA001.TMP" also matches.
    */
   public ItaFilter() {
      super(new String[] {"ita"});
   }
}
