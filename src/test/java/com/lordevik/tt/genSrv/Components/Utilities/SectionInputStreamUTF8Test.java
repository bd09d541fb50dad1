/*
 * Writes one property line as UTF-8 into a temporary file and reads it back through
 * PropertyReaderUTF8, expecting é and œ unchanged. œ has no Latin-1 code, so a Latin-1 read could
 * not return it.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A UTF-8 events file read through the section stream keeps its non-ASCII text.
 */
public class SectionInputStreamUTF8Test
{
    /**
     * JUnit gives each test a new folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aCharacterAboveLatin1KeepsItsValue() throws Exception
    {
        File f = tmp.newFile("newEventsList.ini");
        Files.write(f.toPath(), "alarm.1.periph = café cœur\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("café cœur", new PropertyReaderUTF8(f).getAsString("alarm.1.periph"));
    }
}
