/*
 * A filter panel with one text field that matches transaction card identifiers against a pattern.
 * The text is its only state: getFdp turns it into a pattern filter, while the profile and summary
 * carry it unchanged. The panel starts inactive.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.TransactionCardSnFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class TransactionCardSnFilterPanel extends ActiveFilterPanel<TransactionCardSnUserProfile> {

    private static final long  serialVersionUID = -976302309411110595L;

    private static final String IDI18N_CARD_IDENTITY = "filter.cardIdentity";

    private JTextField m_textField = new JTextField(30);

    public TransactionCardSnFilterPanel(TranslatableBundle translatableBundle) {
        super(translatableBundle, translatableBundle.getMessage(IDI18N_CARD_IDENTITY));
        // Fixes the width at 200 pixels and keeps the field's preferred height.
        m_textField.setSize(200, m_textField.getPreferredSize().height);

        JPanel east = new JPanel();
        east.add(m_textField);
        setActive(false);
        add(east, BorderLayout.LINE_END);
    }

    /**
     * Returns null when the panel is inactive or the field is empty. Otherwise * becomes %, ?
     * becomes _, and the result is wrapped in %, giving a contains-style LIKE pattern; "12*3?"
     * turns into "%12%3_%". Other characters, including a typed % or _, pass through unchanged.
     */
    @Override
    public IFdp getFdp() {
        if (!isActive() || m_textField.getText().length()<1) {
            return null;
        }
        String filterString = m_textField.getText().replaceAll("\\*", "%");
        filterString = filterString.replaceAll("\\?", "_");
        filterString = "%" + filterString + "%";
        return new TransactionCardSnFDP(filterString);
    }

    @Override
    public TransactionCardSnUserProfile getUserProfile() {
        return new TransactionCardSnUserProfile(isActive(), m_textField.getText());
    }

    /**
     * A null profile is ignored and leaves the panel as it is.
     */
    @Override
    public void setUserProfile(TransactionCardSnUserProfile userProfile) {
        if (userProfile != null) {
            setActive(userProfile.isActive());
            m_textField.setText(userProfile.getFilterString());
        }
    }

    @Override
    public String getSummaryCategory() {
        return getTranslatableBundle().getMessage(IDI18N_CARD_IDENTITY);
    }

    /**
     * Hands the raw text, wildcards included, to the inherited checkDisplaySummary.
     */
    @Override
    public Collection<String> getSummary() {
        Collection<String> displays = new ArrayList<String>();
        displays.add(m_textField.getText());
        return checkDisplaySummary(displays);
    }

    @Override
    protected void setSelectionActive(boolean active) {
        m_textField.setEnabled(active);
    }
}
