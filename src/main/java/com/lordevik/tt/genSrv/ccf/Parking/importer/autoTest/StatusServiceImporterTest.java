/*
 * Checks that StatusServiceImporter hands an imported object to the status service. setUp
 * registers a mock IStatusService under the name "StatusService" with ServiceManagerConnection.
 * The mock expects getDispatcherProxy once and insertIndicator once with exactly the object the
 * test imports. tearDown removes that registration so later tests do not find the mock.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusService;
import com.lordevik.tt.genSrv.ccf.Parking.importer.StatusServiceImporter;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.LastCommStatusObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterHost;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.util.Properties;

import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

public class StatusServiceImporterTest extends MockObjectTestCase {

    IStatusService mockService;

    private final F7DeviceId deviceInPark4 = new F7DeviceId("1",4,"VERSION2");
    private LastCommStatusObject object;
    private Mock mockHost;

    
    protected void setUp() throws Exception {
        super.setUp();   
        
        object = new LastCommStatusObject(deviceInPark4);
        
        Mock mock = mock(IStatusService.class);
 
        mockHost = mock(IImporterHost.class);
        mockHost.expects( atLeastOnce() ).method(  "debug" );
        
        Mock mockDisp = mock(IRemoteEventDispatcherProxy.class);

        
        // The returned dispatcher is a mock with no expectations, so any call the importer makes
        // on it fails the test.
        mock.expects( once() ).method(  "getDispatcherProxy" ).will(returnValue((IRemoteEventDispatcherProxy)mockDisp.proxy()));
        // The object is built in setUp so this expectation and testImportObject use the same
        // instance.
        mock.expects(once()).method("insertIndicator").with(eq(object));

        ServiceManagerConnection.addInternalService("StatusService", (IStatusService)mock.proxy());                        
    }

    protected void tearDown() throws Exception {
        super.tearDown();
        ServiceManagerConnection.removeInternalService("StatusService");
    }
    
    public void testImportObject() throws Exception {
        StatusServiceImporter importer = new StatusServiceImporter();
        // Empty properties are enough here; the host mock accepts any number of debug calls made
        // during init and import.
        importer.init((IImporterHost)mockHost.proxy(), new PropertyReader(new Properties()));
        
        importer.importObject(null, object);
        
    }


    
}
