/*
 * Lets the user build a list of ORF calls for one element, together with a repeat count and a
 * repeat interval, and packs them into an ORFOnTheFlyConfig. init loads the element's ORF types
 * from the host and offers them in a combo box headed by a "..." placeholder; each selection of an
 * ORF type makes the listener append a new type editor to m_orfTypesEditors and to a scrollable
 * panel. getConfig asks every editor for its ApplyORFObject in the order they were added, and
 * isValid requires at least one editor. init must run before getConfig or isValid, since both use
 * the list it creates.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ORFOnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesList;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ApplyORFObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * ORF configuration
 * supports regular ORF types and the cancel ORF type
 */
public class ORFOnTheFlyEditor extends AbstractOnTheFlyEditor {

    private static final long serialVersionUID = -2424383914458006674L;

    private JPanel m_panel;
    /**
     * Editors in the order their types were picked; nothing in this class removes an entry, so
     * switching back to an earlier type adds a second editor for it.
     */
    private List<ORFTypeEditor> m_orfTypesEditors;
    private LabeledComponentPanel m_orfPanels;
    private JSpinner m_nbRepeatSpinner;
    /**
     * Created on the first ORF selection, not in init, so the list area appears only once
     * something has been chosen.
     */
    private JScrollPane m_scrollPanel;
    private JSpinner m_repetitionTimeField;
    /**
     * Version reported by the host's ORF types list, copied into each config built by getConfig.
     */
    private String m_orfVersion;

