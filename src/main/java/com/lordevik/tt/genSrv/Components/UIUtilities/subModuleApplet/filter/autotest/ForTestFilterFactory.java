/*
 * Builds the test filter's edit panel, which shows an Integer and a String in two labeled text
 * fields, and exchanges those two values with the base factory as a two-element Object array. The
 * constructor first builds the bordered content panel, then calls the base initGui. implInitGui
 * sets the default values and adds the fields. implSetUserProfil and implGetUserProfil read and
 * write the array, and updateField copies the stored values back into the fields.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view.AbstractFilterFactory;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Class to generate a JPanel to be displayed into the FilterDefinitionDialog
 */
public class ForTestFilterFactory extends AbstractFilterFactory {

    private JPanel m_contentPanel;

    private JTextField m_firstField;

    private JTextField m_secondField;

    private Integer m_first;

    private String m_second;

    /**
     * Constructor
     */
    public ForTestFilterFactory() {
        // init must run first because it creates m_contentPanel. implInitGui adds to that panel
        // and updateField repaints it, so either would throw NullPointerException without it.
        this.init();
        super.initGui();
    }

    public JPanel getContentPanel() {
        return m_contentPanel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void implInitGui() {
        // These defaults are what the fields show until a profile is applied, for example "1" and
        // "Second".
        m_first = Integer.valueOf(1);
        m_second = new String("Second");

        m_firstField = new JTextField();
        m_secondField = new JTextField();

        FieldComponentPanel fields = new FieldComponentPanel();
        fields.addLabeledField(new JLabel("First Field"), m_firstField);
        fields.addLabeledField(new JLabel("Second Field"), m_secondField);
        m_contentPanel.add(fields, BorderLayout.CENTER);

        // This call needs both text fields to be created above, or setText would throw
        // NullPointerException.
        updateField();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void implSetUserProfil(Object[] userProfils) {
        // Index 0 must hold an Integer and index 1 a String. Otherwise the casts throw
        // ClassCastException, an array shorter than two throws ArrayIndexOutOfBoundsException, and
        // a null at index 0 makes updateField fail on toString.
        m_first = (Integer) userProfils[0];
        m_second = (String) userProfils[1];
        updateField();
    }

    @Override
    protected Object[] implGetUserProfil() {
        // This uses the same index layout that implSetUserProfil reads, so setting a profile and
        // then getting it returns the same two values. They come from m_first and m_second, not
        // from the text fields.
        Object[] userProfils = new Object[2];
        userProfils[0] = m_first;
        userProfils[1] = m_second;
        return userProfils;
    }

    private void init() {
        this.initGUI();
    }

    private void initGUI() {
        m_contentPanel = new JPanel();
        m_contentPanel.setLayout(new BorderLayout());

        m_contentPanel.setBorder(SubModuleApplet.getBorder());
        m_contentPanel.setBackground(SubModuleApplet.getBackground());
    }

    private void updateField() {
        m_firstField.setText(m_first.toString());
        m_secondField.setText(m_second);
        m_contentPanel.repaint();
        m_contentPanel.revalidate();
    }
}
