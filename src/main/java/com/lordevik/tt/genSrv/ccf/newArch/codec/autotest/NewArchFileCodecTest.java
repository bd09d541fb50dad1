/*
 * Checks that NewArchFileCodec.toAPDUs turns one F7ConfigObject holding a single file addition or
 * deletion into exactly one matching outgoing APDU. setUp builds the config object for an
 * F7DeviceId with a validity timestamp and config subset id 1. Each test then puts one operation
 * into it, and additions read their content through a jMock FileCapsule primed by
 * prepareFileCapsuleMock. The assertions cover the APDU class, start date, file type, file name,
 * gzipped data, empty config codes and the copied subset id.
 */
package com.lordevik.tt.genSrv.ccf.newArch.codec.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileCodec;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FileDeleteApdu;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FileTimedOutgoingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7VersionFileOutgoingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class NewArchFileCodecTest extends MockObjectTestCase {

	private static final String VERSION = "1.0.0";
	private static final Integer CONFIG_SUBSET_ID = Integer.valueOf(1);
	private static final String FILE = "<ppml></ppml>";
	private static final String FILENAME = "TariffPPML";
	private Mock m_fileCapsuleMock = mock(FileCapsule.class);
	private PkgDeviceId m_device = new F7DeviceId("1", 1, "002V330A");
	/**
	 * The timestamp is fixed per test instance, so the value compared in each test is the one
	 * given to setDateValid in setUp.
	 */
	private Timestamp m_dateValid = new Timestamp(new Date().getTime());
	private F7ConfigObject m_f7ConfigObject;
	private NewArchFileCodec m_codec;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		m_codec = new NewArchFileCodec();
		m_f7ConfigObject = new F7ConfigObject(m_device);
		m_f7ConfigObject.setDateValid(m_dateValid);
		m_f7ConfigObject.setConfigSubsetId(CONFIG_SUBSET_ID);
	}

	public void testToAPDUsAddTariffPpmlFile() throws Exception {
		prepareFileCapsuleMock();
		m_f7ConfigObject.putFileCapsule(
		   NewArchFileEnum.TARIFF_PPML_FILE.getValue(),
		   (FileCapsule) m_fileCapsuleMock.proxy());

		Collection<?> apdus = m_codec.toAPDUs(Collections
		   .singletonList(m_f7ConfigObject), m_device);
		assertEquals(1, apdus.size());
		for (Object obj : apdus) {
			assertTrue(obj instanceof F7FileTimedOutgoingApdu);
			F7FileTimedOutgoingApdu f7FileApdu = (F7FileTimedOutgoingApdu) obj;
			// The start date is in whole seconds: the millisecond time divided by 1000, so
			// 1500000000123 ms becomes 1500000000.
			assertEquals(m_dateValid.getTime() / 1000, f7FileApdu
			   .createMessage_t().file_timed().start_date);
			assertEquals(FileType_e.GENERIC, f7FileApdu.createMessage_t()
			   .file_timed().file_desc.file_type);
			// Tariff PPML files go out as GENERIC, with the pnd/tariff/ directory and a .z suffix
			// on the name.
			assertEquals("pnd/tariff/" + FILENAME + ".z", f7FileApdu
			   .createMessage_t().file_timed().file_desc.file_name);
			// The payload must equal, byte for byte, what toGzip makes from the mock's content.
			assertTrue(Arrays.equals(toGzip(FILE.getBytes()), f7FileApdu
			   .createMessage_t().file_timed().data));
			assertTrue(f7FileApdu.getConfigCodes().isEmpty());
			assertEquals(CONFIG_SUBSET_ID, f7FileApdu.getConfigSubSetId());
		}
	}

	public void testToAPDUsDeleteTariffPpmlFile() throws Exception {
		m_f7ConfigObject.putFileDelete(NewArchFileEnum.TARIFF_PPML_FILE
		   .getValue(), FILENAME);

		Collection<?> apdus = m_codec.toAPDUs(Collections
		   .singletonList(m_f7ConfigObject), m_device);
		assertEquals(1, apdus.size());
		for (Object obj : apdus) {
			// Deletes carry the same pnd/tariff/ prefix as additions, but no .z suffix.
			assertF7FileDeleteApdu(obj, FileType_e.GENERIC, "pnd/tariff/" + FILENAME);
		}
	}

	public void testToAPDUsAddTimeZoneFile() throws Exception {
		prepareFileCapsuleMock();
		m_f7ConfigObject.putVersionFileCapsule(
		   NewArchFileEnum.TIME_ZONE_FILE.getValue(),
		   (FileCapsule) m_fileCapsuleMock.proxy(), VERSION);

		Collection<?> apdus = m_codec.toAPDUs(Collections
		   .singletonList(m_f7ConfigObject), m_device);
		assertEquals(1, apdus.size());
		for (Object obj : apdus) {
			assertTrue(obj instanceof F7VersionFileOutgoingApdu);
			F7VersionFileOutgoingApdu f7VersionFileApdu = (F7VersionFileOutgoingApdu) obj;
			assertEquals(m_dateValid.getTime() / 1000, f7VersionFileApdu
			   .createMessage_t().file_version_timed().start_date);
			assertEquals(FileType_e.TZ, f7VersionFileApdu.createMessage_t()
			   .file_version_timed().file_desc.file_type);
			// Time zone files use the TZ type and the versioned message, and keep the bare name
			// plus .z, with no directory.
			assertEquals(FILENAME + ".z", f7VersionFileApdu.createMessage_t()
			   .file_version_timed().file_desc.file_name);
			// The version string given to putVersionFileCapsule is expected back unchanged.
			assertEquals(VERSION, f7VersionFileApdu.createMessage_t()
			   .file_version_timed().file_version);
			assertTrue(Arrays.equals(toGzip(FILE.getBytes()), f7VersionFileApdu
			   .createMessage_t().file_version_timed().data));
			assertTrue(f7VersionFileApdu.getConfigCodes().isEmpty());
			assertEquals(CONFIG_SUBSET_ID, f7VersionFileApdu.getConfigSubSetId());
		}
	}

	public void testToAPDUsDeleteTimeZoneFile() throws Exception {
		m_f7ConfigObject.putFileDelete(NewArchFileEnum.TIME_ZONE_FILE
		   .getValue(), FILENAME);

		Collection<?> apdus = m_codec.toAPDUs(Collections
		   .singletonList(m_f7ConfigObject), m_device);
		assertEquals(1, apdus.size());
		for (Object obj : apdus) {
			assertF7FileDeleteApdu(obj, FileType_e.TZ, FILENAME);
		}
	}

	/**
	 * MockObjectTestCase verifies these expectations after each test, so the codec must call
	 * getFileList and getInputStream exactly once each.
	 */
	private void prepareFileCapsuleMock() {
		m_fileCapsuleMock
		   .expects(once())
		   .method("getFileList")
		   .will(
		      returnValue(Collections.singletonList(FILENAME)));
		// getInputStream must be called with the name that getFileList returned; the mock then
		// hands back a stream of the PPML text.
		m_fileCapsuleMock.expects(once()).method("getInputStream").with(
		   eq(FILENAME)).will(
		   returnValue(new ByteArrayInputStream(FILE.getBytes())));
	}

	/**
	 * These checks are shared by the delete tests: class, file type, exact file name, empty config
	 * codes and the subset id set in setUp.
	 */
	private void assertF7FileDeleteApdu(Object obj, FileType_e fileType_e,
	      String filename) {
		assertTrue(obj instanceof F7FileDeleteApdu);
		F7FileDeleteApdu f7FileDeleteApdu = (F7FileDeleteApdu) obj;
		assertEquals(fileType_e, f7FileDeleteApdu
		   .createMessage_t().file_delete().file_type);
		assertEquals(filename, f7FileDeleteApdu
		   .createMessage_t().file_delete().file_name);
		assertTrue(f7FileDeleteApdu
		   .getConfigCodes().isEmpty());
		assertEquals(CONFIG_SUBSET_ID, f7FileDeleteApdu
		   .getConfigSubSetId());
	}

	private byte[] toGzip(byte[] gzip) throws Exception {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		GZIPOutputStream gzos = new GZIPOutputStream(os);
		StreamCopier.copy(new ByteArrayInputStream(gzip), gzos);
		// finish writes the gzip trailer before the bytes are taken, so the expected array is a
		// complete stream.
		gzos.finish();
		gzos.close();
		return os.toByteArray();
	}
}
