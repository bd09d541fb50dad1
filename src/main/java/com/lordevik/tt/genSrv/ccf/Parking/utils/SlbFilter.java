package com.lordevik.tt.genSrv.ccf.Parking.utils;

/**
 * <p>
 * Title: SlbFilter
 * </p>
 * <p>
 * Description: File filter for 'slb*.tmp' or 'itc*.tmp' files.
 * </p>
 * 
 * @see com.lordevik.tt.genSrv.ccf.Parking.utils.XxxFilter
 */

public class SlbFilter extends XxxFilter {
   /**
    * Either prefix is enough for a file to match; matching ignores case.
    */
   public SlbFilter() {
      super(new String[] {"slb", "itc"});
   }
}
