/*
 * Lets the user pick one of three radio buttons for reconstructed collects: include them, exclude
 * them, or show only them. The three selections are copied directly into the user profile and the
 * CollectReconstructedFDP, and the summary lists the label of each selected option. The
 * ButtonGroup keeps at most one button selected, and the profile constructor keeps at most one
 * flag true.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.CollectReconstructedFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Filter panel for a Collect Reconstructed.
 */
public class CollectReconstructedFilterPanel extends AbstractFilterPanel<CollectReconstructedUserProfile> {

    private static final long serialVersionUID = -7880901313191416289L;

    /**
     * Filter field panel to include Reconstructed trades.
     */
    private JRadioButton m_include;

    /**
     * Filter field panel to exclude Reconstructed trades.
     */
    private JRadioButton m_exclude;

    /**
     * Filter field panel to exclude non-Reconstructed trades.
     */
    private JRadioButton m_only;

    /**
     * When the panel is built with a bundle, this is assigned only after the delegating
     * constructor returns, so the border and button labels come from the default bundle created
     * there.
     */
    private TranslatableBundle m_translatableBundle;

    private static final String IDI18N_COLLECT_CATEGORY = "filter.collect.reconstructed";

    private static final String IDI18N_FILTER_NONE = "filter.none";

    private static final String IDI18N_COLLECT_RECONSTR_INCLUDED = "filter.collect.reconstructed.include";

    private static final String IDI18N_COLLECT_RECONSTR_EXCLUDED = "filter.collect.reconstructed.exclude";

    private static final String IDI18N_COLLECT_RECONSTR_ONLY = "filter.collect.reconstructed.only";

    /**
     * Constructor with translatable message bundle.
     * 
     * @param translatableBundle message bundle
     */
    public CollectReconstructedFilterPanel(TranslatableBundle translatableBundle) {
        // this(...) runs first, while this field is still null, so the border and labels use the
        // default bundle. The passed bundle is stored afterwards and is used only by
        // getSummaryCategory and getSummary.
        this(new CollectReconstructedUserProfile());
        this.m_translatableBundle = translatableBundle;
    }

    /**
     * Constructor.
     * 
     * @param userProfile user profile to instantiate this filterpanel
     */
    public CollectReconstructedFilterPanel(CollectReconstructedUserProfile userProfile) {
        // The field has no initializer and nothing has set it yet, so this branch always runs and
        // creates a bundle for FinancialModuleApplet.
        if (m_translatableBundle == null) {
            m_translatableBundle = new TranslatableBundle(FinancialModuleApplet.class);
        }
        setBorder(new TitledBorder(m_translatableBundle.getMessage(IDI18N_COLLECT_CATEGORY)));

        // Each button starts with its profile flag, and the default profile selects include. A
        // profile with all three flags false leaves every button unselected.
        m_include = new JRadioButton(m_translatableBundle.getMessage(IDI18N_COLLECT_RECONSTR_INCLUDED), userProfile.isIncluded());

        m_exclude = new JRadioButton(m_translatableBundle.getMessage(IDI18N_COLLECT_RECONSTR_EXCLUDED), userProfile.isExcluded());

        m_only = new JRadioButton(m_translatableBundle.getMessage(IDI18N_COLLECT_RECONSTR_ONLY), userProfile.isOnly());

        JPanel east = new JPanel();
        east.add(m_include);
        east.add(m_exclude);
        east.add(m_only);
        // Once grouped, selecting one button clears whichever other button was selected.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(m_include);
        buttonGroup.add(m_exclude);
        buttonGroup.add(m_only);
        this.setLayout(new BorderLayout());
        this.add(east, BorderLayout.LINE_END);
    }

    @Override
    public CollectReconstructedUserProfile getUserProfile() {
        // The profile constructor clears conflicting flags, so if two flags were true, each of
        // them would become false.
        return new CollectReconstructedUserProfile(m_include.isSelected(), m_exclude.isSelected(), m_only.isSelected());
    }

    @Override
    public IFdp getFdp() {
        // All three flags are passed as they stand, and a filter object is returned even when no
        // button is selected.
        return new CollectReconstructedFDP(m_include.isSelected(), m_exclude.isSelected(), m_only.isSelected());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the panel itself changes; JComponent.setEnabled does not pass the state on to the
        // three radio buttons.
        super.setEnabled(enabled);
    }

    @Override
    public void setUserProfile(CollectReconstructedUserProfile userProfile) {
        // Inside the ButtonGroup, setting one button true clears the others, but setting the
        // selected button false leaves it selected. So a profile with all flags false keeps the
        // current choice, while an include-only profile selects include.
        m_include.setSelected(userProfile.isIncluded());
        m_exclude.setSelected(userProfile.isExcluded());
        m_only.setSelected(userProfile.isOnly());
    }

    @Override
    public String getSummaryCategory() {
        return m_translatableBundle.getMessage(IDI18N_COLLECT_CATEGORY);
    }

    @Override
    public Collection<String> getSummary() {
        Collection<String> display = new ArrayList<String>();
        // Each label gets a trailing space. The "none" text appears only when no button is
        // selected, which can happen when the panel was built from a profile with all flags false.
        if (m_include.isSelected()) {
            display.add(m_translatableBundle.getMessage(IDI18N_COLLECT_RECONSTR_INCLUDED) + " ");
        }
        if (m_exclude.isSelected()) {
            display.add(m_translatableBundle.getMessage(IDI18N_COLLECT_RECONSTR_EXCLUDED) + " ");
        }
        if (m_only.isSelected()) {
            display.add(m_translatableBundle.getMessage(IDI18N_COLLECT_RECONSTR_ONLY) + " ");
        }
        if (display.isEmpty()) {
            display.add(m_translatableBundle.getMessage(IDI18N_FILTER_NONE));
        }
        return display;
    }

}
