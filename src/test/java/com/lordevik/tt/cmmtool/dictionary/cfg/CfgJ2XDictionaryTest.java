package com.lordevik.tt.cmmtool.dictionary.cfg;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * setResult adds the DOCTYPE to a written configuration file (run from the repository root, as the
 * tool is, for the DTD directory of ini/cmmtool.ini).
 */
public class CfgJ2XDictionaryTest {

    @Test
    public void docTypeAddedAfterPrologWithoutLineBreak() throws Exception {
        File dir = Files.createTempDirectory("cfgj2x").toFile();
        File cfg = new File(dir, "conf.cfg");
        // The prolog and the root element are on one line with no line break, so the DOCTYPE has
        // to go in mid-line.
        Files.write(cfg.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><configuration/>".getBytes(StandardCharsets.UTF_8));

        new CfgJ2XDictionary().setResult(cfg);

        // ISO-8859-1 maps every byte to one char, so the checks hold whatever bytes setResult
        // wrote.
        String xml = new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE configuration "));
        assertTrue(xml, xml.endsWith("configuration.dtd\">\n<configuration/>"));
        cfg.delete();
        dir.delete();
    }
}
