/*
 * Builds a file store connection, a park element id and a logo file type once in the test's
 * constructor. It then checks that a FileStorable created from them hands back the same
 * connection.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.AbstractFileType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FileStorable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.LogoFileType;

/**
 * La classe FileStorableTest effectue les tests unitaires sur la classe
 * FileStorable
 */
public class FileStorableTest extends PkfTestCase {

	FileStoreConnection	m_fileStoreCnx			= null;

	Integer				                    m_parkEltId				= null;

	String				                    m_fileStoreDirectory	= null;

	AbstractFileType    m_fileType				= null;

	/**
	 * Constructeur FileStorable
	 * 
	 * @param p_name
	 */
	public FileStorableTest(String p_name) {
		super(p_name);

		m_fileStoreDirectory = new String("RcsFiles");
		// The service adapter is an anonymous instance with an empty body, so the connection gets
		// no behaviour beyond what ServiceConnectionAdapter itself provides.
		m_fileStoreCnx = new FileStoreConnection(
				m_fileStoreDirectory, new ServiceConnectionAdapter() {
				});

		m_parkEltId = 2;
		m_fileType = new LogoFileType();
	}

	/*************************************************************************************************/
	/*************************************************************************************************/

	/**
	 * Test Constructeur
	 */
	public void testFileStorable() {
		FileStorable fileStorable = new FileStorable(
				m_fileStoreCnx, m_parkEltId, m_fileType);
		// Only the connection is asserted. The park element id of 2 and the logo file type are
		// passed to FileStorable but never read back.
		assertEquals(fileStorable.getFileStoreCnx(), m_fileStoreCnx);
	}
}
