package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.LogoGuiPreparedConfig;

/**
 * La classe LogoGuiPreparedConfigTest effectue les tests unitaires sur la classe LogoGuiPreparedConfig
 */
public class LogoGuiPreparedConfigTest extends PkfTestCase {
	/** La config */
	public LogoGuiPreparedConfig m_config = null;

	/**
	 * Constructeur LogoGuiPreparedConfigTest
	 * 
	 * @param p_name
	 */
	public LogoGuiPreparedConfigTest(String p_name) {
		super(p_name);
	}

	@Override
	protected void setUp() throws Exception {
		// A fresh config is made before every test, so no state carries over between tests.
		m_config = new LogoGuiPreparedConfig(); 
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/***************************************/

	/**
	 * Test qu'il y a bien une instance d'un objet de cette classe.
	 */
	public void testInstantiation(){
		// Passes only if setUp ran and built the config.
		assertNotNull("No instantiation of config", m_config);
	}
}
