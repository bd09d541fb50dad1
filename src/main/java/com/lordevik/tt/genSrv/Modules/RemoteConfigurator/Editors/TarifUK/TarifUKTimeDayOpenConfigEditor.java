/*
 * Edits six times of day, stored in the config as strings of second counts, with one time editor
 * per slot. The slots form three from/to pairs (0–1, 2–3, 4–5), which implCheckData checks in
 * order, reporting them under the coins, cards and notes error keys respectively. implSetObject
 * rebuilds the editors from the config and pads them to six. applyChanges turns the editors back
 * into second counts and drops trailing empty slots. implSetEditorMode stores the mode in
 * m_enabled, which later rebuilds apply.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidTimeException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JShortTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayOpenPreparedConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class TarifUKTimeDayOpenConfigEditor extends ConfigEditor<TarifUKTimeDayOpenPreparedConfig> {

    private static String I18N_DESCRIPTION = "description";
    
    /**
     * Slot labels use this prefix plus the slot index as the message key, for example Open0
     * through Open5.
     */
    private static final String I18N_OPEN = "Open";
    
    private static final String I18N_INVALID_TIME = "error.invalidDate";

    private static final String I18N_TO_BEF_FROM_NOTE = "error.toDateBeforeFromDateNotes";

    private static final String I18N_TO_BEF_FROM_CARD = "error.toDateBeforeFromDateCards";

    private static final String I18N_TO_BEF_FROM_COIN = "error.toDateBeforeFromDateCoins";

    /**
     * Starts true, so editors built before any mode is set are editable; implSetEditorMode
     * overwrites it.
     */
    private boolean m_enabled = true;

    private List<JShortTimeEditor> m_entries;

    private LabeledComponentPanel m_panel;
    
    public static final int NUMBER_MESSAGES = 6 ;

    /**
     * m_endTime and m_beginTime hold the pair being compared in implCheckData and are reassigned
     * for each pair.
     */
    private JShortTimeEditor m_endTime;

    private JShortTimeEditor m_beginTime;

    @Override
    protected JComponent implInitUI() {
        m_entries = new ArrayList<JShortTimeEditor>() ;
        m_panel = new LabeledComponentPanel() ;
        JScrollPane scroll = new JScrollPane(m_panel) ;
        // Creates six initial editors, each reporting actions to this editor; m_beginTime is left
        // pointing at the last one until implCheckData reassigns it.
        for(int i=0 ; i< NUMBER_MESSAGES ; i++){
        	m_beginTime = new JShortTimeEditor();
        	m_beginTime.addActionListener(this);
            m_entries.add(i,m_beginTime) ;
        }
        for(int i=0;i<m_entries.size();i++){
            m_panel.addDirectField(getMessage(I18N_OPEN+i), m_entries.get(i));
        }
        return scroll ;
    }

    @Override
    protected void implSetObject(final TarifUKTimeDayOpenPreparedConfig config) {
        setName(config.getLabel());
         Collection<String> opentimes = config.getTimeOpen();
         m_entries.clear();
        m_panel.removeAll();
         if(opentimes != null){
             Iterator<String> iter;
             String tmp;
             JShortTimeEditor tf ;

             iter = opentimes.iterator();
             while (iter.hasNext()) {
                 tmp = iter.next();
                 tf = new JShortTimeEditor();
                 // Each stored string must parse as an int; Integer.parseInt throws
                 // NumberFormatException otherwise, and nothing here catches it.
                 tf.setTime(Integer.parseInt(tmp)) ;
                 tf.setEditable(m_enabled);
                 // Rebuilt editors report changes through their document listener, not through the
                 // action listener used at init.
                 tf.getDocument().addDocumentListener(this);
                 m_entries.add(tf) ;
             }
             // Pads to six in every mode; for example, four stored times give two blank editors,
             // and more than six get none.
             while (m_entries.size() < NUMBER_MESSAGES) {
                 tf = new JShortTimeEditor();
                 tf.setEditable(m_enabled);
                 tf.getDocument().addDocumentListener(this);
                 m_entries.add(tf) ;
             }
         }
         else
         {
        	 JShortTimeEditor tf ;
             // With no stored times, six empty editors are made and their editability is left at
             // its default.
             for (int k =0;k<NUMBER_MESSAGES;k++){
            	 tf = new JShortTimeEditor();
                 tf.getDocument().addDocumentListener(this);
                 m_entries.add(k,tf) ;
             }
         }
        for(int i=0;i<m_entries.size();i++){
            m_panel.addDirectField(getMessage(I18N_OPEN+i), m_entries.get(i));
        }
        m_panel.repaint();
    }

    @Override
    protected void implCheckData() {
    	checkName();
		try {
			m_beginTime = (m_entries.get(0));
			m_endTime = m_entries.get(1);

	        // Equal begin and end times are an error only when the begin time is above zero
	        // seconds, so a pair at zero to zero passes while two equal non-zero times fail.
	        if ((m_beginTime.getTimeInDay().compareTo(m_endTime.getTimeInDay()) == 0) && (m_beginTime.getTimeInDay().getSeconds() > 0)){
	            InputError err = new InputError(getMessage(I18N_TO_BEF_FROM_COIN));
	            addError(err);
	        }
	          // A begin time later than its end time is always an error for this pair.
	          if (m_beginTime.getTimeInDay().compareTo(m_endTime.getTimeInDay()) > 0){
	            InputError err = new InputError(getMessage(I18N_TO_BEF_FROM_COIN));
	            addError(err);
	        }
	        m_beginTime = (m_entries.get(2));
	        m_endTime = m_entries.get(3);

	        if ((m_beginTime.getTimeInDay().compareTo(m_endTime.getTimeInDay()) == 0) && (m_beginTime.getTimeInDay().getSeconds() > 0)){
	            InputError err = new InputError(getMessage(I18N_TO_BEF_FROM_CARD));
	            addError(err);
	        }
	          if (m_beginTime.getTimeInDay().compareTo(m_endTime.getTimeInDay()) > 0){
	            InputError err = new InputError(getMessage(I18N_TO_BEF_FROM_CARD));
	            addError(err);
	        }
	        m_beginTime = (m_entries.get(4));
	        m_endTime = m_entries.get(5);
	        if ((m_beginTime.getTimeInDay().compareTo(m_endTime.getTimeInDay()) == 0) && (m_beginTime.getTimeInDay().getSeconds() > 0)){
	            InputError err = new InputError(getMessage(I18N_TO_BEF_FROM_NOTE));
	            addError(err);
	        }
	          if (m_beginTime.getTimeInDay().compareTo(m_endTime.getTimeInDay()) > 0){
	            InputError err = new InputError(getMessage(I18N_TO_BEF_FROM_NOTE));
	            addError(err);
	        }
		} catch (InvalidTimeException e1) {
			InputError err = new InputError(getMessage(I18N_INVALID_TIME));
			addError(err);
		}
    }

    @Override
    protected void implSetEditorMode(int mask) {
         super.implSetEditorMode(mask);
        // Only mask 1 enables editing; every other mask makes all editors read-only.
        m_enabled = mask == 1;
        JShortTimeEditor tf ;
        for(int i=0;i<m_entries.size();i++){
            tf = m_entries.get(i) ;
            tf.setEditable(m_enabled);
        }
    }

    @Override
    public void applyChanges() {
        TarifUKTimeDayOpenPreparedConfig config = getObject();
        config.setLabel(getName());
        config.setLabelChanged(isTextModified());
        JShortTimeEditor field ;
        // Only keep entries up to the last non-empty field
        int length = 0;
        // Same trailing trim as the text: the last editor whose document has any text sets how
        // many slots are written.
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
        Iterator<JShortTimeEditor> iter = m_entries.iterator();
        while(i<length){
            field = iter.next();
            try {
                // Each kept slot is stored as its seconds count in string form, the format
                // implSetObject parses back with Integer.parseInt; an InvalidTimeException is only
                // printed.
                mess.add(i++,String.valueOf(field.getTimeInDay().getSeconds()));
            } catch (InvalidTimeException e) {
                e.printStackTrace();
            }
        }
        // Replaces the config's open-time list with the converted values.
        config.setTimeOpen(mess);
    }

    @Override
    public String getDescription() {
        return getMessage(I18N_DESCRIPTION);
    }
}
