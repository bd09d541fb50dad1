/*
 * Tests, through the editor's text-editing UI, how reference variables are paired with their
 * reference messages in a ticket. setUp builds a TicketEditor from the data/ticketEditor.ini test
 * resource and adds one empty Ticket, which each test reaches through getCurTicket, and tearDown
 * empties and exits the editor. The insertion tests all follow the same call order: add a
 * TckString, get the TextAttributeEditor from that component's TextTool, bind it with setObject,
 * queue insertions in its edit dialog, copy the dialog's message structure back with updateData,
 * apply, and only then count what the ticket holds.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckString;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TextAttributeEditor;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TextEditDialogBox;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TextTool;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.Ticket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TicketEditor;

import java.awt.Point;
import java.io.File;

public class TicketEditorRefMsgTest extends PkfTestCase {

    /**
     * Set in setUp and nulled in tearDown, so each test works on a new editor and no ticket or
     * config state carries over.
     */
    TicketEditor m_ticketEditor = null;
    
    public TicketEditorRefMsgTest(String name) {
        super(name);
    }

    protected void setUp() throws Exception {
        super.setUp();
        try {
            m_ticketEditor = new TicketEditor();
            File f = getResourceAsFile("data/ticketEditor.ini");            
            // assertNotNull throws an assertion Error, not an Exception, so a missing resource
            // fails here directly and is not turned into the messages of the catch blocks below.
            assertNotNull("Error getting the config file", f);
            m_ticketEditor.initAsSubModule(f.getAbsolutePath(), null);
            // Every test reads getCurTicket and casts it to Ticket, so each one relies on this
            // ticket being in place.
            m_ticketEditor.addTicket(new Ticket(m_ticketEditor));
            
        } catch (NullPointerException nullExcep) {
            fail("Error reading config file");           
        } catch (Exception noInstExcep) {
            fail("Error while creating instance of TicketEditor");            
        }      
    }
    
    protected void tearDown() throws Exception { 
        // Removes the tickets, then the editor's child components, then shuts the editor down; the
        // reference is dropped afterward so the next setUp starts from a new instance.
        m_ticketEditor.removeAllTickets();
        m_ticketEditor.removeAll();
        m_ticketEditor.exit();
        m_ticketEditor = null;
        super.tearDown();
    }
    
        
    public void testAllRefMessageLinkedWithRefVar() {
        // Walks every constant of the enum, so adding a constant also requires the editor to
        // return, for the constant's name, the same text the constant gives through
        // getRefMsgValueAsString.
        for (final TicketReferenceMessagesEnum refVar : TicketReferenceMessagesEnum.values()) {
            assertEquals("Error in refMessage translation", m_ticketEditor.getRefMessageAssociatedWithRefVar(refVar.toString()), refVar.getRefMsgValueAsString());                        
        }        
    }
    
    public void testThatRefMsgInsertedIsOnLine2AndRefVarOnLine1() {
        final String refVar = TicketReferenceMessagesEnum.C16.toString();
        final TckString stringComp = new TckString(0, m_ticketEditor.getDefaultFontAllowed());
        ((Ticket) m_ticketEditor.getCurTicket()).addComponent(stringComp, new Point(40,40));
        // Keeps the x set by addComponent and moves the string down to y 320 before editing.
        stringComp.setOrigin(stringComp.x, 320);
        final TextAttributeEditor taEditor = (TextAttributeEditor) ((TextTool) m_ticketEditor.getToolForComponent(stringComp)).getAttributeEditor();
        taEditor.setObject(stringComp);
        final TextEditDialogBox tedbox = taEditor.getEditDlg();        
        // Queues the C16 variable in the dialog only; nothing reaches the ticket until updateData
        // and applyActionPerformed run below.
        tedbox.manageInsertionOfRefVar(refVar);
        taEditor.updateData(tedbox.getFullStructureOfMessages());
        taEditor.applyActionPerformed(null);      
        // After apply, component 0 is expected to hold two strings, the variable and its message,
        // and the test does not rely on their order in toArray.
        final TckString ref1= (TckString) ((Ticket) m_ticketEditor.getCurTicket()).getComponent(0).toArray()[1];
        final TckString ref2= (TckString) ((Ticket) m_ticketEditor.getCurTicket()).getComponent(0).toArray()[0];
        assertEquals("RefVar not at the right positionr", ref1.getVectorOfCompForVarRef().get(0).getTextValue().equals(TicketReferenceMessagesEnum.C16.toString()) ? 1 : 2, ref1.getLine());
        assertEquals("RefVar not at the right positionr", ref2.getVectorOfCompForVarRef().get(0).getTextValue().equals(TicketReferenceMessagesEnum.C16.getRefMsgValueAsString()) ? 2 : 1, ref2.getLine());
    }
    
    public void testAllRefMessageLinkedWithRefVarInsertion() {   
        final TckString stringComp = new TckString(0, m_ticketEditor.getDefaultFontAllowed());
        ((Ticket) m_ticketEditor.getCurTicket()).addComponent(stringComp, new Point(20,20));
        final TextAttributeEditor taEditor = (TextAttributeEditor) ((TextTool) m_ticketEditor.getToolForComponent(stringComp)).getAttributeEditor();
        taEditor.setObject(stringComp);
        final TextEditDialogBox tedbox = taEditor.getEditDlg();
        tedbox.manageInsertionOfRefVar(TicketReferenceMessagesEnum.P20.toString());
        taEditor.updateData(tedbox.getFullStructureOfMessages());
        taEditor.applyActionPerformed(null);      
        // A count of 1 here would mean no message string was added alongside the inserted P20
        // string, which is what the failure text reports.
        assertEquals("RefMessage translation missing for refVar", 2, ((Ticket) m_ticketEditor.getCurTicket()).getNumberOfSubComponents());
    }
    
    public void testInsertionOfFourRefMessageLinkedWithRefVarInTheSameString() {   
        final TckString stringComp = new TckString(0, m_ticketEditor.getDefaultFontAllowed());
        ((Ticket) m_ticketEditor.getCurTicket()).addComponent(stringComp, new Point(20,20));
        final TextAttributeEditor taEditor = (TextAttributeEditor) ((TextTool) m_ticketEditor.getToolForComponent(stringComp)).getAttributeEditor();
        taEditor.setObject(stringComp);
        final TextEditDialogBox tedbox = taEditor.getEditDlg();
        // Five insertions go into the same string: three plain codes and two enum constants, B19
        // and C07.
        tedbox.manageInsertionOfRefVar("U11");
        tedbox.manageInsertionOfRefVar("U12");
        tedbox.manageInsertionOfRefVar(TicketReferenceMessagesEnum.B19.toString());
        tedbox.manageInsertionOfRefVar("U13");
        tedbox.manageInsertionOfRefVar(TicketReferenceMessagesEnum.C07.toString());
        taEditor.updateData(tedbox.getFullStructureOfMessages());
        taEditor.applyActionPerformed(null);
        // Both counts are taken over the whole ticket after apply: 6 sub-components and 4
        // graphical blocks.
        assertEquals("RefMessage translation missing", 6, ((Ticket) m_ticketEditor.getCurTicket()).getNumberOfSubComponents());
        assertEquals("GraphBlock missing", 4, ((Ticket) m_ticketEditor.getCurTicket()).getNumberOfGraphicalBlocks());
    }
    
    public void testInsertionInGraphicalTicketOfFourRefMessageLinkedWithRefVarInTheSameString() {
        ((Ticket) m_ticketEditor.getCurTicket()).setTicketType(0);
        final TckString stringComp = new TckString(0, m_ticketEditor.getDefaultFontAllowed());
        ((Ticket) m_ticketEditor.getCurTicket()).addComponent(stringComp, new Point(20,20));
        final TextAttributeEditor taEditor = (TextAttributeEditor) ((TextTool) m_ticketEditor.getToolForComponent(stringComp)).getAttributeEditor();
        taEditor.setObject(stringComp);
        final TextEditDialogBox tedbox = taEditor.getEditDlg();
        tedbox.manageInsertionOfRefVar("U11");
        tedbox.manageInsertionOfRefVar("U12");
        tedbox.manageInsertionOfRefVar(TicketReferenceMessagesEnum.B19.toString());
        tedbox.manageInsertionOfRefVar("U13");
        tedbox.manageInsertionOfRefVar(TicketReferenceMessagesEnum.C07.toString());
        taEditor.updateData(tedbox.getFullStructureOfMessages());
        taEditor.applyActionPerformed(null);
        assertEquals("RefMessage translation missing", 6, ((Ticket) m_ticketEditor.getCurTicket()).getNumberOfSubComponents());
        assertEquals("GraphBlock missing", 4, ((Ticket) m_ticketEditor.getCurTicket()).getNumberOfGraphicalBlocks());
    }
}
