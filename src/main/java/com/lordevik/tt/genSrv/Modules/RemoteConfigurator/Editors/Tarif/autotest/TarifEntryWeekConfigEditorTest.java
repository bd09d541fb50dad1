/*
 * Tests the tarif week editor against a prepared week config whose Monday to Friday entries point
 * at day config 2, and whose weekend, public and commercial entries point at day config 3. Both
 * day configs are first put into the config tree and registered with ConfigScreen. The tests read
 * the editor's private week sub-editor and per-day combo models by field name. They check three
 * things: the defaults of a freshly built editor, setObject copying the config into the combos and
 * checkboxes, and applyChanges writing the selections back, including the numeric type derived
 * from the public and commercial checkboxes.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.ConfigEditorTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap.Day;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifEntryWeekConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.WeekSubConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ParamSubParent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifEntryDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifEntryWeekPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class TarifEntryWeekConfigEditorTest extends ConfigEditorTestCase {
  /**
   * Built once in the constructor and never rebuilt in setUp; the applyChanges tests change it in
   * place.
   */
  private TarifEntryWeekPreparedConfig m_config = null;
  
  private TarifEntryWeekConfigEditor m_editor = null;
  
  /**
   * m_param must be assigned before createConfig receives it. initConfigScreen registers the day
   * configs with ids 2 and 3, which the week map set on the next lines refers to.
   */
  public TarifEntryWeekConfigEditorTest(String name) throws InstantiationException, IllegalAccessException {
    super(name);
    m_param = createParamType(TarifEntryWeekPreparedConfig.class);
    m_config = (TarifEntryWeekPreparedConfig) createConfig(m_param, g_ConfigId, "Config-01", g_ConfigId);
    // Both flags are true, so the map also holds PUBLIC and COMMERCIAL entries, each mapped to 3.
    m_config.setWeekMap(createWeekMap(true, true));
    initConfigScreen(m_rootNode, g_ConfigElementId);
  }

  /**
   * A new editor per test keeps combo and checkbox selections made by one test away from the next.
   */
  protected void setUp() throws Exception {
    m_editor = new TarifEntryWeekConfigEditor();
  }

  protected void tearDown() throws Exception {
    m_editor = null;
  }
  
  /**
   * Builds the same sub-parent and param nodes as the first half of initConfigScreen, but adds no
   * day config nodes, so the param node stays empty.
   */
  protected void init(DefaultMutableTreeNode rootNode, Integer elementId) {
    ParamType param = createParamType(TarifEntryDayPreparedConfig.class);
    ParamSubParent paramSubParent = new ParamSubParent("Tariff Entry Day", param, elementId);
    DefaultMutableTreeNode subParentNode = new DefaultMutableTreeNode(paramSubParent);
    DefaultMutableTreeNode paramNode = new DefaultMutableTreeNode(param);
    m_parkNode.add(subParentNode);
    subParentNode.add(paramNode);
    ConfigScreen.setTreeModel(rootNode);
  }
  
  /**
   * Runs without setObject, so it checks only what the editor sets up by itself. The sub-editor's
   * config list must equal m_configs, all seven weekdays must be enabled, and PUBLIC and
   * COMMERCIAL must be disabled and unticked.
   */
  public void testTarifEntryWeekConfigEditor() throws Exception {
    WeekSubConfigEditor weekSubConfigEditor = (WeekSubConfigEditor) AccessUtility.getField(
        m_editor,
        new String[]{"m_weekSubConfigEditor"});
    List<SimpleConfig> configs = (List<SimpleConfig>) AccessUtility.getField(
        m_editor,
        new String[]{"m_configs"});
    assertEquals(configs, weekSubConfigEditor.getConfigs());
    assertTrue(weekSubConfigEditor.isEnabled(AbstractExtendedWeekMap.MONDAY));
    assertTrue(weekSubConfigEditor.isEnabled(AbstractExtendedWeekMap.TUESDAY));
    assertTrue(weekSubConfigEditor.isEnabled(AbstractExtendedWeekMap.WEDNESDAY));
    assertTrue(weekSubConfigEditor.isEnabled(AbstractExtendedWeekMap.THURSDAY));
    assertTrue(weekSubConfigEditor.isEnabled(AbstractExtendedWeekMap.FRIDAY));
    assertTrue(weekSubConfigEditor.isEnabled(AbstractExtendedWeekMap.SATURDAY));
    assertTrue(weekSubConfigEditor.isEnabled(AbstractExtendedWeekMap.SUNDAY));
    assertFalse(weekSubConfigEditor.isEnabled(AbstractExtendedWeekMap.PUBLIC));
    assertFalse(weekSubConfigEditor.isEnabled(AbstractExtendedWeekMap.COMMERCIAL));
    assertFalse(weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.PUBLIC));
    assertFalse(weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.COMMERCIAL));
  }
  
  public void testApplyChanges() throws Exception {
    m_editor.setObject(m_config);
    WeekSubConfigEditor weekSubConfigEditor = (WeekSubConfigEditor) AccessUtility.getField(
        m_editor,
        new String[]{"m_weekSubConfigEditor"});
    // Clearing both boxes makes the expected type 0. It also makes assertPreparedConfig expect a
    // map that reports neither public holidays nor commercial days.
    weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.COMMERCIAL, false);
    weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.PUBLIC, false);
    m_editor.applyChanges();
    // applyChanges must not touch the label, since nothing here edits it.
    assertFalse(m_config.isLabelChanged());
    assertEquals("Config-01", m_config.getLabel());
    assertEquals(0, m_config.getType());// nor public, nor commercial days
    assertPreparedConfig(m_editor, m_config);
  }
  
  /**
   * The three cases reuse one config and one editor. The expected 8, 16 and 24 (8 + 16) show that
   * public and commercial add independently. Getting 16 right after 8 shows that each applyChanges
   * recomputes type from the current boxes instead of adding to the earlier value.
   */
  public void testApplyChanges_TestType() throws Exception {
    m_editor.setObject(m_config);
    // test public, not commercial days
    WeekSubConfigEditor weekSubConfigEditor = (WeekSubConfigEditor) AccessUtility.getField(
        m_editor,
        new String[]{"m_weekSubConfigEditor"});
    weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.PUBLIC, true);
    weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.COMMERCIAL, false);
    m_editor.applyChanges();
    assertEquals(8, m_config.getType());// public days
    
    // test not public, but commercial days
    weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.PUBLIC, false);
    weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.COMMERCIAL, true);
    m_editor.applyChanges();
    assertEquals(16, m_config.getType());// commercial days
    
    // test public and commercial days
    weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.PUBLIC, true);
    weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.COMMERCIAL, true);
    m_editor.applyChanges();
    assertEquals(24, m_config.getType());// public and commercial days
  }

  /**
   * After setObject, each weekday combo must select the config whose id is in the map: 2 for
   * Monday to Friday, 3 for the weekend. Both checkboxes must come out ticked, because the map was
   * built with both flags true.
   */
  public void testImplSetObject() throws Exception {
    m_editor.setObject(m_config);
    assertConfigEditor(m_config, m_editor);
  }
  
  
  /**
   * The two flags go into the constructor and also gate the PUBLIC and COMMERCIAL puts, so a map
   * built with a flag false gets no entry for that day.
   */
  private ExtendedWeekMap createWeekMap(boolean hasPublicHolidays, boolean hasCommercialDays) {
    ExtendedWeekMap weekMap = new ExtendedWeekMap(hasPublicHolidays, hasCommercialDays);
    weekMap.put(AbstractExtendedWeekMap.MONDAY, 2);
    weekMap.put(AbstractExtendedWeekMap.TUESDAY, 2);
    weekMap.put(AbstractExtendedWeekMap.WEDNESDAY, 2);
    weekMap.put(AbstractExtendedWeekMap.THURSDAY, 2);
    weekMap.put(AbstractExtendedWeekMap.FRIDAY, 2);
    weekMap.put(AbstractExtendedWeekMap.SATURDAY, 3);
    weekMap.put(AbstractExtendedWeekMap.SUNDAY, 3);
    if (hasCommercialDays) {
      weekMap.put(AbstractExtendedWeekMap.COMMERCIAL, 3);
    }
    if (hasPublicHolidays) {
      weekMap.put(AbstractExtendedWeekMap.PUBLIC, 3);
    }
    return weekMap;
  }

  /**
   * Hangs a sub-parent node under m_parkNode, with a param node below it, and then adds two day
   * config nodes to the param node. Each day config is also stored in ConfigScreen's saved configs
   * under the same id it was created with.
   */
  private void initConfigScreen(DefaultMutableTreeNode rootNode, Integer elementId) throws InstantiationException, IllegalAccessException {
    PreparedConfig entryDayPreparedConfig = null;
    ParamType param = createParamType(TarifEntryDayPreparedConfig.class);
    ParamSubParent paramSubParent = new ParamSubParent("Tariff Entry Day", param, elementId);
    DefaultMutableTreeNode subParentNode = new DefaultMutableTreeNode(paramSubParent);
    DefaultMutableTreeNode paramNode = new DefaultMutableTreeNode(param);
    m_parkNode.add(subParentNode);
    subParentNode.add(paramNode);
    ConfigScreen.setTreeModel(rootNode);

    // Id 2 is the one createWeekMap assigns to Monday through Friday. The local variable is then
    // reused for id 3.
    entryDayPreparedConfig = createConfig(param, 2, "Week-Daily-01", elementId);
    paramNode.add(new DefaultMutableTreeNode(entryDayPreparedConfig));
    ConfigScreen.putSavedSimpleConfig(2, entryDayPreparedConfig);

    entryDayPreparedConfig = createConfig(param, 3, "WeekEnd-Daily-01", elementId);
    paramNode.add(new DefaultMutableTreeNode(entryDayPreparedConfig));
    ConfigScreen.putSavedSimpleConfig(3, entryDayPreparedConfig);
  }
  
  /**
   * Checks the direction from config to editor, which is what setObject is expected to fill in.
   */
  private void assertConfigEditor(TarifEntryWeekPreparedConfig config, TarifEntryWeekConfigEditor editor) throws Exception {
    WeekSubConfigEditor weekSubConfigEditor = (WeekSubConfigEditor) AccessUtility.getField(
        editor,
        new String[]{"m_weekSubConfigEditor"});
    assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.MONDAY);
    assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.TUESDAY);
    assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.WEDNESDAY);
    assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.THURSDAY);
    assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.FRIDAY);
    assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.SATURDAY);
    assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.SUNDAY);
    // Uses the config's hasPublicDay and hasCommercialDay. assertPreparedConfig asks the week map
    // instead.
    assertEquals(config.hasPublicDay(), weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.PUBLIC));
    assertEquals(config.hasCommercialDay(), weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.COMMERCIAL));
  }

  private void assertDayConfigEditor(
      TarifEntryWeekPreparedConfig config,
      WeekSubConfigEditor editor,
      Day day) throws Exception {
    // assertEquals compares boxed Integers with equals, so a day absent from the map passes only
    // if the selected id is also null.
    assertEquals(config.getWeekMap().get(day), getSelectedConfigId(editor, day));
  }

  /**
   * Reaches into the sub-editor's m_dayToModel. A day without a model, or a model with nothing
   * selected, ends in a NullPointerException. A selected item that is not a SimpleConfig throws
   * ClassCastException.
   */
  private Integer getSelectedConfigId(WeekSubConfigEditor editor, Day day) throws Exception {
    Map<Day, DefaultComboBoxModel> dayToModel = (Map<Day, DefaultComboBoxModel>) AccessUtility.getField(
        editor,
        new String[]{"m_dayToModel"});
    DefaultComboBoxModel model = dayToModel.get(day);
    return ((SimpleConfig)model.getSelectedItem()).getDbUniqueId();
  }
  
  /**
   * Checks the direction from editor to config after applyChanges. The editor's selection sits in
   * the expected slot, so a failure message reports the combo value as expected.
   */
  private void assertPreparedConfig(TarifEntryWeekConfigEditor editor, TarifEntryWeekPreparedConfig config) throws Exception {
    WeekSubConfigEditor weekSubConfigEditor = (WeekSubConfigEditor) AccessUtility.getField(
        editor,
        new String[]{"m_weekSubConfigEditor"});
    assertEquals(
        getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.MONDAY),
        config.getWeekMap().get(AbstractExtendedWeekMap.MONDAY));
    assertEquals(
        getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.TUESDAY),
        config.getWeekMap().get(AbstractExtendedWeekMap.TUESDAY));
    assertEquals(
        getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.WEDNESDAY),
        config.getWeekMap().get(AbstractExtendedWeekMap.WEDNESDAY));
    assertEquals(
        getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.THURSDAY),
        config.getWeekMap().get(AbstractExtendedWeekMap.THURSDAY));
    assertEquals(
        getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.FRIDAY),
        config.getWeekMap().get(AbstractExtendedWeekMap.FRIDAY));
    assertEquals(
        getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.SATURDAY),
        config.getWeekMap().get(AbstractExtendedWeekMap.SATURDAY));
    assertEquals(
        getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.SUNDAY),
        config.getWeekMap().get(AbstractExtendedWeekMap.SUNDAY));
    // Unlike assertConfigEditor, the flags are read from the week map's hasPublicHolidays and
    // hasCommercialDays. In testApplyChanges both boxes were cleared, so the map must report false
    // for both.
    assertEquals(weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.PUBLIC), config.getWeekMap().hasPublicHolidays());
    assertEquals(weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.COMMERCIAL), config.getWeekMap().hasCommercialDays());
  }
}
