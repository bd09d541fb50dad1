package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer.OrganizableListPane;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * ModifyIndicStatesPanel is an object which displays the indicator's states list for a park member and allows to change their
 * configuration (threshold values).
 */
public class ModifyIndicStatesPanel
    extends JPanel
{

    /**
     * ID for internationalization (i18n).
     */
    private static final String IDI18N_INDICSTATE_CONFIG = "indicState.config.title";

    /**
     * ID for internationalization (i18n).
     */
    private static final String IDI18N_INDICSTATE_CONFIG_THRESHOLD_HIGH = "indicState.config.threshold.high";

    /**
     * ID for internationalization (i18n).
     */
    private static final String IDI18N_INDICSTATE_CONFIG_THRESHOLD_LOW = "indicState.config.threshold.low";

    /**
     * ID for internationalization (i18n).
     */
    private static final String IDI18N_INDICSTATE_FRAME_TITLE = "indicState.title";

    /**
     * ID for internationalization (i18n).
     */
    private static final String IDI18N_STATELIST = "indicState.stateList";

    /**
     * unique ID.
     */
    private static final long serialVersionUID = -6163057269752501297L;

    /**
     * True if there is a modification on the fields.
     */
    protected boolean m_changed = false;

    /**
     * Configuration panel: high threshold.
     */
    protected JTextField m_configHighThreshold;

    /**
     * Configuration panel: low threshold.
     */
    protected JTextField m_configLowThreshold;

    /**
     * Panel content.
     */
    protected JPanel m_contentsPanel;

    /**
     * SupervisorPanel where this panel is displayed.
     */
    private SupervisorPanel m_displayHost;

    /**
     * Last com indic threshold values.
     */
    private IndicStateThresholdValues m_lastCommThresholdValues;

    /**
     * Last card collected indic threshold values.
     */
    private IndicStateThresholdValues m_lastCardColThresholdValues;

    /**
     * Last check collected indic threshold values.
     */
    private IndicStateThresholdValues m_lastCheckColThresholdValues;

    /**
     * Last coin collect indic threshold values.
     */
    private IndicStateThresholdValues m_lastCoinColThresholdValues;

    /**
     * Last note collected indic threshold values.
     */
    private IndicStateThresholdValues m_lastNoteColThresholdValues;

    /**
     * The indicators values list.
     */
    protected JList m_list;

    /**
     * Indicator threshold values list model.
     */
    private ListModel m_listModel;

    /**
     * The organizable list panel.
     */
    private OrganizableListPane m_orgPane;

    /**
     * Bundle to easily access translated strings.
     */
    private TranslatableBundle m_translatableBundle;

    /**
     * All indicator values names translations stored.
     */
    protected Map<Integer, String> m_translations;

    /**
     * Constructor of the class. It defines the panel content.
     * 
     * @param translatableBundle The bundle to translate this panel
     * @param host The host supervisor panel
     */
    public ModifyIndicStatesPanel(TranslatableBundle translatableBundle, SupervisorPanel host)
    {
        m_displayHost = host;

        m_translatableBundle = translatableBundle;
        m_translations = m_displayHost.getAllIndicThresholdValuesTranslations();
        // get panel content
        m_contentsPanel = getContents();
        m_contentsPanel.setOpaque(false);
        setLayout(new BorderLayout());
        add(m_contentsPanel);
        setBorder(BorderFactory.createTitledBorder(m_translatableBundle.getMessage(IDI18N_INDICSTATE_FRAME_TITLE)));
    }

    /**
     * Applies changes (done when OK button is pressed on the configuration frame).
     * 
     * @return true if there has been modifications
     */
    public boolean applyChanges()
    {
        boolean result = false;

        // saving lowState/highState of last selected indicator
        if (m_list.getSelectedValue() != null)
        {
            updateThresholdValues((IndicStateThresholdValues) m_list.getSelectedValue());
        }

        m_listModel = m_list.getModel();

        if (m_changed)
        {
            Map<IndicValueId, IndicStateThresholdValues> valuesMap = new HashMap<IndicValueId, IndicStateThresholdValues>();
            // forces Id for consistency
            Integer elementId = Integer.parseInt(m_displayHost.getMember().getId());

            for (int i = 0; i < m_listModel.getSize(); i++)
            {
                IndicStateThresholdValues indicState = (IndicStateThresholdValues) m_listModel.getElementAt(i);
                IndicValueId valueId = indicState.getValueId();
                if ((indicState.getElementId() == null) || (!indicState.getElementId().equals(elementId)))
                {
                    indicState.setElementId(elementId);
                }
                valuesMap.put(valueId, indicState);
            }

            // add last com
            m_lastCommThresholdValues.setElementId(elementId);
            valuesMap.put(m_lastCommThresholdValues.getValueId(), m_lastCommThresholdValues);
            // add last collection values
            m_lastCoinColThresholdValues.setElementId(elementId);
            m_lastNoteColThresholdValues.setElementId(elementId);
            m_lastCardColThresholdValues.setElementId(elementId);
            m_lastCheckColThresholdValues.setElementId(elementId);
            valuesMap.put(m_lastCoinColThresholdValues.getValueId(), m_lastCoinColThresholdValues);
            valuesMap.put(m_lastNoteColThresholdValues.getValueId(), m_lastNoteColThresholdValues);
            valuesMap.put(m_lastCardColThresholdValues.getValueId(), m_lastCardColThresholdValues);
            valuesMap.put(m_lastCheckColThresholdValues.getValueId(), m_lastCheckColThresholdValues);

            m_displayHost.updateIndicStateThresholdValues(valuesMap);
            m_displayHost.getHost().debug("actionPerformed: thresholds modified");
            m_changed = false;
            result = true;
        }

        return result;
    }

    /**
     * Cancels the changes made by the user and reinitializes the panel with its original values.
     */
    public void cancelChanges()
    {
        // Reloads the saved thresholds of the current member using the flags true and false.
        Map<IndicValueId, IndicStateThresholdValues> indicThresholdsValues = m_displayHost.getAllIndicThresholdValues(Integer.parseInt(m_displayHost.getMember().getId()), true, false);
        initFieldsValues(indicThresholdsValues);
        m_changed = false;
    }

    /**
     * Gets the contents panel.
     * 
     * @return the contents of the panel
     */
    private JPanel getContents()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(2, 1));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.setOpaque(false);

        // list of indicator states
        m_list = new JList();
        m_list.setCellRenderer(new ValuesCellRenderer());
        m_list.addListSelectionListener(new ValuesSelectionListener());
        m_listModel = m_list.getModel();
        m_orgPane = new OrganizableListPane(m_translatableBundle.getMessage(IDI18N_STATELIST), m_list, null,
            0);
        m_orgPane.setOpaque(false);

        // configuration panel for indicator state attributes
        LabeledComponentPanel indicStateConfigPanel = new LabeledComponentPanel(m_translatableBundle,
            IDI18N_INDICSTATE_CONFIG);
        indicStateConfigPanel.setOpaque(false);

        // The low and high thresholds are at most 8 columns wide and must hold integers, because
        // updateThresholdValues parses them with Integer.parseInt.
        m_configLowThreshold = new BoundedNumericJTextField("", 8);
        m_configHighThreshold = new BoundedNumericJTextField("", 8);

        DocumentListener listener = new DocumentListener()
        {
            public void changedUpdate(DocumentEvent e)
            {
                m_changed = true;
            }

            public void insertUpdate(DocumentEvent e)
            {
                m_changed = true;
            }

            public void removeUpdate(DocumentEvent e)
            {
                m_changed = true;
            }
        };

        m_configHighThreshold.getDocument().addDocumentListener(listener);
        m_configLowThreshold.getDocument().addDocumentListener(listener);

        // The green, yellow and red swatches are placed between the two threshold fields, so the
        // low threshold sits between normal and warning and the high threshold between warning and
        // error.
        JLabel greenLabel = new JLabel(" ");
        greenLabel.setOpaque(true);
        greenLabel.setBackground(IndicState.NORMAL.getColorIndic());

        indicStateConfigPanel.addField(null, greenLabel);
        indicStateConfigPanel.addField(IDI18N_INDICSTATE_CONFIG_THRESHOLD_LOW, m_configLowThreshold);
        
        JLabel yellowLabel = new JLabel(" ");
        yellowLabel.setBackground(IndicState.WARNING.getColorIndic());
        yellowLabel.setOpaque(true);
        indicStateConfigPanel.addField(null, yellowLabel);

        indicStateConfigPanel.addField(IDI18N_INDICSTATE_CONFIG_THRESHOLD_HIGH, m_configHighThreshold);

        JLabel redLabel = new JLabel(" ");
        redLabel.setOpaque(true);
        redLabel.setBackground(IndicState.ERROR.getColorIndic());
        
        indicStateConfigPanel.addField(null, redLabel);

        // The panel uses a GridLayout, so these BorderLayout constraints are ignored and the two
        // parts fill rows in the order they are added.
        panel.add(m_orgPane, BorderLayout.CENTER);
        panel.add(indicStateConfigPanel, BorderLayout.SOUTH);
        
        return panel;
    }

    /**
     * Informs if the panel has been modified or not.
     * 
     * @return true if it has been modified
     */
    public boolean hasBeenModified()
    {
        return m_changed;
    }

    /**
     * Initializes the panel fields with the values of given indicators values.
     * 
     * @param indicThresholdsValues the indicators values
     */
    public void initFieldsValues(Map<IndicValueId, IndicStateThresholdValues> indicThresholdsValues)
    {
        List<IndicStateThresholdValues> list = new ArrayList<IndicStateThresholdValues>();
        DefaultListModel model = new DefaultListModel();
        
        if (indicThresholdsValues != null)
        {
            // removing last collection values from list ('last com' independant from collection)
            m_lastCommThresholdValues = indicThresholdsValues.remove(IndicValueId.LAST_COMM);
            m_lastCoinColThresholdValues = indicThresholdsValues.remove(IndicValueId.LAST_COIN_COL);
            m_lastNoteColThresholdValues = indicThresholdsValues.remove(IndicValueId.LAST_NOTE_COL);
            m_lastCardColThresholdValues = indicThresholdsValues.remove(IndicValueId.LAST_CARD_COL);
            m_lastCheckColThresholdValues = indicThresholdsValues.remove(IndicValueId.LAST_CHECK_COL);
            
            for (IndicStateThresholdValues obj : indicThresholdsValues.values())
            {
                list.add(obj);
            }
    
            // sorting values by value id
            Collections.sort(list, new Comparator<IndicStateThresholdValues>()
            {
    
                /**
                 * @see java.util.Comparator.compare(java.lang.Object, java.lang.Object)
                 */
                public int compare(IndicStateThresholdValues o1, IndicStateThresholdValues o2)
                {
                    return o1.getValueId().compareTo(o2.getValueId());
                }
            });
    
            for (Object obj : list)
            {
                model.addElement(obj);
            }
        }
        // A null map gives an empty list, and the last-value fields keep the entries they held
        // before.
        m_list.setModel(model);
        m_list.setSelectedIndex(0);
    }

    /**
     * Saves indicator threshold values if have been modified by user.
     * 
     * @param indicThresholdValues the indicator's threshold values to update
     */
    protected void updateThresholdValues(IndicStateThresholdValues indicThresholdValues)
    {
        // saving lowstate/highstate of last selected indicator
        int newLowValue;
        int newHighValue;
        try
        {
            newLowValue = Integer.parseInt(m_configLowThreshold.getText());
            newHighValue = Integer.parseInt(m_configHighThreshold.getText());
        }
        catch (NumberFormatException e)
        {
            return;
        }
        // The flag is set only on a real difference, but the selection listener restores the
        // earlier flag afterwards, so applyChanges usually sees only the document-listener
        // changes.
        if ((indicThresholdValues.getLowConstant().intValue() != newLowValue)
            || (indicThresholdValues.getHighConstant().intValue() != newHighValue))
        {
            indicThresholdValues.setLowConstant(newLowValue);
            indicThresholdValues.setHighConstant(newHighValue);
            m_changed = true;
        }
    }

    /**
     * A cell renderer for indicator values.
     */
    public class ValuesCellRenderer
        extends DefaultListCellRenderer
    {

        /**
         * Unique ID.
         */
        private static final long serialVersionUID = -5305089081941959879L;

        /**
         * Gets the list cell renderer component.
         * 
         * @param list the list
         * @param value the value
         * @param index the index
         * @param isSelected true if the cell was selected
         * @param cellHasFocus true if the cell is the focus owner
         * @return the list cell renderer component
         * @see javax.swing.DefaultListCellRenderer.getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
        {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // get indictag
            setText(m_translations.get(((IndicStateThresholdValues) value).getValueId().getDbId()));

            return this;
        }
    }

    /**
     * Action listener associated with the list selection. It defines what to do when the user has selected a new indicator from the list
     * (switch displayed values on the right).
     */
    public class ValuesSelectionListener
        implements ListSelectionListener
    {

        /** last indicator */
        private IndicStateThresholdValues m_previousIndicator;

        /**
         * @see javax.swing.event.ListSelectionListener.valueChanged(ListSelectionEvent)
         */
        public void valueChanged(ListSelectionEvent e)
        {
            // save current flag state (because updating will change it)
            boolean oldChanged = m_changed;

            // saving thresholds of last selected indicator
            if (m_previousIndicator != null)
            {
                updateThresholdValues(m_previousIndicator);
            }

            if (m_list.getSelectedValue() == null)
            {
                return;
            }

            IndicStateThresholdValues selectedIndicator = (IndicStateThresholdValues) m_list.getSelectedValue();

            m_configLowThreshold.setText(selectedIndicator.getLowConstant().toString());
            m_configHighThreshold.setText(selectedIndicator.getHighConstant().toString());

            m_contentsPanel.repaint();
            m_previousIndicator = selectedIndicator;

            // restore flag
            m_changed = oldChanged;
        }
    }
}
