/*
 * Edits up to five short tariff messages, each in a text field limited to eight alphanumeric
 * characters. implInitUI builds the scrolled panel once, and implSetObject rebuilds the fields
 * from the config's message collection. implSetEditorMode toggles editability and records the mode
 * in m_enabled, which later rebuilds reuse. applyChanges writes the label and the field texts back
 * into the same config. Each field's document reports edits to this editor as its listener.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKMessagesPreparedConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

public class TarifUKMessagesConfigEditor extends ConfigEditor<TarifUKMessagesPreparedConfig> {

    /**
     * Set by implSetEditorMode and read by implSetObject, so rebuilt fields match the current
     * mode; false until a mode is set.
     */
    private boolean m_enabled;

    /**
     * Ordered fields, one per message; a field's list position is the position its text gets in
     * the list applyChanges writes.
     */
    private List<JTextField> m_entries;

    public static final int MAX_LENGTH = 8;

    private LabeledComponentPanel m_panel;
    
    public static final int NUMBER_MESSAGES = 5 ;

    @Override
    protected JComponent implInitUI() {
        m_entries = new ArrayList<JTextField>() ;
        m_panel = new LabeledComponentPanel() ;
        JScrollPane scroll = new JScrollPane(m_panel) ;
        // Creates five empty fields, each registering this editor as document listener so typing
        // counts as a change.
        for(int i=0 ; i< NUMBER_MESSAGES ; i++){
            final JTextField field ;
            field = new SizeAndCharLimitedTextField(MAX_LENGTH,SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES,true);
            m_entries.add(i,field) ;
            field.getDocument().addDocumentListener(this);
        }
        for(int i=0;i<m_entries.size();i++){
            m_panel.addDirectField(getMessage("messageTarifUK")+i, m_entries.get(i));
        }
        return scroll ;
    }

    @Override
    protected void implSetObject(final TarifUKMessagesPreparedConfig config) {
        setName(config.getLabel());
         Collection<String> msgs = config.getMessagesUK() ;
         // Old fields and panel rows are discarded first so that no stale field stays in the list
         // or layout.
         m_entries.clear();
        m_panel.removeAll();
         if(msgs != null){
             Iterator<String> iter;
             String tmp;
             JTextField tf ;
             // k counts the loaded messages so that padding starts after them.
             int k =0 ;
             iter = msgs.iterator();
             while (iter.hasNext()) {
                 tmp = iter.next();
                 tf = new SizeAndCharLimitedTextField(MAX_LENGTH,SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES,true);
                 tf.setText(tmp) ;
                 tf.setEditable(m_enabled);
                 tf.getDocument().addDocumentListener(this);
                 m_entries.add(tf) ;
                 k++;
             }
             // Blank fields are padded up to five only in editable mode; for example, three stored
             // messages give three fields when read-only and five when editable, while six or more
             // get no padding.
             if(m_enabled)
            {
                for (int j=k;j<NUMBER_MESSAGES;j++){
                    tf = new SizeAndCharLimitedTextField(MAX_LENGTH,SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES,true);
                    tf.setEditable(m_enabled);
                    tf.getDocument().addDocumentListener(this);
                    m_entries.add(j,tf) ;
                }
            }
         }
         else
         {
             // With no message collection, five empty fields are created whatever the mode, and
             // their editability is not set here.
             JTextField tf ;
             for (int k =0;k<NUMBER_MESSAGES;k++){
                 tf = new SizeAndCharLimitedTextField(MAX_LENGTH,SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES,true);
                 tf.getDocument().addDocumentListener(this);
                 m_entries.add(k,tf) ;
             }
         }
        for(int j=0;j<m_entries.size();j++){
            // Rows are numbered from 1, so the first field's label is the message text followed by
            // 1.
            m_panel.addDirectField(getMessage("messageTarifUK")+(j+1), m_entries.get(j));
        }
        m_panel.repaint();
    }

    @Override
    protected void implCheckData() {
        checkName();
    }

    @Override
    protected void implSetEditorMode(int mask) {
         super.implSetEditorMode(mask);
        // Only mask value 1 enables editing; any other mask makes every field read-only.
        m_enabled = mask == 1;
        JTextField tf ;
        for(int i=0;i<m_entries.size();i++){
            tf = m_entries.get(i) ;
            tf.setEditable(m_enabled);
        }
    }

    @Override
    public void applyChanges() {
        TarifUKMessagesPreparedConfig config = getObject();
        config.setLabel(getName());
        config.setLabelChanged(isTextModified());
        JTextField field ;
        // Only keep entries up to the last non-empty field
        int length = 0;
        // Scanning backwards finds the last non-empty field. For example, "A","","B","","" give
        // length 3, so the inner blank is kept as an empty string and the trailing blanks are
        // dropped; if all fields are blank, an empty list is written.
        for(int j=m_entries.size();j>0;j--){
            field = m_entries.get(j-1);
            if(field.getDocument().getLength()>0)
            {
                length = j;
                break ;
            }
        }
        List<String> mess = new ArrayList<String>() ;
        int i=0;
        Iterator<JTextField> iter = m_entries.iterator();
        while(i<length){
            field = iter.next();
            try {
                // The argument i++ is evaluated before getText runs, so if reading fails the loop
                // still advances and that message is only printed, not added.
                mess.add(i++,field.getDocument().getText(0,field.getDocument().getLength()));
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        }
        // Replaces the config's message list with the trimmed texts.
        config.setMessagesUK(mess);
    }

    @Override
    public String getDescription() {
        return getMessage("description");
    }
}
