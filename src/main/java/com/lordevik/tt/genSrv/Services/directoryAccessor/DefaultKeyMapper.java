package com.lordevik.tt.genSrv.Services.directoryAccessor;

/**
 * Key mapper using the fully qualified class name as key.
 */
public class DefaultKeyMapper implements IKeyMapper
{
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.directoryAccessor.IKeyMapper#getKeyForClass(java.lang.Class)
     */
    public String getKeyForClass(Class classAttr)
    {
        // Two attribute classes with the same fully qualified name map to the same key. A null
        // class throws NullPointerException here.
        return classAttr.getName();
    }
}
