package com.lordevik.tt.genSrv.Modules.TicketEditor.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AbstractIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITckComponent;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITicket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckGraphicBlock;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TicketEditor;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;

/**
 * 
 * Test class for component included in Graphical Block.
 * 
 * 
 */
public class TicketGraphTest extends PkfTestCase {

	/* *TO DO* check component depending of the field */
	TicketEditor m_ticketEditor = null;

	public TicketGraphTest(String name) {
		super(name);
	}

	/**
	 * Loading Ticket Editor
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		File tempFile = null;
		AbstractIO io = null;
		InputStream is = null;
		ITicket tempTicket = null;
		
		try {
			m_ticketEditor = new TicketEditor();
			File f = getResourceAsFile("data/ticketEditor.ini");
			m_ticketEditor.initAsSubModule(f.getAbsolutePath(), null);
			tempFile = getResourceAsFile("data/ticketGraph3.xml");
			io = new XmlIO();
			// If the resource is missing, no ticket is set and the tests run on the editor's
			// default ticket.
			if (tempFile != null) {
				is = new FileInputStream(tempFile);
				tempTicket = importFile(is, io);
				m_ticketEditor.setCurTicket(tempTicket);
			}
			
		} catch (NullPointerException nullExcep) {
			// Failing inside setUp stops the test before its body runs. tearDown still runs.
			nullExcep.printStackTrace();
			fail("Error reading config file");
			return;
		} catch (Exception noInstExcep) {
			noInstExcep.printStackTrace();
			fail("Error while creating instance of TicketEditor");
			return;
		} finally{
			// The finally block runs even when fail() throws, so the stream is closed on every
			// path.
			tempTicket = null;
			if (is != null) {
				is.close();
			}
			is = null;
			io = null;
			tempFile = null;
		}
	}

	/**
	 * Exit Ticket Editor
	 */
	@Override
	protected void tearDown() throws Exception {
		// Tickets and UI children are cleared before exit so that each test starts from a fresh
		// editor.
		m_ticketEditor.removeAllTickets();
		m_ticketEditor.removeAll();
		m_ticketEditor.exit();
		m_ticketEditor = null;

		super.tearDown();
	}

	/**
	 * Test all position of graphical block in the ticket. This test is based on
	 * the file ticketGraph3.xml.
	 */
	public void testBlocksPosition() {
		// ticket loaded in setUp
		ITicket tempTicket = m_ticketEditor.getCurTicket();
		// for storing the previous TckGraphicBlock
		TckGraphicBlock previousGraphBlock = null;
		// Block number used only in assertion messages, counting from 1 in iteration order.
		int i = 1;
		// for each Graphic_Block in the ticket
		Iterator iter = tempTicket.iterator();
		while (iter.hasNext()) {
			TckGraphicBlock graphBlock = (TckGraphicBlock) iter.next();
			// The first block is measured from 0, since it has no previous block.
			int lastPos = 0;
			// get x2 of the previous graphic block
			if (previousGraphBlock != null){
				lastPos = previousGraphBlock.getOrigin2().x;
			}
			// check the position depending on the start type of the block
			switch(graphBlock.getStart()){
			// Start type 0: the block must begin exactly where the previous one ends.
			case 0:
				assertEquals("Error in the position of the graph_block ne:" + i, lastPos,
						graphBlock.getOrigin().x);
				break;
			// Start type 1: the block must begin just after the next black point at or after the
			// end of the previous block.
			case 1:
				// compute constants
				int fact = (m_ticketEditor.getZoom()*m_ticketEditor.getPrinterResolution());
				int orgXofBlackPoint = m_ticketEditor.getCurSupport().getTicketOrgToBlackPoint() * fact;
				int printableOrgX = m_ticketEditor.getCurSupport().getTicketPrintableOrgX() * fact;
				int distBtween2Bpoints = m_ticketEditor.getCurSupport().getSizeBetween2BlackPoints() * fact;
				int blackPointWidth = m_ticketEditor.getCurSupport().getTicketBlackPointWidth() * fact;				
				
				// compute absolute position
				int absolutePosition = lastPos + printableOrgX;
				
				// compute number of black points before postion
				int numberOfPoints = ((absolutePosition + distBtween2Bpoints - orgXofBlackPoint - blackPointWidth) / distBtween2Bpoints);
			
				// compute the expected starting position "x" of the current block
				int dist = orgXofBlackPoint - printableOrgX + blackPointWidth + numberOfPoints * distBtween2Bpoints ;
				
				// compare with the value in Ticket
				assertEquals("Error in the position of the graph_block ne:" + i, dist,
						graphBlock.getOrigin().x);
				break;
			// Start type 2: the block must begin 5 units after the end of the previous block.
			// Other start values are not checked, but they still become the previous block.
			case 2:
				assertEquals("Error in the position of the graph_block ne:" + i, lastPos + 5,
						graphBlock.getOrigin().x);
				break;
			}
			previousGraphBlock = graphBlock;
			i++;
		}
	}

