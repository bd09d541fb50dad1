package com.lordevik.tt.genSrv.Services.payBySpaceService;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.selriria.paybyspace.PayBySpaceServerStandIn;
import com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction;

import java.io.File;
import java.util.Collections;
import java.util.Date;

import javax.naming.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server with the PayBySpaceService on the JDK's RMI registry JNDI factory, the stand-in
 * pay-by-space server bound in the server's registry, and has a ticket registered through the service
 * come back among the valid tickets of its place.
 */
public class PayBySpaceServiceCallTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void registeredTicketComesBackFromTheServer() throws Exception {
        int port = freePort();
        // The prefix is shared by the naming and address keys of the pay-by-space server below.
        String service = "service.1.default.paybyspace.server.";
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "PbsTestSM", port,
            "jdbc:hsqldb:mem:pbstest;sql.syntax_ora=true",
            "service.1=com.lordevik.tt.genSrv.Services.payBySpaceService.PayBySpaceService",
            "service.1.startable=true",
            service + "javaNamingFactoryInitial=com.sun.jndi.rmi.registry.RegistryContextFactory",
            service + "javaNamingFactoryUrlPkgs=com.sun.jndi.url",
            service + "javaNamingFactoryState=",
            service + "address=localhost",
            service + "ORBPort=" + port,
            "service.1.spooler.directory=" + dir.getRoot().getPath() + "/spooler");
        // the factory's registry is on 1099 unless named: here the server's, on a random port
        System.setProperty(Context.PROVIDER_URL, "rmi://localhost:" + port);

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            PayBySpaceServerStandIn.bind(port);
            PayBySpaceServiceConnection pbs = new PayBySpaceServiceConnection();
            Date now = new Date();
            // The ticket is valid for 600000 ms (10 minutes) from now, so it is still valid when
            // the lookups below run.
            EtfPkfTicketTransaction ticket = new EtfPkfTicketTransaction(now, new Date(now.getTime() + 600000), 7, 150,
                101, 150, 1, now, 1);
            // The same identifier string is used for registering and for both lookups.
            pbs.registerTickets(1, Collections.singleton(ticket), "PbSAdv001V121A");

            // Place 7 finds the ticket and place 8 finds none, so the lookup filters by place.
            assertEquals(1, pbs.getValidTickets(1, 7, "PbSAdv001V121A").size());
            assertEquals(0, pbs.getValidTickets(1, 8, "PbSAdv001V121A").size());
        } finally {
            // PROVIDER_URL is a JVM-wide property. Clearing it keeps later tests off this registry
            // URL.
            System.clearProperty(Context.PROVIDER_URL);
            sm.shutdown(false);
            sm.waitForShutdown();
        }
    }
}
