/*
 * Offers a single check box, selected at start, that turns grouping by collect on or off and keeps
 * the collect type filter panel in step with it. Each click disables that panel while the box is
 * selected, and deactivates it too if it was active. Clearing the box enables it again but leaves
 * it inactive. The saved user profile is only the box's selection state.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.border.TitledBorder;

public class CollectGroupByFilterPanel extends AbstractFilterPanel<Boolean> {
    private static final long serialVersionUID = 5781314562924050097L;

    private static final String IDI18N_TITLE = "filter.collect.groupBy";

    private static final String IDI18N_COLLECT_TYPE = "filter.collect.groupBy.collect";

    private TranslatableBundle m_translatableBundle;

    private CollectTypeFilterPanel m_collectTypeFilterPanel;

    private JCheckBox m_collect;

    public CollectGroupByFilterPanel(TranslatableBundle bundle, CollectTypeFilterPanel collectFilterPanel) {
        m_translatableBundle = bundle;
        m_collectTypeFilterPanel = collectFilterPanel;

        // The listener is not attached yet and no action event is fired here, so the collect type
        // panel keeps its current enabled state until the first click.
        m_collect = new JCheckBox(m_translatableBundle.getMessage(IDI18N_COLLECT_TYPE), true);
        m_collect.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_collectTypeFilterPanel.isActive()) {
                    m_collectTypeFilterPanel.setActive(!m_collect.isSelected());
                }
                m_collectTypeFilterPanel.setEnabled(!m_collect.isSelected());
            }
        });
        setBorder(new TitledBorder(m_translatableBundle.getMessage(IDI18N_TITLE)));
        setLayout(new BorderLayout());
        add(m_collect, BorderLayout.CENTER);
    }

    /**
     * doClick is used instead of setSelected so that the listener runs and the collect type panel
     * follows. Clicking only when the state differs stops a box that already matches from being
     * toggled.
     */
    public void setCollectActive(boolean active) {

        if (m_collect.isSelected() != active) {
            m_collect.doClick();
        }
    }

    /**
     * @return whether m_collect is selected
     */
    public boolean isGroupByCollect() {
        return m_collect.isSelected();
    }

    /**
     * @param state the selection state of m_collect
     */
    public void setGroupByCollect(boolean state) {
        // setSelected fires no action event, so the collect type panel's enabled and active state
        // stays as it was.
        this.m_collect.setSelected(state);
    }

    @Override
    public void setUserProfile(Boolean userProfile) {
        // Auto-unboxing throws a NullPointerException when the profile is null, and unlike
        // setGroupByCollect it runs the listener through setCollectActive.
        setCollectActive(userProfile);
    }

    @Override
    public Boolean getUserProfile() {
        return Boolean.valueOf(m_collect.isSelected());
    }

}
