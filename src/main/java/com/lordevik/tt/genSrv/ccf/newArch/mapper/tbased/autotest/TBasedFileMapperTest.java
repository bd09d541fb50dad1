/*
 * Tests TBasedFileMapper, which converts between IDL FileTB_t structures and TBasedFile objects,
 * in both directions. Each test builds its batches with static helpers from TBasedBatchMapperTest.
 * It runs the mapper with a device id taken from PARK_CODE, then checks the batch count, IDL
 * version and file name of the first mapped file. Checks on each batch are handed back to the
 * matching TBasedBatchMapperTest check methods. The device passed to those checks comes either
 * from buildDevice or from m_device; both are F7Device instances with DEVICE_ID.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedBatch;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFile;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Batch_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedFileMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TBasedFileMapperTest extends PkfTestCase
{
	//
	// ========================================================================
	// Constants
	// ========================================================================
	//

	public static final String DEVICE_ID = "123";
	/**
	 * Passed to getPkgDeviceId to get the device id that every mapper call in this class receives.
	 */
	public static final String PARK_CODE = "65";

	/**
	 * Expected to appear unchanged as the IDL version of every mapped file.
	 */
	private static final String IDL_VERSION = "12.89";
	/**
	 * The two batch ids differ, so the checks can tell that the batch at index 0 is the first one
	 * added and the batch at index 1 is the second.
	 */
	private static final int BATCH_ID_1 = 7643112;
	private static final int BATCH_ID_2 = 7643113;
	/**
	 * Set only on the object built in the round-trip test, whose result is then expected to have a
	 * null file name.
	 */
	private static final String FILE_NAME = "theFileName";

	//
	// ========================================================================
	// Data members
	// ========================================================================
	//

	private F7Device m_device;

	//
	// ========================================================================
	// Constructors
	// ========================================================================
	//

	/**
	 * Create the test case
	 *
	 * @param anName
	 *            name of the test case
	 */
	public TBasedFileMapperTest(String anName)
	{
		super (anName);
		// m_device is used only by the round-trip test; the other tests build their own device
		// through buildDevice.
		m_device = new F7Device ();
		m_device.setId (DEVICE_ID);
	}

	//
	// ========================================================================
	// Public methods
	// ========================================================================
	//

	public void testToObject() throws Exception
	{
		TBasedFileMapper mapper;
		Collection<TBasedFile> tbasedFiles;
		List<TBasedBatch> batches;
		TBasedFile file;
		Device device = buildDevice ();

		Collection<Batch_t> idlBatchesList = new ArrayList<Batch_t> ();
		idlBatchesList.add (TBasedBatchMapperTest.buildIdlBatch1Transaction (BATCH_ID_1));
		idlBatchesList.add (TBasedBatchMapperTest.buildIdlBatch3Transactions2Collections (BATCH_ID_2));

		// toArray is given an array sized to the list, so the IDL file holds the batches in the
		// order they were added; the checks on indexes 0 and 1 depend on that order.
		FileTB_t idlFile = new FileTB_t (IDL_VERSION, idlBatchesList.toArray (new Batch_t[idlBatchesList.size ()]));

		mapper = new TBasedFileMapper ();
		// Unlike the round-trip test, this test does not check how many files come back; it reads
		// only the first one.
		tbasedFiles = mapper.toObjects (idlFile, device.getPkgDeviceId (PARK_CODE));

		file = tbasedFiles.iterator ().next ();
		batches = file.getBatches ();
		// One object batch is expected for each of the two IDL batches.
		assertEquals (2, batches.size ());

		assertEquals (IDL_VERSION, file.getIdlVersion ());
		// The FileTB_t built above is given only a version and batches, so the mapped file is
		// expected to have no name.
		assertEquals (null, file.getFileName ());

		// Only the single-transaction check takes the device; the second batch check does not need
		// it.
		TBasedBatchMapperTest.checkObjBatch1Transaction (batches.get (0), BATCH_ID_1, device);
		TBasedBatchMapperTest.checkObjBatch3Transactions2Collections (batches.get (1), BATCH_ID_2);

	}

	public void testtoIdlEntitiesThenToObject() throws Exception
	{
		TBasedFileMapper mapper;
		Collection<TBasedFile> tbasedFiles;
		List<TBasedBatch> batches;
		TBasedFile file;

		// The object file holds one batch and has FILE_NAME set, so the round trip shows which of
		// these values survive.
		TBasedFile fileObj = new TBasedFile (IDL_VERSION, TBasedBatchMapperTest.buildObjBatch1Transaction (BATCH_ID_1), FILE_NAME);

		mapper = new TBasedFileMapper ();
		// The cast is needed because toIdlEntities returns a general type; the result is expected
		// to be a FileTB_t.
		FileTB_t idlFile = (FileTB_t) mapper.toIdlEntities (fileObj, m_device.getPkgDeviceId (PARK_CODE));

		// A new mapper is used for the reverse direction, so no state left from the first
		// conversion can affect the second.
		mapper = new TBasedFileMapper ();
		tbasedFiles = mapper.toObjects (idlFile, m_device.getPkgDeviceId (PARK_CODE));

		assertEquals (1, tbasedFiles.size ());
		file = tbasedFiles.iterator ().next ();
		batches = file.getBatches ();
		assertEquals (1, batches.size ());

		assertEquals (IDL_VERSION, file.getIdlVersion ());
		// FILE_NAME, set when the object was built, is expected to be lost after going through
		// FileTB_t and back.
		assertEquals (null, file.getFileName ());

		TBasedBatchMapperTest.checkObjBatch1Transaction (batches.get (0), BATCH_ID_1, m_device);
	}

	public void testWarningGeneratedIfTwoManagementFieldsPerTransaction() throws Exception
	{
		TBasedFileMapper mapper;
		Collection<TBasedFile> tbasedFiles;
		List<TBasedBatch> batches;
		TBasedFile file;
		Device device = buildDevice ();

		Collection<Batch_t> idlBatchesList = new ArrayList<Batch_t> ();
		// A single batch built by buildIdlBatchWarningTransaction;
		// checkObjBatchWarningTransactions then checks how the mapper handled it.
		idlBatchesList.add (TBasedBatchMapperTest.buildIdlBatchWarningTransaction (BATCH_ID_1));

		FileTB_t idlFile = new FileTB_t (IDL_VERSION, idlBatchesList.toArray (new Batch_t[idlBatchesList.size ()]));

		mapper = new TBasedFileMapper ();
		tbasedFiles = mapper.toObjects (idlFile, device.getPkgDeviceId (PARK_CODE));

		file = tbasedFiles.iterator ().next ();
		batches = file.getBatches ();
		assertEquals (1, batches.size ());

		assertEquals (IDL_VERSION, file.getIdlVersion ());
		assertEquals (null, file.getFileName ());

		TBasedBatchMapperTest.checkObjBatchWarningTransactions (batches.get (0), BATCH_ID_1, device);
	}

	//
	// ========================================================================
	// Helper methods
	// ========================================================================
	//

	public static Device buildDevice()
	{
		Device device;

		device = new F7Device ();
		device.setId (DEVICE_ID);

		return device;
	}
}
