/*
 * Edits a refill-amounts config: a spinner picks how many of five per-user amount slots are
 * active, and two date editors set a start and an end date. implSetObject loads the stored
 * hundredths into the amount spinners as decimals and sets the active count, treating -1 as an
 * unused slot. implCheckData rejects incomplete dates or an end before the start. applyChanges
 * writes the amounts back as hundredths, with -1 for slots above the count. activatePanels joins
 * the count with the editor-mode flag m_enabled to enable widgets, and every edit calls
 * fireInputChanges. implSetObject and applyChanges use widgets built in implInitUI, so that method
 * must run first.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.RefillAmountsPreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ShortDate;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RefillAmountsConfigEditor extends ConfigEditor<RefillAmountsPreparedConfig> {

    /**
     * True when the editor mode allows editing. activatePanels combines it with the active count,
     * so a read-only editor disables every slot and date whatever the count.
     */
    private boolean m_enabled = true;
    private ButtonGroupPanel m_refillAmountsGroupPanel;
    private JLabel m_userNumberLabel;
    private JSpinner m_refillAmountsSettingSpinner;
    /**
     * Amount slots 1 to 5 in order. Slot n is active only while the count spinner is at least n.
     */
    private SelectValueComponent m_user1Component;
    private SelectValueComponent m_user2Component;
    private SelectValueComponent m_user3Component;
    private SelectValueComponent m_user4Component;
    private SelectValueComponent m_user5Component;
    private JPanel m_datesGroupPanel;
    private JLabel m_dateStartLabel;
    private JDateAndTimeEditor m_startDate;
    private JLabel m_dateEndLabel;
    private JDateAndTimeEditor m_endDate;
    
    @Override
    protected JComponent implInitUI() {
        final GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
      
        final JPanel panel = new JPanel(gridbag);
        JScrollPane scroll = new JScrollPane(panel);
        
        // Both panels must be built here because the layout steps below and activatePanels use the
        // fields these calls set.
        initRefillAmountsValuesPanel();
        initDatesPanel();
        
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(m_refillAmountsGroupPanel, c);
        panel.add(m_refillAmountsGroupPanel);
        
        c.gridy = 1;
        gridbag.setConstraints(m_datesGroupPanel, c);
        panel.add(m_datesGroupPanel);
        
        // Both init methods leave every slot and date disabled, so this enables them to match the
        // count spinner's initial value of 1 and the current mode.
        activatePanels();
        
        return scroll;
    }

    @Override
    protected void implSetObject(RefillAmountsPreparedConfig config) {
        setName(config.getLabel());
        // Stored amounts are int hundredths with -1 meaning unused; an unused slot is shown as 0,
        // and 1250 would be shown as 12.5.
        boolean user1 = config.getUser1RefillAmount() != -1;
        boolean user2 = config.getUser2RefillAmount() != -1;
        boolean user3 = config.getUser3RefillAmount() != -1;
        boolean user4 = config.getUser4RefillAmount() != -1;
        boolean user5 = config.getUser5RefillAmount() != -1;

        m_user1Component.setValue(user1 ? (config.getUser1RefillAmount() / 100.0) : 0);
        m_user2Component.setValue(user2 ? (config.getUser2RefillAmount() / 100.0) : 0);
        m_user3Component.setValue(user3 ? (config.getUser3RefillAmount() / 100.0) : 0);
        m_user4Component.setValue(user4 ? (config.getUser4RefillAmount() / 100.0) : 0);
        m_user5Component.setValue(user5 ? (config.getUser5RefillAmount() / 100.0) : 0);
        
        // The active count is the highest slot that differs from -1, so no stored amount is lost.
        // With only slots 1 and 3 set the spinner shows 3, and slot 2 is shown with 0.
        int userNumber = 0;
        if(user1) userNumber = 1;
        if(user2) userNumber = 2;
        if(user3) userNumber = 3;
        if(user4) userNumber = 4;
        if(user5) userNumber = 5;
        
        // With no slot set the spinner falls back to 1, the minimum of its model.
        m_refillAmountsSettingSpinner.setValue(userNumber == 0 ? 1 : userNumber);
        
        m_startDate.setDate(config.getStartDate());
        m_endDate.setDate(config.getEndDate());              

        // The spinner's listener runs only when the value actually changes, so when the restored
        // count equals the old one only this call refreshes the slot states.
        activatePanels();
    }

    @Override
    protected void implCheckData() {
        checkName();
        final Date startDate;
        final Date endDate;
        
        try {
            startDate = m_startDate.getDate();
            endDate = m_endDate.getDate();
            // A negative compareTo means the end comes before the start. Equal dates pass.
            if (endDate.compareTo(startDate) < 0) {
                addError(new InputError(getMessage("error.wrongEndDate")));
            }
        } catch (final InvalidDateException e) {
            addError(new InputError(getMessage("error.incompleteDate")));
        }
    }
    
    @Override
    public void applyChanges() {
        final RefillAmountsPreparedConfig config = getObject();
        config.setLabel(getName());
        config.setLabelChanged(isTextModified());
        
        int userNumber = ((Number)m_refillAmountsSettingSpinner.getModel().getValue()).intValue();

        // Slots above the count get -1 even if they still show a number: with count 2, slot 3
        // showing 4.00 is stored as -1. Active slots go through RoundedConversion.doubleX100, the
        // counterpart of the division by 100 on load.
        config.setUser1RefillAmount(userNumber >= 1 ? (int) RoundedConversion.doubleX100(m_user1Component.getValue()) : Integer.valueOf(-1));
        config.setUser2RefillAmount(userNumber >= 2 ? (int) RoundedConversion.doubleX100(m_user2Component.getValue()) : Integer.valueOf(-1));
        config.setUser3RefillAmount(userNumber >= 3 ? (int) RoundedConversion.doubleX100(m_user3Component.getValue()) : Integer.valueOf(-1));
        config.setUser4RefillAmount(userNumber >= 4 ? (int) RoundedConversion.doubleX100(m_user4Component.getValue()) : Integer.valueOf(-1));
        config.setUser5RefillAmount(userNumber >= 5 ? (int) RoundedConversion.doubleX100(m_user5Component.getValue()) : Integer.valueOf(-1));
        
        try {
            // An invalid date is only printed, so the config keeps its previous value.
            // implCheckData reports the same case as an input error.
            config.setStartDate(new ShortDate(m_startDate.getDate()));
        } catch (final InvalidDateException e) {
            e.printStackTrace();
        }
        try {
            config.setEndDate(new ShortDate(m_endDate.getDate()));
        } catch (final InvalidDateException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * With the count at 3 in an editable editor, slots 1 to 3 are enabled and 4 and 5 disabled. In
     * read-only mode all five slots and both dates are disabled.
     */
    private void activatePanels() {
        int userNumber = ((Number)m_refillAmountsSettingSpinner.getModel().getValue()).intValue();
        m_user1Component.setEnabled(userNumber >= 1 && m_enabled);
        m_user2Component.setEnabled(userNumber >= 2 && m_enabled);
        m_user3Component.setEnabled(userNumber >= 3 && m_enabled);
        m_user4Component.setEnabled(userNumber >= 4 && m_enabled);
        m_user5Component.setEnabled(userNumber >= 5 && m_enabled);

        m_startDate.setEnabled(m_enabled);
        m_endDate.setEnabled(m_enabled);
        
    }

    private void initRefillAmountsValuesPanel() {
        // Six rows: the count spinner row, then one row per amount slot.
        final GridLayout gridLayout = new GridLayout(6, 1);
        m_refillAmountsGroupPanel = new ButtonGroupPanel(getMessage("refillAmountsDef"), gridLayout);
        JPanel userNumber = new JPanel();
        m_userNumberLabel = new JLabel(getMessage("refillAmountsDef.userNumber"));
        // Count runs from 1 to 5 in steps of 1 and starts at 1, so at least one slot is always
        // active.
        m_refillAmountsSettingSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
        m_refillAmountsSettingSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Refreshes the slot states first so the new count is reflected before listeners
                // hear about the change.
                activatePanels();
                fireInputChanges();
            }
        });
        userNumber.add(m_userNumberLabel);
        userNumber.add(m_refillAmountsSettingSpinner);
        
        m_refillAmountsGroupPanel.add(userNumber);
        m_userNumberLabel.setEnabled(true);
        
        m_user1Component = new SelectValueComponent(getMessage("refillAmountsDef.user1"), 0);
        m_user2Component = new SelectValueComponent(getMessage("refillAmountsDef.user2"), 0);
        m_user3Component = new SelectValueComponent(getMessage("refillAmountsDef.user3"), 0);
        m_user4Component = new SelectValueComponent(getMessage("refillAmountsDef.user4"), 0);
        m_user5Component = new SelectValueComponent(getMessage("refillAmountsDef.user5"), 0);
        
        // Since 1 refillAmount is minimal we need:
        // 1. start from 0
        // 2. All components should be "off"
        m_user1Component.setEnabled(false);
        m_user2Component.setEnabled(false);
        m_user3Component.setEnabled(false);
        m_user4Component.setEnabled(false);
        m_user5Component.setEnabled(false);
        
        m_refillAmountsGroupPanel.add(m_user1Component);
        m_refillAmountsGroupPanel.add(m_user2Component);
        m_refillAmountsGroupPanel.add(m_user3Component);
        m_refillAmountsGroupPanel.add(m_user4Component);
        m_refillAmountsGroupPanel.add(m_user5Component);
        
        // Stays disabled until implSetEditorMode sets it from the mode mask.
        m_refillAmountsGroupPanel.setEnabled(false);

    }
    
    /**
     * Builds the titled dates box with one row each for start and end, each a label beside a
     * JDateAndTimeEditor.
     */
    private void initDatesPanel() {
        m_datesGroupPanel = new JPanel();
        m_datesGroupPanel.setBorder(new TitledBorder(getMessage("refillDatesDef")));
        m_datesGroupPanel.setLayout(new GridLayout(2, 1));
        JPanel m_startGroupPanel = new JPanel();
        m_startGroupPanel.setLayout(new GridLayout());
        m_dateStartLabel = new JLabel(getMessage("refillDatesDef.dateStart"));
        m_startDate = new JDateAndTimeEditor(0);
        // Any date edit is forwarded to fireInputChanges through MyDateListener.
        m_startDate.addDateListener(new MyDateListener());
        m_startGroupPanel.add(m_dateStartLabel);
        m_startGroupPanel.add(m_startDate);
        JPanel m_endGroupPanel = new JPanel();
        m_endGroupPanel.setLayout(new GridLayout());
        m_dateEndLabel = new JLabel(getMessage("refillDatesDef.dateEnd"));
        m_endDate = new JDateAndTimeEditor(0);
        m_endDate.addDateListener(new MyDateListener());
        m_endGroupPanel.add(m_dateEndLabel);
        m_endGroupPanel.add(m_endDate);
        // Disabled until activatePanels enables them for an editable editor.
        m_startDate.setEnabled(false);
        m_endDate.setEnabled(false);

        m_datesGroupPanel.add(m_startGroupPanel);
        m_datesGroupPanel.add(m_endGroupPanel);
    }
    
    
    /**
     * One amount slot: a label beside a spinner limited to 0 through 999.99 in steps of 1,
     * displayed with two decimals. Each change is forwarded to fireInputChanges.
     */
    private class SelectValueComponent extends JPanel {
                
        private static final long serialVersionUID = -6539120808039757860L;
        
        private JLabel m_label = new JLabel();
        private JSpinner m_value;        
                
        public SelectValueComponent(String desc, double value){
            super();
            
            m_label.setText(desc);
            
            m_value = new JSpinner(new SpinnerNumberModel(0, 0, 999.99, 1));
            m_value.setEditor(new JSpinner.NumberEditor(m_value, "0.00"));
            m_value.addChangeListener(new MyChangeListener());
            
            setLayout(new FlowLayout());
            
            add(m_label);
            add(m_value);      

        }
        
        /**
         * Disabling a JPanel does not disable its children in Swing, so the state is passed on to
         * both the spinner and the label.
         */
        @Override
        public void setEnabled(final boolean enabled) {
            super.setEnabled(enabled);
            m_value.setEnabled(enabled);
            m_label.setEnabled(enabled);
        }
        
        public void setValue(double value){
            m_value.setValue(value);
        }
        
        public double getValue(){
            return (double)m_value.getValue();
        }
        
        public boolean isValueValid(){
            if((double) m_value.getValue() >= 0){
                return true;
            }else {
                return false;
            }
        }
    }
    
    @Override
    protected void implSetEditorMode(final int mask) {
        super.implSetEditorMode(mask);
        // Only a mask of exactly 1 makes the editor editable; any other mask makes it read-only.
        m_enabled = (mask == 1);
        m_refillAmountsGroupPanel.setEnabled(m_enabled);
        m_refillAmountsSettingSpinner.setEnabled(m_enabled);
        
        m_dateStartLabel.setEnabled(m_enabled);
        m_dateEndLabel.setEnabled(m_enabled);
        // Applies the new flag to the five slots and both date editors, which this method does not
        // set directly.
        activatePanels();
    }
    
    /**
     * Forwards date edits from either date editor to the outer editor's fireInputChanges.
     */
    public class MyDateListener implements DateListener {
        @Override
        public void dateChanged() {
        	RefillAmountsConfigEditor.this.fireInputChanges();
        }
    }


    /**
     * Attached to every amount spinner so that each value change reaches fireInputChanges.
     */
    public class MyChangeListener implements ChangeListener {
        @Override
        public void stateChanged(final ChangeEvent e) {
        	RefillAmountsConfigEditor.this.fireInputChanges();
        }
    }
    
}