    @Override
    public void init(RemoteConfiguratorHostContext host, Integer elementId) {
        super.init(host, elementId);

        // Any exception while loading the types or building the form is logged and passed to the
        // handler; fields assigned after the failure point then stay null.
        try {
            ORFTypesList orfTypesList = host.getOrfTypes(elementId);
            m_orfVersion = orfTypesList.getVersion();
            m_orfTypesEditors = new ArrayList<ORFTypeEditor>();
            // list to be filled when user select an ORF type
            m_orfPanels = new LabeledComponentPanel();
            m_orfPanels.setOpaque(false);
            m_orfPanels.useSeparator(true);

            // build list to select ORF
            List<Object> items = new ArrayList<Object>();
            // empty selector
            items.add("...");
            // orf based
            items.addAll(orfTypesList.getOrfTypes());
            // The model mixes the String placeholder with ORFType objects, which is why the
            // listener and the renderer both test instanceof ORFType.
            DefaultComboBoxModel orfTypesModel = new DefaultComboBoxModel(items.toArray());
            JComboBox orfTypesComboBox = new JComboBox(orfTypesModel);
            orfTypesComboBox.setEditable(false);
            orfTypesComboBox.setMaximumRowCount(9);
            orfTypesComboBox.addItemListener(new OrfTypesListener());
            orfTypesComboBox.setRenderer(new ORFComboBoxRenderer());

            // create configuration panel
            FieldComponentPanel repeatPanel = new FieldComponentPanel(getMessageBundle());
            repeatPanel.setLayout(new GridLayout(2, 1));
            repeatPanel.setOpaque(false);
            // Interval spinner accepts 0 up to Integer.MAX_VALUE; getConfig multiplies the value
            // by 3600.
            SpinnerNumberModel model = new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1);
            m_repetitionTimeField = new JSpinner(model);
            // Repeat count is limited to 0 through 100.
            SpinnerNumberModel nbRepeatModel = new SpinnerNumberModel(0, 0, 100, 1);
            m_nbRepeatSpinner = new JSpinner(nbRepeatModel);

            repeatPanel.addField("nb_repeat", m_nbRepeatSpinner);
            repeatPanel.addField("repeat_time", m_repetitionTimeField);

            m_panel = new JPanel(new BorderLayout());
            // Repeat settings sit at the top and the selector in the centre; the scroll pane of
            // chosen ORFs is later added at the bottom.
            m_panel.add(repeatPanel, BorderLayout.NORTH);
            m_panel.add(orfTypesComboBox, BorderLayout.CENTER);

            add(m_panel);
        } catch (Exception e) {
            ApplicationContext.debug(Log.EXCEPTION.getMask(), "Loading ORF types failed...");
            ApplicationContext.handleException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.ConfigurationEditor#getPanel()
     */
    @Override
    public JPanel getPanel() {
        return this;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.ConfigurationEditor#getConfig()
     */
    @Override
    public ISimpleConfig getConfig() {
        ORFOnTheFlyConfig config = new ORFOnTheFlyConfig();
        config.setVersion(m_orfVersion);

        List<ApplyORFObject> orfApplyObjects = new ArrayList<ApplyORFObject>();
        // Each editor builds a new ApplyORFObject from its current field values, so the config
        // reflects what is on screen when this is called.
        for (ORFTypeEditor orfTypeEditor : m_orfTypesEditors) {
            orfApplyObjects.add(orfTypeEditor.getApplyOrfObject());
        }
        config.setApplyOrfObjects(orfApplyObjects);

        config.setNbRepeat((Integer) m_nbRepeatSpinner.getValue());
        // The entered interval is multiplied by 60 * 60: a value of 2 is stored as 7200.
        config.setRepetitionTime(((Integer) m_repetitionTimeField.getValue()) * 60 * 60);

        config.setParamType(getParamType());
        config.setElementId(getElementId());

        return config;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.ConfigurationEditor#isValid(java.util.List)
     */
    @Override
    public boolean isValid(List<String> errors) {
        // Only the number of chosen ORFs is checked here; the values inside each editor are not.
        boolean isValid = !m_orfTypesEditors.isEmpty();
        if (!isValid) {
            // at least one ORF
            errors.add(getMessage("error.missing.orf"));
        }
        return isValid;
    }

    /**
     * Internal listener on ORF types combo box
     */
    private class OrfTypesListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent evt) {
            Object item = evt.getItem();
            // Deselection events and the "..." placeholder are ignored, so only choosing an actual
            // ORF type adds a row.
            if (evt.getStateChange() == ItemEvent.SELECTED && item instanceof ORFType) {
                if (m_scrollPanel == null) {
                    initScrollPanel();
                }

                // add corresponding  ORF line
                ORFType orfType = (ORFType) item;
                ORFTypeEditor orfTypeEditor = null;
                // An ORF number whose short value is 1000 gets the cancel editor with its date
                // field; every other number gets the regular editor.
                if (orfType.getOrfNumber().shortValue() == 1000) {
                    // special case cancel
                    orfTypeEditor = new ORFCancelTypeEditor(orfType);
                } else {
                    orfTypeEditor = new ORFRegularTypeEditor(orfType);
                }
                orfTypeEditor.setOpaque(false);
                // The editor goes into both the list read by getConfig and the visible panel,
                // keeping the two in the same order.
                m_orfTypesEditors.add(orfTypeEditor);
                m_orfPanels.addField(null, orfTypeEditor);
            }
        }

        /**
         * Initialize scroll panel to join ORF selected
         */
        private void initScrollPanel() {
            // Wraps m_orfPanels, which init already created, and places it in the SOUTH slot of
            // the main panel.
            m_scrollPanel = new JScrollPane(m_orfPanels);
            m_scrollPanel.setOpaque(false);
            m_scrollPanel.getViewport().setOpaque(false);
            m_panel.add(m_scrollPanel, BorderLayout.SOUTH);
        }
    }

    /**
     * ORF combo box renderer
     */
    private final class ORFComboBoxRenderer extends BasicComboBoxRenderer {

        private static final long serialVersionUID = 9183386533409971799L;

        @Override
        public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            // Only a highlighted ORFType changes the tooltip; it is set on the whole list, so it
            // keeps its last text while other rows or the placeholder are highlighted, and
            // appending "" turns a null description into the text null.
            if (isSelected && value != null && value instanceof ORFType) {
                list.setToolTipText(((ORFType) value).getDescription() + "");
            }
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }
}
