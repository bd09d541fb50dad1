/*
 * Tests that TBasedFileStatusesMapper turns a TBasedPnDFilesStatuses collection into an IDL
 * File_Ack_Sequence_t. Four file names each get a different TBasedFileStatus, so a single
 * toIdlEntities call covers all four status mappings. The test then checks that there is one
 * acknowledgement for each file and that the entries come out in the order the statuses were set.
 * It also checks that each status has become the File_ack_te constant of the same name.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.UnknownDeviceIdType;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileStatus;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedPnDFilesStatuses;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.File_Ack_Sequence_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.File_Ack_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.File_ack_te;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedFileStatusesMapper;

public class TBasedFileStatusesMapperTest extends PkfTestCase
{
	//
	// ========================================================================
	// Constants
	// ========================================================================
	//

	private static final String FILE_NAME_1 = "filename1";
	private static final String FILE_NAME_2 = "filename2";
	private static final String FILE_NAME_3 = "filename3";
	private static final String FILE_NAME_4 = "filename4";

	/**
	 * Park and PND codes only build the UnknownDeviceIdType handed to the mapper; nothing derived
	 * from them is checked.
	 */
	private static final Integer PARK_CODE = 56;
	private static final String PND_CODE = "67";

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
	public TBasedFileStatusesMapperTest(String anName)
	{
		super (anName);
	}

	//
	// ========================================================================
	// Public methods
	// ========================================================================
	//

	public void testtoIdlEntities() throws Exception
	{
		TBasedFileStatusesMapper mapper;

		TBasedPnDFilesStatuses filesStatuses = new TBasedPnDFilesStatuses ();
		// The statuses are set in the order NACK, DELETE, ACK, WAIT, and the index checks below
		// expect that same order.
		filesStatuses.setStatus (FILE_NAME_1, TBasedFileStatus.NACK);
		filesStatuses.setStatus (FILE_NAME_2, TBasedFileStatus.DELETE);
		filesStatuses.setStatus (FILE_NAME_3, TBasedFileStatus.ACK);
		filesStatuses.setStatus (FILE_NAME_4, TBasedFileStatus.WAIT);

		IDeviceId device = new UnknownDeviceIdType (PARK_CODE, PND_CODE);

		mapper = new TBasedFileStatusesMapper ();
		File_Ack_Sequence_t fileAckSeq = (File_Ack_Sequence_t) mapper.toIdlEntities (filesStatuses, device);

		// File_Ack_Seq is the array inside the IDL sequence; its length must match the four
		// statuses set above.
		File_Ack_t[] idlFileAcks = fileAckSeq.File_Ack_Seq;
		assertEquals (4, idlFileAcks.length);

		// These checks by index depend on the mapper keeping the order in which the statuses were
		// set; a different order would fail here even if every pair were present.
		assertEquals (FILE_NAME_1, idlFileAcks[0].FileName);
		assertEquals (FILE_NAME_2, idlFileAcks[1].FileName);
		assertEquals (FILE_NAME_3, idlFileAcks[2].FileName);
		assertEquals (FILE_NAME_4, idlFileAcks[3].FileName);

		// Each object status must become the IDL constant of the same name, for example NACK to
		// File_ack_te.Nack.
		assertEquals (File_ack_te.Nack, idlFileAcks[0].Status);
		assertEquals (File_ack_te.Delete, idlFileAcks[1].Status);
		assertEquals (File_ack_te.Ack, idlFileAcks[2].Status);
		assertEquals (File_ack_te.Wait, idlFileAcks[3].Status);
	}
}