	/**
	 * initial position of the first graphic block is kept after each rotation of 90e.
	 */
	public void testBlockPositionPersistanceAfterTicketRotation() {
		
		// get first graphic block of the current ticket
		TckGraphicBlock graphBlock = (TckGraphicBlock) m_ticketEditor.getCurTicket().iterator().next();
		
		// get its origin
		int posX = graphBlock.x;
		// Plain fields are read before rotation and compared later with getOrigin/getOrigin2, so
		// the fields and the getters must agree.
		int posX2 = graphBlock.x2;
		int posY = graphBlock.y;
		int posY2 = graphBlock.y2;
		
		// rotation ticket of 90e
		m_ticketEditor.rotateTicket();
		
		// test the position of the first block
		graphBlock = (TckGraphicBlock) m_ticketEditor.getCurTicket().iterator().next();
		// Each call rotates by a further 90 degrees. Coordinates are expected to stay unchanged at
		// every step, not only after the full turn.
		assertEquals("Error in the x position persistance of the graph_block after 90e rotation", posX, 
				graphBlock.getOrigin().x);
		assertEquals("Error in the x2 position persistance of the graph_block after 90e rotation", posX2,
				graphBlock.getOrigin2().x);
		assertEquals("Error in the y position persistance of the graph_block after 90e rotation", posY,
				graphBlock.getOrigin().y);
		assertEquals("Error in the y2 position persistance of the graph_block after 90e rotation", posY2,
				graphBlock.getOrigin2().y);

		// rotation ticket of 180e
		m_ticketEditor.rotateTicket();
		
		// test the position of the first block
		graphBlock = (TckGraphicBlock) m_ticketEditor.getCurTicket().iterator().next();
		assertEquals("Error in the x position persistance of the graph_block after 180e rotation", posX, 
				graphBlock.getOrigin().x);
		assertEquals("Error in the x2 position persistance of the graph_block after 180e rotation", posX2,
				graphBlock.getOrigin2().x);
		assertEquals("Error in the y position persistance of the graph_block after 180e rotation", posY,
				graphBlock.getOrigin().y);
		assertEquals("Error in the y2 position persistance of the graph_block after 180e rotation", posY2,
				graphBlock.getOrigin2().y);

		// rotation ticket of 270e
		m_ticketEditor.rotateTicket();
		
		// test the position of the first block
		graphBlock = (TckGraphicBlock) m_ticketEditor.getCurTicket().iterator().next();
		assertEquals("Error in the x position persistance of the graph_block after 270e rotation", posX, 
				graphBlock.getOrigin().x);
		assertEquals("Error in the x2 position persistance of the graph_block after 270e rotation", posX2,
				graphBlock.getOrigin2().x);
		assertEquals("Error in the y position persistance of the graph_block after 270e rotation", posY,
				graphBlock.getOrigin().y);
		assertEquals("Error in the y2 position persistance of the graph_block after 270e rotation", posY2,
				graphBlock.getOrigin2().y);
		
		// rotation ticket of 360e
		m_ticketEditor.rotateTicket();
		
		// test the position of the first block
		graphBlock = (TckGraphicBlock) m_ticketEditor.getCurTicket().iterator().next();
		assertEquals("Error in the x position persistance of the graph_block after 360e rotation", posX, 
				graphBlock.getOrigin().x);
		assertEquals("Error in the x2 position persistance of the graph_block after 360e rotation", posX2,
				graphBlock.getOrigin2().x);
		assertEquals("Error in the y position persistance of the graph_block after 360e rotation", posY,
				graphBlock.getOrigin().y);
		assertEquals("Error in the y2 position persistance of the graph_block after 360e rotation", posY2,
				graphBlock.getOrigin2().y);
	}

