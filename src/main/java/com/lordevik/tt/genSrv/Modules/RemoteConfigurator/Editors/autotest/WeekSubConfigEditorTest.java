/*
 * JUnit 3 tests for WeekSubConfigEditor, a Swing editor with one combobox and one end-day checkbox
 * per Day (seven weekdays plus PUBLIC and COMMERCIAL), where PUBLIC and COMMERCIAL are each gated
 * by their own checkbox. Most checks read the editor's private fields by name through
 * AccessUtility.getField, so renaming those fields breaks these tests only when they run. The
 * constructor builds the fixture data: one config list and a map from every Day to its single
 * entry. setUp then builds a fresh editor from that data for each test. ItemAdapter sets
 * m_checkListener, so the listener tests can tell whether an item event reached the listener
 * passed to the editor.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.autotest;

import static com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap.COMMERCIAL;
import static com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap.FRIDAY;
import static com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap.MONDAY;
import static com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap.PUBLIC;
import static com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap.SATURDAY;
import static com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap.SUNDAY;
import static com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap.THURSDAY;
import static com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap.TUESDAY;
import static com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap.WEDNESDAY;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap.Day;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.EndDayWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.WeekSubConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.border.TitledBorder;

import junit.framework.TestCase;

public class WeekSubConfigEditorTest extends TestCase
{
	/**
	 * Loaded against WeekSubConfigEditor.class so that expected label texts come from the same
	 * keys the editor displays.
	 */
	private TranslatableBundle                         m_bundle         = null;
	/**
	 * Holds exactly one config; it is both the editor's initial choice list and the value every
	 * Day maps to in m_dayToConfigs.
	 */
	private List<SimpleConfig>                         m_configs        = null;
	/**
	 * Derived from m_configs, so it can only be built after m_configs is assigned.
	 */
	private Map<Day, SimpleConfig>                     m_dayToConfigs   = null;
	/**
	 * Expected by assertDayComboBox to be the first item listener of every day combobox.
	 */
	private ItemListener                               m_listener       = null;
	/**
	 * JUnit 3 creates a new test instance per test method, so this starts false in each test until
	 * ItemAdapter sets it.
	 */
	private boolean                                    m_checkListener  = false;

	/**
	 * Recreated in setUp so that selections and enabled states changed by one test never reach the
	 * next.
	 */
	private WeekSubConfigEditor                        m_editor         = null;

	public WeekSubConfigEditorTest(String name)
	{
		// The name picks which test method this instance runs.
		super(name);
		m_bundle = new TranslatableBundle(WeekSubConfigEditor.class);
		m_configs = createConfigs();
		// Must follow the previous line: createDayToConfigs reads m_configs.get(0) and would throw
		// a NullPointerException if m_configs were still null.
		m_dayToConfigs = createDayToConfigs();
		m_listener = new ItemAdapter();
		m_checkListener = false;
	}

	@Override
	protected void setUp() throws Exception
	{
		// The two-argument constructor is the default mode, in which end-day checkboxes stay
		// hidden (see testTarifConfigEditor_1).
		m_editor = new WeekSubConfigEditor(m_configs, m_listener);
	}

	@Override
	protected void tearDown() throws Exception
	{
		// Drops the editor so that no test can reach an instance left over from an earlier one.
		m_editor = null;
	}

	/**
	 * Checks the two-argument constructor: the panel title, unselected public and commercial
	 * checkboxes, and for each day a one-entry model bound to its combobox, with weekday combos
	 * enabled and end-day checkboxes hidden and unchecked.
	 */
	public void testTarifConfigEditor_1() throws Exception
	{
		// Check that labeled panel is created
		LabeledComponentPanel weekPanel = (LabeledComponentPanel)AccessUtility.getField(m_editor,
				new String[]{"m_weekPanel"});
		// The cast to TitledBorder throws ClassCastException, failing the test, if the panel uses
		// any other border type.
		assertEquals(m_bundle.getMessage("week.title"), ((TitledBorder)weekPanel.getBorder()).getTitle());

		// Check public and commercial checkboxes
		assertDayCheckBox("m_publicCheckBox", "option.public", false);
		// Both checkboxes start unselected, so the PUBLIC and COMMERCIAL comboboxes checked below
		// are expected to be disabled.
		assertDayCheckBox("m_commercialCheckBox", "option.commercial", false);

		// Retrieve maps
		Map<Day, DefaultComboBoxModel> dayToModel = (Map<Day, DefaultComboBoxModel>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToModel"});
		Map<Day, JComboBox> dayToComboBox = (Map<Day, JComboBox>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToComboBox"});
		Map<Day, JCheckBox> dayToCheckBox = (Map<Day, JCheckBox>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToCheckBox"});

		// Check monday, tuesday, wednednesday, thursday, friday, saturday and
		// sunday combobox
		assertDayComboBox(dayToModel.get(MONDAY), dayToComboBox.get(MONDAY), dayToCheckBox.get(MONDAY),
				true, false, false);
		// The flags are enabled=true, visible=false and selected=false: in default mode each
		// weekday combobox is usable and its end-day checkbox is hidden.
		assertDayComboBox(dayToModel.get(TUESDAY), dayToComboBox.get(TUESDAY), dayToCheckBox.get(TUESDAY),
				true, false, false);
		assertDayComboBox(dayToModel.get(WEDNESDAY), dayToComboBox.get(WEDNESDAY), dayToCheckBox.get(WEDNESDAY),
				true, false, false);
		assertDayComboBox(dayToModel.get(THURSDAY), dayToComboBox.get(THURSDAY), dayToCheckBox.get(THURSDAY),
				true, false, false);
		assertDayComboBox(dayToModel.get(FRIDAY), dayToComboBox.get(FRIDAY), dayToCheckBox.get(FRIDAY),
				true, false, false);
		assertDayComboBox(dayToModel.get(SATURDAY), dayToComboBox.get(SATURDAY), dayToCheckBox.get(SATURDAY),
				true, false, false);
		assertDayComboBox(dayToModel.get(SUNDAY), dayToComboBox.get(SUNDAY), dayToCheckBox.get(SUNDAY),
				true, false, false);

		// Check public and comemrcial combobox
		assertDayComboBox(dayToModel.get(PUBLIC), dayToComboBox.get(PUBLIC), dayToCheckBox.get(PUBLIC),
				false, false, false);
		// Expected disabled because its gating checkbox is unchecked after construction.
		assertDayComboBox(dayToModel.get(COMMERCIAL), dayToComboBox.get(COMMERCIAL), dayToCheckBox.get(COMMERCIAL),
				false, false, false);
	}

	/**
	 * Same checks as the previous test except for the third constructor argument, true, which must
	 * make every end-day checkbox visible, PUBLIC and COMMERCIAL included.
	 */
	public void testTarifConfigEditor_2() throws Exception
	{
		// Init endday week map
		m_editor = new WeekSubConfigEditor(m_configs, m_listener, true);

		// Check that labeled panel is created
		LabeledComponentPanel weekPanel = (LabeledComponentPanel)AccessUtility.getField(m_editor,
				new String[]{"m_weekPanel"});
		// The title is unchanged by the end-day mode.
		assertEquals(m_bundle.getMessage("week.title"), ((TitledBorder)weekPanel.getBorder()).getTitle());

		// Check public and commercial checkboxes
		assertDayCheckBox("m_publicCheckBox", "option.public", false);
		assertDayCheckBox("m_commercialCheckBox", "option.commercial", false);

		// Retrieve maps
		Map<Day, DefaultComboBoxModel> dayToModel = (Map<Day, DefaultComboBoxModel>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToModel"});
		Map<Day, JComboBox> dayToComboBox = (Map<Day, JComboBox>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToComboBox"});
		Map<Day, JCheckBox> dayToCheckBox = (Map<Day, JCheckBox>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToCheckBox"});

		// Check monday, tuesday, wednednesday, thursday, friday, saturday and
		// sunday combobox
		assertDayComboBox(dayToModel.get(MONDAY), dayToComboBox.get(MONDAY), dayToCheckBox.get(MONDAY),
				true, true, false);
		// The visible flag is now true, while enabled still follows the same rule as in default
		// mode.
		assertDayComboBox(dayToModel.get(TUESDAY), dayToComboBox.get(TUESDAY), dayToCheckBox.get(TUESDAY),
				true, true, false);
		assertDayComboBox(dayToModel.get(WEDNESDAY), dayToComboBox.get(WEDNESDAY), dayToCheckBox.get(WEDNESDAY),
				true, true, false);
		assertDayComboBox(dayToModel.get(THURSDAY), dayToComboBox.get(THURSDAY), dayToCheckBox.get(THURSDAY),
				true, true, false);
		assertDayComboBox(dayToModel.get(FRIDAY), dayToComboBox.get(FRIDAY), dayToCheckBox.get(FRIDAY),
				true, true, false);
		assertDayComboBox(dayToModel.get(SATURDAY), dayToComboBox.get(SATURDAY), dayToCheckBox.get(SATURDAY),
				true, true, false);
		assertDayComboBox(dayToModel.get(SUNDAY), dayToComboBox.get(SUNDAY), dayToCheckBox.get(SUNDAY),
				true, true, false);

		// Check public and comemrcial combobox
		assertDayComboBox(dayToModel.get(PUBLIC), dayToComboBox.get(PUBLIC), dayToCheckBox.get(PUBLIC),
				false, true, false);
		// Still disabled, because end-day mode does not affect the public and commercial gating.
		assertDayComboBox(dayToModel.get(COMMERCIAL), dayToComboBox.get(COMMERCIAL), dayToCheckBox.get(COMMERCIAL),
				false, true, false);
	}

	/**
	 * After construction each model holds one entry, so a size of 0 for every model shows that
	 * refresh empties the models rather than rebuilding them.
	 */
	public void testRefresh() throws Exception
	{
		// Call method to test
		m_editor.refresh();

		// All models should be empty
		Map<Day, DefaultComboBoxModel> dayToModel = (Map<Day, DefaultComboBoxModel>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToModel"});
		// Walks the values of the editor's own map, so every Day the editor created is covered.
		Iterator<DefaultComboBoxModel> iter = dayToModel.values().iterator();
		while (iter.hasNext()) {
			DefaultComboBoxModel model = iter.next();
			assertEquals(0, model.getSize());
		}
	}

	/**
	 * addConfig must append the day's config after the entry already present: the size goes from 1
	 * to 2 and the new config sits at index 1.
	 */
	public void testAddConfig() throws Exception
	{
		// Call method to test
		m_editor.addConfig(m_dayToConfigs);

		// All models should have a config
		Map<Day, DefaultComboBoxModel> dayToModel = (Map<Day, DefaultComboBoxModel>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToModel"});
		Iterator<Day> iter = dayToModel.keySet().iterator();
		while (iter.hasNext()) {
			Day day = iter.next();
			DefaultComboBoxModel model = dayToModel.get(day);
			// Worked numbers: the constructor leaves 1 entry at index 0, addConfig adds 1 more, so
			// the size is 2 and index 1 holds the config.
			assertEquals(2, model.getSize());
			assertEquals(m_dayToConfigs.get(day), model.getElementAt(1));
		}
	}

	/**
	 * After selectConfig, each model must contain exactly one element, the config mapped to that
	 * day.
	 */
	public void testSelectConfig() throws Exception
	{
		// Call method to test
		m_editor.selectConfig(m_dayToConfigs, true, true);

		// All models should be set
		Map<Day, DefaultComboBoxModel> dayToModel = (Map<Day, DefaultComboBoxModel>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToModel"});
		// Iterates over the editor's keys, so every Day the editor holds must also be a key in
		// m_dayToConfigs; otherwise get returns null and the equality check fails.
		Iterator<Day> iter = dayToModel.keySet().iterator();
		while (iter.hasNext()) {
			Day day = iter.next();
			DefaultComboBoxModel model = dayToModel.get(day);
			assertEquals(1, model.getSize());
			assertEquals(m_dayToConfigs.get(day), model.getElementAt(0));
		}
	}

	/**
	 * Checks the enabling rule: weekday controls follow setEnabled directly, while the PUBLIC and
	 * COMMERCIAL controls are enabled only when setEnabled(true) is in force and their own
	 * checkbox is selected.
	 */
	public void testSetEnabled() throws Exception
	{
		// Set disabled
		m_editor.setEnabled(false);
		// Nothing is selected yet, so every combobox and end-day checkbox must be disabled.
		assertDayEnabled(false, false, false);
		JCheckBox publicCheckBox = (JCheckBox)AccessUtility.getField(m_editor, new String[]{"m_publicCheckBox"});
		// The public and commercial checkboxes themselves follow setEnabled, unlike their gated
		// comboboxes.
		assertFalse(publicCheckBox.isEnabled());
		JCheckBox commercialCheckBox = (JCheckBox)AccessUtility.getField(m_editor, new String[]{"m_commercialCheckBox"});
		assertFalse(commercialCheckBox.isEnabled());

		// Set disable but with public and commercial still selected
		m_editor.setSelected(PUBLIC, true);
		m_editor.setEnabled(false);
		// With enabled=false the helper expects false whatever the selection flags are
		// (publicSelected ? false : false), so disabling wins over a selected PUBLIC.
		assertDayEnabled(false, true, false);
		m_editor.setSelected(PUBLIC, true);
		m_editor.setSelected(COMMERCIAL, true);
		m_editor.setEnabled(false);
		assertDayEnabled(false, true, false);
		m_editor.setSelected(PUBLIC, false);
		m_editor.setSelected(COMMERCIAL, true);
		m_editor.setEnabled(false);
		// Same outcome with only COMMERCIAL selected; the flags are passed only to describe the
		// state set just above.
		assertDayEnabled(false, false, true);

		// Set enabled after disable
		m_editor.setSelected(PUBLIC, false);
		m_editor.setSelected(COMMERCIAL, false);
		// Selections are cleared first, so this enable call must turn on all weekdays and both
		// checkboxes while leaving the PUBLIC and COMMERCIAL comboboxes disabled.
		m_editor.setEnabled(true);
		assertDayEnabled(true, false, false);
		assertTrue(publicCheckBox.isEnabled());
		assertTrue(commercialCheckBox.isEnabled());

		// Set enabled with public and commericla selected
		m_editor.setSelected(PUBLIC, true);
		m_editor.setSelected(COMMERCIAL, false);
		m_editor.setEnabled(true);
		// Worked case: PUBLIC selected and COMMERCIAL not, so the PUBLIC combo and end-day
		// checkbox are enabled and the COMMERCIAL ones stay disabled.
		assertDayEnabled(true, true, false);
		m_editor.setSelected(PUBLIC, true);
		m_editor.setSelected(COMMERCIAL, true);
		m_editor.setEnabled(true);
		assertDayEnabled(true, true, true);
		m_editor.setSelected(PUBLIC, false);
		m_editor.setSelected(COMMERCIAL, true);
		m_editor.setEnabled(true);
		// The mirror case: only the COMMERCIAL controls join the weekday controls in being
		// enabled.
		assertDayEnabled(true, false, true);
	}

	/**
	 * A freshly built editor, holding one config per combobox, must pass its own data check.
	 */
	public void testCheckData()
	{
		assertTrue(m_editor.checkData());
	}

	/**
	 * With PUBLIC and COMMERCIAL unchecked, applyChanges must give each weekday the value 0 and
	 * leave PUBLIC and COMMERCIAL out of the map.
	 */
	public void testApplyChanges_1() throws Exception
	{
		// Select config
		m_editor.selectConfig(m_dayToConfigs, false, false);

		// Uncheck public and commercial
		m_editor.setSelected(PUBLIC, false);
		// Deselecting here must take effect even though selectConfig was called with false, false
		// just before.
		m_editor.setSelected(COMMERCIAL, false);

		// Apply changes
		ExtendedWeekMap week = m_editor.applyChanges();

		// Days should be 0
		assertEquals(Integer.valueOf(0), week.get(MONDAY));
		assertEquals(Integer.valueOf(0), week.get(TUESDAY));
		assertEquals(Integer.valueOf(0), week.get(WEDNESDAY));
		assertEquals(Integer.valueOf(0), week.get(THURSDAY));
		assertEquals(Integer.valueOf(0), week.get(FRIDAY));
		assertEquals(Integer.valueOf(0), week.get(SATURDAY));
		assertEquals(Integer.valueOf(0), week.get(SUNDAY));
		// An unchecked option appears as a false flag and a null entry, not as a zero value.
		assertEquals(false, week.hasPublicHolidays());
		assertEquals(null, week.get(PUBLIC));
		assertEquals(false, week.hasCommercialDays());
		assertEquals(null, week.get(COMMERCIAL));
	}

	/**
	 * With both options checked, PUBLIC and COMMERCIAL must be present with the value 0 and both
	 * flags must be true.
	 */
	public void testApplyChanges_2() throws Exception
	{
		// Select config
		m_editor.selectConfig(m_dayToConfigs, true, true);

		// Check public and commercial
		m_editor.setSelected(PUBLIC, true);
		m_editor.setSelected(COMMERCIAL, true);

		// Apply changes
		ExtendedWeekMap week = m_editor.applyChanges();

		// Days should be 0
		assertEquals(Integer.valueOf(0), week.get(MONDAY));
		assertEquals(Integer.valueOf(0), week.get(TUESDAY));
		assertEquals(Integer.valueOf(0), week.get(WEDNESDAY));
		assertEquals(Integer.valueOf(0), week.get(THURSDAY));
		assertEquals(Integer.valueOf(0), week.get(FRIDAY));
		assertEquals(Integer.valueOf(0), week.get(SATURDAY));
		assertEquals(Integer.valueOf(0), week.get(SUNDAY));
		// The flag follows the checked PUBLIC checkbox.
		assertEquals(true, week.hasPublicHolidays());
		assertEquals(Integer.valueOf(0), week.get(PUBLIC));
		assertEquals(true, week.hasCommercialDays());
		assertEquals(Integer.valueOf(0), week.get(COMMERCIAL));
	}

	/**
	 * A fresh editor has no end-day box checked, so its map must equal one built with false for
	 * both options and for all seven weekdays.
	 */
	public void testGetEndDayWeekMap()
	{
		// Create endDay week map
		EndDayWeekMap week = new EndDayWeekMap(false, false);
		// Every weekday is put explicitly, so a map that left a day out would not be equal to this
		// one.
		week.put(MONDAY, false);
		week.put(TUESDAY, false);
		week.put(WEDNESDAY, false);
		week.put(THURSDAY, false);
		week.put(FRIDAY, false);
		week.put(SATURDAY, false);
		week.put(SUNDAY, false);

		// Compare with method to test
		assertEquals(week, m_editor.getEndDayWeekMap());
	}

	/**
	 * As written, the assertion requires isSelected(MONDAY) to be true right after
	 * setSelected(MONDAY, false); for PUBLIC and COMMERCIAL it requires the value just set.
	 */
	public void testAccessorSelected()
	{
		// Set selected
		m_editor.setSelected(MONDAY, false);
		assertTrue("Failed, " + MONDAY + " should not be selected !",
				m_editor.isSelected(MONDAY));
		m_editor.setSelected(PUBLIC, true);
		assertTrue("Failed, " + PUBLIC + " not be selected !",
				m_editor.isSelected(PUBLIC));
		m_editor.setSelected(COMMERCIAL, true);
		assertTrue("Failed, " + COMMERCIAL + " not be selected !",
				m_editor.isSelected(COMMERCIAL));
	}

	/**
	 * setEnabled(PUBLIC, true) alone must leave PUBLIC disabled while its checkbox is unselected;
	 * after setSelected(PUBLIC, true) the same call must enable it. COMMERCIAL follows the same
	 * rule.
	 */
	public void testAccessorEnabled()
	{
		// Set enabled
		m_editor.setEnabled(MONDAY, false);
		assertFalse("Failed, " + MONDAY + " not be enabled !",
				m_editor.isEnabled(MONDAY));
		m_editor.setEnabled(PUBLIC, true);
		assertFalse("Failed, " + PUBLIC + " not be selected !",
				m_editor.isEnabled(PUBLIC));
		// Selecting first is what lets the next enable call take effect.
		m_editor.setSelected(PUBLIC, true);
		m_editor.setEnabled(PUBLIC, true);
		assertTrue("Failed, " + PUBLIC + " not be selected !",
				m_editor.isEnabled(PUBLIC));

		m_editor.setEnabled(COMMERCIAL, true);
		assertFalse("Failed, " + COMMERCIAL + " not be selected !",
				m_editor.isEnabled(COMMERCIAL));
		m_editor.setSelected(COMMERCIAL, true);
		m_editor.setEnabled(COMMERCIAL, true);
		assertTrue("Failed, " + COMMERCIAL + " not be selected !",
				m_editor.isEnabled(COMMERCIAL));
	}

	/**
	 * Round trip of the end-day flag for one weekday: false and then true must each be read back.
	 */
	public void testAccessorEndDayIgnored()
	{
		// Set endDayIgnored
		m_editor.setEndDayIgnored(MONDAY, false);
		assertFalse("Failed, " + MONDAY + " not be enabled !",
				m_editor.isEndDayIgnored(MONDAY));
		m_editor.setEndDayIgnored(MONDAY, true);
		assertTrue("Failed, " + MONDAY + " not be enabled !",
				m_editor.isEndDayIgnored(MONDAY));
	}

	/**
	 * Removing the items of a combobox that has a selected entry makes Swing fire a DESELECTED
	 * item event, which reaches ItemAdapter through the listener the editor registered.
	 */
	public void testDayComboBoxListener() throws Exception
	{
		// Retrieve maps
		@SuppressWarnings("unchecked")
		Map<AbstractExtendedWeekMap.Day, JComboBox> dayToComboBox = (Map<AbstractExtendedWeekMap.Day, JComboBox>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToComboBox"});

		// Get monday combobox
		JComboBox dayComboBox = dayToComboBox.get(AbstractExtendedWeekMap.MONDAY);

		// Remove all the items of the combobox
		dayComboBox.removeAllItems();

		// Check that listener has been called
		assertTrue(m_checkListener);
	}

	/**
	 * doClick toggles the end-day checkbox and fires an item event; the test passes only if
	 * m_listener receives an item event as a result.
	 */
	public void testDayCheckBoxListener() throws Exception
	{
		// Retrieve maps
		@SuppressWarnings("unchecked")
		Map<Day, JCheckBox> dayToCheckBox = (Map<Day, JCheckBox>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToCheckBox"});

		// Get monday checkbox
		JCheckBox dayCheckBox = dayToCheckBox.get(AbstractExtendedWeekMap.MONDAY);

		// Click on monday checkbox
		dayCheckBox.doClick();

		// Check that listener has been called
		assertTrue(m_checkListener);
	}

	/**
	 * The checkbox starts unselected, so the first click selects it and must enable the PUBLIC
	 * combobox and end-day checkbox, and the second click must disable them again.
	 */
	public void testPublicCheckBoxListener() throws Exception
	{
		// Retrieve public checkbox
		JCheckBox dayCheckBox = (JCheckBox)
				AccessUtility.getField(m_editor, new String[]{"m_publicCheckBox"});

		// Click on public checkbox
		dayCheckBox.doClick();
		assertDayEnabled(AbstractExtendedWeekMap.PUBLIC, true);

		// Click on public checkbox again
		dayCheckBox.doClick();
		assertDayEnabled(AbstractExtendedWeekMap.PUBLIC, false);
	}

	/**
	 * Same toggle sequence for the commercial checkbox and the COMMERCIAL controls.
	 */
	public void testCommercialCheckBoxListener() throws Exception
	{
		// Retrieve commercial checkbox
		JCheckBox dayCheckBox = (JCheckBox)
				AccessUtility.getField(m_editor, new String[]{"m_commercialCheckBox"});

		// Click on commercial checkbox
		dayCheckBox.doClick();
		assertDayEnabled(AbstractExtendedWeekMap.COMMERCIAL, true);

		// Click on commercial checkbox again
		dayCheckBox.doClick();
		assertDayEnabled(AbstractExtendedWeekMap.COMMERCIAL, false);
	}

	/**
	 * Reads the named checkbox field and checks that it exists, that its label is the bundle text
	 * for the key, and that its selection state matches.
	 */
	private void assertDayCheckBox(String name, String key, boolean selected) throws Exception
	{
		// Retrieve checkbox
		JCheckBox dayCheckBox = (JCheckBox)AccessUtility.getField(m_editor, new String[]{name});
		assertNotNull(dayCheckBox);
		assertEquals(m_bundle.getMessage(key), dayCheckBox.getText());
		assertEquals(selected, dayCheckBox.isSelected());
	}

	/**
	 * Checks one day's controls: the model holds exactly one entry and is the combobox's model;
	 * the combobox has the expected enabled state and the size from ConfigScreen; and the end-day
	 * checkbox has the bundle label and the expected visibility and selection.
	 */
	private void assertDayComboBox(DefaultComboBoxModel model, JComboBox comboBox,
			JCheckBox checkBox, boolean enabled, boolean visible, boolean selected)
					throws Exception
	{
		// Check model
		assertNotNull(model);
		assertEquals(1, model.getSize());

		// Check combobox
		assertNotNull(comboBox);
		assertEquals(model, comboBox.getModel());
		assertEquals(enabled, comboBox.isEnabled());
		assertEquals(ConfigScreen.getConfigNameSelectorDimension(), comboBox.getPreferredSize());
		// The first check guards the array access on the next line, and the next line requires
		// m_listener to come first, so another item listener registered ahead of it would fail
		// this test.
		assertTrue(0 < comboBox.getItemListeners().length);
		assertEquals(m_listener, comboBox.getItemListeners()[0]);

		// Check endDay checkbox
		assertEquals(m_bundle.getMessage("option.endDay"), checkBox.getText());
		// The visible flag separates default mode (false) from end-day mode (true).
		assertEquals(visible, checkBox.isVisible());
		assertEquals(selected, checkBox.isSelected());

	}

	/**
	 * Checks every day against one rule: weekday controls must equal enabled, and PUBLIC or
	 * COMMERCIAL controls must equal enabled only when their selection flag is true, otherwise
	 * false.
	 */
	private void assertDayEnabled(boolean enabled, boolean publicSelected, boolean commercialSelected)
			throws Exception
	{
		// Retrieve maps
		Map<Day, JComboBox> dayToComboBox = (Map<Day, JComboBox>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToComboBox"});
		Map<Day, JCheckBox> dayToCheckBox = (Map<Day, JCheckBox>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToCheckBox"});

		// Check every day combobox and checkbox; public and commercial days
		// are only enabled when selected
		Iterator<Day> iter = dayToComboBox.keySet().iterator();
		// Keys come from the combobox map; the checkbox map must hold the same days, or a null
		// checkbox raises a NullPointerException.
		while (iter.hasNext()) {
			Day day = iter.next();
			JComboBox comboBox = dayToComboBox.get(day);
			JCheckBox checkBox = dayToCheckBox.get(day);
			if (day.equals(PUBLIC)) {
				// Worked case: enabled=true and publicSelected=false gives an expected value of
				// false; enabled=true and publicSelected=true gives true.
				assertEquals(publicSelected ? enabled : false, comboBox.isEnabled());
				assertEquals(publicSelected ? enabled : false, checkBox.isEnabled());
			} else if (day.equals(COMMERCIAL)) {
				assertEquals(commercialSelected ? enabled : false, comboBox.isEnabled());
				assertEquals(commercialSelected ? enabled : false, checkBox.isEnabled());
			} else {
				assertEquals(enabled, comboBox.isEnabled());
				assertEquals(enabled, checkBox.isEnabled());
			}
		}
	}

	/**
	 * Single-day variant: both the combobox and the end-day checkbox of that day must match
	 * enabled.
	 */
	private void assertDayEnabled(Day day, boolean enabled)
			throws Exception
	{
		// Retrieve maps
		Map<Day, JComboBox> dayToComboBox = (Map<Day, JComboBox>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToComboBox"});
		Map<Day, JCheckBox> dayToCheckBox = (Map<Day, JCheckBox>)
				AccessUtility.getField(m_editor, new String[]{"m_dayToCheckBox"});

		// Check enabled
		JComboBox comboBox = dayToComboBox.get(day);
		JCheckBox checkBox = dayToCheckBox.get(day);
		assertEquals(enabled, comboBox.isEnabled());
		assertEquals(enabled, checkBox.isEnabled());
	}

	/**
	 * The single config built here is the only choice the editor starts with and is reused for
	 * every day.
	 */
	private List<SimpleConfig> createConfigs()
	{
		List<SimpleConfig> configs = new ArrayList<SimpleConfig>();
		configs.add(new SimpleConfig(0, null, "", false, false, 0));
		return configs;
	}

	/**
	 * Maps all nine Day constants, PUBLIC and COMMERCIAL included, to the one fixture config, so
	 * the per-day loops in the tests find an entry for each key.
	 */
	private Map<Day, SimpleConfig> createDayToConfigs()
	{
		Map<Day, SimpleConfig> dayToConfigs = new HashMap<Day, SimpleConfig>();
		dayToConfigs.put(MONDAY, m_configs.get(0));
		dayToConfigs.put(TUESDAY, m_configs.get(0));
		dayToConfigs.put(WEDNESDAY, m_configs.get(0));
		dayToConfigs.put(THURSDAY, m_configs.get(0));
		dayToConfigs.put(FRIDAY, m_configs.get(0));
		dayToConfigs.put(SATURDAY, m_configs.get(0));
		dayToConfigs.put(SUNDAY, m_configs.get(0));
		dayToConfigs.put(PUBLIC, m_configs.get(0));
		dayToConfigs.put(COMMERCIAL, m_configs.get(0));
		return dayToConfigs;
	}

	/**
	 * Listener handed to the editor; it records that some item event arrived and ignores the
	 * event's content.
	 */
	private class ItemAdapter implements ItemListener
	{
		/** {@inheritDoc}
		 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		@Override
		public void itemStateChanged(ItemEvent event)
		{
			// Never reset within a test, so one event anywhere in the test is enough to satisfy
			// the listener assertions.
			m_checkListener = true;
		}
	}
}
