/*
 * Supplies a test filter view with two text fields, one for an `Integer` and one for a `String`,
 * which form its user profile. The constructor first creates `m_contentPanel` and then calls the
 * parent's `initGui`. `implInitGui` adds to `m_contentPanel`, so the panel must exist before that
 * call. Profiles travel as a two-element array: index 0 holds an `Integer` and index 1 holds a
 * `String`. `implSetUserProfil` stores them and refreshes the fields through `updateField`.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.filter;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view.AbstractFilterFactory;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ForTestFilterFactory extends AbstractFilterFactory
{
    
    // <editor-fold defaultstate="collapsed" desc=" Definition management ">

    private JPanel m_contentPanel;    
    private JTextField m_firstField;
    private JTextField m_secondField;
    private Integer m_first;
    private String m_second;
    
    public ForTestFilterFactory()
    {
        // This order matters: if `m_contentPanel` were still null, `implInitGui` would fail when
        // it adds the fields.
        init();
        super.initGui();
    }
    
    public JPanel getContentPanel()
    {
        return m_contentPanel;
    }

    /**
     * Resets the values to 1 and "Second" on every build; the labeled fields are added to
     * m_contentPanel.
     */
    protected void implInitGui()
    {
        m_first = 1;
        m_second = new String("Second");
        m_firstField = new JTextField();
        m_secondField = new JTextField();
        
        FieldComponentPanel fields = new FieldComponentPanel();
        fields.setBackground(SubModuleApplet.getBackground());
        fields.addLabeledField(new JLabel("First Field"), m_firstField);
        fields.addLabeledField(new JLabel("Second Field"), m_secondField);
        m_contentPanel.add(fields, BorderLayout.CENTER);
        
        // Copies the reset values 1 and "Second" into the new fields.
        updateField();
        
    }
    
    protected void implSetUserProfil(Object[] userProfils)
    {
        // The casts expect an `Integer` at index 0 and a `String` at index 1; any other shape
        // throws a `ClassCastException`. For example, `{1, "ForTest-First"}` puts "1" and
        // "ForTest-First" in the fields.
        m_first = (Integer)userProfils[0];
        m_second = (String)userProfils[1];
        // This needs the fields from `implInitGui`; called before them, `updateField` throws a
        // `NullPointerException`.
        updateField();
    }
    
    protected Object[] implGetUserProfil()
    {
        // Uses the same order that `implSetUserProfil` reads, so a profile read here can be set
        // back unchanged.
        Object[] userProfils = new Object[2];
        userProfils[0] = m_first;
        userProfils[1] = m_second;
        return userProfils;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Implementation management ">    
    private void init()
    {
        initGUI();
    }

    private void initGUI()
    {
        m_contentPanel = new JPanel();
        m_contentPanel.setLayout(new BorderLayout());
        m_contentPanel.setOpaque(false);
    }

    private void updateField()
    {
        // A null `m_first` throws here, because of `toString`.
        m_firstField.setText(m_first.toString());
        m_secondField.setText(m_second);
        m_contentPanel.repaint();
        m_contentPanel.revalidate();
    }
    // </editor-fold>

}