	/**
	 * initial position of the first component of the first graphic block is kept after each rotation of 90e.
	 */
	public void testComponentPositionPersistanceAfterTicketRotation() {
		// get first graphic block of the current ticket
		TckGraphicBlock graphBlock = (TckGraphicBlock) m_ticketEditor.getCurTicket().iterator().next();
		// get the first component of the Graph Block
		ITckComponent comp = (ITckComponent) graphBlock.iterator().next();
		
		// get its origin and bounded rectangle
		Point pComp = comp.getOrigin();
		// The bounding rectangle is read three times. Only its location, width and height are kept
		// for comparison.
		Point pBound = comp.getBoundRectangle().getLocation();
		int widthBound = comp.getBoundRectangle().width;
		int heightBound = comp.getBoundRectangle().height;
		
		// rotation ticket of 90e
		m_ticketEditor.rotateTicket();
		
		// test the position of the first component
		graphBlock = (TckGraphicBlock) m_ticketEditor.getCurTicket().iterator().next();
		comp = (ITckComponent) graphBlock.iterator().next();
		// Component origin and bounds must stay the same across all four rotations.
		assertEquals("Error in the x position persistance of the component after 90e rotation", pComp.x, comp.getOrigin().x);
		assertEquals("Error in the y position persistance of the component after 90e rotation", pComp.y, comp.getOrigin().y);
		assertEquals("Error in the x position persistance of the bounded rectangle after 90e rotation",
				pBound.x, comp.getBoundRectangle().x);
		assertEquals("Error in the y position persistance of the bounded rectangle after 90e rotation",
				pBound.y, comp.getBoundRectangle().y);
		assertEquals("Error in the width persistance of the component after 90e rotation", widthBound,
				comp.getBoundRectangle().width);
		assertEquals("Error in the height persistance of the component after 90e rotation", heightBound,
				comp.getBoundRectangle().height);

		// rotation ticket of 180e
		m_ticketEditor.rotateTicket();
		// test the position of the first component
		graphBlock = (TckGraphicBlock) m_ticketEditor.getCurTicket().iterator().next();
		comp = (ITckComponent) graphBlock.iterator().next();
		assertEquals("Error in the x position persistance of the component after 180e rotation", pComp.x, comp.getOrigin().x);
		assertEquals("Error in the y position persistance of the component after 180e rotation", pComp.y, comp.getOrigin().y);
		assertEquals("Error in the x position persistance of the bounded rectangle after 180e rotation",
				pBound.x, comp.getBoundRectangle().x);
		assertEquals("Error in the y position persistance of the bounded rectangle after 180e rotation",
				pBound.y, comp.getBoundRectangle().y);
		assertEquals("Error in the width persistance of the component after 180e rotation", widthBound,
				comp.getBoundRectangle().width);
		assertEquals("Error in the height persistance of the component after 180e rotation", heightBound,
				comp.getBoundRectangle().height);

		// rotation ticket of 270e
		m_ticketEditor.rotateTicket();
		
		// test the position of the first component
		graphBlock = (TckGraphicBlock) m_ticketEditor.getCurTicket().iterator().next();
		comp = (ITckComponent) graphBlock.iterator().next();
		assertEquals("Error in the x position persistance of the component after 270e rotation", pComp.x, comp.getOrigin().x);
		assertEquals("Error in the y position persistance of the component after 270e rotation", pComp.y, comp.getOrigin().y);
		assertEquals("Error in the x position persistance of the bounded rectangle after 270e rotation",
				pBound.x, comp.getBoundRectangle().x);
		assertEquals("Error in the y position persistance of the bounded rectangle after 270e rotation",
				pBound.y, comp.getBoundRectangle().y);
		assertEquals("Error in the width persistance of the component after 270e rotation", widthBound,
				comp.getBoundRectangle().width);
		assertEquals("Error in the height persistance of the component after 270e rotation", heightBound,
				comp.getBoundRectangle().height);

		// rotation ticket of 360e
		m_ticketEditor.rotateTicket();
		
		// test the position of the first component
		graphBlock = (TckGraphicBlock) m_ticketEditor.getCurTicket().iterator().next();
		comp = (ITckComponent) graphBlock.iterator().next();
		assertEquals("Error in the x position persistance of the component after 360e rotation", pComp.x, 
				comp.getOrigin().x);
		assertEquals("Error in the y position persistance of the component after 360e rotation", pComp.y, 
				comp.getOrigin().y);
		assertEquals("Error in the x position persistance of the bounded rectangle after 360e rotation",
				pBound.x, comp.getBoundRectangle().x);
		assertEquals("Error in the y position persistance of the bounded rectangle after 360e rotation",
				pBound.y, comp.getBoundRectangle().y);
		assertEquals("Error in the width persistance of the component after 360e rotation", widthBound,
				comp.getBoundRectangle().width);
		assertEquals("Error in the height persistance of the component after 360e rotation", heightBound,
				comp.getBoundRectangle().height);
	}

