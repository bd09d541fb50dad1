/*
 * Checks that a NewArchFile built from a type, a name and a stream exposes the type's file type,
 * the pathname the type derives from the name, and the stream's full contents as bytes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.codec.autotest;

import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFile;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

import junit.framework.TestCase;

public class NewArchFileTest extends TestCase {

    private static final String FILENAME = "Name of the file";

    private static final byte[] CONTENT = new byte[]{1, 2, 3, 4};

    private static final NewArchFileEnum TYPE = NewArchFileEnum.TARIFF_PPML_FILE;

    public void testNewArchFile() throws IOException {

        final NewArchFile newArchFile = new NewArchFile(TYPE, FILENAME, new ByteArrayInputStream(CONTENT));

        assertEquals(TYPE.getFileType(), newArchFile.getFileType_e());
        // The stored filename is not FILENAME itself but whatever TYPE.getPathname builds from it.
        assertEquals(TYPE.getPathname(FILENAME), newArchFile.getFilename());
        assertTrue(Arrays.equals(CONTENT, newArchFile.getData()));
    }
}
