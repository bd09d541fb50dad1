package com.lordevik.tt.genSrv.Modules.TicketEditor.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AbstractIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.WbXmlIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITicket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.Ticket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TicketEditor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 
 * Test class to see behavior of importing and exporting of Xml 
 * 
 */
 
public class XmlTicketImportExportTest extends PkfTestCase {

	TicketEditor m_ticketEditor = null;
	
	public XmlTicketImportExportTest(String name) {
		super(name);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		try{
			m_ticketEditor = new TicketEditor();
			File f = getResourceAsFile("data/ticketEditor.ini");
			// Checks the file before calling getAbsolutePath. A missing resource then fails with
			// this message instead of the NPE path.
			assertNotNull("Error getting the config file", f);
			m_ticketEditor.initAsSubModule(f.getAbsolutePath(), null);
		}catch(NullPointerException nullExcep){
			fail("Error reading config file");
		}catch(Exception noInstExcep){
			fail("Error while creating instance of TicketEditor");
		}
	}

	@Override
	protected void tearDown() throws Exception {
		m_ticketEditor.removeAllTickets();
		m_ticketEditor.removeAll();
		m_ticketEditor.exit();
		m_ticketEditor = null;
		super.tearDown();
	}

	public void testXmlImportGraphicTicket() throws Exception {
		//import  graphical ticket
		doExportImportTicket("data/ticketGraph4.xml");
	}

	public void testXmlImportOf2LTicket() throws Exception{
		//import  2l ticket
		doExportImportTicket("data/ticket2L.xml");
	}
	
	public void doExportImportTicket(String file) throws Exception{
		File tempFile = null;
		InputStream is = null;
		AbstractIO xmlIo = null;
		ITicket tempTicket = null;
			
		/*
		 * read the xml file.
		 */
		tempFile = getResourceAsFile(file);
		xmlIo = new XmlIO();
		is = new FileInputStream(tempFile);
		tempTicket = importFile(is, xmlIo);
		// importFile has already closed the stream. This second close is harmless.
		is.close();

		/*
		 * check the number of components and sub components of the imported ticket
		 */
		assertEquals(tempFile.getName()+ " not correctly imported: wrong number of elements", 1, tempTicket
				.getNumberOfComponents());
		 // The ticket fixtures are expected to hold exactly one component and one subcomponent.
		 assertEquals(tempFile.getName()+ " not correctly imported: wrong number of elements", 1, ((Ticket) tempTicket).getNumberOfSubComponents());
		 
		/*
		 * inject ticket in Ticket Editor
		 */
		m_ticketEditor.setCurTicket(tempTicket);

		/*
		 * write a wbxml on temp file.
		 */
		File wbxmlTempTick = File.createTempFile("wbxmlTempTick", ".wbxml");
		FileOutputStream fileOutput = new FileOutputStream(wbxmlTempTick);
		AbstractIO wbIo = new WbXmlIO();
		// Round trip: XML is read, written as WBXML, read back and written as XML again. The final
		// XML must match the source file line for line.
		wbIo.IOExport((Ticket)m_ticketEditor.getCurTicket(), fileOutput);
		fileOutput.close();

		
		/*
		 * read the temp wbxml file back into a ticket
		 */
		FileInputStream wbxmlIs = new FileInputStream(wbxmlTempTick);
		ITicket ticketImportedFromWbxml = importFile(wbxmlIs, wbIo);
		
		/*
		 * write xml on temp file.
		 */
		File xmlTempTick = File.createTempFile("xmlTempTick", ".xml");
		fileOutput = new FileOutputStream(xmlTempTick);
		// The second export uses the ticket read back from WBXML, not the original, so any data
		// lost in WBXML shows up in the comparison.
		xmlIo.IOExport((Ticket)ticketImportedFromWbxml, fileOutput);
		fileOutput.close();
		
		/*
		 * compare reference and result file.
		 */
		assertTrue(compare(tempFile, xmlTempTick));
		
		//release resources
		xmlIo = null;
		// The components are detached from the imported ticket so the ticket does not hold them
		// after the test.
		tempTicket.selectAllComponents();
		tempTicket.removeAllSelectedComponents();
		tempTicket = null;
		is = null;
		// The temp files are deleted only when the comparison passes. A failed assertion leaves
		// them behind.
		wbxmlTempTick.delete();
		wbxmlTempTick = null;
		fileOutput = null;
		xmlTempTick.delete();
		xmlTempTick = null;
	}
	
	/**
	 * Compare two files line by line
	 * 
	 * @param f1 first file.
	 * @param f2 second file.
	 * @return equals.
	 * @throws Exception
	 */
	private boolean compare(File f1, File f2) throws Exception{
		boolean ret = true;
		BufferedReader b1 = new BufferedReader(new FileReader(f1));
		BufferedReader b2 = new BufferedReader(new FileReader(f2));
		
		String line1= b1.readLine();
		
		while(line1 != null){
			// Only f1 decides the length. Extra trailing lines in f2 still compare equal, and a
			// shorter f2 gives null, which is unequal.
			if(!line1.equals(b2.readLine())){
				ret = false;
				break;
			}
			line1 = b1.readLine();
		}
		
		b1.close();
		b2.close();
		
		return ret;
	}
	/**
	 * Helper method to import file
	 * @param is InputStream
	 * @param io IO used
	 * @return a ticket
	 * @throws Exception 
	 */
	private ITicket importFile (InputStream is, AbstractIO io) throws Exception {
		ITicket tck = null;
		io.init(null, m_ticketEditor, null);
		// The parser factory is read by its field name, so renaming m_factory breaks this.
		// Validation is turned off before the parse.
		DocumentBuilderFactory factory = (DocumentBuilderFactory) AccessUtility.getField(io, new String[] {
				"m_factory"});
		factory.setValidating(false);
		// parse file
		tck = io.IOImport(is);
		is.close();
		return tck;
	}
}