	/**
	 * in this test, a random point in the current ticket is chosen. 
	 * Test if, after rotation, this point is still in the same graphical block.
	 *
	 */
	public void testPointMembershipAfterTicketRotation() {
		// resolution definition
		int mult = (m_ticketEditor.getPrinterResolution() * m_ticketEditor.getZoom());
		
		// Randomly choosen point
		Point randPoint = new Point(-10,-10);
		
		// Boolean to allow loop on point
		boolean compHasThisPoint = false;
		
		// graphical block containing randPoint
		TckGraphicBlock grBlock = null;
		// Stays null until the lookup after the first rotation.
		TckGraphicBlock currentGrBlock = null;

		//if there is a component in the ticket, we can random a point
		if(m_ticketEditor.getCurTicket().getNumberOfComponents() > 0){
			//while there is no graphical block in the current ticket containing the randomly choosen point
			while(compHasThisPoint == false){
				// random point definition
				randPoint = new Point((int) (m_ticketEditor.getCurSupport().getTicketWidth() * mult * Math.random()),
	    				(int) (m_ticketEditor.getCurSupport().getTicketHeight() * mult * Math.random()));

				//TODO manage the random for taking a point in a bloc
				//Define an iterator on each graphical block of the current ticket 
				Iterator it = m_ticketEditor.getCurTicket().iterator();
				//while there are graphical blocks in the ticket
				while(it.hasNext() && compHasThisPoint == false){
					//Define grBlock as the next graphical block of the ticket
					grBlock = (TckGraphicBlock) it.next();
					//if the x value of the graphical block is lower than the one of the randPoint and if the x2 one is higher
					if ((grBlock.x <= randPoint.x) && (grBlock.x2 >= randPoint.x)){
						// Only the x range is checked. Any y inside the ticket is accepted, so
						// membership is decided by the column alone. The loop does not end if no
						// block covers a drawn x.
						compHasThisPoint = true;
					}
				}
			}
		}

		//Rotation of 90 degrees
		m_ticketEditor.rotateTicket();
		// Use the method define in the class for checking the graphical block of the point randPoint
		currentGrBlock = howContains(randPoint);
		// If the ticket has no components, randPoint stays at (-10,-10) and grBlock stays null.
		assertNotNull("Problem after rotation of 90e", currentGrBlock);
		// The block is compared by reference. The rotation must keep the same block objects in the
		// ticket.
		assertEquals("Problem after rotation of 90e", currentGrBlock, grBlock);

		//Rotation of 180 degrees
		m_ticketEditor.rotateTicket();
		// Use the method define in the class for checking the graphical block of the point randPoint
		currentGrBlock = howContains(randPoint);
		assertNotNull("Problem after rotation of 180e", currentGrBlock);
		assertEquals("Problem after rotation of 180e", currentGrBlock, grBlock);

		//Rotation of 270 degrees
		m_ticketEditor.rotateTicket();
		// Use the method define in the class for checking the graphical block of the point randPoint
		currentGrBlock = howContains(randPoint);
		assertNotNull("Problem after rotation of 270e", currentGrBlock);
		assertEquals("Problem after rotation of 270e", currentGrBlock, grBlock);
		
		//Rotation of 360 degrees
		m_ticketEditor.rotateTicket();
		// Use the method define in the class for checking the graphical block of the point randPoint
		currentGrBlock = howContains(randPoint);
		assertNotNull("Problem after rotation of 360e", currentGrBlock);
		assertEquals("Problem after rotation of 360e", currentGrBlock, grBlock);
	}
	
	/**
	 * Returns the first block, in iteration order, whose x to x2 range includes the point's x,
	 * bounds included. Returns null if there is none.
	 */
	private TckGraphicBlock howContains(Point randPoint) {

		TckGraphicBlock grBlock = null;
		boolean found = false;
		Iterator it = null;
		it = m_ticketEditor.getCurTicket().iterator();
		//while there are graphical blocks in the ticket and if the one containing randPoint hasn't been found
		while(it.hasNext() && found == false){
			//Define grBlock as the next graphical block of the ticket
			grBlock = (TckGraphicBlock) it.next();
				//if the x value of the graphical block is lower than the one of the randPoint and if the x2 one is higher
			if ((grBlock.x <= randPoint.x) && (grBlock.x2 >= randPoint.x)){
				found = true;
			}			
		}
		// grBlock holds the last block visited, so found tells a match apart from a mere end of
		// the list.
		if (found){
			return grBlock;
		}else{
			return null;
		}
	}

	
	/**
	 * Helper method to import file
	 * 
	 * @param is
	 *            InputStream
	 * @param io
	 *            IO used
	 * @return a ticket
	 * @throws Exception
	 */
	private ITicket importFile(InputStream is, AbstractIO io) throws Exception {
		ITicket tck = null;
		// The IO object must be bound to the editor before import.
		io.init(null, m_ticketEditor, null);
		// parse file
		tck = io.IOImport(is);
		// This closes the caller's stream. Closing it again in setUp's finally block is harmless
		// for FileInputStream.
		is.close();
		return tck;
	}
	
}
