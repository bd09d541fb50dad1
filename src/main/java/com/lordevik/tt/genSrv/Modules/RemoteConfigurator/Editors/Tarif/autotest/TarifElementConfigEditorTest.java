/*
 * Tests the tariff element configuration editor through its strong-currency subclass. The tests
 * cover the editor's initial widget state, how setObject loads a TarifElement into radio buttons,
 * spinners and the slope map, which errors and warnings checkData reports, and which widgets
 * setEditorMode enables. The constructor builds one prepared config and hangs a tree branch for it
 * under the inherited park node, then installs the tree as the ConfigScreen model. setUp then
 * gives each test a fresh editor. Fixtures come from createTarifElement, whose amounts are in
 * hundredths. The assertions divide those amounts by 100 before comparing them with spinner
 * values, and read private editor fields by name through AccessUtility.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JShortTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputWarning;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.ConfigEditorTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.StrongCurrencyTarifElementConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ParamSubParent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifElement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifElementPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifUserDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Slope;

import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class TarifElementConfigEditorTest extends ConfigEditorTestCase
{
  // members
  private TranslatableBundle        m_bundle = null;
  /**
   * Tests replace this config's tariff element with a fixture before calling setObject, so each
   * test loads its own element into the editor.
   */
  private TarifElementPreparedConfig m_config = null;
  /**
   * Reassigned in setUp before each test and cleared in tearDown, so widget state left by one test
   * does not reach the next.
   */
  private TarifElementConfigEditor  m_editor = null;
   
  /**
   * Constructor
   */
  public TarifElementConfigEditorTest( String name ) throws InstantiationException, IllegalAccessException 
  {
    super( name );
    
    // The bundle is keyed on the editor class, so keys such as "slope.free" translate to the same
    // texts the editor shows on its widgets.
    m_bundle = new TranslatableBundle( TarifElementConfigEditor.class );
    
    m_param = createParamType( TarifElementPreparedConfig.class );
    // The result is kept as a TarifElementPreparedConfig. The checkData and setObject tests then
    // swap its tariff element, while testApplyChange uses it as created here.
    m_config = (TarifElementPreparedConfig)createConfig( m_param, g_ConfigId, "Config-01", g_ConfigId );
    
    // This runs in the constructor, so the branch is in the tree model before setUp creates any
    // editor.
    initConfigScreen( m_rootNode, g_ConfigElementId );
  }

  /**
   * initialize
   */
  @Override
  protected void setUp() throws Exception
  {
    // Each test works on this concrete subclass through the TarifElementConfigEditor type, which
    // is what the getters and checkData calls below use.
    m_editor = new StrongCurrencyTarifElementConfigEditor();
  }

  /**
   * dispose
   */
  @Override
  protected void tearDown() throws Exception
  {
    m_editor = null;
  }
  
  /**
   * @param rootNode
   * @param elementId
   */
  protected void init( DefaultMutableTreeNode rootNode, Integer elementId )
  {
    // Builds the same branch shape as initConfigScreen, but for the tariff user day config. Every
    // call appends another sub-parent to m_parkNode, so repeated calls leave duplicate branches.
    ParamType param = createParamType( TarifUserDayPreparedConfig.class );
    ParamSubParent paramSubParent = new ParamSubParent( "Tariff User Day", param, elementId );
    DefaultMutableTreeNode subParentNode = new DefaultMutableTreeNode( paramSubParent );
    DefaultMutableTreeNode paramNode = new DefaultMutableTreeNode( param );
    m_parkNode.add( subParentNode );
    subParentNode.add( paramNode );

    // Installs the tree rooted at the given node as the ConfigScreen model, replacing whatever
    // model was set before.
    ConfigScreen.setTreeModel( rootNode );
  }
  
  /**
   * @throws Exception
   */
  public void testTarifElementConfigEditor() throws Exception
  {
    // Reads a private field by name through reflection, so renaming that field in the editor
    // breaks this test only at run time.
    Boolean blockedTariffIsEnabled = (Boolean)AccessUtility.getField( m_editor, new String[]{"m_bBlockedTariffIsEnabled"} );
    assertFalse( blockedTariffIsEnabled.booleanValue() );
    assertEquals( 0, m_editor.getComponentSlopeMap().size() );
    // A fresh editor has the min, over and debit spinners enabled but the max spinner disabled;
    // all of them start at 0.0.
    assertSpinner( m_editor.getMinPayment(), true );
    assertSpinner( m_editor.getMaxPayment(), false );
    assertSpinner( m_editor.getOverPayment(), true );
    assertSpinner( m_editor.getDebitPayment(), true );
    // Of the four tariff radio buttons, only the free one starts selected.
    assertRadioButton( m_editor.getFreeTarif(), "slope.free", true );
    assertRadioButton( m_editor.getFlatTarif(), "slope.flat", false );
    assertRadioButton( m_editor.getPropTarif(), "slope.prop", false );
    assertRadioButton( m_editor.getBlockedTarif(), "slope.blocked", false );
    assertEquals( m_bundle.getMessage( "slope.blocked.true" ), m_editor.getTrueBlockedTarif().getText() );
    assertEquals( false, m_editor.getTrueBlockedTarif().isSelected() );
    assertSpinner( m_editor.getFlatRate(), true );
    assertSpinner( m_editor.getPropRate(), true );
    JShortTimeEditor propDuration = (JShortTimeEditor)AccessUtility.getField( m_editor, new String[]{"m_propDuration"} );
    assertEquals( TimeInDay.TIME_0H, propDuration.getValue() );
    JButton addButton = (JButton)AccessUtility.getField( m_editor, new String[]{"m_addPropButton"} );
    assertEquals( m_bundle.getMessage( "slope.prop.button" ), addButton.getText() );
  }
  
  /*
   * Test method for 'com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor.applyChanges()'
   */
  public void testApplyChange()
  {
    m_editor.setObject( m_config );
    // Asserts nothing: the test passes if applyChanges completes without throwing for the config
    // exactly as the constructor created it.
    m_editor.applyChanges();
  }
  
  /*
   * Test method for 'com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor.checkData()'
   */
  public void testCheckData_FreeTarif()
  {
    // Type 0 matches no case in createTarifElement, so payments, flat rate and slopes keep their
    // TarifElement defaults.
    m_config.setTarifElement( createTarifElement( 0, false ) );
    m_editor.setObject( m_config );
    assertTrue( m_editor.checkData() );
  }

  /*
   * Test method for 'com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor.checkData()'
   */
  public void testCheckData_FlatTarif()
  {
    m_config.setTarifElement( createTarifElement( 1, false ) );
    m_editor.setObject( m_config );
    assertTrue( m_editor.checkData() );
  }

  /*
   * Test method for 'com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor.checkData()'
   */
  public void testCheckData_PropTarif()
  {
    m_config.setTarifElement( createTarifElement( 2, false ) );
    m_editor.setObject( m_config );
    // The error list is checked before checkData runs, so loading a valid proportional element
    // must not already leave errors behind.
    assertEquals( 0, m_editor.getErrors().size() );
    assertTrue( m_editor.checkData() );
  }

  /*
   * Test method for 'com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor.checkData()'
   */
  public void testCheckData_PropTarif_LeastOneSlope()
  {
    m_config.setTarifElement( createTarifElement( 2, false ) );
    // Removes the three fixture slopes. The min 50, max 200, debit 50 and over 250 values stay
    // unchanged.
    m_config.getTarifElement().getSlopes().clear();
    
    m_editor.setObject( m_config );
    assertFalse( m_editor.checkData() );

    // Besides the missing-slope error, the min/max and debit/max errors are also expected. The
    // list indices make their order part of what the test checks.
    assertEquals( 3, m_editor.getErrors().size() );
    // When the list holds InputError items, this binds to the private overload below, which
    // translates the key through m_bundle and compares getInfo texts.
    assertEquals( "error.atLeastOneSlope", m_editor.getErrors().get( 0 ) );
    assertEquals( "error.min_max", m_editor.getErrors().get( 1 ) );
    assertEquals( "error.debit_max", m_editor.getErrors().get( 2 ) );
  }

  /*
   * Test method for 'com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor.checkData()'
   */
  public void testCheckData_BlockedTarif()
  {
    // The non-true blocked fixture uses min 1, max 99999 and one slope of 99999. It must pass with
    // no warnings.
    m_config.setTarifElement( createTarifElement( 3, false ) );
    m_editor.setObject( m_config );
    assertTrue( m_editor.checkData() );
    assertEquals( 0, m_editor.getWarnings().size() );
  }
  
  /*
   * Test method for 'com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor.checkData()'
   */
  public void testCheckData_BlockedTarif_TrueBlockedTarif()
  {
    m_config.setTarifElement( createTarifElement( 3, true ) );
    m_editor.setObject( m_config );
    assertTrue( m_editor.checkData() );
    // Selecting the true-blocked variant still passes validation, but it adds exactly one warning,
    // and no other message appears.
    assertEquals( 1, m_editor.getWarnings().size() );
    assertEquals( "warning.checkPnDversion", m_editor.getWarnings().get( 0 ) );
  }
  
  /*
   * Test method for 'com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor.checkData()'
   */
  public void testCheckData_MinMax()
  {
    m_config.setTarifElement( createTarifElement( 2, false ) );
    // Min 201 now exceeds the fixture max of 200. This is the only rule the change breaks, so
    // exactly one error is expected.
    m_config.getTarifElement().setMinPayment( 201 );
    
    m_editor.setObject( m_config );
    assertFalse( m_editor.checkData() );

    assertEquals( 1, m_editor.getErrors().size() );
    assertEquals( "error.min_max", m_editor.getErrors().get( 0 ) );
  }

  /*
   * Test method for 'com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor.checkData()'
   */
  public void testPropForfeit()
  {
    m_config.setTarifElement( createTarifElement( 2, false ) );
    // First case: over 400 is at least max 350, and an extra slope of 250 stays within max 350, so
    // no error is expected.
    m_config.getTarifElement().setOverPayment( 400 );
    m_config.getTarifElement().setMaxPayment( 350 );
    m_config.getTarifElement().addSlope( new Slope ( new Duration( 0 ), 250 ) );
    
    m_editor.setObject( m_config );
    assertTrue( m_editor.checkData() );
    // Unlike a fresh editor or either setEditorMode case, the max spinner is expected to be
    // enabled after a proportional element is loaded.
    assertTrue( m_editor.getMaxPayment().isEnabled() );
    assertEquals( 0, m_editor.getErrors().size() );

    m_config.setTarifElement( createTarifElement( 2, false ) );
    m_config.getTarifElement().setMaxPayment( 250 );
    // Second case: the added slope amount 251 exceeds max 250, so the only error is max versus
    // last slope. Over is 250 from the fixture.
    m_config.getTarifElement().addSlope( new Slope ( new Duration( 0 ), 251 ) );
    
    m_editor.setObject( m_config );
    assertFalse( m_editor.checkData() );
    assertTrue( m_editor.getMaxPayment().isEnabled() );
    assertEquals( 1, m_editor.getErrors().size() );
    assertEquals( "error.max_lastSlope", m_editor.getErrors().get( 0 ) );

  }

  /*
   * Test method for 'com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor.checkData()'
   */
  public void testCheckData_DebitMax()
  {
    m_config.setTarifElement( createTarifElement( 2, false ) );
    // Debit 201 now exceeds max 200, so the debit/max rule is the only one broken.
    m_config.getTarifElement().setDebitBadge( 201 );
    
    m_editor.setObject( m_config );
    assertFalse( m_editor.checkData() );

    assertEquals( 1, m_editor.getErrors().size() );
    assertEquals( "error.debit_max", m_editor.getErrors().get( 0 ) );
  }

  /*
   * Test method for 'com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor.checkData()'
   */
  public void testCheckData_MaxOver()
  {
    m_config.setTarifElement( createTarifElement( 2, false ) );
    // Max 251 exceeds the fixture over payment of 250, so exactly one error, max/over, is
    // expected. The slope below adds an amount of 300.
    m_config.getTarifElement().setMaxPayment( 251 );
    // Durations here are in seconds: 60*60*8 = 28800 seconds, which matches the 8 hours in the
    // trailing comment.
    m_config.getTarifElement().addSlope( new Slope( new Duration( 60*60*8 ), 300 ) );  // 8 hours
    
    m_editor.setObject( m_config );
    assertFalse( m_editor.checkData() );

    assertEquals( 1, m_editor.getErrors().size() );
    assertEquals( "error.max_over", m_editor.getErrors().get( 0 ) );
  }

  /**
   * @throws Exception
   */
  public void testSetObject_FreeTarif() throws Exception
  {
    m_config.setTarifElement( createTarifElement( 0, false ) );
    m_editor.setObject( m_config );
    assertConfigEditor( m_config, m_editor, false );
  }

  /**
   * @throws Exception
   */
  public void testSetObject_FlatTarif() throws Exception
  {
    m_config.setTarifElement( createTarifElement( 1, false ) );
    m_editor.setObject( m_config );
    assertConfigEditor( m_config, m_editor, false );
  }

  /**
   * @throws Exception
   */
  public void testSetObject_PropTarif() throws Exception
  {
    m_config.setTarifElement( createTarifElement( 2, false ) );
    m_editor.setObject( m_config );
    assertConfigEditor( m_config, m_editor, false );
  }

  /**
   * @throws Exception
   */
  public void testSetObject_BlockedTarif() throws Exception
  {
    m_config.setTarifElement( createTarifElement( 3, false ) );
    m_editor.setObject( m_config );
    assertConfigEditor( m_config, m_editor, false );
  }
  
  /**
   * @throws Exception
   */
  public void testSetObject_TrueBlockedTarif() throws Exception
  {
    m_config.setTarifElement( createTarifElement( 3, true ) );
    m_editor.setObject( m_config );
    // Only this case passes true, so the true-blocked checkbox is expected to be selected after
    // loading.
    assertConfigEditor( m_config, m_editor, true );
  }
  
  /*
   * Test method for 'com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor.setEditorMode(int)'
   */
  public void testSetEditorMode_PropTarif_NotSelected() throws Exception
  {
    m_editor.getPropTarif().setSelected( false );
    
    // With proportional not selected, mode 2 is expected to disable every tariff control, while
    // mode 1 enables the general ones and keeps the proportional-only ones off.
    m_editor.setEditorMode( 2 );
    assertEnabledTarif( false, false, false );
    
    m_editor.getPropTarif().setSelected( false );
    
    m_editor.setEditorMode( 1 );
    assertEnabledTarif( true, false, false );
  }

  /*
   * Test method for 'com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifElementConfigEditor.setEditorMode(int)'
   */
  public void testSetEditorMode_PropTarif_Selected() throws Exception
  {
    m_editor.getFlatTarif().setSelected( false );
    // Selecting proportional first has no visible effect in mode 2, because each expected flag is
    // ANDed with enabled. In mode 1 it also enables prop rate, duration, add button, min and
    // debit.
    m_editor.getPropTarif().setSelected( true );
    
    m_editor.setEditorMode( 2 );
    assertEnabledTarif( false, true, false );
    
    m_editor.getFlatTarif().setSelected( false );
    m_editor.getPropTarif().setSelected( true );
    
    m_editor.setEditorMode( 1 );
    assertEnabledTarif( true, true, false );
  }

  /**
   * @param rootNode
   * @param elementId
   */
  private void initConfigScreen( DefaultMutableTreeNode rootNode, Integer elementId )
  {
    // Builds the branch park node → ParamSubParent "Tariff Element" → ParamType for this config
    // class. The sub-parent carries the element id passed in.
    ParamType param = createParamType( TarifElementPreparedConfig.class );
    ParamSubParent paramSubParent = new ParamSubParent( "Tariff Element", param, elementId );
    DefaultMutableTreeNode subParentNode = new DefaultMutableTreeNode( paramSubParent );
    DefaultMutableTreeNode paramNode = new DefaultMutableTreeNode( param );
    m_parkNode.add( subParentNode );
    subParentNode.add( paramNode );

    ConfigScreen.setTreeModel( rootNode );
  }
  
  /**
   * @param spinner
   * @param isEnabled
   */
  private void assertSpinner( JSpinner spinner, boolean isEnabled )
  {
    // DecimalFormat.equals compares formatting settings, so this checks that the spinner shows two
    // decimal places, not that it uses a particular instance.
    assertEquals( new DecimalFormat("0.00"), ((JSpinner.NumberEditor)spinner.getEditor()).getFormat() );
    assertEquals( Double.valueOf( 0.0 ), ((SpinnerNumberModel)spinner.getModel()).getValue() );
    assertEquals( Double.valueOf( 0.0 ), ((SpinnerNumberModel)spinner.getModel()).getMinimum() );
    // Every spinner is expected to hold a 0.0 value with range 0.0 to 999999.99 and step 1.0. Only
    // the enabled flag differs between spinners.
    assertEquals( Double.valueOf( 999999.99 ), ((SpinnerNumberModel)spinner.getModel()).getMaximum() );
    assertEquals( Double.valueOf( 1.0 ), ((SpinnerNumberModel)spinner.getModel()).getStepSize() );
    assertEquals( isEnabled, spinner.isEnabled() );
  }
  
  /**
   * @param radioButton
   * @param key
   * @param isSelected
   */
  private void assertRadioButton( JRadioButton radioButton, String key, boolean isSelected )
  {
    // The button text must be the bundle translation of the given key, so label changes in the
    // bundle need no change here.
    assertEquals( m_bundle.getMessage( key ), radioButton.getText() );
    assertEquals( isSelected, radioButton.isSelected() );
  }
  
  /**
   * @param config
   * @param editor
   * @param hasTrueBlockedTarif
   * @throws Exception
   */
  private void assertConfigEditor( TarifElementPreparedConfig config, TarifElementConfigEditor editor, boolean hasTrueBlockedTarif ) throws Exception
  {
    // For each known tariff type exactly one radio button must be selected. The true-blocked
    // checkbox may be on only for type 3, and there it must follow hasTrueBlockedTarif. Any other
    // type fails.
    switch ( config.getTarifElement().getTarifType() )
    {
      case 0:
        assertTrue( m_editor.getFreeTarif().isSelected() );
        assertFalse( m_editor.getFlatTarif().isSelected() );
        assertFalse( m_editor.getPropTarif().isSelected() );
        assertFalse( m_editor.getBlockedTarif().isSelected() );
        assertFalse( m_editor.getTrueBlockedTarif().isSelected() );
        break;

      case 1:
        assertFalse( m_editor.getFreeTarif().isSelected() );
        assertTrue( m_editor.getFlatTarif().isSelected() );
        assertFalse( m_editor.getPropTarif().isSelected() );
        assertFalse( m_editor.getBlockedTarif().isSelected() );
        assertFalse( m_editor.getTrueBlockedTarif().isSelected() );
        break;

      case 2:
        assertFalse( m_editor.getFreeTarif().isSelected() );
        assertFalse( m_editor.getFlatTarif().isSelected() );
        assertTrue( m_editor.getPropTarif().isSelected() );
        assertFalse( m_editor.getBlockedTarif().isSelected() );
        assertFalse( m_editor.getTrueBlockedTarif().isSelected() );
        break;

      case 3:
        assertFalse( m_editor.getFreeTarif().isSelected() );
        assertFalse( m_editor.getFlatTarif().isSelected() );
        assertFalse( m_editor.getPropTarif().isSelected() );
        assertTrue( m_editor.getBlockedTarif().isSelected() );
        assertEquals( hasTrueBlockedTarif, m_editor.getTrueBlockedTarif().isSelected() );
        break;

        default:
          fail();
    }
    
    // Config amounts are hundredths and spinners hold units, so a flat rate of 100 must appear as
    // 1.0.
    assertEqualsValue( m_config.getTarifElement().getFlatRateValue(), (Double)m_editor.getFlatRate().getValue() );
    // The editor must create one slope component per config slope. For type 2 that is 3, or 4
    // after a test adds one.
    assertEquals( m_config.getTarifElement().getSlopes().size(), m_editor.getComponentSlopeMap().size() );
    // Prop rate, prop duration and slope membership are checked only for proportional and blocked
    // tariffs.
    if ( config.getTarifElement().getTarifType() == 2 || config.getTarifElement().getTarifType() == 3 )
    {
      JShortTimeEditor propDuration = (JShortTimeEditor)AccessUtility.getField( m_editor, new String[]{"m_propDuration"} );
      if ( config.getTarifElement().getTarifType() == 2 )
      {
        assertEqualsValue( 0, (Double)m_editor.getPropRate().getValue() );
      }
      else
      {
        // For blocked tariffs the prop rate is expected to be 1/100 = 0.01, and for proportional
        // it is expected to be 0.0.
        assertEqualsValue( 1, (Double)m_editor.getPropRate().getValue() );
      }
      assertEquals( TimeInDay.TIME_0H, propDuration.getValue() );
      
      for( Object slope : m_config.getTarifElement().getSlopes() )
      {
        // containsValue means the slope objects from the config must appear as values of the
        // editor's component-to-slope map.
        assertTrue( m_editor.getComponentSlopeMap().containsValue( slope ) );
      }
    }
    assertEqualsValue( m_config.getTarifElement().getMinPayment(), (Double)m_editor.getMinPayment().getValue() );
    assertEqualsValue( m_config.getTarifElement().getMaxPayment(), (Double)m_editor.getMaxPayment().getValue() );
    assertEqualsValue( m_config.getTarifElement().getOverPayment(), (Double)m_editor.getOverPayment().getValue() );
    // The config's debit badge amount is what the debit payment spinner shows, scaled the same
    // way: 50 becomes 0.5.
    assertEqualsValue( m_config.getTarifElement().getDebitBadge(), (Double)m_editor.getDebitPayment().getValue() );
  }
  
  /**
   * @param enabled
   * @param propSelected
   * @param trueBlockedTarifAllowed
   * @throws Exception
   */
  private void assertEnabledTarif( boolean enabled, boolean propSelected, boolean trueBlockedTarifAllowed ) throws Exception
  {
    JShortTimeEditor propDuration = (JShortTimeEditor)AccessUtility.getField( m_editor, new String[]{"m_propDuration"} );
    JButton addButton = (JButton)AccessUtility.getField( m_editor, new String[]{"m_addPropButton"} );

    // The free tariff button is expected to be disabled in every mode tested, regardless of the
    // flags.
    assertFalse( m_editor.getFreeTarif().isEnabled() );
    assertEquals( enabled, m_editor.getFlatTarif().isEnabled() );
    assertEquals( enabled, m_editor.getPropTarif().isEnabled() );
    assertEquals( enabled, m_editor.getBlockedTarif().isEnabled() );
    // The true-blocked checkbox must be enabled only when the mode enables tariffs and the caller
    // allows it; both mode tests pass false.
    assertEquals( enabled && trueBlockedTarifAllowed, m_editor.getTrueBlockedTarif().isEnabled() );
    assertEquals( enabled, m_editor.getFlatRate().isEnabled() );
    assertEquals( enabled && propSelected, m_editor.getPropRate().isEnabled() );
    assertEquals( enabled && propSelected, propDuration.isEnabled() );

    assertEquals( enabled && propSelected, addButton.isEnabled() );

    assertEquals( enabled && propSelected, m_editor.getMinPayment().isEnabled() );
    // The max spinner is expected to stay disabled in both modes, unlike after setObject with a
    // proportional element.
    assertFalse( m_editor.getMaxPayment().isEnabled() );

    assertEquals( enabled, m_editor.getOverPayment().isEnabled() );
    assertEquals( enabled && propSelected, m_editor.getDebitPayment().isEnabled() );
  }

  /**
   * @param configValue
   * @param editorValue
   */
  private void assertEqualsValue( long configValue, Double editorValue )
  {
    // The division is done in double, so 201 becomes 2.01. Double.equals compares exact bit
    // patterns, so the editor must produce exactly the same double.
    assertEquals( Double.valueOf( configValue / 100.00 ), editorValue );
  }
  
  /**
   * Tariff types: 0 = free, 1 = flat, 2 = proportional, 3 = blocked.
   *
   * @param tarifType
   * @param trueBlockedTarif
   * @return
   */
  private TarifElement createTarifElement( int tarifType, boolean trueBlockedTarif )
  {
    // Builds a fixture per tariff type: 1 flat, 2 proportional, 3 blocked. Type 0 or any other
    // value leaves the element at its defaults. Amounts are in hundredths and slope durations are
    // in seconds.
    TarifElement tarif = new TarifElement();

    tarif.setTarifType( tarifType );
    // The switch reads the type back through the getter, so fixture values depend on what
    // setTarifType stores.
    switch ( tarif.getTarifType() )
    {
      case 1:
        tarif.setMinPayment( 100 );
        tarif.setMaxPayment( 100 );
        tarif.setOverPayment( 200 );
        tarif.setDebitBadge( 100 );
        tarif.setFlatRateValue( 100 );
       break;

      case 2:
        tarif.setMinPayment( 50 );
        // These values satisfy every rule the checkData tests break: min 50 and debit 50 do not
        // exceed max 200, max 200 does not exceed over 250, and the last slope of 200 does not
        // exceed max 200.
        tarif.setMaxPayment( 200 );
        tarif.setOverPayment( 250 );
        tarif.setDebitBadge( 50 );
        tarif.setFlatRateValue( 100 );

        // Three slopes at 1200 s, 3600 s and 14400 s, charging 50, 100 and 200.
        tarif.addSlope( new Slope( new Duration( 20*60 ), 50 ) );
        tarif.addSlope( new Slope( new Duration( 60*60 ), 100 ) );
        tarif.addSlope( new Slope( new Duration( 60*60*4 ), 200 ) );
        break;

      case 3:
        if ( !trueBlockedTarif )
        {
          // The non-true blocked variant uses a single slope of 99999 after one second, with max
          // and over also at 99999.
          tarif.setMinPayment( 1 );
          tarif.setMaxPayment( 99999 );
          tarif.setOverPayment( 99999 );
          tarif.setDebitBadge( 1 );
          tarif.setFlatRateValue( 1 );

          tarif.addSlope( new Slope( new Duration( 1 ), 99999 ) );
        }
        else
        {
          // The true-blocked variant keeps every amount at zero except over 250, and uses one
          // zero-amount slope after one second.
          tarif.setMinPayment( 0 );
          tarif.setMaxPayment( 0 );
          tarif.setOverPayment( 250 );
          tarif.setDebitBadge( 0 );
          tarif.setFlatRateValue( 0 );

          tarif.addSlope( new Slope( new Duration( 1 ), 0 ) );
        }
        break;
    }
    
    return tarif; 
  }
  
  /**
   * @param key
   * @param error
   */
  private void assertEquals( String key, InputError error )
  {
    // Both sides are compared by their info text: a new InputError is built from the translated
    // key, so a different message for the same key fails the test.
    assertEquals( new InputError( m_bundle.getMessage( key ) ).getInfo(), error.getInfo() );
  }
  
  /**
   * @param key
   * @param warning
   */
  private void assertEquals( String key, InputWarning warning)
  {
    // Works the same way as the InputError overload above, but for warnings such as the
    // blocked-tariff warning.
    assertEquals( new InputWarning( m_bundle.getMessage( key ) ).getInfo(), warning.getInfo() );
  }

}
