package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the GenericSqlLoader on an ini without a password: the missing property is reported in
 * debug.log of the working directory.
 */
public class GenericSqlLoaderMainTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 30000)
    public void reportsAMissingPassword() throws Exception {
        File ini = new File(dir.getRoot(), "db.ini");
        // Everything but the password is given, so the missing password is the only property at
        // fault.
        Files.write(ini.toPath(), Arrays.asList("database=HsqlDB", "HsqlDB.url=jdbc:hsqldb:mem:sqlloadertest",
            "HsqlDB.driver=org.hsqldb.jdbc.JDBCDriver", "username=SA", "VersionInitial=1", "VersionFinal=1"),
            Charset.defaultCharset());

        GenericSqlLoader.main(new String[] { ini.getPath() });

        // debug.log is read from the working directory, not the temporary folder, and must hold
        // exactly this one line.
        assertEquals(Arrays.asList("Missing property."), Files.readAllLines(new File("debug.log").toPath()));
    }
}
