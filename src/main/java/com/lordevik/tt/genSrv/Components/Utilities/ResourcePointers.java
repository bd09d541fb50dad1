package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utility class to retrieve resources, first as a file, then through the class loader.
 */
public class ResourcePointers
{
    /**
     * Return an input stream on the file, or on the class loader resource if no such file exists
     * @param fileName Name of the file or resource to open
     * @return The opened input stream
     * @throws FileNotFoundException if fileName is null or neither a file nor a resource has been found
     */
    public static InputStream getResourceAsStream(String fileName) throws IOException
    {
        if(fileName==null)
        {
            throw new FileNotFoundException(fileName);
        }
        
        InputStream is=null;
        try
        {
            // Any failure opening the file, not only a missing one, falls back to the class
            // loader.
            is=new FileInputStream(new File(fileName));
        }
        catch (Exception e)
        {}

        // does not exist as a physical file
        if(is==null)
        {
            ClassLoader cldr = ResourcePointers.class.getClassLoader();
            // The class loader can be null for classes loaded by the bootstrap loader.
            if(cldr!=null)
            {
                is = cldr.getResourceAsStream(fileName);
            }
        }
        if(is==null)
        {
            throw new FileNotFoundException(fileName);
        }
        return is;
    }
}
