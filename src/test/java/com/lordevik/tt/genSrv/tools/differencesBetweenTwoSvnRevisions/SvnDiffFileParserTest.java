package com.lordevik.tt.genSrv.tools.differencesBetweenTwoSvnRevisions;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A properties file outside an I18N folder is listed as it stands, and the lines after it are
 * still read.
 */
public class SvnDiffFileParserTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void propertiesWithoutI18NKeepsTheRestOfTheDiff() throws Exception
    {
        File diff = dir.newFile("svnDiff.txt");
        Files.write(diff.toPath(), ("M       source/conf/app.properties\n"
            + "M       source/com/I18N/texts.properties\n").getBytes("US-ASCII"));
        File classes = new File(dir.getRoot(), "classes.txt");

        new SvnDiffFileParser(diff.getPath(), new File(dir.getRoot(), "files.txt").getPath(), classes.getPath()).parse();

        assertEquals("conf/app.properties,\ncom/texts.properties", new String(Files.readAllBytes(classes.toPath()), "US-ASCII"));
    }
}
