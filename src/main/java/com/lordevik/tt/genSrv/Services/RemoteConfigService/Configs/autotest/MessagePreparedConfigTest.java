/*
 * Checks setMessage and getMessage on OutOfOrderMessagePreparedConfig and
 * WelcomeMessagePreparedConfig, with each one reached through a variable of the
 * MessagePreparedConfig type.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.MessagePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.OutOfOrderMessagePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.WelcomeMessagePreparedConfig;

/**
 * La classe MessagePreparedConfigTest effectue les tests unitaires sur la classe MessagePreparedConfig
 */
public class MessagePreparedConfigTest extends PkfTestCase {
	/**
	 * Constructeur MessagePreparedConfig.
	 * @param p_name
	 */
	public MessagePreparedConfigTest(String p_name) 
	{
		super(p_name);
	}

	/*************************************************************************************************/
	/*************************************************************************************************/
	
	// Test Constructeur 
	public void testMessagePreparedConfig()
	{
		// Because the variable is declared as MessagePreparedConfig, the calls run whatever each
		// subclass inherits or overrides. The test therefore covers the behaviour each concrete
		// type actually has.
		MessagePreparedConfig outOfOrderMessagePreparedConfig = new OutOfOrderMessagePreparedConfig();
		outOfOrderMessagePreparedConfig.setMessage("Message hors service");
		assertEquals(outOfOrderMessagePreparedConfig.getMessage(),"Message hors service");
		
		// Each instance is read back right after its own set, so the first message is not
		// re-checked once the second object has been written.
		MessagePreparedConfig welcomeMessagePreparedConfig = new WelcomeMessagePreparedConfig();
		welcomeMessagePreparedConfig.setMessage("Message de bienvenue");
		assertEquals(welcomeMessagePreparedConfig.getMessage(),"Message de bienvenue");
	}	
}
