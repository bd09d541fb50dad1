/*
 * Writes three identical property files holding an escaped Windows path and runs upgradeFile on
 * them to produce a fourth. That result is loaded with Properties to check that the value reads
 * back unchanged.
 */
package com.lordevik.tt.genSrv.tools.properties;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;

/**
 * The upgraded file gives back the values of the merged files: a value holding a backslash is
 * written escaped, as Properties reads it.
 */
public class UpgradePropertiesTest {

    @Test
    public void backslashInValueSurvivesUpgrade() throws Exception {
        // The file holds dir=C\:\\data, which Properties reads as C:\data.
        File alpha = write("dir=C\\:\\\\data\n");
        File alphaBis = write("dir=C\\:\\\\data\n");
        File beta = write("dir=C\\:\\\\data\n");
        // betaBis starts empty and is given to upgradeFile as its output file.
        File betaBis = File.createTempFile("betaBis", ".properties");
        betaBis.deleteOnExit();

        UpgradeProperties.upgradeFile(alpha, alphaBis, beta, betaBis);

        Properties result = new Properties();
        try (InputStream in = new FileInputStream(betaBis)) {
            result.load(in);
        }
        assertEquals("C:\\data", result.getProperty("dir"));
    }

    private static File write(String text) throws Exception {
        File file = File.createTempFile("upgrade", ".properties");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // ISO-8859-1 is the encoding Properties.load(InputStream) reads, so the bytes match
            // what load expects.
            out.write(text.getBytes("ISO-8859-1"));
        }
        return file;
    }
}
