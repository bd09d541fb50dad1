/*
 * Tests the DirectoryAccessor as a started service. Both tests write an ini holding only that
 * service and create the GEN_DA table through a connection read from the same ini. They start the
 * ServiceManager and work through a DirectoryAccessorConnection. Each test then shuts down and
 * waits before it disposes of the connection. The second test also puts rows into the table before
 * the start, so the service sees them when it comes up.
 */
package com.lordevik.tt.genSrv.Services.directoryAccessor;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.io.File;
import java.sql.PreparedStatement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with the DirectoryAccessor on the GEN_DA_ENTITY table of
 * HsqlDB/tables/GEN_DA.sql, creates a contact through its connection, saves an attribute of it,
 * finds it again by name, and sees a second contact of the same name refused.
 */
public class DirectoryAccessorTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void storesAnEntityAndFindsItByItsUniqueName() throws Exception {
        int port = freePort();
        // writeIni returns the file it wrote, so one path feeds both PropertyReader and
        // ServiceManager.
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "DaTestSM", port,
            "jdbc:hsqldb:mem:datest;sql.syntax_ora=true",
            "service.1=com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessor",
            "service.1.startable=true",
            "service.1.plugin.propertyStorer.serialFile=" + new File(dir.getRoot(), "entities.ser"));

        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        new SqlFile("HsqlDB/tables/GEN_DA.sql").execute(db);

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            // The connection is built with null and reaches the service that sm.start has just
            // started.
            DirectoryAccessorConnection directory = new DirectoryAccessorConnection(null);
            Entity created = (Entity) directory.createEntity(5, "operators");
            created.setAttribute(String.class, "ops@example.org");
            // The attribute is read back by getEntity only after saveEntity has stored the entity.
            directory.saveEntity(created);

            IEntity found = directory.getEntity("operators");
            assertEquals(created.getID(), found.getID());
            assertEquals("ops@example.org", found.getAttribute(String.class));
            try {
                // The first argument differs from the first call, but the name is the same, and
                // the name alone is enough for the refusal.
                directory.createEntity(6, "operators");
                fail("a second entity of the same name is refused");
            } catch (EntityNameException expected) {
                // refused
            }
        } finally {
            // shutdown(false) followed by waitForShutdown makes sure the services have finished
            // before the data base connection is disposed.
            sm.shutdown(false);
            sm.waitForShutdown();
            db.dispose();
        }
    }

    @Test(timeout = 60000)
    public void aNewEntityTakesTheFreeIdBetweenStoredOnes() throws Exception {
        // This test reuses the ini and registry names of the first test. A new temporary folder, a
        // port from freePort and the data base name dagap keep the two tests apart.
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "DaTestSM", freePort(),
            "jdbc:hsqldb:mem:dagap;sql.syntax_ora=true",
            "service.1=com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessor",
            "service.1.startable=true",
            "service.1.plugin.propertyStorer.serialFile=" + new File(dir.getRoot(), "entities.ser"));

        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        new SqlFile("HsqlDB/tables/GEN_DA.sql").execute(db);
        // These rows are written straight to the table, bypassing the service, and leave id 3
        // unused between the stored ids 1, 2 and 4.
        try (PreparedStatement insert = db.getConnection().prepareStatement(
                "INSERT INTO GEN_DA_ENTITY (ENTITY_ID, ENTITY_NAME, CREATOR_ID) VALUES (?, ?, 5)")) {
            for (int id : new int[] {1, 2, 4}) {
                insert.setInt(1, id);
                insert.setString(2, "contact" + id);
                insert.executeUpdate();
            }
        }

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            // The next id after the largest would be 5, but the service takes the gap, so the new
            // entity gets 3.
            assertEquals(3, new DirectoryAccessorConnection(null).createEntity(5, "contact3").getID());
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
            db.dispose();
        }
    }
}
