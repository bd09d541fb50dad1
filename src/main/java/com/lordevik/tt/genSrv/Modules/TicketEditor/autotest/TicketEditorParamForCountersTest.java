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

/** Class to test that all parameters given to a TicketEditor instance are actually correctly
 * associated with the {@link TicketParametersForRefVarEnum} and correctly added to the ticket when
 * configured to be added to the String message.
 */
public class TicketEditorParamForCountersTest extends PkfTestCase {
  /** Instance of TicketEditor. */
  TicketEditor m_ticketEditor = null;

  /** Constructor. */
  public TicketEditorParamForCountersTest(final String name) {
    super(name);
  }

  /** Instantiate a new {@link TicketEditor} configured through the configuration file and
   * add a new ticket to it.
   * @throws Exception thrown if the instantiation can never be achieved. */
  @Override
  protected void setUp() throws Exception {
    super.setUp();
    // Any failure in setUp is turned into a test failure; a null pointer is taken to mean the
    // config file could not be read.
    try {
      m_ticketEditor = new TicketEditor();

      // The reference variables and their parameters come from this configuration file, so all
      // expected counts depend on it.
      final File f = getResourceAsFile("data/ticketEditor.ini");
      assertNotNull("Error getting the config file", f);

      m_ticketEditor.initAsSubModule(f.getAbsolutePath(), null);
      m_ticketEditor.addTicket(new Ticket(m_ticketEditor));
    } catch (final NullPointerException nullExcep) {
      fail("Error reading config file");
    } catch (final Exception noInstExcep) {
      fail("Error while creating instance of TicketEditor");
    }
  }

  /** Destroy all instances created by this test.
   * @throws Exception if an exception occure. */
  @Override
  protected void tearDown() throws Exception {
    // Tickets are removed before the editor exits so nothing from this test stays in the next one.
    m_ticketEditor.removeAllTickets();
    m_ticketEditor.removeAll();
    m_ticketEditor.exit();
    m_ticketEditor = null;
    super.tearDown();
  }

  /** Test to be sure that all parameters in the {@link TicketEditor} instance are associated
   * with their relative {@link TicketParametersForRefVarEnum} instance. */
  public void testAllParametersLinkedWithCounter() {
    // Every enum value must map to exactly the parameter list the configured editor reports.
    for (final TicketParametersForRefVarEnum refVar : TicketParametersForRefVarEnum.values()) {
      assertEquals("Error in parameters configuration for refVar: " + refVar + ".",
                   refVar.getParametersForThisCounter(), 
                   m_ticketEditor.getParamListAssociatedWithRefVar(refVar.toString()));
    }
  }

  /** Test every {@link TicketParametersForRefVarEnum} to be sure its parameters are correctly
   * inserted in the ticket when the reference variable is added. */
  public void testIfEveryRefVarAddedIsInsertedInTheTicketWithAllItsParameters() {
    // All reference variables go into the same ticket, so each iteration's count is the total
    // minus what earlier iterations added.
    int numberOfComponentsAddedInTheTicket = 0;
    int fullnumberOfComponentsAddedInTheTicket = 0;
    int numberOfGraphBlockAddedInTheTicket = 0;
    int fullnumberOfGraphBlockAddedInTheTicket = 0;

    for (final TicketParametersForRefVarEnum refVar : TicketParametersForRefVarEnum.values()) {
      TckString strComp = new TckString(0, m_ticketEditor.getDefaultFontAllowed());
      ((Ticket)m_ticketEditor.getCurTicket()).addComponent(strComp, new Point(20, 20));
      TextAttributeEditor taEditor = (TextAttributeEditor)((TextTool)m_ticketEditor.
                                                            getToolForComponent(strComp)).
          getAttributeEditor();
      // Clearing the dialog first stops text from the previous iteration being applied again.
      taEditor.getEditDlg().setText(null);
      taEditor.setObject(strComp);
      TextEditDialogBox tedbox = taEditor.getEditDlg();
      tedbox.manageInsertionOfRefVar(refVar.toString());
      taEditor.updateData(tedbox.getFullStructureOfMessages());
      taEditor.applyActionPerformed(null);
      numberOfComponentsAddedInTheTicket = ((Ticket)m_ticketEditor.getCurTicket()).
              getNumberOfSubComponents() - fullnumberOfComponentsAddedInTheTicket;
      fullnumberOfComponentsAddedInTheTicket += numberOfComponentsAddedInTheTicket;
      numberOfGraphBlockAddedInTheTicket =
        ((Ticket)m_ticketEditor.getCurTicket()).getNumberOfGraphicalBlocks() -
            fullnumberOfGraphBlockAddedInTheTicket;
      fullnumberOfGraphBlockAddedInTheTicket += numberOfGraphBlockAddedInTheTicket;

      // Each parameter adds two components and one graphical block; a reference message adds one
      // more of each. With 3 parameters and a message: 7 components and 4 blocks.
      assertEquals("Not enought counters added in the ticket for this refVar: " + refVar + ".",
                   (m_ticketEditor.isRefVariableAssociatedWithRefMessage(refVar.toString()) ? 1 : 0) +
                   (2 * refVar.getParametersForThisCounter().size()),
                   numberOfComponentsAddedInTheTicket);
      assertEquals("Not enought graphical blocks created in the ticket for this refVar: " +
                     refVar + ".",
                   (m_ticketEditor.isRefVariableAssociatedWithRefMessage(refVar.toString()) ? 1 : 0) +
                     refVar.getParametersForThisCounter().size(),
                   numberOfGraphBlockAddedInTheTicket);
    }
  }

