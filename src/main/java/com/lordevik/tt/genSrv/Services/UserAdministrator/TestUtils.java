package com.lordevik.tt.genSrv.Services.UserAdministrator;

/**
 * This class is a collection of static utilities for testing purposes.
 */
public class TestUtils
{
    /**
     * Instantiate a module descriptor.
     * 
     * @param iId the id of the created module.
     * @param cls the class of the created module.
     * @return new module descriptor.
     */
    public static IModuleDescriptor buildModuleDescriptor(int iId, Class cls)
    {
        // Lets tests build descriptors without the package-private constructor being public.
        return new ModuleDescriptor(iId, cls);
    }
}
