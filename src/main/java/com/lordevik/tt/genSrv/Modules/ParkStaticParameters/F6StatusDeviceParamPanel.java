/*
 * Shows an F6StatusDeviceParamAttr as a read-only form: every text field and check box is
 * disabled, and the panel never reports modifications or applies changes. The constructor builds
 * and disables the widgets. initView must then run once to lay them out in a labelled box, connect
 * change listeners to the viewer, and fill the code-to-text maps for supply type and attack
 * sensibility. view copies each attribute value into its widget, shows "---" for absent values,
 * turns problem fields orange with an explanatory tooltip, and puts the status reception date in
 * the box title. cancelChanges simply redraws the stored attribute.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.TextFieldListener;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.AttackDetectionObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.SupplyObject;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class F6StatusDeviceParamPanel extends AbstractAttributePanel {
    private static final long serialVersionUID = 5589933544549489388L;

    private Icon m_icon;

    private static final String ID_LABEL = "F6StatusDeviceParam";

    private static final Class<F6StatusDeviceParamAttr> ID_ATT_CLASS = F6StatusDeviceParamAttr.class;

    /**
     * Attribute being shown. It starts as an empty instance, so getAttribute and cancelChanges
     * have something to use before the first view call. view keeps it when passed null.
     */
    private F6StatusDeviceParamAttr m_attribute;

    private FlowLayout m_glayout;

    private JTextField m_userNumber;

    private JTextField m_currency;

    private JTextField m_razRamDate;

    private JTextField m_alphanumericCode;

    private JCheckBox m_coinReader;

    private JCheckBox m_cardReader;

    private JCheckBox m_noteReader;

    private JCheckBox m_chequeReader;

    private JCheckBox m_colorScreenOption;

    private JCheckBox m_refillOption;

    private JCheckBox m_penaltyOption;

    private JCheckBox m_freeTimeOption;

    private JCheckBox m_realTimeOption;

    private JCheckBox m_mixOption;

    private JCheckBox m_bankCardOption;

    private JCheckBox m_allowedAmountsOption;

    /**
     * Labelled container created in initView; each view call replaces its titled border.
     */
    private LabeledComponentPanel m_box;

    /**
     * Translated box title, kept so view can append the status date to it.
     */
    private String m_Title;

    private JTextField m_supplyType;

    private JTextField m_attackSensibility;

    private JTextField m_tarifType;

    private JTextField m_timeZoneVersion;

    private JTextField m_timeZoneName;

    private JTextField m_exploitationMode;

    private JTextField m_previousSimCardNumber;

    private JTextField m_currentSimCardNumber;

    private JTextField m_simCardNumberModificationDate;

    /**
     * Filled in initView with translated text per SupplyObject code and read by view.
     */
    private Map<Integer, String> m_supplyTypeMap;

    /**
     * Filled in initView with translated text for the four AttackDetectionObject levels and read
     * by view.
     */
    private Map<Integer, String> m_attackSensibilityMap;

    /**
     * Bundle kept from initView; view uses it for tooltips and to translate the tariff type and
     * exploitation mode.
     */
    private TranslatableBundle m_bundle;

    /**
     * Only builds and disables the widgets. The bundle, box, title and maps stay unset until
     * initView, so view must not run before initView.
     */
    public F6StatusDeviceParamPanel() {
        m_attribute = new F6StatusDeviceParamAttr();
        m_glayout = new FlowLayout(FlowLayout.LEADING);

        // Two columns for the user number; the other text fields ask for 30.
        m_userNumber = new JTextField(2);
        m_currency = new JTextField(30);
        m_razRamDate = new JTextField(30);
        m_alphanumericCode = new JTextField(30);
        m_coinReader = new JCheckBox();
        m_cardReader = new JCheckBox();
        m_noteReader = new JCheckBox();
        m_chequeReader = new JCheckBox();
        m_colorScreenOption = new JCheckBox();
        m_refillOption = new JCheckBox();
        m_penaltyOption = new JCheckBox();
        m_freeTimeOption = new JCheckBox();
        m_realTimeOption = new JCheckBox();
        m_mixOption = new JCheckBox();
        m_bankCardOption = new JCheckBox();
        m_allowedAmountsOption = new JCheckBox();
        m_supplyType = new JTextField(30);
        m_attackSensibility = new JTextField(30);
        m_tarifType = new JTextField(30);
        m_timeZoneVersion = new JTextField(30);
        m_timeZoneName = new JTextField(30);
        m_exploitationMode = new JTextField(30);
        m_previousSimCardNumber = new JTextField(30);
        m_currentSimCardNumber = new JTextField(30);
        m_simCardNumberModificationDate = new JTextField(30);

        m_supplyTypeMap = new HashMap<Integer, String>();
        m_attackSensibilityMap = new HashMap<Integer, String>();

        initComponents();
    }

    @Override
    public void initView(AbstractAttributesViewer viewer, TranslatableBundle transBundle, PkfModuleApplet parent) {
        setLayout(m_glayout);
        m_bundle = transBundle;
        m_box = new LabeledComponentPanel(transBundle, "F6StatusDeviceParam.box");
        // The box and the check boxes are non-opaque, so the panel's background shows through
        // them.
        m_box.setOpaque(false);
        m_coinReader.setOpaque(false);
        m_cardReader.setOpaque(false);
        m_noteReader.setOpaque(false);
        m_chequeReader.setOpaque(false);
        m_refillOption.setOpaque(false);
        m_penaltyOption.setOpaque(false);
        m_freeTimeOption.setOpaque(false);
        m_colorScreenOption.setOpaque(false);
        m_realTimeOption.setOpaque(false);
        m_mixOption.setOpaque(false);
        m_bankCardOption.setOpaque(false);
        m_allowedAmountsOption.setOpaque(false);

        // Same key the box is built with; view uses this text as the base of the titled border.
        m_Title = transBundle.getMessage("F6StatusDeviceParam.box");
        m_icon = transBundle.getIcon(ID_LABEL);
        m_box.addField("UserNumber", m_userNumber);
        m_box.addField("Currency", m_currency);
        m_box.addField("RazRamDate", m_razRamDate);
        m_box.addField("AlphaCode", m_alphanumericCode);
        m_box.addField("ReaderCoin", m_coinReader);
        m_box.addField("ReaderCard", m_cardReader);
        m_box.addField("ReaderNote", m_noteReader);
        m_box.addField("ReaderCheque", m_chequeReader);
        m_box.addField("ColorScreen", m_colorScreenOption);
        m_box.addField("OptionRefill", m_refillOption);
        m_box.addField("OptionPenalty", m_penaltyOption);
        m_box.addField("OptionFreeTime", m_freeTimeOption);
        m_box.addField("OptionRealTime", m_realTimeOption);
        m_box.addField("OptionMix", m_mixOption);
        m_box.addField("OptionBankCard", m_bankCardOption);
        m_box.addField("OptionAutorisedAmounts", m_allowedAmountsOption);
        m_box.addField("SupplyType", m_supplyType);
        m_box.addField("AttackSensibility", m_attackSensibility);
        m_box.addField("TarifType", m_tarifType);
        m_box.addField("TimeZoneName", m_timeZoneName);
        m_box.addField("TimeZoneVersion", m_timeZoneVersion);
        m_box.addField("ExploitationMode", m_exploitationMode);
        m_box.addField("CurrentSimCardNumber", m_currentSimCardNumber);
        m_box.addField("PreviousSimCardNumber", m_previousSimCardNumber);
        m_box.addField("SimCardNumberModificationDate", m_simCardNumberModificationDate);

        initComponents();

        // Both listeners forward to viewer.propagateChange. The widgets are disabled, so the user
        // cannot edit them, but view can still fire them: setSelected raises an ItemEvent whenever
        // it flips a check box's state.
        TextFieldListener tfListener = new TextFieldListener(new TextFieldListener.ITextFieldModifHandler() {
            public void notifyChange() {
                viewer.propagateChange();
            }
        });

        ItemListener ckListener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                viewer.propagateChange();
            }
        };

        // Only some text fields get the document listener; m_tarifType, m_exploitationMode,
        // m_razRamDate and the SIM card fields have none.
        m_userNumber.getDocument().addDocumentListener(tfListener);
        m_currency.getDocument().addDocumentListener(tfListener);
        m_alphanumericCode.getDocument().addDocumentListener(tfListener);
        m_coinReader.addItemListener(ckListener);
        m_cardReader.addItemListener(ckListener);
        m_noteReader.addItemListener(ckListener);
        m_chequeReader.addItemListener(ckListener);
        m_colorScreenOption.addItemListener(ckListener);
        m_refillOption.addItemListener(ckListener);
        m_penaltyOption.addItemListener(ckListener);
        m_freeTimeOption.addItemListener(ckListener);
        m_realTimeOption.addItemListener(ckListener);
        m_mixOption.addItemListener(ckListener);
        m_bankCardOption.addItemListener(ckListener);
        m_allowedAmountsOption.addItemListener(ckListener);
        m_supplyType.getDocument().addDocumentListener(tfListener);
        m_attackSensibility.getDocument().addDocumentListener(tfListener);
        m_timeZoneName.getDocument().addDocumentListener(tfListener);
        m_timeZoneVersion.getDocument().addDocumentListener(tfListener);

        // Adds the box to this panel under the FlowLayout.LEADING layout set above.
        this.add(m_box);

        // view looks codes up in these maps, so a code with no entry is displayed as the text
        // "null" after string concatenation.
        m_supplyTypeMap.put(Integer.valueOf(SupplyObject.CELL), transBundle.getMessage("SupplyType.Cell"));
        m_supplyTypeMap.put(Integer.valueOf(SupplyObject.AC), transBundle.getMessage("SupplyType.AC"));
        m_supplyTypeMap.put(Integer.valueOf(SupplyObject.SOLAR), transBundle.getMessage("SupplyType.Solar"));

        m_attackSensibilityMap.put(Integer.valueOf(AttackDetectionObject.NO), transBundle
                .getMessage("AttackSensibility.No"));
        m_attackSensibilityMap.put(Integer.valueOf(AttackDetectionObject.LOW), transBundle
                .getMessage("AttackSensibility.Low"));
        m_attackSensibilityMap.put(Integer.valueOf(AttackDetectionObject.MEDIUM), transBundle
                .getMessage("AttackSensibility.Medium"));
        m_attackSensibilityMap.put(Integer.valueOf(AttackDetectionObject.HIGH), transBundle
                .getMessage("AttackSensibility.High"));
    }

    @Override
    public String getLabel() {
        return ID_LABEL;
    }

    @Override
    public Class<F6StatusDeviceParamAttr> getAttributeClass() {
        return ID_ATT_CLASS;
    }

    @Override
    public IAttributes getAttribute() {
        return m_attribute;
    }

    /**
     * Redraws every widget from the attribute. A null argument redraws the attribute already held,
     * which is how cancelChanges uses it.
     */
    @Override
    public void view(IAttributes att) {
        Border border;
        if(att != null) {
            m_attribute = (F6StatusDeviceParamAttr) att;
        }
        // -1 marks an unknown user number and shows "---"; a user number of 7 shows "7".
        m_userNumber.setText((m_attribute.getUserNumber() != -1 ? "" + m_attribute
                .getUserNumber() : "---"));
        // Shows the PKFCurrency symbol for the stored currency, or "---" when there is none.
        m_currency.setText((m_attribute.getCurrency() != null ? PKFCurrency.getInstance(m_attribute.getCurrency())
                .getSymbol() : "---"));

        // Orange (255, 102, 0) flags a currency setup problem. Otherwise the background is reset
        // to a fresh JTextField's default, which undoes a highlight left by an earlier view.
        if(m_attribute.isCurrencyInitPb()) {
            m_currency.setBackground(new Color(255, 102, 0));
            m_currency.setToolTipText(m_bundle.getMessage("CurrencyInitPb"));
        } else {
            m_currency.setBackground(new JTextField().getBackground());
            m_currency.setToolTipText(m_bundle.getMessage("Currency.tip"));
        }

        String timeZone = m_attribute.getTimeZoneVersion();
        // A null or empty version shows "---".
        m_timeZoneVersion.setText(((timeZone != null) && (!timeZone.equals("")) ? timeZone : "---"));

        if(m_attribute.isDifferentParkTimeZoneVersion()) {
            m_timeZoneVersion.setBackground(new Color(255, 102, 0));
            m_timeZoneVersion.setToolTipText(m_bundle.getMessage("TimeZoneVersionDiff.tip"));
        } else {
            m_timeZoneVersion.setBackground(new JTextField().getBackground());
        }

        String timeZoneName = m_attribute.getTimeZone();
        // A null or empty time zone name shows "---"; the orange highlight below is driven by
        // isDifferentParkTimeZoneName.
        m_timeZoneName.setText(((timeZoneName != null) && (!timeZoneName.equals("")) ? timeZoneName : "---"));

        if(m_attribute.isDifferentParkTimeZoneName()) {
            m_timeZoneName.setBackground(new Color(255, 102, 0));
            m_timeZoneName.setToolTipText(m_bundle.getMessage("TimeZoneNameDiff.tip"));
        } else {
            m_timeZoneName.setBackground(new JTextField().getBackground());
        }

        // A null code shows an empty field rather than "---".
        m_alphanumericCode.setText(m_attribute.getAlphanumericCode() != null ? m_attribute.getAlphanumericCode() : "");
        String tarifType = m_attribute.getTarifType();
        // A non-empty tariff type is itself used as a bundle key, so the field shows its
        // translation; an empty one shows "---".
        m_tarifType.setText((tarifType.equals("") ? "---" : m_bundle.getMessage(tarifType)));
        // The enum constant's name is the bundle key for the displayed text.
        m_exploitationMode.setText(m_bundle.getMessage(m_attribute.getExploitationMode().name()));
        m_coinReader.setSelected(m_attribute.getCoinReader());
        m_cardReader.setSelected(m_attribute.getCardReader());
        m_noteReader.setSelected(m_attribute.getNoteReader());
        m_chequeReader.setSelected(m_attribute.getChequeReader());
        m_colorScreenOption.setSelected(m_attribute.getColorScreen());
        m_refillOption.setSelected(m_attribute.getRefillOption());
        m_penaltyOption.setSelected(m_attribute.getPenaltyOption());
        m_freeTimeOption.setSelected(m_attribute.getFreeTimeOption());
        m_realTimeOption.setSelected(m_attribute.getRealTimeOption());
        m_mixOption.setSelected(m_attribute.getMixOption());
        m_bankCardOption.setSelected(m_attribute.getBankCardOption());
        m_allowedAmountsOption.setSelected(m_attribute.getAllowedAmountsOption());
        // 0 marks no supply type and shows "---". Other codes go through m_supplyTypeMap, so
        // SupplyObject.AC shows the "SupplyType.AC" text.
        m_supplyType
                .setText((m_attribute.getSupplyType() == 0 ? "---" : ""
                        + m_supplyTypeMap.get(Integer.valueOf(m_attribute.getSupplyType()))));
        // Here -1, not 0, is the empty code and shows "---"; other values are looked up in
        // m_attackSensibilityMap.
        m_attackSensibility.setText(m_attribute.getAttackSensibility() == -1 ? "---" : ""
                + m_attackSensibilityMap.get(Integer.valueOf(m_attribute.getAttackSensibility())));

        // A received date equal to new Timestamp(0), the epoch, means no status yet. The title
        // then becomes the box title plus "   (---)"; otherwise the formatted date replaces the
        // dashes.
        if(0 == m_attribute.getReceivedStatusDate().compareTo(new Timestamp(0))) {
            border = new TitledBorder(m_Title.concat("   (---)"));
        } else {
            String receivedDate = DateAndTimeFormatter.getDefaultInstance().formatDateAndTime(
                    m_attribute.getReceivedStatusDate());
            border = new TitledBorder(m_Title.concat("   (" + receivedDate + ")"));
        }

        // The epoch again marks an absent date. That case shows "---" with the plain background
        // and the normal tooltip whatever isRazRamPb returns, so only a real date can be
        // highlighted.
        if(m_attribute.getRazRamDate().compareTo(new Timestamp(0)) == 0) {
            m_razRamDate.setText("---");
            m_razRamDate.setBackground(new JTextField().getBackground());
            m_razRamDate.setToolTipText(m_bundle.getMessage("RazRam.tip"));
        } else {
            if(m_attribute.isRazRamPb()) {
                m_razRamDate.setBackground(new Color(255, 102, 0));
                m_razRamDate.setToolTipText(m_bundle.getMessage("RazRamInitPb"));
            } else {
                m_razRamDate.setBackground(new JTextField().getBackground());
                m_razRamDate.setToolTipText(m_bundle.getMessage("RazRam.tip"));
            }
            m_razRamDate.setText(DateAndTimeFormatter.getDefaultInstance().formatDateAndTime(
                    m_attribute.getRazRamDate()));
        }
        // The border built above is applied here and replaces the previous view's title.
        m_box.setBorder(border);
        // SIM card numbers are shown exactly as returned, with no "---" substitution.
        m_currentSimCardNumber.setText(m_attribute.getCurrentSimCardNumber());
        m_previousSimCardNumber.setText(m_attribute.getPreviousSimCardNumber());
        // A null date shows "---".
        if(m_attribute.getSimCardNumberModificationDate() != null) {
            m_simCardNumberModificationDate.setText(DateAndTimeFormatter.getDefaultInstance().formatDateAndTime(
                m_attribute.getSimCardNumberModificationDate()));
        } else {
            m_simCardNumberModificationDate.setText("---");
        }
    }

    @Override
    public boolean checkInputChanges() {
        // No widget is editable, so there is nothing to validate.
        return true;
    }

    @Override
    public boolean applyChanges(String actionId) {
        // Applies nothing for any actionId, because the panel only displays values.
        return false;
    }

    @Override
    public void cancelChanges() {
        // Nothing can be edited, so cancelling just redraws the held attribute.
        view(m_attribute);
    }

    /**
     * Disables every widget, which makes the form read-only; it is called from the constructor and
     * again from initView.
     */
    private void initComponents() {
        m_userNumber.setEnabled(false);
        m_currency.setEnabled(false);
        m_razRamDate.setEnabled(false);
        m_alphanumericCode.setEnabled(false);
        m_coinReader.setEnabled(false);
        m_cardReader.setEnabled(false);
        m_noteReader.setEnabled(false);
        m_chequeReader.setEnabled(false);
        m_refillOption.setEnabled(false);
        m_penaltyOption.setEnabled(false);
        m_freeTimeOption.setEnabled(false);
        m_colorScreenOption.setEnabled(false);
        m_realTimeOption.setEnabled(false);
        m_mixOption.setEnabled(false);
        m_bankCardOption.setEnabled(false);
        m_allowedAmountsOption.setEnabled(false);
        m_supplyType.setEnabled(false);
        m_attackSensibility.setEnabled(false);
        m_tarifType.setEnabled(false);
        m_timeZoneVersion.setEnabled(false);
        m_timeZoneName.setEnabled(false);
        m_exploitationMode.setEnabled(false);
        m_currentSimCardNumber.setEnabled(false);
        m_previousSimCardNumber.setEnabled(false);
        m_simCardNumberModificationDate.setEnabled(false);
    }

    @Override
    public Icon getIcon() {
        // Stays null until initView loads it from the bundle under ID_LABEL.
        return m_icon;
    }

    @Override
    public boolean hasBeenModified() {
        // The widgets cannot be edited, so the panel never reports unsaved changes.
        return false;
    }
}
