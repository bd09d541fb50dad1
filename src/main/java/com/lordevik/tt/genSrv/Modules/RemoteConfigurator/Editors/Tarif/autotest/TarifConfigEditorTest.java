package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifConfigEditor;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.border.TitledBorder;

import junit.framework.TestCase;

/**
 * Tests of tarif's editor of ParkFolio Server Remote Configurator.
 * 
 */

public class TarifConfigEditorTest extends TestCase
{
  /** Bundle used to get i18n messages. */
  private TranslatableBundle m_bundle = null;
  /** Test tarif's editor */
  private TarifConfigEditor m_editor = null;

  /**
   * Constructor.
   * 
   * @param name the name of the test
   */
  public TarifConfigEditorTest(String name)
  {
    super(name);
    // The bundle is loaded from TarifConfigEditor's class, so the expected labels come from the
    // editor's own message keys.
    m_bundle = new TranslatableBundle(TarifConfigEditor.class);
  }

  /**
   * Initializes the test fixture.
   * 
   * @throws Exception
   * @see junit.framework.TestCase#setUp()
   */
  @Override
  protected void setUp() throws Exception
  {
    // A new editor is built for each test, so earlier runs cannot change selection state.
    m_editor = new TarifConfigEditor();
  }

  /**
   * Disposes the test fixture.
   * 
   * @throws Exception
   * @see junit.framework.TestCase#tearDown()
   */
  @Override
  protected void tearDown() throws Exception
  {
    m_editor = null;
  }

  /**
   * Tests configuration editor.
   * 
   * @throws Exception
   */
  public void testTarifConfigEditor() throws Exception
  {
    // tests panel surrounding types
    ButtonGroupPanel groupWeek = (ButtonGroupPanel)AccessUtility.getField(m_editor, new String[]
                                                                                               {"m_weekTypePane"});
    assertNotNull(groupWeek);
    assertEquals(m_bundle.getMessage("type.title"), ((TitledBorder)groupWeek.getBorder()).getTitle());

    // tests public days
    assertTypeWeek("m_publicDays", "type.public", false, groupWeek);

    // tests commercial days
    assertTypeWeek("m_commercialDays", "type.commercial", false, groupWeek);

    // tests coins entry
    assertPaymentMean("m_coinsEntryCheckBox", "entry.coins", false, "m_coinsEntryComboBox");

    // tests bill entry
    assertPaymentMean("m_billEntryCheckBox", "entry.bill", false, "m_billEntryComboBox");

    // tests card entry
    assertPaymentMean("m_cardEntryCheckBox", "entry.card", false, "m_cardEntryComboBox");

    // tests user prices
    JCheckBox[] usersCheckBox = (JCheckBox[])AccessUtility.getField(m_editor, new String[]
                                                                                          {"m_usersCheckBox"});
    assertNotNull(usersCheckBox);
    // Exactly five user check boxes are expected; their label keys run "user.1" to "user.5", so
    // index 0 maps to "user.1".
    assertEquals(5, usersCheckBox.length);
    for(int userId = 0; userId < usersCheckBox.length; userId++)
    {
      assertUserCheckBox(usersCheckBox[userId], "user." + (userId + 1), false);
    }
    JComboBox[] usersComboBox = (JComboBox[])AccessUtility.getField(m_editor, new String[]
                                                                                          {"m_usersComboBox"});
    assertNotNull(usersComboBox);
    // The combo array must also hold five entries, one per user check box.
    assertEquals(5, usersComboBox.length);
    for(int userId = 0; userId < usersComboBox.length; userId++)
    {
      assertUserComboBox(usersComboBox[userId]);
    }

  }

  /**
   * Asserts the expected case for name and selection of the type day's checkbox with the type original value and if it
   * is under the given button group.
   * 
   * @param name the type check box name
   * @param key the type key
   * @param selected true if the tested type's checkbox must be selected
   * @param panel the panel that wraps the expected button group
   * @throws Exception
   */
  private void assertTypeWeek(String name, String key, boolean selected, ButtonGroupPanel panel) throws Exception
  {
    JCheckBox typeWeek = (JCheckBox)AccessUtility.getField(m_editor, new String[]
                                                                                {name});
    assertNotNull(typeWeek);
    assertEquals(m_bundle.getMessage(key), typeWeek.getText());
    assertEquals(selected, typeWeek.isSelected());
    assertTrue(panel.getAllButtons().contains(typeWeek));
  }

  /**
   * Asserts the expected case for name and selection of the payment mean's checkbox with the type original value and if
   * the associated combo box has a prefered size.
   * 
   * @param checkBoxName the payment mean's checkbox name
   * @param checkBoxKey the payment mean's check box key value
   * @param checkBoxSelected true if the tested type's checkbox must be selected
   * @param comboBoxName the payment mean's combo box name
   * @throws Exception
   */
  private void assertPaymentMean(String checkBoxName, String checkBoxKey, boolean checkBoxSelected, String comboBoxName)
                                                                                                                        throws Exception
  {
    JCheckBox paymentMeanCheckBox = (JCheckBox)AccessUtility.getField(m_editor, new String[]
                                                                                           {checkBoxName});
    assertNotNull(paymentMeanCheckBox);
    assertEquals(m_bundle.getMessage(checkBoxKey), paymentMeanCheckBox.getText());
    assertEquals(checkBoxSelected, paymentMeanCheckBox.isSelected());
    JComboBox paymentMeanComboBox = (JComboBox)AccessUtility.getField(m_editor, new String[]
                                                                                           {comboBoxName});
    assertNotNull(paymentMeanComboBox);
    // The preferred size has to match ConfigScreen's selector dimension exactly, so a change there
    // shows up here as well.
    assertEquals(ConfigScreen.getConfigNameSelectorDimension(), paymentMeanComboBox.getPreferredSize());
  }

  /**
   * Asserts the expected case for name and selected case of the user check box.
   * 
   * @param userCheckBox the user check box
   * @param key the user check box key value
   * @param selected true if the tested user's checkbox must be selected
   */
  private void assertUserCheckBox(JCheckBox userCheckBox, String key, boolean selected)
  {
    assertNotNull(userCheckBox);
    assertEquals(m_bundle.getMessage(key), userCheckBox.getText());
    assertEquals(selected, userCheckBox.isSelected());
  }

  /**
   * Asserts the expected case for preferred size of the user association list (lines) with the prefered size given from
   * ConfigScreen.
   * 
   * @param userComboBox the list of lines associated to a user association
   */
  private void assertUserComboBox(JComboBox userComboBox)
  {
    assertNotNull(userComboBox);
    assertEquals(ConfigScreen.getConfigNameSelectorDimension(), userComboBox.getPreferredSize());
  }

}
