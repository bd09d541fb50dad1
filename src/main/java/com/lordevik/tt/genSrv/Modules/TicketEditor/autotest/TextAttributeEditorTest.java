package com.lordevik.tt.genSrv.Modules.TicketEditor.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.NullTranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.IEditorContext;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITckResource;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckObjText;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckString;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TextAttributeEditor;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TextEditDialogBox;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TextTool;

import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class TextAttributeEditorTest extends MockObjectTestCase {
  /**
   * Pasting this into the hard-string field must yield m_goodOrderAndLigaturedText; only the
   * Arabic code points differ between the two.
   */
  private String m_goodOrderNotLigaturedText = " abc\u062A\u0639\u0644\u0645 \u062A\u0639\u0644\u0645 ab";
  private String m_goodOrderAndLigaturedText = " abc\uFE97\uFECC\uFEE0\uFEE2 \uFE97\uFECC\uFEE0\uFEE2 ab";

  private TextAttributeEditor m_textAttrEditor;
  private Mock/*ITckResource*/ m_resourceMock;
  private Mock/*IEditorContext*/ m_context;

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    final TextTool txtTool = new TextTool();
    // Must run before the next injection, because m_context is only created inside
    // initCommonMocks.
    initCommonMocks();
    // setField writes private fields by name, so the names in these arrays must match TextTool's
    // declarations.
    AccessUtility.setField(txtTool, new NullTranslatableBundle(), new String[] { "m_msgBundle" });
    AccessUtility.setField(txtTool, m_context.proxy(), new String[] { "m_context" });
    // An empty Properties gives the editor no configured settings.
    m_textAttrEditor = new TextAttributeEditor(txtTool, new PropertyReader(new Properties()));
  }

  @Override
  protected void tearDown() throws Exception {
    super.tearDown();
    // Resetting and nulling both mocks keeps one test's expectations from reaching the next.
    m_resourceMock.reset();
    m_resourceMock = null;
    m_context.reset();
    m_context = null;
    m_textAttrEditor = null;
  }

  /** Tests that when an Arabic character is pasted in the edit field of the dialog box, it gets
   * ligaturized. */
  public void testArabicCharactersAreLigaturizedWhenPastedInJTextfield() throws Exception {
    // The field is private to the dialog, so it is fetched by reflection; the assertion reads the
    // text back after setText has stored it.
    final JTextField hardStringField = (JTextField)AccessUtility.getField(m_textAttrEditor
                    .getEditDlg(), new String[] { "m_hardString" });
    hardStringField.setText(m_goodOrderNotLigaturedText);
    assertEquals(m_goodOrderAndLigaturedText, hardStringField.getText());
  }

  /** Check that Arabics characters are inverted when they need to be shown but that they are now
   * always shown in good order. */
  public void testArabicCharactersAreInvertedButShownInGoodOrder() throws Exception {
    // Only this test adds the fireAttributesModified expectation, since only it edits and applies
    // string attributes.
    initSpecificMock();

    TckString str = new TckString(0, null);
    str.setFont((ITckResource)m_resourceMock.proxy());
    // Clearing the vector leaves exactly the four messages added below.
    str.getVectorOfCompForVarRef().clear();
    TckObjText objText;
    objText = new TckObjText(" abc ");
    // Only the first two messages are reordered; " " and "def " are added as given, so the field
    // expects their plain concatenation " abc " + ligatured text + " def ".
    objText.checkTextContainsLeftToRightCharactersAndReOrder();
    str.addMessage(objText);
    objText = new TckObjText(m_goodOrderAndLigaturedText);
    objText.checkTextContainsLeftToRightCharactersAndReOrder();
    str.addMessage(objText);
    objText = new TckObjText(" ");
    str.addMessage(objText);
    objText = new TckObjText("def ");
    str.addMessage(objText);
    m_textAttrEditor.setObject(str);
    m_textAttrEditor.parseObject();
    final JTextField fldTxt = (JTextField)AccessUtility.getField(m_textAttrEditor, new String[] { "m_fldTxt" });
    assertEquals(" abc " + m_goodOrderAndLigaturedText + " def ", fldTxt.getText());
    assertEquals(" abc " + m_goodOrderAndLigaturedText + " def ", fldTxt.getToolTipText());

    // Emptying the field proves the next steps rebuild its text from the messages rather than
    // keeping the old value.
    fldTxt.setText("");
    assertEquals("", fldTxt.getText());

    @SuppressWarnings("unchecked") 
    final Vector<TckObjText> txtObjectList = (Vector<TckObjText>)AccessUtility.getField(m_textAttrEditor,
                          new String[] { "m_vectorOfCompForRefVar" });
    // Round trip: the dialog is refilled from the editor's private component vector, then its full
    // message structure is pushed back.
    m_textAttrEditor.getEditDlg().setText(txtObjectList);
    m_textAttrEditor.updateData(m_textAttrEditor.getEditDlg().getFullStructureOfMessages());
    assertEquals(" abc " + m_goodOrderAndLigaturedText + " def ", fldTxt.getText());
    assertEquals(" abc " + m_goodOrderAndLigaturedText + " def ", fldTxt.getToolTipText());

    TextEditDialogBox.TextComponentsStructureForRefVar txtComponents =
      (TextEditDialogBox.TextComponentsStructureForRefVar)AccessUtility
         .getField(m_textAttrEditor.getEditDlg(), new String[] { "m_messageOfComponents" });

    // The Arabic message is read from component 2 of both the display panel and the codes panel,
    // and must appear in good order in each.
    assertEquals(m_goodOrderAndLigaturedText, 
                 ((JLabel)txtComponents.getRepresentation().getComponent(2)).getText());
    assertEquals(m_goodOrderAndLigaturedText, 
                 ((JLabel)txtComponents.getCodesRepresentation().getComponent(2)).getText());
  }

  /** Init the specific mock for this test. */
  private void initSpecificMock() {
    m_context.expects(atLeastOnce()).method("fireAttributesModified");
  }

  /** Init the mocks common to all the tests. */
  private void initCommonMocks() throws Exception {
    m_resourceMock = new Mock(ITckResource.class);
    // The file name ends with the same extension the context mock returns, and the 1x1 glyph lets
    // rendering run without a real font.
    m_resourceMock.expects(atLeastOnce()).method("getFileName").will(returnValue("toto.pol"));
    m_resourceMock.expects(atLeastOnce()).method("getGlyph").will(returnValue(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)));
    // A one-element vector makes this mock the only resource the context allows.
    final Vector<ITckResource> resource = new Vector<ITckResource>(Collections.singleton(
                                                    (ITckResource)m_resourceMock.proxy()));
    m_context = new Mock(IEditorContext.class);
    m_context.expects(atLeastOnce()).method("getResourcesAllowedVector").will(returnValue(resource));
    m_context.expects(atLeastOnce()).method("getFontExtension").will(returnValue("pol"));
  }
}
