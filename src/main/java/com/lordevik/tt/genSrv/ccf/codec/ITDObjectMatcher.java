package com.lordevik.tt.genSrv.ccf.codec;

/**
 * <p>
 * Title: ITDObjectMatcher
 * </p>
 * <p>
 * Description: Object that knows if an {@link ITDObject object} matches some criterion.
 * </p>
 */

public interface ITDObjectMatcher {
   /**
    * Checks if the specified object conforms to the matcher.
    * 
    * @param obj Object to check
    * @return <code>true</code> if the object matches the matcher's criteria,
    * <code>false</code> otherwise.
    */
   boolean matches(ITDObject obj);
}
