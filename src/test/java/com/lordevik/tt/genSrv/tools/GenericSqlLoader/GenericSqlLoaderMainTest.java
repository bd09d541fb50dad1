/*
 * Runs GenericSqlLoader.main on ini files written to a temporary folder, each with its own
 * in-memory HSQLDB name. The first test reads debug.log from the process working directory, not
 * from the temporary folder, and needs that file to hold exactly one line. The second test points
 * user.dir at the temporary folder for the call and restores it afterwards.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the GenericSqlLoader on an ini without a password: the missing property is reported in
 * debug.log of the working directory. Starts it on a script with a failing statement: the load fails.
 */
public class GenericSqlLoaderMainTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 30000)
    public void reportsAMissingPassword() throws Exception {
        File ini = new File(dir.getRoot(), "db.ini");
        // The ini has url, driver and username but no password line, which is the property the
        // loader should report.
        Files.write(ini.toPath(), Arrays.asList("database=HsqlDB", "HsqlDB.url=jdbc:hsqldb:mem:sqlloadertest",
            "HsqlDB.driver=org.hsqldb.jdbc.JDBCDriver", "username=SA", "VersionInitial=1", "VersionFinal=1"),
            Charset.defaultCharset());

        GenericSqlLoader.main(new String[] { ini.getPath() });

        // The whole of debug.log must equal this single line, so any other line already in the
        // file fails the test.
        assertEquals(Arrays.asList("Missing property."), Files.readAllLines(new File("debug.log").toPath()));
    }

    @Test(timeout = 30000, expected = SQLException.class)
    public void aFailingStatementFailsTheLoad() throws Exception {
        File ini = new File(dir.getRoot(), "create.ini");
        // Here the password line is present with an empty value, so the loader goes on to run
        // file.1.
        Files.write(ini.toPath(), Arrays.asList("database=HsqlDB", "HsqlDB.url=jdbc:hsqldb:mem:sqlloaderfail",
            "HsqlDB.driver=org.hsqldb.jdbc.JDBCDriver", "username=SA", "password=", "VersionInitial=1",
            "VersionFinal=1", "file.1=bad.sql"), Charset.defaultCharset());
        // The script sits under a folder named after the database value, HsqlDB/bad.sql. Its
        // INSERT targets a table that does not exist, and the resulting SQLException is what the
        // test expects.
        dir.newFolder("HsqlDB");
        Files.write(new File(dir.getRoot(), "HsqlDB/bad.sql").toPath(), Arrays.asList("INSERT INTO MISSING VALUES (1);"),
            Charset.defaultCharset());
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.getRoot().getPath());   // the loader's root, where create.ini is read
        try {
            GenericSqlLoader.main(new String[] { ini.getPath() });
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }
}
