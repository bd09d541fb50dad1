/*
 * Exercises the tariff user-week editor against a week config whose weekdays point at two saved
 * day configs: 14 for Monday to Friday and 15 for the weekend, with public and commercial days
 * also set. The constructor builds that config and registers both day configs in the ConfigScreen
 * tree and saved-config store before any test runs, while setUp gives each test a new editor.
 * Tests load the config with setObject, then read the editor's private week sub-editor, its
 * per-day combo models and its checkboxes through AccessUtility, and compare them with the config
 * in both directions.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.ConfigEditorTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.EndDayWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif.TarifUserWeekConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.WeekSubConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ParamSubParent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifUserDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifUserWeekPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.tree.DefaultMutableTreeNode;

public class TarifUserWeekConfigEditorTest
   extends ConfigEditorTestCase
{
   /**
    * Built once in the constructor and not reset in setUp or tearDown, so applyChanges writes into
    * this same object.
    */
   private TarifUserWeekPreparedConfig  m_config = null;
   /**
    * Recreated by setUp before each test and cleared by tearDown.
    */
   private TarifUserWeekConfigEditor    m_editor = null;

   /**
    * Order matters: the param type must exist before createConfig, and day configs 14 and 15 must
    * be in the tree and saved store before the editor loads a week map that refers to them.
    */
   public TarifUserWeekConfigEditorTest(String name) throws InstantiationException, IllegalAccessException
   {
      super(name);
      m_param = createParamType(TarifUserWeekPreparedConfig.class);
      m_config = (TarifUserWeekPreparedConfig) createConfig(m_param, g_ConfigId, "Config-01", g_ConfigId);
      m_config.setWeekMap(createWeekMap(true, true));
      m_config.setEndDayWeekMap(createEndDayWeekMap(true, true));
      initConfigScreen(m_rootNode, g_ConfigElementId);
   }

   @Override
   protected void setUp()
      throws Exception
   {
      m_editor = new TarifUserWeekConfigEditor();
   }

   @Override
   protected void tearDown()
         throws Exception
   {
      m_editor = null;
   }

   /**
    * Builds the same Tariff User Day subtree and saved day configs 14 and 15 as initConfigScreen,
    * under the given root and element id.
    */
   @Override
   protected void init(DefaultMutableTreeNode rootNode, Integer elementId)
      throws InstantiationException,
             IllegalAccessException
   {
      PreparedConfig userDayPreparedConfig = null;
      ParamType param = createParamType(TarifUserDayPreparedConfig.class);
      ParamSubParent paramSubParent = new ParamSubParent("Tariff User Day", param, elementId);      
      DefaultMutableTreeNode subParentNode = new DefaultMutableTreeNode(paramSubParent);
      DefaultMutableTreeNode paramNode = new DefaultMutableTreeNode(param);
      m_parkNode.add(subParentNode);
      subParentNode.add(paramNode);
      ConfigScreen.setTreeModel(rootNode);
      userDayPreparedConfig = createConfig(param, 14, "Standard-Daily-01", elementId);
      paramNode.add(new DefaultMutableTreeNode(userDayPreparedConfig));
      ConfigScreen.putSavedSimpleConfig(14, userDayPreparedConfig);
      userDayPreparedConfig = createConfig(param, 15, "Resident-Daily-01", elementId);
      paramNode.add(new DefaultMutableTreeNode(userDayPreparedConfig));
      ConfigScreen.putSavedSimpleConfig(15, userDayPreparedConfig);
   }
   
   /**
    * Checks a new editor that has no config loaded: the end-day column is shown, the seven
    * weekdays are enabled, and public and commercial are neither enabled nor selected.
    */
   public void testTarifEntryWeekConfigEditor()
      throws Exception
   {
      // The sub-editor is a private field read by name, so renaming it breaks this lookup at run
      // time, not at compile time.
      WeekSubConfigEditor weekSubConfigEditor = (WeekSubConfigEditor) AccessUtility.getField(m_editor, new String[] { "m_weekSubConfigEditor" });
      assertTrue(weekSubConfigEditor.isEndDayDisplayed());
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

   /**
    * checkData must accept the constructor's config, where every weekday has a day config and
    * public and commercial use id 3.
    */
   public void testCheckData()
   {
      m_editor.setObject(m_config);
      assertTrue(m_editor.checkData());
   }


   /**
    * Passes when every weekday's combo selection and end-day checkbox, and the public and
    * commercial selections, match the loaded config.
    */
   public void testSetObject()
      throws Exception
   {
      m_editor.setObject(m_config);
      assertConfigEditor(m_config, m_editor);
   }

   /**
    * Only checks that setEditorMode(0) returns without an exception; no state is asserted.
    */
   public void testSetEditorMode()
   {
      m_editor.setEditorMode(0);
   }

   /**
    * Public and commercial are cleared in the editor before applying, so afterwards the week map
    * must report neither, while label and type stay as created.
    */
   public void testApplyChanges()
      throws Exception
   {
      m_editor.setObject(m_config);
      WeekSubConfigEditor weekSubConfigEditor = (WeekSubConfigEditor) AccessUtility.getField(m_editor, new String[] { "m_weekSubConfigEditor" });
      weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.COMMERCIAL, false);
      weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.PUBLIC, false);
      m_editor.applyChanges();
      // Editing only day selections must not mark the label as changed.
      assertFalse(m_config.isLabelChanged());
      assertEquals("Config-01", m_config.getLabel());
      assertEquals(0, m_config.getType());
      assertPreparedConfig(m_editor, m_config);
   }

   /**
    * Same steps as testApplyChanges, then loads the applied config back into the editor, which
    * must not throw once public and commercial days are gone.
    */
   public void testApplyChanges_TestType()
      throws Exception
   {
      m_editor.setObject(m_config);
      WeekSubConfigEditor weekSubConfigEditor = (WeekSubConfigEditor) AccessUtility.getField(m_editor, new String[] { "m_weekSubConfigEditor" });
      weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.COMMERCIAL, false);
      weekSubConfigEditor.setSelected(AbstractExtendedWeekMap.PUBLIC, false);
      m_editor.applyChanges();
      assertFalse(m_config.isLabelChanged());
      assertEquals("Config-01", m_config.getLabel());
      assertEquals(0, m_config.getType());
      assertPreparedConfig(m_editor, m_config);
      m_editor.setObject(m_config);
   }
   
   /**
    * With both flags true the map holds nine entries: Monday to Friday map to 14, Saturday and
    * Sunday to 15, commercial and public to 3; a false flag leaves that entry out.
    */
   private ExtendedWeekMap createWeekMap(boolean hasPublicHolidays, boolean hasCommercialDays)
   {
      ExtendedWeekMap weekMap = new ExtendedWeekMap(hasPublicHolidays, hasCommercialDays);
      weekMap.put(AbstractExtendedWeekMap.MONDAY, 14);
      weekMap.put(AbstractExtendedWeekMap.TUESDAY, 14);
      weekMap.put(AbstractExtendedWeekMap.WEDNESDAY, 14);
      weekMap.put(AbstractExtendedWeekMap.THURSDAY, 14);
      weekMap.put(AbstractExtendedWeekMap.FRIDAY, 14);
      weekMap.put(AbstractExtendedWeekMap.SATURDAY, 15);
      weekMap.put(AbstractExtendedWeekMap.SUNDAY, 15);
      if (hasCommercialDays)
         weekMap.put(AbstractExtendedWeekMap.COMMERCIAL, 3);
      if (hasPublicHolidays)
         weekMap.put(AbstractExtendedWeekMap.PUBLIC, 3);
      return weekMap;
   }

   /**
    * Monday to Thursday are true and Friday to Sunday false, so a checkbox read for the wrong day
    * can fail the comparison; commercial and public are true when their flag is set.
    */
   private EndDayWeekMap createEndDayWeekMap(boolean hasPublicHolidays, boolean hasCommercialDays)
   {
      EndDayWeekMap weekMap = new EndDayWeekMap(hasPublicHolidays, hasCommercialDays);
      weekMap.put(AbstractExtendedWeekMap.MONDAY, true);
      weekMap.put(AbstractExtendedWeekMap.TUESDAY, true);
      weekMap.put(AbstractExtendedWeekMap.WEDNESDAY, true);
      weekMap.put(AbstractExtendedWeekMap.THURSDAY, true);
      weekMap.put(AbstractExtendedWeekMap.FRIDAY, false);
      weekMap.put(AbstractExtendedWeekMap.SATURDAY, false);
      weekMap.put(AbstractExtendedWeekMap.SUNDAY, false);
      if (hasCommercialDays)
         weekMap.put(AbstractExtendedWeekMap.COMMERCIAL, true);
      if (hasPublicHolidays)
         weekMap.put(AbstractExtendedWeekMap.PUBLIC, true);
      return weekMap;
   }

   /**
    * Adds a sub-parent node and a param node under m_parkNode, points ConfigScreen at rootNode,
    * then adds day configs 14 and 15 both as tree children and as saved configs under those ids.
    */
   private void initConfigScreen(DefaultMutableTreeNode rootNode, Integer elementId)
         throws InstantiationException,
                IllegalAccessException
   {
      PreparedConfig userDayPreparedConfig = null;
      ParamType param = createParamType(TarifUserDayPreparedConfig.class);
      ParamSubParent paramSubParent = new ParamSubParent("Tariff User Day", param, elementId);      
      DefaultMutableTreeNode subParentNode = new DefaultMutableTreeNode(paramSubParent);
      DefaultMutableTreeNode paramNode = new DefaultMutableTreeNode(param);
      m_parkNode.add(subParentNode);
      subParentNode.add(paramNode);
      ConfigScreen.setTreeModel(rootNode);
      userDayPreparedConfig = createConfig(param, 14, "Standard-Daily-01", elementId);
      paramNode.add(new DefaultMutableTreeNode(userDayPreparedConfig));
      // The saved-config key matches the id used by createWeekMap, 14 for weekdays and 15 for the
      // weekend.
      ConfigScreen.putSavedSimpleConfig(14, userDayPreparedConfig);
      userDayPreparedConfig = createConfig(param, 15, "Resident-Daily-01", elementId);
      paramNode.add(new DefaultMutableTreeNode(userDayPreparedConfig));
      ConfigScreen.putSavedSimpleConfig(15, userDayPreparedConfig);
   }   

   /**
    * Compares config to editor after setObject: for each weekday the selected day config id and
    * end-day checkbox, then the config's public and commercial flags against the editor's
    * selections.
    */
   private void assertConfigEditor(TarifUserWeekPreparedConfig config, TarifUserWeekConfigEditor editor)
         throws Exception
   {
      WeekSubConfigEditor weekSubConfigEditor = (WeekSubConfigEditor) AccessUtility.getField(editor, new String[] { "m_weekSubConfigEditor" });
      assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.MONDAY);
      assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.TUESDAY);
      assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.WEDNESDAY);
      assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.THURSDAY);
      assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.FRIDAY);
      assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.SATURDAY);
      assertDayConfigEditor(config, weekSubConfigEditor, AbstractExtendedWeekMap.SUNDAY);
      assertEquals(config.hasPublicDay(), weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.PUBLIC));
      assertEquals(config.hasCommercialDay(), weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.COMMERCIAL));
   }

   /**
    * With the constructor's config, Monday expects combo id 14 and a ticked checkbox, Saturday id
    * 15 and an unticked one.
    */
   private void assertDayConfigEditor(TarifUserWeekPreparedConfig config, WeekSubConfigEditor editor, AbstractExtendedWeekMap.Day day)
         throws Exception
   {
      assertEquals(config.getWeekMap().get(day), getSelectedConfigId(editor, day));
      assertEquals(config.getEndDayWeekMap().get(day), getSelectedEndDay(editor, day));
   }

   /**
    * Returns the dbUniqueId of the SimpleConfig selected in that day's combo model; a day without
    * a model, or a model with no selection, ends in a NullPointerException that fails the test.
    */
   private Integer getSelectedConfigId(WeekSubConfigEditor editor, AbstractExtendedWeekMap.Day day)
         throws Exception
   {
      // The cast is unchecked: the generic types of the private field are not verified at run
      // time, only the values' use below.
      Map<AbstractExtendedWeekMap.Day, DefaultComboBoxModel> dayToModel = (Map<AbstractExtendedWeekMap.Day, DefaultComboBoxModel>) AccessUtility.getField(editor, new String[] { "m_dayToModel" });
      DefaultComboBoxModel model = dayToModel.get(day);
      return ((SimpleConfig) model.getSelectedItem()).getDbUniqueId();
   }

   /**
    * Reads the sub-editor's private day-to-checkbox map; a day missing from it gives a
    * NullPointerException.
    */
   private boolean getSelectedEndDay(WeekSubConfigEditor editor, AbstractExtendedWeekMap.Day day)
         throws Exception
   {
      Map<AbstractExtendedWeekMap.Day, JCheckBox> dayToCheckBox = (Map<AbstractExtendedWeekMap.Day, JCheckBox>) AccessUtility.getField(editor, new String[] { "m_dayToCheckBox" });
      JCheckBox checkBox = dayToCheckBox.get(day);
      return checkBox.isSelected();
   }   

   /**
    * Checks the opposite direction from assertConfigEditor, after applyChanges: the config's week
    * map must hold each weekday's selected id and match the editor's public and commercial
    * selections. The end-day map is not compared here.
    */
   private void assertPreparedConfig(TarifUserWeekConfigEditor editor, TarifUserWeekPreparedConfig config) throws Exception
   {
      WeekSubConfigEditor weekSubConfigEditor = (WeekSubConfigEditor) AccessUtility.getField(editor, new String[] { "m_weekSubConfigEditor" });
      assertEquals(getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.MONDAY), config.getWeekMap().get(AbstractExtendedWeekMap.MONDAY));
      assertEquals(getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.TUESDAY), config.getWeekMap().get(AbstractExtendedWeekMap.TUESDAY));
      assertEquals(getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.WEDNESDAY), config.getWeekMap().get(AbstractExtendedWeekMap.WEDNESDAY));
      assertEquals(getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.THURSDAY), config.getWeekMap().get(AbstractExtendedWeekMap.THURSDAY));
      assertEquals(getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.FRIDAY), config.getWeekMap().get(AbstractExtendedWeekMap.FRIDAY));
      assertEquals(getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.SATURDAY), config.getWeekMap().get(AbstractExtendedWeekMap.SATURDAY));
      assertEquals(getSelectedConfigId(weekSubConfigEditor, AbstractExtendedWeekMap.SUNDAY), config.getWeekMap().get(AbstractExtendedWeekMap.SUNDAY));
      // These flags come from the week map itself, not from config.hasPublicDay and
      // hasCommercialDay as in assertConfigEditor.
      assertEquals(weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.PUBLIC), config.getWeekMap().hasPublicHolidays());
      assertEquals(weekSubConfigEditor.isSelected(AbstractExtendedWeekMap.COMMERCIAL), config.getWeekMap().hasCommercialDays());
   }   
}
