package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * definition of class providing version name
 */
public interface VersionDefinition {
    /**
     * name to use for showing version
     * @return version name
     */
    public String getName();
}
