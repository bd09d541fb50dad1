/*
 * Exercises TBasedAllStatuses, a store of file statuses kept per device and file name. setStatus
 * records a status, getPndFileStatus reads one back, buildPndFilesStatuses collects the statuses
 * of a requested name list, and removeOldStatuses drops the names left off a given list. Each test
 * fills a new store for two devices through F7Device.getUniqueDeviceId but queries it with the
 * plain Integer ids. The assertions hold only if the two forms pick the same entries. Names the
 * store does not hold read back as NACK.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased.autotest;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAllStatuses;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileStatus;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedPnDFilesStatuses;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.jmock.Mock;
import org.jmock.core.matcher.InvokeAtLeastOnceMatcher;

public class TBasedAllStatusesTest extends TestCase {
    /**
     * Two distinct ids, so the tests can check that one device's files do not show up under the
     * other.
     */
    private static final Integer DEVICE_ID1  = Integer.valueOf(23);
    private static final Integer DEVICE_ID2  = Integer.valueOf(256);
    
    private F7Device m_device1  = new F7Device();
    private F7Device m_device2;
    
    private IDebug m_fakeDebug;
    
    // the files preregistered for device 1
    private static final String FILE_NAME_PND1_1 = "fileName1_1";
    private static final String FILE_NAME_PND1_2 = "fileName1_2";
    private static final String FILE_NAME_PND1_3 = "fileName1_3";

    // the files preregistered for device 2
    private static final String FILE_NAME_PND2_1 = "fileName2_1";
    private static final String FILE_NAME_PND2_2 = "fileName2_2";
    private static final String FILE_NAME_PND2_3 = "fileName2_3";
    
	/**
	 * JUnit 3 builds a new test instance for each test method, so each test gets its own devices
	 * and its own debug mock. The ids are set as decimal strings of the Integer constants that the
	 * queries use.
	 */
	public TBasedAllStatusesTest() {
    	m_device1.setId("" + DEVICE_ID1);
    	m_device2 = new F7Device();
    	m_device2.setId("" + DEVICE_ID2); 
    	
    	final Mock fakeDebug = new Mock(IDebug.class);
    	// The mock accepts calls to debug, so the store can log through it while the tests run.
    	fakeDebug.expects(new InvokeAtLeastOnceMatcher()).method("debug");
    	
    	m_fakeDebug = (IDebug) fakeDebug.proxy();
    }
	
	public void testConstructor() {
		// A null debug sink still has to give working lookups, as the assertions below show.
		final TBasedAllStatuses statuses = new TBasedAllStatuses(null);
		
		final TBasedFileStatus status = statuses.getPndFileStatus(DEVICE_ID1, "blabla");
		// An unknown device and file give NACK, not null.
		assertEquals(TBasedFileStatus.NACK, status);
		
		final List<String> emptyList = new ArrayList<String>();
		// An empty request list gives an empty, non-null files array.
		final TBasedPnDFilesStatuses pndFilesStatuses = statuses.buildPndFilesStatuses(DEVICE_ID1, emptyList);
		assertEquals(0, pndFilesStatuses.getFiles().length);
	}
	
	public void testAddNewFile() throws Exception {
		final TBasedAllStatuses statuses = new TBasedAllStatuses(m_fakeDebug);
		
		// add the files for device 1
		statuses.setStatus(m_device1.getUniqueDeviceId(), FILE_NAME_PND1_1, TBasedFileStatus.WAIT);
		statuses.setStatus(m_device1.getUniqueDeviceId(), FILE_NAME_PND1_2, TBasedFileStatus.WAIT);
		statuses.setStatus(m_device1.getUniqueDeviceId(), FILE_NAME_PND1_3, TBasedFileStatus.WAIT);
		
		// add the files for device 2
		statuses.setStatus(m_device2.getUniqueDeviceId(), FILE_NAME_PND2_1, TBasedFileStatus.WAIT);
		statuses.setStatus(m_device2.getUniqueDeviceId(), FILE_NAME_PND2_2, TBasedFileStatus.WAIT);
		
		// check nb of pnds
		assertEquals(2, statuses.getPndsCount());
		
		// check for device 1 that their statutes are : 
		// 			- FILE_NAME_PND1_1 = WAIT
		//         	- FILE_NAME_PND1_2 = <not present>
		//          - FILE_NAME_PND1_3 = WAIT
		List<String> requestedFileNamesList = new ArrayList<String>();
		requestedFileNamesList.add(FILE_NAME_PND1_1);
		requestedFileNamesList.add(FILE_NAME_PND1_3);
		
    	// Only the requested names go into the result. Device 1 holds three files but asked for
    	// two, so the count below is 2.
    	final TBasedPnDFilesStatuses pndStatuses = statuses.buildPndFilesStatuses(DEVICE_ID1, requestedFileNamesList);

    	assertEquals(2, pndStatuses.getFilesNumber());
    	final TBasedFileStatus fileStatus1_1 = pndStatuses.getStatus(FILE_NAME_PND1_1);
    	assertEquals(TBasedFileStatus.WAIT, fileStatus1_1);
    	final TBasedFileStatus fileStatus1_2 = pndStatuses.getStatus(FILE_NAME_PND1_2);
    	// The file is stored for device 1 but was not requested, so the built set returns null for
    	// it. The store itself would return WAIT.
    	assertEquals(null, fileStatus1_2);
    	final TBasedFileStatus fileStatus1_3 = pndStatuses.getStatus(FILE_NAME_PND1_3);
    	assertEquals(TBasedFileStatus.WAIT, fileStatus1_3);
    	
    	// A direct store lookup agrees with the status copied into the built set.
    	final TBasedFileStatus fileStatus1_1bis = statuses.getPndFileStatus(DEVICE_ID1, FILE_NAME_PND1_1);
    	assertEquals(fileStatus1_1, fileStatus1_1bis);
    	
    	// check for device 2 that their statuses are : 
		// 			- FILE_NAME_PND2_1 = WAIT
		//         	- FILE_NAME_PND2_2 = WAIT
		//          - FILE_NAME_PND2_3 = NACK
		requestedFileNamesList = new ArrayList<String>();
		requestedFileNamesList.add(FILE_NAME_PND2_1);
		requestedFileNamesList.add(FILE_NAME_PND2_2);
		requestedFileNamesList.add(FILE_NAME_PND2_3);
		
    	final TBasedPnDFilesStatuses pndStatuses2 = statuses.buildPndFilesStatuses(DEVICE_ID2, requestedFileNamesList);

    	// All three requested names are present, including the one never set for device 2.
    	assertEquals(3, pndStatuses2.getFilesNumber());
    	assertEquals(TBasedFileStatus.WAIT, pndStatuses2.getStatus(FILE_NAME_PND2_1));
    	assertEquals(TBasedFileStatus.WAIT, pndStatuses2.getStatus(FILE_NAME_PND2_2));
    	// A requested name with no stored status is filled in as NACK.
    	assertEquals(TBasedFileStatus.NACK, pndStatuses2.getStatus(FILE_NAME_PND2_3));
	}
	
	public void testRemoveOldStatuses() throws Exception {
		final TBasedAllStatuses statuses = new TBasedAllStatuses(m_fakeDebug);
		
		// add the files for device 1
		statuses.setStatus(m_device1.getUniqueDeviceId(), FILE_NAME_PND1_1, TBasedFileStatus.WAIT);
		statuses.setStatus(m_device1.getUniqueDeviceId(), FILE_NAME_PND1_2, TBasedFileStatus.WAIT);
		statuses.setStatus(m_device1.getUniqueDeviceId(), FILE_NAME_PND1_3, TBasedFileStatus.WAIT);
		
		// add the files for device 2
		statuses.setStatus(m_device2.getUniqueDeviceId(), FILE_NAME_PND2_1, TBasedFileStatus.WAIT);
		statuses.setStatus(m_device2.getUniqueDeviceId(), FILE_NAME_PND2_2, TBasedFileStatus.WAIT);
		
		// check that status of device 1 is : WAIT, WAIT, WAIT
		assertEquals(TBasedFileStatus.WAIT, statuses.getPndFileStatus(DEVICE_ID1, FILE_NAME_PND1_1));
		assertEquals(TBasedFileStatus.WAIT, statuses.getPndFileStatus(DEVICE_ID1, FILE_NAME_PND1_2));
		assertEquals(TBasedFileStatus.WAIT, statuses.getPndFileStatus(DEVICE_ID1, FILE_NAME_PND1_3));
		
		// keep only FILE_NAME_PND1_1 and FILE_NAME_PND1_3 for device 1
		List<String> requestedFileNamesList = new ArrayList<String>();
		requestedFileNamesList.add(FILE_NAME_PND1_1);
		requestedFileNamesList.add(FILE_NAME_PND1_3);
		// FILE_NAME_PND1_2 is left off the keep list, so its status is removed while the other two
		// stay.
		statuses.removeOldStatuses(DEVICE_ID1, requestedFileNamesList);
		
		// check that status of device 1 is now : WAIT, NACK, WAIT
		assertEquals(TBasedFileStatus.WAIT, statuses.getPndFileStatus(DEVICE_ID1, FILE_NAME_PND1_1));
		// A removed file reads NACK, the same as a file that was never set.
		assertEquals(TBasedFileStatus.NACK, statuses.getPndFileStatus(DEVICE_ID1, FILE_NAME_PND1_2));
		assertEquals(TBasedFileStatus.WAIT, statuses.getPndFileStatus(DEVICE_ID1, FILE_NAME_PND1_3));
		
    	
	}
}
