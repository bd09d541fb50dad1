/*
 * Zips the tarif1.bmp resource into memory under its file name, unzips those bytes, and checks
 * that the entry name comes back unchanged. The unzipped content itself is not compared.
 */
package com.lordevik.tt.genSrv.Components.Utilities.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.StreamZipper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Unitary test of class <code>StreamZipper</code>
 *
 */
public class StreamZipperTest extends PkfTestCase {

    /**
     * Default constructor
     * 
     * @param name
     */
    public StreamZipperTest( String name) {
        super( name );
    }

    /**
     * test : zip / unzip
     */
    public void testZip() {

        File inFile = getResourceAsFile( "tarif1.bmp");
        FileInputStream fis = null;
        try {
            fis = new FileInputStream( inFile);
        }
        catch ( FileNotFoundException fnfe) {
            // assertFalse with true always fails, so this ends the test with the given message.
            assertFalse( "Failed : File not found", true);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The file name is stored as the zip entry name, which is what the final assertion
            // checks.
            StreamZipper.zip( inFile.getName(), fis, baos);
        }
        catch ( IOException ioe) {
            assertFalse( "Failed : Unable zip stream", true);
        }
        finally{
            // Closes the input whether or not zipping failed. A failure to close is only printed
            // and does not fail the test.
            if ( null != fis) {
                try {
                    fis.close();
                }
                catch ( IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ByteArrayInputStream bais = new ByteArrayInputStream( baos.toByteArray());
        // A fresh buffer receives the unzipped content, so it is kept apart from the zipped bytes
        // being read.
        baos = new ByteArrayOutputStream();
        String name = null;
        try {
            name = StreamZipper.unZip( bais, baos);
        }
        catch ( IOException ioe) {
            assertFalse( "Failed : Unable zip stream", true);
        }
        
        // Only the round-tripped name is asserted.
        assertEquals( name , inFile.getName());
    }

}
