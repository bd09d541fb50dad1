/*
 * Tests that a saved filter and job survive a restart and still turn a matching event into a mail
 * request. The ini numbers five services; the AlarmServer (4) passes its events to the
 * FilterService (5) through a spooler folder. The test creates all tables before the first start
 * and redirects the OJB connection of data/repository.xml to the same in-memory data base. In the
 * first run it stores a mail contact and then saves a filter and a job. A second manager on the
 * same ini reads them back, raises the event and polls the MsgDispatcher until the mail request
 * appears. The connection stays open across both runs and is disposed only at the end.
 */
package com.lordevik.tt.genSrv.Services.filterService;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.EventTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventType;
import com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessorConnection;
import com.lordevik.tt.genSrv.Services.directoryAccessor.Entity;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;
import com.lordevik.tt.genSrv.Services.messageDispatcher.MsgDispatcherConnection;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.MessageServiceConnection;
import com.lordevik.tt.genSrv.Services.messageService.tm.email.EmailContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.tm.email.EmailMessage;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.ojb.broker.metadata.ConnectionRepository;
import org.apache.ojb.broker.metadata.MetadataManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with the MessageService, the DirectoryAccessor (contact addresses in the
 * GEN_MS tables), the MsgDispatcher, the AlarmServer handing its events to the FilterService, and the
 * FilterService with its mapping data/repository.xml (its connection pointed at the test's data base);
 * saves an event type filter and a job to a mail contact, restarts the server, reads them back, raises
 * the event and finds the job's mail request at the MsgDispatcher.
 */
public class FilterServiceTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The longer timeout covers two starts and the polling loop, which is bounded by nothing else.
     */
    @Test(timeout = 90000)
    public void aSavedFilterSurvivesARestartAndAMatchingEventReachesItsJob() throws Exception {
        int port = freePort();
        // The SMTP transport gets a port of its own, separate from the registry port.
        int smtpPort = freePort();
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "FsTestSM", port,
            "jdbc:hsqldb:mem:fstest;sql.syntax_ora=true",
            "services.pingTimer.ok=1",
            "service.1=com.lordevik.tt.genSrv.Services.messageService.MessageService",
            "service.1.startable=true",
            "service.1.configRoot=" + dir.newFolder("ms"),
            "service.1.spooler.directory=" + dir.newFolder("spooler"),
            "service.1.filtersPersistenceFile=filters.ser",
            "service.1.dests.Myself=Myself",
            "service.1.tm.1=com.lordevik.tt.genSrv.Services.messageService.tm.email.SMTP_POP_TransportMode",
            "service.1.tm.1.alias=EMAIL",
            "service.1.tm.1.smtp.host=localhost",
            "service.1.tm.1.smtp.port=" + smtpPort,
            "service.1.tm.1.smtp.sender=root@localhost",
            "service.1.tm.1.spooler.directory=" + dir.newFolder("mail"),
            "service.1.scodec.1=com.lordevik.tt.genSrv.Services.messageService.StringStreamCodec",
            "service.2=com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessor",
            "service.2.startable=true",
            "service.2.plugin.propertyStorer.serialFile=" + new File(dir.getRoot(), "entities.ser"),
            "service.2.plugin.propertyStorer.plugin.1=com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.ContactAddressStorer",
            "service.3=com.lordevik.tt.genSrv.Services.messageDispatcher.MsgDispatcher",
            "service.3.startable=true",
            "service.3.tempDirectory=" + dir.newFolder("md"),
            "service.4=com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer",
            "service.4.startable=true",
            "service.4.tree.id=PARK",
            "service.4.sendEventsToFilterService=true",
            "service.4.sendEventsToFilterService.spooler.directory=" + dir.newFolder("fs"),
            "service.5=com.lordevik.tt.genSrv.Services.filterService.FilterService",
            "service.5.startable=true",
            "service.5.transformer.1=com.lordevik.tt.genSrv.Services.filterService.transformer.EmailTransformer");

        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        // All six scripts run before the first start, so every service finds its tables.
        for (String table : new String[] {"ADM", "PKF_AS", "GEN_DA", "GEN_MD", "GEN_MS", "FILTER_SERVICE"}) {
            new SqlFile("HsqlDB/tables/" + table + ".sql").execute(db);
        }
        // MetadataManager.getInstance() is shared across the JVM. Setting the alias here, before
        // the start, makes the FilterService's OJB persistence use the fstest data base that the
        // tables were loaded into.
        ConnectionRepository ojb = MetadataManager.getInstance().connectionRepository();
        ojb.getDescriptor(ojb.getStandardPBKeyForJcdAlias("data/repository.xml")).setDbAlias("mem:fstest;sql.syntax_ora=true");

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            // Only one transport mode, EMAIL as tm.1, is configured, so the first available type
            // is taken as the email factory.
            AbstractContactAddressFactory factory = (AbstractContactAddressFactory)
                new MessageServiceConnection(null).getAvailableContactAddressTypes().iterator().next();
            EmailContactAddress address = (EmailContactAddress) factory.buildContactAddress();
            // The ident "opsMail" is the key the job refers to through setRecipientAddrId and the
            // value getContactAddressID reports later.
            address.setIdent("opsMail");
            address.setEmailAddress("ops@localhost");
            DirectoryAccessorConnection directory = new DirectoryAccessorConnection(null);
            Entity operators = (Entity) directory.createEntity(5, "operators");
            // The contact addresses are stored as the entity's attribute under
            // IContactAddress.class, in a mutable list.
            operators.setAttribute(IContactAddress.class, new ArrayList<>(Collections.singletonList(address)));
            directory.saveEntity(operators);

            FilterServiceConnection filters = new FilterServiceConnection(null, null, null);
            // The filter matches event type 1028, the same type the second run raises.
            FsFilter filter = new FsFilter(new EventTypeFDP(Collections.singletonList(new EventType(1028))));
            filter.setName("timeShift");
            filters.saveFilter(filter);
            Job job = new Job();
            // The job's condition is an AndFdp wrapping the saved filter's fdp.
            AndFdp fdp = new AndFdp();
            fdp.addFdp(filter.getFdp());
            job.setFdp(fdp);
            // The job addresses the entity named "operators" and its contact address "opsMail".
            job.setRecipientName("operators");
            job.setRecipientAddrId("opsMail");
            filters.saveJob(job);
        } finally {
            // A full shutdown, with a wait, comes before the second manager, so the restart sees
            // only what was persisted.
            sm.shutdown(false);
            sm.waitForShutdown();
        }

        // The second manager reads the same ini; db has not been disposed, so it works on the same
        // data base.
        sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            FilterServiceConnection filters = new FilterServiceConnection(null, null, null);
            Collection saved = filters.getFilters();
            // Exactly one filter must come back after the restart, not a copy per start.
            assertEquals(1, saved.size());
            FsFilter filter = (FsFilter) saved.iterator().next();
            assertEquals("timeShift", filter.getName());
            assertEquals(Collections.singletonList(new EventType(1028)),
                new ArrayList<>(((EventTypeFDP) filter.getFdp()).getFilteredEventTypes()));
            Job job = (Job) filters.getJobs().iterator().next();
            assertEquals(1, job.getActivate());

            // the AlarmServer reaches the FilterService at its first ping: the events before are not handed on
            MsgDispatcherConnection dispatcher = new MsgDispatcherConnection(null);
            AlarmServerConnection alarms = new AlarmServerConnection();
            // The event is raised again every second until a request appears; events raised before
            // the AlarmServer reaches the FilterService are lost, so one raise may not be enough.
            List requests = dispatcher.getRequestList(null);
            while (requests.isEmpty()) {
                alarms.insertInternalAlarm(42, 1028, "clock shifted", 7L, new Timestamp(System.currentTimeMillis()));
                Thread.sleep(1000);
                requests = dispatcher.getRequestList(null);
            }
            // Repeated raises may queue more than one request, so only the first one is checked.
            IRequest request = (IRequest) requests.get(0);
            assertEquals("operators", request.getDestinationName());
            assertEquals("opsMail", request.getContactAddressID());
            EmailMessage mail = (EmailMessage) request.getInformation().getInformation();
            // The body is the assertion message, so a failure shows what the mail actually said.
            assertTrue(mail.getBody(), mail.getBody().contains("event=1028") && mail.getBody().contains("clock shifted"));
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
            // The shared connection is released only after the second run has stopped.
            db.dispose();
        }
    }
}
