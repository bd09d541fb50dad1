/*
 * Exercises the TicketEditor as a sub-module: start-up with a good and a bad config file, creating
 * and closing tickets through its menu bar, and importing XML ticket resources. setUp builds the
 * editor from data/ticketEditor.ini, and tearDown removes its tickets and components and exits it.
 * Import tests go through importFile, which initialises an XmlIO against the editor, reads the
 * stream into an ITicket and closes it; the test then checks component and sub-component counts,
 * makes the ticket current, and in finally empties it and closes the stream again. manipOfTheMenus
 * clicks through menus and tallies every exception a click throws.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AbstractIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITicket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.Ticket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TicketEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class TicketEditorTest extends PkfTestCase {

    TicketEditor m_ticketEditor = null;
    
    public TicketEditorTest(String name) {
        super(name);
    }

    /**
     * Unlike the reference-message tests, no ticket is added here; testInitInModuleApplet counts
     * on init alone leaving exactly one.
     */
    protected void setUp() throws Exception {
        super.setUp();
        try {
            m_ticketEditor = new TicketEditor();
            File f = getResourceAsFile("data/ticketEditor.ini");            
            assertNotNull("Error getting the config file", f);
            m_ticketEditor.initAsSubModule(f.getAbsolutePath(), null);
            
        } catch (NullPointerException nullExcep) {
            fail("Error reading config file");           
        } catch (Exception noInstExcep) {
            fail("Error while creating instance of TicketEditor");            
        }      
    }
    
    protected void tearDown() throws Exception { 
        m_ticketEditor.removeAllTickets();
        m_ticketEditor.removeAll();
        m_ticketEditor.exit();
        m_ticketEditor = null;
        super.tearDown();
    }

    public void testzInitWithBadConfigFile() {

        try {          
            // Uses its own editor, separate from m_ticketEditor, so tearDown never touches or
            // exits it.
            TicketEditor ticket = new TicketEditor();
            // The test passes only if initAsSubModule, given this relative file name that is not
            // resolved through the test resources, lets no Exception escape.
            ticket.initAsSubModule("badConfigFile.ini", null);
        } catch (Exception e) {              
            fail("An exception has not been catched during initialisation with a bad config file!");       
        }         
    }   
    
    public void testManipWithBadConfigFile() { 
        TicketEditor ticket = null;
        try {       
            ticket = new TicketEditor();
            // Any Exception is swallowed, so this test can fail only on an Error thrown during
            // construction or init.
            ticket.initAsSubModule("badConfigFile.ini", null);            
        } catch (Exception e) {
        }         
    }
    
    public void testInitInModuleApplet() throws Exception {        
        
        JMenuBar menuBar = m_ticketEditor.getMenuBar();
        assertNotNull("Error getting the Menu Bar", menuBar);        
        // removeAllTickets returns how many tickets it removed, so this both checks that init
        // created one ticket and leaves the editor with none.
        assertEquals("Error during init of TicketEditor: initial number of tickets is not correct", 1, m_ticketEditor.removeAllTickets());  
        
        // create a new ticket 
        // !!! we suppose here that the "new" menu is first menu and the "new" menuItem is 2nd menuitem of new menu
        JMenu menu = null;
        JMenuItem menuItem = null;
        menu = menuBar.getMenu(0); 
        // Item 1 of the first submenu of menu 0 is taken to create a ticket, as the comment above
        // assumes; a change in menu order breaks this lookup.
        menuItem = ((JMenu) menu.getMenuComponent(0)).getItem(1);
        menuItem.doClick();
        menuItem.doClick(); // 2 clicks to create 2 tickets
        // The two clicks after the reset give a count of 2, and this call empties the editor
        // again.
        assertEquals("Error creating a new ticket: number of tickets is not correct", 2, m_ticketEditor.removeAllTickets());  
        menuItem.doClick();
        // Two new tickets, so the close below has one to close and one to leave.
        menuItem.doClick();
        
        // Item 1 of menu 0 itself is taken as close; after one click, one of the two tickets
        // remains, which the next removeAllTickets reports.
        menuItem = menu.getItem(1);
        menuItem.doClick();        
        assertEquals("Error closing ticket: number of tickets is not correct", 1, m_ticketEditor.removeAllTickets());  
       
        menuItem.removeAll();
        menu.removeAll();
        menuBar.removeAll();
        menuItem = null;
        menu = null;
        menuBar = null;
    }
    
    public void testXmlImportOfTicket() {
        File tempFile = null;
        InputStream is = null;
        AbstractIO io = null;
        ITicket tempTicket = null;
        try {
            // Resolved through the test resources; a null result takes the else branch and fails
            // the test.
            tempFile = getResourceAsFile("data/ticketGraph.xml");
            
            // import in XML
            io = new XmlIO();
            if (tempFile != null) {            
                is = new FileInputStream(tempFile); 
                // importFile closes the stream on success; the finally block closes it again,
                // which covers an import that throws before that close.
                tempTicket = importFile(is, io);                
                assertNotNull("Error while importing ticket with XmlIO", tempTicket);
                // This resource must give 4 top-level components and 12 sub-components.
                assertEquals(tempFile.getName() + " not correctly imported: wrong number of elements", 4, tempTicket.getNumberOfComponents());
                assertEquals(tempFile.getName() + " not correctly imported: wrong number of elements", 12, ((Ticket) tempTicket).getNumberOfSubComponents());
                m_ticketEditor.setCurTicket(tempTicket); 
                assertNotNull("Error while setting ticket of ticketEditor", m_ticketEditor.getCurTicket());
            } else {
                fail("Problem while writting temp ticket file");
            }
        } catch (IOException e) {
            fail("Problem while writting/reading " + tempFile.getAbsolutePath());
        } catch (Exception e) {
            fail("Exception not catched during import of ticket using XmlIO: " + e.getMessage());
        } finally {
            io = null;            
            if (tempTicket != null) {
                // Empties the imported ticket by selecting all its components and removing the
                // selection.
                tempTicket.selectAllComponents();
                tempTicket.removeAllSelectedComponents();
            }
            tempTicket = null;
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (IOException e) {}
            }   
        }
    }    
    
    public void testXmlImportOfFullTicket() {

        File tempFile = null;
        InputStream is = null;
        AbstractIO io = null;
        ITicket tempTicket = null;
        try {
            // Two imports run back to back on shared variables; the first finally nulls tempTicket
            // and closes the stream so the second block starts from the same state.
            tempFile = getResourceAsFile("data/ticketGraph2.xml");
            
            // import in XML
            io = new XmlIO();
            if (tempFile != null) {            
                is = new FileInputStream(tempFile); 
                tempTicket = importFile(is, io);                
                assertNotNull("Error while importing ticket with XmlIO", tempTicket);
                // This simpler file holds 1 top-level component with 9 sub-components.
                assertEquals(tempFile.getName() + " not correctly imported: wrong number of elements", 1, tempTicket.getNumberOfComponents());
                assertEquals(tempFile.getName() + " not correctly imported: wrong number of subElements", 9, ((Ticket) tempTicket).getNumberOfSubComponents());
                m_ticketEditor.setCurTicket(tempTicket); 
                assertNotNull("Error while setting ticket of ticketEditor", m_ticketEditor.getCurTicket());
            } else {
                fail("Problem while writting temp ticket file");
            }
        } catch (IOException e) {
            fail("Problem while writting/reading " + tempFile.getAbsolutePath());
        } catch (Exception e) {
            fail("Exception not catched during import of ticket using XmlIO: " + e.getMessage());
        } finally {
            io = null;            
            if (tempTicket != null) {
                tempTicket.selectAllComponents();
                tempTicket.removeAllSelectedComponents();
            }
            tempTicket = null;
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (IOException e) {}
            }   
        }
        
        // now a more complex ticket !
        try {
        	// The second, fuller file must give 5 components and 19 sub-components.
        	tempFile = getResourceAsFile("data/ticketCompletGraph1.xml");
            
            // import in XML
            io = new XmlIO();
            if (tempFile != null) {            
                is = new FileInputStream(tempFile); 
                tempTicket = importFile(is, io);                
                assertNotNull("Error while importing ticket with XmlIO", tempTicket);
                assertEquals(tempFile.getName() + " not correctly imported: wrong number of elements", 5, tempTicket.getNumberOfComponents());
                assertEquals(tempFile.getName() + " not correctly imported: wrong number of subElements", 19, ((Ticket) tempTicket).getNumberOfSubComponents());
                m_ticketEditor.setCurTicket(tempTicket); 
                assertNotNull("Error while setting ticket of ticketEditor", m_ticketEditor.getCurTicket());
            } else {
                fail("Problem while writting temp ticket file");
            }
        } catch (IOException e) {
            fail("Problem while writting/reading " + tempFile.getAbsolutePath());
        } catch (Exception e) {
            fail("Exception not catched during import of ticket using XmlIO: " + e.getMessage());
        } finally {
            io = null;            
            if (tempTicket != null) {
                tempTicket.selectAllComponents();
                tempTicket.removeAllSelectedComponents();
            }
            tempTicket = null;
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (IOException e) {}
            }   
        }
    } 
    
    /**
     * Clicks each top-level menu, each enabled item, and the enabled sub-items of submenus,
     * catching and counting exceptions instead of stopping, then fails once with every offending
     * label listed. Items named mnuSupW and mnuChgBakImg are skipped, as are the sub-items of
     * mnuImport and mnuExport and any sub-item named x n....
     */
    private void manipOfTheMenus(JMenuBar menuBar, String context) {
        // Manipulate menu's and menu items 
        assertNotNull("Error getting the Menu Bar with " + context
				+ "!", menuBar);
        JMenu menu = null;
        JMenuItem menuItem = null;
        JMenuItem subItem = null;
        int exceptionCount = 0;
        final StringBuffer itemList = new StringBuffer();
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menu = menuBar.getMenu(i); 
            try {
                menu.doClick();
            } catch (Exception e) {
            	exceptionCount++;
                itemList.append(menu.getText() + ",\n");
            }
            for (int j = 0; j < menu.getItemCount(); j++) {
                menuItem = menu.getItem(j);
                if (menuItem != null && menuItem.isEnabled() && !menuItem.getName().equals("mnuSupW") && !menuItem.getName().equals("mnuChgBakImg")) {
                    try {
                        menuItem.doClick();                        
                    } catch (Exception e) {
                    	exceptionCount++;
                        itemList.append(menuItem.getText() + ",\n");
                    }  
                    // the sub-items of the import and export menus are not clicked
                    if (!menuItem.getName().equals("mnuImport") && !menuItem.getName().equals("mnuExport") && menuItem instanceof JMenu) {
                        for (int k = 0; k < ((JMenu) menuItem).getItemCount(); k++) {
                            subItem = ((JMenu) menuItem).getItem(k);
                            // Only one level of nesting is visited: a sub-item that is itself a
                            // menu is clicked, but its own items are not.
                            if (subItem != null && subItem.isEnabled() && !subItem.getName().equals("x n...")) {
                                 try {
                                     subItem.doClick();                     
                                 } catch (Exception e) {
                                         exceptionCount++;
                                         // Sub-item failures are recorded as parent->child so the
                                         // report shows where each sits.
                                         itemList.append(menuItem.getText() + "->" + subItem.getText() + ",\n");
                                 }  
                            }
                        }
                    }
                }
            }
        }      
        // For example, if two items throw, exceptionCount ends at 2 and the message lists both
        // texts, each followed by a comma and a newline.
        assertEquals("Exceptions have not been catched during manipulation of menus [ " + itemList.toString() + "] (" + context
                + ")", 0, exceptionCount);
        
    }
    
    /**
     * Exceptions from init or IOImport propagate to the caller and skip the close here, which is
     * why callers close the stream again in finally.
     */
    private ITicket importFile(final InputStream is, final AbstractIO io) throws Exception {
        ITicket tck = null; 

		        // init must run before IOImport; the editor passed in is the only non-null
		        // argument.
		        io.init(null, m_ticketEditor, null);
		        tck = io.IOImport(is);
		        is.close();

        return tck; 
       }
}
