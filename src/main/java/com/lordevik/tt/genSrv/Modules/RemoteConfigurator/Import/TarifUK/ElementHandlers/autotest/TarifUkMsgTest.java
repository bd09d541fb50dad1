/*
 * Tests for the TarifUkMsg handler, which collects text messages under a label. The helpers below
 * play the SAX calls in order: start with a msgLabel attribute, characters with the message text,
 * then end. The tests check that characters calls before an end join into one message, that each
 * end starts a fresh one, and that createMessagesConfig keeps the messages in input order along
 * with the label.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.autotest;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.TarifUkMsg;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.autotest.ImportTestUtils;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKMessagesPreparedConfig;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class TarifUkMsgTest extends ImportTestUtils {

    TarifUkMsg m_tarifUkMsg;
    
	protected void setUp() throws Exception {
		super.setUp();
		m_tarifUkMsg = new TarifUkMsg();
	}

	/**
	 * A fresh handler already returns a non-null label and message list before any start call.
	 */
	public void testTarifUkMsg() throws Exception {
		assertNotNull(m_tarifUkMsg.getMsgLabel());
		assertNotNull(m_tarifUkMsg.getMessages());
	}

	public void testStart() throws Exception {
		String labelValue = "A label";
		
	    startMessage(labelValue);

	    assertEquals(labelValue, m_tarifUkMsg.getMsgLabel());
	}

	/**
	 * No end is called here, yet the message is already in the list right after characters.
	 */
	public void testCharactersOneMessageInOneTime() throws Exception {
		String messageContents = "Message contents";
		startMessage( "Label" );
		addMessage(messageContents);
		assertEquals(1, m_tarifUkMsg.getMessages().size());
		assertEquals(messageContents, m_tarifUkMsg.getMessages().get(0));
	}

	/**
	 * Two characters calls with no end between them must form a single entry, "Messagecontents",
	 * with no separator added.
	 */
	public void testCharactersOneMessageInChunks() throws Exception {
	    String chunk1 = "Message";
	    String chunk2 = "contents";
	    String messageContents = chunk1 + chunk2;
	    
		startMessage( "Label" );
		addMessage(chunk1);
		addMessage(chunk2);
		assertEquals(1, m_tarifUkMsg.getMessages().size());
		assertEquals(messageContents, m_tarifUkMsg.getMessages().get(0));
	}

	/**
	 * end closes "Messagecontents", so the next start and characters make a second entry, "Blab".
	 */
	public void testCharactersManyMessageInChunks() throws Exception {
	    String chunk1 = "Message";
	    String chunk2 = "contents";
	    String messageContents = chunk1 + chunk2;
	    String messageContents2 = "Blab";
	    
		startMessage( "Label" );
		addMessage(chunk1);
		addMessage(chunk2);
		endMessage();
		startMessage("Label");
		addMessage(messageContents2);
		endMessage();
		assertEquals(2, m_tarifUkMsg.getMessages().size());
		assertEquals(messageContents, m_tarifUkMsg.getMessages().get(0));
		assertEquals(messageContents2, m_tarifUkMsg.getMessages().get(1));
	}

	public void testCreateMessages() throws Exception {
	    String msg1 = "Message1";
	    String msg2 = "Message2";
	    String msg3 = "Message3";
	    String configName = "Label";
	    
	    startMessage( configName );
		addMessage(msg1);
		endMessage();

	    startMessage( configName );
		addMessage(msg2);
		endMessage();

	    startMessage( configName );
		addMessage(msg3);
		endMessage();

		TarifUKMessagesPreparedConfig config = m_tarifUkMsg.createMessagesConfig();
		assertEquals(3, config.getMessagesUK().size());
		assertEquals(msg1, config.getMessagesUK().toArray()[0]);
		assertEquals(msg2, config.getMessagesUK().toArray()[1]);
		assertEquals(msg3, config.getMessagesUK().toArray()[2]);
		assertEquals(configName, config.getLabel());
		// check db insertion
		testInsert(config);
	}
	
	private void startMessage(String labelValue) throws SAXException {
		AttributesImpl atts = new AttributesImpl();
		addAttribute(atts, "msgLabel", labelValue);
		m_tarifUkMsg.start(atts);
	}

	/**
	 * Passes the whole string as a char array with offset 0 and full length, as a parser would for
	 * one text chunk.
	 */
	private void addMessage(String contents) throws Exception {
	    m_tarifUkMsg.characters(contents.toCharArray(), 0, contents.length());
	}

	private void endMessage() throws Exception {
		m_tarifUkMsg.end();
	}
}
