/*
 * Writes a main ini whose configFile key names a file that itself names another, then expands the
 * main ini in place. Each included file's lines come in with the including key's stem as their
 * prefix, and the unexpanded original is kept beside it with a .bak suffix.
 */
package com.lordevik.tt.genSrv.tools.iniExpander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IniExpanderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File write(String name, String... lines) throws Exception {
        File f = new File(dir.getRoot(), name);
        // Written in the default charset, the same one used to read back below.
        Files.write(f.toPath(), Arrays.asList(lines), Charset.defaultCharset());
        return f;
    }

    @Test
    public void inlinesIncludedFilesUnderTheirKeyStemAndKeepsABackup() throws Exception {
        File main = write("sm.ini", "# server", "rmi.name=SM", "datasource.configFile=db.ini");
        write("db.ini", "url=jdbc:hsqldb:mem:x", "pool.configFile=pool.ini");
        write("pool.ini", "size=4");

        IniExpander.expand(main, dir.getRoot());

        List<String> lines = Files.readAllLines(main.toPath(), Charset.defaultCharset());
        // Prefixes chain, so size from pool.ini, reached through pool.configFile inside db.ini,
        // becomes datasource.pool.size. The comment and the plain key keep their places.
        assertEquals(Arrays.asList("# server", "rmi.name=SM", "datasource.url=jdbc:hsqldb:mem:x", "datasource.pool.size=4"), lines);
        File backup = new File(main.getPath() + ".bak");
        assertTrue(backup.exists());
        // Index 2 is the third line, which was the include line before expansion.
        assertEquals("datasource.configFile=db.ini", Files.readAllLines(backup.toPath(), Charset.defaultCharset()).get(2));
    }
}
