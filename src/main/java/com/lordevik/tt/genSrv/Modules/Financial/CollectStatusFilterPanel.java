/*
 * Builds a Swing filter panel for collect or statement status, with check boxes for ok, warning,
 * cashed and manual whose initial state comes from a CollectStatusUserProfile. The box states feed
 * three outputs: a CollectStatusFDP from getFdp, translated summary strings from getSummary, and a
 * new profile from getUserProfile. setUserProfile writes a profile back into the boxes. The cashed
 * and manual boxes are shown only for the COLLECTION type, but all four boxes exist in every case,
 * and all four are read and enabled together.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.CollectStatusFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.StatusObject;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CollectStatusFilterPanel extends
        ActiveFilterPanel<CollectStatusUserProfile> {
    private static final long serialVersionUID = -6747998591854066943L;
    private final static String IDI18N_STATUS_COLLECT_TYPE = "filter.collect.status";
    private final static String IDI18N_STATUS_STATEMENT_TYPE = "filter.statement.status";
    private static final String IDI18N_STATUS_OK = "filter.status.ok";
    private static final String IDI18N_STATUS_WARNING = "filter.status.warning";
    private static final String IDI18N_STATUS_BANK = "filter.status.cashed";
    private static final String IDI18N_STATUS_MANUAL = "filter.status.manual";
    private static final String IDI18N_STATUS_CATEGORY = "filter.status.category";
    /**
     * Fixed at construction; it decides the title and whether the cashed and manual boxes are
     * added to the panel.
     */
    private StatusObject.CollectType m_collectType;
    private JCheckBox m_okCheckBox;
    private JCheckBox m_cashedCheckBox;
    private JCheckBox m_manualCheckBox;
    private JCheckBox m_warningCheckBox;

    public CollectStatusFilterPanel(
            final TranslatableBundle translatableBundle,
            final StatusObject.CollectType collectType) {
        // Starts from the default profile, which is inactive with every box cleared.
        this(translatableBundle, new CollectStatusUserProfile(), collectType);
    }

    public CollectStatusFilterPanel(
            final TranslatableBundle translatableBundle,
            final CollectStatusUserProfile userProfile,
            final StatusObject.CollectType collectType) {
        // The panel title is the statement label for STATEMENT and the collect label for any other
        // collect type.
        super(
                translatableBundle,
                collectType.equals(StatusObject.CollectType.STATEMENT) ? translatableBundle
                        .getMessage(IDI18N_STATUS_STATEMENT_TYPE)
                        : translatableBundle
                                .getMessage(IDI18N_STATUS_COLLECT_TYPE));
        m_collectType = collectType;
        // Each box starts with the matching flag from the given profile, so a saved selection is
        // restored on creation.
        m_okCheckBox = new JCheckBox(getTranslatableBundle().getMessage(
                IDI18N_STATUS_OK), userProfile.isOk());
        m_warningCheckBox = new JCheckBox(getTranslatableBundle().getMessage(
                IDI18N_STATUS_WARNING), userProfile.isWarning());
        m_cashedCheckBox = new JCheckBox(getTranslatableBundle().getMessage(
                IDI18N_STATUS_BANK), userProfile.isCashed());
        m_manualCheckBox = new JCheckBox(getTranslatableBundle().getMessage(
                IDI18N_STATUS_MANUAL), userProfile.isManual());
        final JPanel east = new JPanel();

        east.add(m_okCheckBox);
        // Only COLLECTION shows the cashed and manual boxes. For other types they are not on
        // screen, but their selection still reaches getFdp, getSummary and getUserProfile.
        if (m_collectType.equals(StatusObject.CollectType.COLLECTION)) {
            east.add(m_cashedCheckBox);
            east.add(m_manualCheckBox);
        }
        east.add(m_warningCheckBox);
        // Comes after all four boxes are created, because setSelectionActive reads every one of
        // them.
        setActive(userProfile.isActive());
        // Puts the box row at the line end of the panel's BorderLayout, which is the right side in
        // left-to-right locales.
        add(east, BorderLayout.LINE_END);
    }

    @Override
    public IFdp getFdp() {
        // Returns null when the panel is inactive or no box is ticked; otherwise all four flags
        // are passed on. Example: active with only warning ticked gives CollectStatusFDP(false,
        // true, false, false).
        if (isActive()
                && (m_okCheckBox.isSelected() || m_warningCheckBox.isSelected()
                        || m_cashedCheckBox.isSelected() || m_manualCheckBox
                            .isSelected())) {
            return new CollectStatusFDP(m_okCheckBox.isSelected(),
                    m_warningCheckBox.isSelected(),
                    m_cashedCheckBox.isSelected(), m_manualCheckBox
                            .isSelected());
        }
        return null;
    }

    @Override
    public String getSummaryCategory() {
        return getTranslatableBundle().getMessage(IDI18N_STATUS_CATEGORY);
    }

    @Override
    public Collection<String> getSummary() {
        // Adds the label of each ticked status with a trailing space, in the order ok, manual,
        // warning, cashed, and hands the list to checkDisplaySummary.
        final Collection<String> displays = new ArrayList<String>();
        if (m_okCheckBox.isSelected()) {
            displays.add(getTranslatableBundle().getMessage(IDI18N_STATUS_OK)
                    + " ");
        }
        if (m_manualCheckBox.isSelected()) {
            displays.add(getTranslatableBundle().getMessage(IDI18N_STATUS_MANUAL)
                    + " ");
        }
        if (m_warningCheckBox.isSelected()) {
            displays.add(getTranslatableBundle().getMessage(
                    IDI18N_STATUS_WARNING) + " ");
        }
        if (m_cashedCheckBox.isSelected()) {
            displays.add(getTranslatableBundle().getMessage(IDI18N_STATUS_BANK)
                    + " ");
        }
        return checkDisplaySummary(displays);
    }

    @Override
    public CollectStatusUserProfile getUserProfile() {
        // Takes a new snapshot on every call, so later box changes do not alter a profile that was
        // already returned.
        return new CollectStatusUserProfile(isActive(),
                m_okCheckBox.isSelected(), m_warningCheckBox.isSelected(),
                m_cashedCheckBox.isSelected(), m_manualCheckBox.isSelected());
    }

    @Override
    public void setUserProfile(final CollectStatusUserProfile userProfile) {
        // The profile must not be null; the active state is restored first, then each box.
        setActive(userProfile.isActive());
        m_okCheckBox.setSelected(userProfile.isOk());
        m_warningCheckBox.setSelected(userProfile.isWarning());
        m_cashedCheckBox.setSelected(userProfile.isCashed());
        m_manualCheckBox.setSelected(userProfile.isManual());
    }

    @Override
    protected void setSelectionActive(final boolean active) {
        // Enables or disables all four boxes, including the cashed and manual boxes when they are
        // not shown.
        m_manualCheckBox.setEnabled(active);
        m_warningCheckBox.setEnabled(active);
        m_okCheckBox.setEnabled(active);
        m_cashedCheckBox.setEnabled(active);
    }

}
