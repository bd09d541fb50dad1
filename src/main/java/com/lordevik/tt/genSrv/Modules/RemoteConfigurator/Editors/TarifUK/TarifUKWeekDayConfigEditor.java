/*
 * Provides a Swing editor that assigns one daily tariff entry to each of nine combo boxes: the
 * seven weekdays plus the public and commercial slots. implSetObject stores the element id, loads
 * the daily entries whose extra string matches the selected user number or is 0, and fills all
 * nine combo models from that one list. It then restores the saved user number and selections.
 * Changing the spinner reloads the lists for the new user number. implCheckData and applyChanges
 * read the selections back through RecupAllCombo, which maps combo indexes onto m_configs, so
 * m_configs must keep the same order as the models.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKDailyPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKWeekDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TarifUKWeekDayConfigEditor extends ConfigEditor<TarifUKWeekDayPreparedConfig> implements ItemListener
{
    /**
     * Message-bundle keys, resolved through getMessage or passed to LabeledComponentPanel as label
     * keys.
     */
    private static String I18N_DESCRIPTION       = "Description";
    private static String I18N_PANEL1_TITLE      = "TitlePanel1";
    private static String I18N_NO_DAY            = "noday";
    private static String I18N_PANEL1_LABEL0     = "usernumber";
    private static String I18N_PANEL1_LABEL1     = "monday";
    private static String I18N_PANEL1_LABEL2     = "tuesday";
    private static String I18N_PANEL1_LABEL3     = "wednesday";
    private static String I18N_PANEL1_LABEL4     = "thursday";
    private static String I18N_PANEL1_LABEL5     = "friday";
    private static String I18N_PANEL1_LABEL6     = "saturday";
    private static String I18N_PANEL1_LABEL7     = "sunday";
    private static String I18N_PANEL1_LABEL8     = "public";
    private static String I18N_PANEL1_LABEL9     = "commercial";
    private static String I18N_TARIF_MOST_8      = "errorTarifMost8";
    private static String I18N_EMPTY             = "Empty";

    /**
     * Daily entries loaded by initConfigs, keyed by their database id. A later entry with the same
     * id replaces the earlier one here but stays in m_configs.
     */
    private Map<Integer, SimpleConfig>  m_simpleConfigsMap;
    /**
     * Filtered daily entries, in the same order as every combo model, so a combo's selected index
     * is also an index into this list.
     */
    private List<SimpleConfig>          m_configs;

    private DefaultComboBoxModel	    m_modelCommercial;
    private DefaultComboBoxModel	    m_modelFriday;
    private DefaultComboBoxModel	    m_modelMonday;
    private DefaultComboBoxModel	    m_modelPublic;
    private DefaultComboBoxModel	    m_modelSaturday;
    private DefaultComboBoxModel	    m_modelSunday;
    private DefaultComboBoxModel	    m_modelThursday;
    private DefaultComboBoxModel	    m_modelTuesday;
    private DefaultComboBoxModel	    m_modelWednesday;
    private JComboBox				    m_monday;
    private JComboBox				    m_tuesday;
    private JComboBox				    m_wednesday;
    private JComboBox				    m_thursday;
    private JComboBox				    m_friday;
    private JComboBox				    m_saturday;
    private JComboBox				    m_sunday;
    private JComboBox				    m_public;
    private JComboBox				    m_commercial;
    private JSpinner				    m_spinner;
    /**
     * Database ids of the chosen daily entries. They come from the config in implSetObject and are
     * overwritten by RecupAllCombo, which sets all of them to 0 when Monday has no selection.
     */
    private Integer 				    m_idMonday;
    private Integer 				    m_idTuesday;
    private Integer 				    m_idWednesday;
    private Integer 				    m_idThursday;
    private Integer 				    m_idFriday;
    private Integer 				    m_idSaturday;
    private Integer 				    m_idSunday;
    private Integer 				    m_idPublic;
    private Integer 				    m_idCommercial;
    
    /**
     * Chosen entries themselves, written by RecupAllCombo and copied to the config in
     * applyChanges. They are null when Monday has no selection.
     */
    private SimpleConfig m_scItemMonday;
    private SimpleConfig m_scItemTuesday;
    private SimpleConfig m_scItemWednesday;
    private SimpleConfig m_scItemThursday;
    private SimpleConfig m_scItemFriday;
    private SimpleConfig m_scItemSaturday;
    private SimpleConfig m_scItemSunday;
    private SimpleConfig m_scItemPublic;
    private SimpleConfig m_scItemCommercial;
    
    /**
     * User number that filters the daily entries. It starts at 1, matching the spinner's initial
     * value.
     */
    private int 				    m_userNumber = 1;
    /**
     * Whether the inputs are editable; implCheckData and activePanel reapply it to the spinner.
     */
    private boolean				    m_enabled    = true;
    /**
     * Distinct database ids across the nine selections, rebuilt by each RecupAllCombo call and
     * counted by isTarifOK.
     */
    private List<Integer>			m_nbTarif;
    /**
     * True only while initConfigs empties and refills the combo models, so a data check triggered
     * by the resulting item events returns early.
     */
    private boolean				    bWaitFinish = false;

    /**
     * Element whose daily entries are offered. It must be set before initConfigs runs.
     */
    private Integer m_elementId;

    /**
     * Builds the scrolling form: a user-number spinner limited to 1–5 in steps of 1, followed by
     * one labelled combo per slot. Every combo starts empty because m_configs is empty at this
     * point, and each has its own model so that each keeps its own selection.
     */
    protected JComponent implInitUI()
    {
        GridBagLayout        gridbag  = new GridBagLayout();
        GridBagConstraints   c        = new GridBagConstraints();
        final JPanel         panel    = new JPanel(gridbag);
        final JScrollPane    scroll   = new JScrollPane(panel);
        final LabeledComponentPanel weekPanel = new LabeledComponentPanel(getMessageBundle(), I18N_PANEL1_TITLE);

        m_configs = new ArrayList<>();

        m_spinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
        m_spinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e)
            {
                activePanel();
                fireInputChanges();
            }
        });

        // Panels placed under the empty-label key to give blank rows around the spinner.
        JPanel labelsPanel = new JPanel();
        weekPanel.addField(I18N_EMPTY, labelsPanel);
        weekPanel.addField(I18N_PANEL1_LABEL0, m_spinner);
        labelsPanel = new JPanel();
        weekPanel.addField(I18N_EMPTY, labelsPanel);

        // Combo
        m_modelMonday     		  = new DefaultComboBoxModel(m_configs.toArray());
        m_modelTuesday     		  = new DefaultComboBoxModel(m_configs.toArray());
        m_modelWednesday     	  = new DefaultComboBoxModel(m_configs.toArray());
        m_modelThursday     	  = new DefaultComboBoxModel(m_configs.toArray());
        m_modelFriday     	      = new DefaultComboBoxModel(m_configs.toArray());
        m_modelSaturday     	  = new DefaultComboBoxModel(m_configs.toArray());
        m_modelSunday     	      = new DefaultComboBoxModel(m_configs.toArray());
        m_modelPublic     	      = new DefaultComboBoxModel(m_configs.toArray());
        m_modelCommercial         = new DefaultComboBoxModel(m_configs.toArray());

        m_monday     			   = new JComboBox(m_modelMonday);
        m_tuesday     			   = new JComboBox(m_modelTuesday);
        m_wednesday     		   = new JComboBox(m_modelWednesday);
        m_thursday     		   	   = new JComboBox(m_modelThursday);
        m_friday     		   	   = new JComboBox(m_modelFriday);
        m_saturday     		   	   = new JComboBox(m_modelSaturday);
        m_sunday     		   	   = new JComboBox(m_modelSunday);
        m_public     		   	   = new JComboBox(m_modelPublic);
        m_commercial   	   	   	   = new JComboBox(m_modelCommercial);
       
        // Any selection change in a slot is reported as an input change.
        m_monday.addItemListener(this);
        m_tuesday.addItemListener(this);
        m_wednesday.addItemListener(this);
        m_thursday.addItemListener(this);
        m_friday.addItemListener(this);
        m_saturday.addItemListener(this);
        m_sunday.addItemListener(this);
        m_public.addItemListener(this);
        m_commercial.addItemListener(this);

        weekPanel.addField(I18N_PANEL1_LABEL1,m_monday);
        weekPanel.addField(I18N_PANEL1_LABEL2,m_tuesday);
        weekPanel.addField(I18N_PANEL1_LABEL3,m_wednesday);
        weekPanel.addField(I18N_PANEL1_LABEL4,m_thursday);
        weekPanel.addField(I18N_PANEL1_LABEL5,m_friday);
        weekPanel.addField(I18N_PANEL1_LABEL6,m_saturday);
        weekPanel.addField(I18N_PANEL1_LABEL7,m_sunday);
        weekPanel.addField(I18N_PANEL1_LABEL8,m_public);
        weekPanel.addField(I18N_PANEL1_LABEL9,m_commercial);

        final JTextField spacer = new JTextField(25);
        spacer.setPreferredSize(new Dimension(spacer.getWidth(), 0));
        weekPanel.add(spacer);

        c.gridx     = 0;
        c.gridy     = 0;

        gridbag.setConstraints(weekPanel, c);
        panel.add(weekPanel);

        return scroll;
    }

    /**
     * Fires for every selection event on the nine combos, including those caused when initConfigs
     * refills the models.
     */
    public void itemStateChanged(ItemEvent e)
    {
        fireInputChanges();
    }

    /**
     * Loads a weekly config into the form. The order matters: lists are loaded first, then the
     * user number is set (a changed spinner value reloads the lists), and only then are items
     * selected. If items were selected before the reload, the reload would replace those
     * selections.
     */
    protected void implSetObject(final TarifUKWeekDayPreparedConfig config)
    {
        m_elementId = config.getElementId();

        setName(config.getLabel());

        // Loads entries for the current m_userNumber, which is still the value left from before
        // this call.
        initConfigs();

        setIdMonday(config.getIdMonday());
        setIdTuesday(config.getIdTuesday());
        setIdWednesday(config.getIdWednesday());
        setIdThursday(config.getIdThursday());
        setIdFriday(config.getIdFriday());
        setIdSaturday(config.getIdSaturday());
        setIdSunday(config.getIdSunday());
        setIdPublic(config.getIdPublic());
        setIdCommercial(config.getIdCommercial());

        // Resets to user 1. The spinner only fires, and reloads the lists, if its value actually
        // changes.
        setUserNumber(1);

		// A saved Monday entry is taken to mean the config was saved before. Its extra string must
		// then hold the user number as a decimal integer, or parseInt throws
		// NumberFormatException.
		if (config.getScItemMonday() != null)
		{
	        setUserNumber(Integer.parseInt(config.getExtraString()));
			// JComboBox only selects an item equal to one already in its list, so a saved entry
			// that is not in the reloaded list leaves that combo on its previous selection.
			m_monday.setSelectedItem(config.getScItemMonday());
			m_thursday.setSelectedItem(config.getScItemThursday());
	        m_wednesday.setSelectedItem(config.getScItemWednesday());
	        m_tuesday.setSelectedItem(config.getScItemTuesday());
		    m_friday.setSelectedItem(config.getScItemFriday());
	        m_saturday.setSelectedItem(config.getScItemSaturday());
	        m_sunday.setSelectedItem(config.getScItemSunday());
	        m_public.setSelectedItem(config.getScItemPublic());
		    m_commercial.setSelectedItem(config.getScItemCommercial());
		}
    }

    /**
     * Editing is allowed only when the mask is exactly 1. Any other value, including combined
     * bits, disables every input.
     */
    protected void implSetEditorMode(int mask)
    {
        super.implSetEditorMode(mask);

        m_enabled    = (mask == 1);
        m_monday.setEnabled(m_enabled);
        m_tuesday.setEnabled(m_enabled);
        m_wednesday.setEnabled(m_enabled);
        m_thursday.setEnabled(m_enabled);
        m_friday.setEnabled(m_enabled);
        m_saturday.setEnabled(m_enabled);
        m_sunday.setEnabled(m_enabled);
        m_public.setEnabled(m_enabled);
        m_commercial.setEnabled(m_enabled);
        m_spinner.setEnabled(m_enabled);
    }

    /**
     * Validation adds the no-day error when no daily entry is available for this element and user
     * number. Otherwise it reads the selections and adds an error when more than eight distinct
     * entries are in use.
     */
    protected void implCheckData()
    {
        if ( bWaitFinish )
        {
			return;
        }

        checkName();
        // Reapplies the enabled state to the spinner on each check.
        m_spinner.setEnabled(m_enabled);

        if (m_configs.isEmpty())
        {
            addError(new InputError(getMessage(I18N_NO_DAY)));
        }
		else
		{
			// Must run before isTarifOK, which reads the m_nbTarif list this call rebuilds.
			RecupAllCombo();
			if (!isTarifOK())
	        {
                addError(new InputError(getMessage(I18N_TARIF_MOST_8)));
			}
		}
    }

    /**
     * Spinner callback: takes the spinner's value as the user number, then reloads every combo
     * list.
     */
    private void activePanel()
    {
		m_spinner.setEnabled(m_enabled);
        m_userNumber = ((Number)m_spinner.getModel().getValue()).intValue();
        initConfigs();
    }

    /**
     * Counts distinct selected ids, ignoring -1 and -2 if present, and accepts at most eight. For
     * example, nine different ids give 9, which fails. Nine ids where one is -1 give 9 − 1 = 8,
     * which passes.
     */
    private boolean isTarifOK()
    {
        int nb = m_nbTarif.size();

        if (m_nbTarif.contains(-1))
        {
			nb--;
		}
		if (m_nbTarif.contains(-2))
		{
			nb--;
		}
		return (nb < 9);
	}

    /**
     * Writes the form back to the edited object. The label becomes "#", the user number, "#", then
     * the name, so user 3 with name Weekend gives "#3#Weekend".
     */
    public void applyChanges()
    {
		// Refreshes ids and chosen entries from the combos, so the values copied below match what
		// is on screen.
		RecupAllCombo();
        TarifUKWeekDayPreparedConfig weekConfig = getObject();

        weekConfig.setLabel("#" + getUserNumber() + "#" + getName());
        weekConfig.setLabelChanged(isTextModified());
        weekConfig.setIdMonday(getIdMonday());
        weekConfig.setIdTuesday(getIdTuesday());
        weekConfig.setIdWednesday(getIdWednesday());
        weekConfig.setIdThursday(getIdThursday());
        weekConfig.setIdFriday(getIdFriday());
        weekConfig.setIdSaturday(getIdSaturday());
        weekConfig.setIdSunday(getIdSunday());
        weekConfig.setIdPublic(getIdPublic());
        weekConfig.setIdCommercial(getIdCommercial());
        weekConfig.setScItemMonday(getScItemMonday());
        weekConfig.setScItemTuesday(getScItemTuesday());
        weekConfig.setScItemWednesday(getScItemWednesday());
        weekConfig.setScItemThursday(getScItemThursday());
        weekConfig.setScItemFriday(getScItemFriday());
        weekConfig.setScItemSaturday(getScItemSaturday());
        weekConfig.setScItemSunday(getScItemSunday());
        weekConfig.setScItemPublic(getScItemPublic());
        weekConfig.setScItemCommercial(getScItemCommercial());
    }

    /**
     * Reads the nine selections. Monday's selected index decides the path: index 0 or more reads
     * every combo by index into m_configs, and -1 clears all ids to 0 with no chosen entries.
     * After updateModels fills a list, each combo has its first entry selected.
     */
    private void RecupAllCombo()
    {
		int nb =  m_monday.getSelectedIndex();
        // A fresh list on each call, so ids from earlier selections are not counted again.
        m_nbTarif = new ArrayList<>();
        
        m_scItemMonday = null;
        m_scItemTuesday = null;
        m_scItemWednesday = null;
        m_scItemThursday = null;
        m_scItemFriday = null;
        m_scItemSaturday = null;
        m_scItemSunday = null;
        m_scItemPublic = null;
        m_scItemCommercial = null;

		if (nb >= 0)
		{
			SimpleConfig _conf = m_configs.get(nb);
			m_scItemMonday = _conf;
			m_idMonday= _conf.getDbUniqueId();
			// Monday goes in without a contains check because the list is empty at this point.
			m_nbTarif.add(m_idMonday);
			_conf= m_configs.get(m_tuesday.getSelectedIndex());
			m_idTuesday = _conf.getDbUniqueId();
			m_scItemTuesday = _conf;
			// The contains check keeps m_nbTarif free of duplicates. If all nine slots share one
			// id, its size is 1.
			if (!m_nbTarif.contains(m_idTuesday))
	        {
	            m_nbTarif.add(m_idTuesday);
			}
			_conf= m_configs.get(m_wednesday.getSelectedIndex());
			m_idWednesday = _conf.getDbUniqueId();
			m_scItemWednesday = _conf;
			if (!m_nbTarif.contains(m_idWednesday))
	        {
	            m_nbTarif.add(m_idWednesday);
			}
			_conf= m_configs.get(m_thursday.getSelectedIndex());
			m_idThursday = _conf.getDbUniqueId();
			m_scItemThursday = _conf;
			if (!m_nbTarif.contains(m_idThursday))
	        {
	            m_nbTarif.add(m_idThursday);
			}
			_conf= m_configs.get(m_friday.getSelectedIndex());
			m_idFriday= _conf.getDbUniqueId();
			m_scItemFriday = _conf;
			if (!m_nbTarif.contains(m_idFriday))
	        {
	            m_nbTarif.add(m_idFriday);
			}
			_conf= m_configs.get(m_saturday.getSelectedIndex());
			m_idSaturday= _conf.getDbUniqueId();
			m_scItemSaturday = _conf;
			if (!m_nbTarif.contains(m_idSaturday))
	        {
	            m_nbTarif.add(m_idSaturday);
			}
			_conf= m_configs.get(m_sunday.getSelectedIndex());
			m_idSunday = _conf.getDbUniqueId();
			m_scItemSunday = _conf;
			if (!m_nbTarif.contains(m_idSunday))
	        {
	            m_nbTarif.add(m_idSunday);
			}
			_conf= m_configs.get(m_public.getSelectedIndex());
			m_idPublic = _conf.getDbUniqueId();
			m_scItemPublic = _conf;
			if (!m_nbTarif.contains(m_idPublic))
	        {
	            m_nbTarif.add(m_idPublic);
			}
			_conf= m_configs.get(m_commercial.getSelectedIndex());
			m_idCommercial= _conf.getDbUniqueId();
			m_scItemCommercial = _conf;
			if (!m_nbTarif.contains(m_idCommercial))
	        {
	            m_nbTarif.add(m_idCommercial);
			}
		}
		else
        {
            m_idMonday    = 0;
            m_idTuesday   = 0;
            m_idWednesday = 0;
            m_idThursday  = 0;
            m_idFriday    = 0;
            m_idSaturday  = 0;
            m_idSunday    = 0;
            m_idPublic    = 0;
            m_idCommercial= 0;
        }
    }

    /**
     * Localized description text taken from the message bundle.
     */
    public String getDescription()
    {
        return getMessage(I18N_DESCRIPTION);
    }

    /**
     * Rebuilds m_configs and the map from the daily entries of m_elementId. An entry is kept when
     * its extra string equals the current user number or 0, so 0 marks entries offered to every
     * user. An extra string that is not a decimal integer makes parseInt throw, which leaves
     * bWaitFinish set to true.
     */
    private void initConfigs()
    {
        bWaitFinish = true;
        m_configs = new ArrayList<>();
        m_simpleConfigsMap = new HashMap<>();

        // Asks the config screen for entries of the daily tariff type that belong to this element.
        List<SimpleConfig> simpleConfigs = ConfigScreen.getSimpleConfigs(m_elementId, TarifUKDailyPreparedConfig.class);

        for (SimpleConfig simpleConfig : simpleConfigs)
        {
            if (Integer.parseInt(simpleConfig.getExtraString()) == m_userNumber || Integer.parseInt(simpleConfig.getExtraString()) == 0)
            {
                m_simpleConfigsMap.put(simpleConfig.getDbUniqueId(), simpleConfig);
                m_configs.add(simpleConfig);
            }
        }

        // Refills the combos while the guard is still set, because each removal and addition can
        // fire item events.
        updateModels();

        bWaitFinish = false;
    }

    /**
     * Empties every model, then adds the entries in m_configs order. When DefaultComboBoxModel
     * receives its first element into an empty model, it selects that element, so every combo ends
     * up on the first entry unless the list is empty.
     */
    private void updateModels() {
		 
        m_modelMonday.removeAllElements();
        m_modelTuesday.removeAllElements();
        m_modelWednesday.removeAllElements();
        m_modelThursday.removeAllElements();
        m_modelFriday.removeAllElements();
        m_modelSaturday.removeAllElements();
        m_modelSunday.removeAllElements();
        m_modelPublic.removeAllElements();
        m_modelCommercial.removeAllElements();

        for (SimpleConfig config : m_configs) 
        {
 			m_modelMonday.addElement(config);
	        m_modelTuesday.addElement(config);
    	    m_modelWednesday.addElement(config);
    	    m_modelThursday.addElement(config);
    	    m_modelFriday.addElement(config);
    	    m_modelSaturday.addElement(config);
    	    m_modelSunday.addElement(config);
    	    m_modelPublic.addElement(config);
    	    m_modelCommercial.addElement(config);
        }
    }

    /**
     * Id of the entry last read for the commercial slot. Ids from implSetObject hold until the
     * next RecupAllCombo call.
     */
    public Integer getIdCommercial()
    {
        return m_idCommercial;
    }

    public Integer getIdFriday()
    {
        return m_idFriday;
    }

    public Integer getIdMonday()
    {
        return m_idMonday;
    }

    public Integer getIdPublic()
    {
        return m_idPublic;
    }

    public Integer getIdSaturday()
    {
        return m_idSaturday;
    }

    public Integer getIdSunday()
    {
        return m_idSunday;
    }

    public Integer getIdThursday()
    {
        return m_idThursday;
    }

    public Integer getIdTuesday()
    {
        return m_idTuesday;
    }

    public Integer getIdWednesday()
    {
        return m_idWednesday;
    }

    /**
     * Only stores the id and does not change the combo selection. RecupAllCombo overwrites the
     * value from the combos.
     */
    public void setIdCommercial(Integer idCommercial)
    {
        m_idCommercial = idCommercial;
    }

    public void setIdFriday(Integer idFriday)
    {
        m_idFriday = idFriday;
    }

    public void setIdMonday(Integer idMonday)
    {
        m_idMonday = idMonday;
    }

    public void setIdPublic(Integer idPublic)
    {
        m_idPublic = idPublic;
    }

    public void setIdSaturday(Integer idSaturday)
    {
        m_idSaturday = idSaturday;
    }

    public void setIdSunday(Integer idSunday)
    {
        m_idSunday = idSunday;
    }

    public void setIdThursday(Integer idThursday)
    {
        m_idThursday = idThursday;
    }

    public void setIdTuesday(Integer idTuesday)
    {
        m_idTuesday = idTuesday;
    }

    public void setIdWednesday(Integer idWednesday)
    {
        m_idWednesday = idWednesday;
    }

    /**
     * Current user number, updated by the spinner callback and by setUserNumber.
     */
    public int getUserNumber()
    {
        return m_userNumber;
    }

    /**
     * Sets the spinner value first. If the value changes, the spinner callback reloads the lists
     * for it, and the field is then assigned the same number.
     */
    public void setUserNumber(int userNumber)
    {
		m_spinner.getModel().setValue(userNumber);
        m_userNumber = userNumber;
    }

    /**
     * Entry last read from the commercial combo, or null if Monday had no selection at that time.
     */
    public SimpleConfig getScItemCommercial() {
        return m_scItemCommercial;
    }

    public SimpleConfig getScItemFriday() {
        return m_scItemFriday;
    }

    public SimpleConfig getScItemMonday() {
        return m_scItemMonday;
    }

    public SimpleConfig getScItemPublic() {
        return m_scItemPublic;
    }

    public SimpleConfig getScItemSaturday() {
        return m_scItemSaturday;
    }

    public SimpleConfig getScItemSunday() {
        return m_scItemSunday;
    }

    public SimpleConfig getScItemThursday() {
        return m_scItemThursday;
    }

    public SimpleConfig getScItemTuesday() {
        return m_scItemTuesday;
    }

    public SimpleConfig getScItemWednesday() {
        return m_scItemWednesday;
    }

    /**
     * Only stores the entry. The combo is not changed, and the next RecupAllCombo call overwrites
     * the value.
     */
    public void setScItemCommercial(SimpleConfig scItemCommercial) {
        m_scItemCommercial = scItemCommercial;
    }

    public void setScItemFriday(SimpleConfig scItemFriday) {
        m_scItemFriday = scItemFriday;
    }

    public void setScItemMonday(SimpleConfig scItemMonday) {
        m_scItemMonday = scItemMonday;
    }

    public void setScItemPublic(SimpleConfig scItemPublic) {
        m_scItemPublic = scItemPublic;
    }

    public void setScItemSaturday(SimpleConfig scItemSaturday) {
        m_scItemSaturday = scItemSaturday;
    }

    public void setScItemSunday(SimpleConfig scItemSunday) {
        m_scItemSunday = scItemSunday;
    }

    public void setScItemThursday(SimpleConfig scItemThursday) {
        m_scItemThursday = scItemThursday;
    }

    public void setScItemTuesday(SimpleConfig scItemTuesday) {
        m_scItemTuesday = scItemTuesday;
    }

    public void setScItemWednesday(SimpleConfig scItemWednesday) {
        m_scItemWednesday = scItemWednesday;
    }
}