  /** Test the insertion in the same string of a non parametrized {@link TicketReferenceMessagesEnum}
   * {@link TicketReferenceMessagesEnum#B11}, a parametrized {@link TicketParametersForRefVarEnum#H16}
   * and another non parametrized reference variable <code>G02</code>. */
  public void testInsertionInTheSameStringOfRefVarWithParametersBetweenSimpleRefVarAndRefVarWithRefMessage() {
    TckString strComp = new TckString(0, m_ticketEditor.getDefaultFontAllowed());
    ((Ticket)m_ticketEditor.getCurTicket()).addComponent(strComp, new Point(20, 20));
    TextAttributeEditor taEditor = (TextAttributeEditor)((TextTool)m_ticketEditor.
                                                           getToolForComponent(strComp)).
      getAttributeEditor();
    taEditor.getEditDlg().setText(null);
    taEditor.setObject(strComp);
    TextEditDialogBox tedbox = taEditor.getEditDlg();
    tedbox.manageInsertionOfRefVar(TicketReferenceMessagesEnum.B11.toString());
    tedbox.manageInsertionOfRefVar(TicketParametersForRefVarEnum.H16.toString());
    tedbox.manageInsertionOfRefVar("G02");

    taEditor.updateData(tedbox.getFullStructureOfMessages());
    taEditor.applyActionPerformed(null);
    
    final int numberOfParameters =
      TicketParametersForRefVarEnum.H16.getParametersForThisCounter().size();
    // The 2 and the first block come from B11 with its reference message, 2 per parameter and one
    // block each from H16, then one component for G02 and single components and blocks for the
    // separators.
    assertEquals("Not enought counters added in the ticket for this refVar:",
                 2 + 2 * numberOfParameters + 1 + 1 + 1,
                 ((Ticket)m_ticketEditor.getCurTicket()).getNumberOfSubComponents());
    assertEquals("Not enought graphical blocks created in the ticket for this refVar:",
                 1 + numberOfParameters + 1 + 1,
                 ((Ticket)m_ticketEditor.getCurTicket()).getNumberOfGraphicalBlocks());
  }

  /** Test the insertion in the same string of several non parametrized reference variables,
   * parametrized {@link TicketParametersForRefVarEnum#H16} and {@link TicketParametersForRefVarEnum#M15}
   * and the {@link TicketReferenceMessagesEnum#B11} reference message.<br>
   * Here the ticket that will contain the components will be in "graphical"*/
  public void testInAGraphicalTicketTheInsertionInTheSameStringOfRefVarWithParametersBetweenSimpleRefVarAndRefVarWithRefMessage() {
    ((Ticket)m_ticketEditor.getCurTicket()).setTicketType(0);
    TckString strComp = new TckString(0, m_ticketEditor.getDefaultFontAllowed());
    ((Ticket)m_ticketEditor.getCurTicket()).addComponent(strComp, new Point(20, 20));
    TextAttributeEditor taEditor = (TextAttributeEditor)((TextTool)m_ticketEditor.
                                                           getToolForComponent(strComp)).
      getAttributeEditor();
    taEditor.getEditDlg().setText(null);
    taEditor.setObject(strComp);
    TextEditDialogBox tedbox = taEditor.getEditDlg();
    tedbox.manageInsertionOfRefVar("G01");
    tedbox.manageInsertionOfRefVar("G02");
    tedbox.manageInsertionOfRefVar("G08");
    tedbox.manageInsertionOfRefVar(TicketParametersForRefVarEnum.H16.toString());
    tedbox.manageInsertionOfRefVar("U10");
    tedbox.manageInsertionOfRefVar(TicketReferenceMessagesEnum.B11.toString());
    tedbox.manageInsertionOfRefVar(TicketParametersForRefVarEnum.M15.toString());

    taEditor.updateData(tedbox.getFullStructureOfMessages());
    taEditor.applyActionPerformed(null);

    // Type 0 is the graphical ticket; the totals for these seven variables are fixed values tied
    // to the configuration file.
    assertEquals("Not enought counters added in the ticket for this refVar:", 25,
                 ((Ticket)m_ticketEditor.getCurTicket()).getNumberOfSubComponents());
    assertEquals("Not enought graphical blocks created in the ticket for this refVar:", 14,
                 ((Ticket)m_ticketEditor.getCurTicket()).getNumberOfGraphicalBlocks());
  }
}
