package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Services.directoryAccessor.IKeyMapper;

/** 
 * Key mapper that uses the class name as key.
 */
public class UserAdminKeyMapper implements IKeyMapper
{
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.directoryAccessor.IKeyMapper#getKeyForClass(java.lang.Class)
     */
    public String getKeyForClass(Class classAttr)
    {
        // Delegates to the static form so callers without an instance get the same key as this
        // mapper.
        return getKeyForClass0(classAttr);
    }
    
    /**
     * @param classAttr
     * @return a key (the class name).
     */
    public static String getKeyForClass0(Class classAttr)
    {
        // The fully qualified name, so two classes with the same simple name in different packages
        // get different keys.
        return classAttr.getName();
    }

}
