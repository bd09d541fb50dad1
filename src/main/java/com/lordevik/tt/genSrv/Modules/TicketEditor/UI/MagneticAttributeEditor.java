/*
 * Edits the TckMagnetic attached to the current ticket through a tabbed form with type, data,
 * density and an activation checkbox. The form is always filled from the ticket itself:
 * parseObject rereads the ticket's TckMagnetic on construction, on setObject, on getTabbedPane and
 * on Cancel. Apply goes through updateObject. It either replaces the ticket's TckMagnetic with a
 * fresh one built from the fields, or removes it when the checkbox is cleared. Pending changes are
 * never reported.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class MagneticAttributeEditor implements IAttributeEditor {
	private TranslatableBundle m_msgBundle;
	private JPanel m_panel;
	private JTabbedPane m_tabbedPane;

	private AbstractTool m_parentTool;
	private JTextField m_fldType;
	private JTextField m_fldDensity;
	private JTextField m_fldData;
	private JCheckBox m_chkActivate;
	private JLabel m_lblPresent = new JLabel();
	private FieldComponentPanel m_flds;

	private TckMagnetic m_magnetic;
	private IEditorContext m_context;


	public MagneticAttributeEditor(AbstractTool parentTool) {
		//
		//Calcul des messages localisés.
		//
		m_parentTool = parentTool;
		m_context = m_parentTool.getEditorContext();
		m_msgBundle = parentTool.getMessageBundle();
		// Overwritten by parseObject at the end of the constructor, which rereads the same ticket
		// value.
		m_magnetic = m_context.getCurTicket().getMagnetic();

		//
		//Création du panel des attributs.
		//
		m_panel = new JPanel(new BorderLayout());
		m_tabbedPane = new JTabbedPane();
		m_tabbedPane.setPreferredSize(new Dimension(300, 300));

		m_tabbedPane.addTab(m_msgBundle.getMessage("msgAttribute"), null, m_panel);

		//
		//Création des champs et des libellés.
		//
		m_flds = new FieldComponentPanel(m_msgBundle);
		// The initial values 1, "data" and 740 match the defaults that parseObject restores when
		// the ticket has no TckMagnetic.
		m_fldType = new JTextField("1", 2);
		m_flds.addField("typeFld", m_fldType);
		m_fldData = new JTextField("data", 9);

		JButton b_dtaEdit = new JButton("btnDtaEdit");
		m_msgBundle.translate(b_dtaEdit);
		b_dtaEdit.setMargin(new Insets(1,1,1,1));
		final TextEditDialogBox editDlg = new TextEditDialogBox(m_parentTool.getEditorContext(), m_msgBundle);
		b_dtaEdit.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent evt){
     			// The dialog starts from the data field's text and gives it back on OK.
     			editDlg.setText(new Vector<TckObjText>(Arrays.asList(new TckObjText(m_fldData.getText()))));
     			if (editDlg.show(m_fldData.getText()) != null) {
     				m_fldData.setText(editDlg.getTranslatedMessages());
     			}
    		}
    	});
    	JPanel p_text = new JPanel(new BorderLayout());
		p_text.add("Center",m_fldData);
		p_text.add("East",b_dtaEdit);

		m_flds.addField("dataFld",p_text);

		m_fldDensity = new JTextField("740", 3);
		m_flds.addField("densityFld", m_fldDensity);

		m_chkActivate = new JCheckBox();
		m_flds.addField("activFld", m_chkActivate);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 2));
		JButton btnApply = m_msgBundle.translate(new JButton("btnApply"));
		buttonPanel.add(btnApply);
		btnApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				updateObject();
			}
		});
		JButton btnCancel = m_msgBundle.translate(new JButton("btnCancel"));
		buttonPanel.add(btnCancel);
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Cancel discards edits by reloading the fields from the ticket.
				parseObject();
			}
		});
		//
		//Placement dans le layout
		//
		JPanel fldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fldPanel.add(m_flds);
		m_panel.add("North", fldPanel);
		m_panel.add("Center", m_lblPresent);
		m_panel.add("South", buttonPanel);

		//
		//Affichage des valeurs
		//
		parseObject();
	}


	protected void debug(String s) {
		m_parentTool.debug(s);
	}


	public JPanel getPanel() {
		return m_panel;
	}


	public JTabbedPane getTabbedPane() {
		parseObject();
		return m_tabbedPane;
	}


	public void setObject(Object obj) {
		// A non-null object of another type makes the cast fail. The value stored here is replaced
		// at once, because parseObject reads the ticket again.
		m_magnetic = (TckMagnetic) obj;
		parseObject();
	}


	public void moveObject() {
	}


	public void parseObject() {
		m_magnetic = m_context.getCurTicket().getMagnetic();
		if (m_magnetic != null) {
			m_fldType.setText(String.valueOf(m_magnetic.getType()));
			m_fldData.setText(m_magnetic.getData());
			m_fldDensity.setText(String.valueOf(m_magnetic.getDensity()));
			// A TckMagnetic present on the ticket always shows as activated. A missing one shows
			// as deactivated, with the default field values.
			m_chkActivate.setSelected(true);
			m_lblPresent.setText(m_msgBundle.getMessage("msgPresent"));
		} else {
			m_fldType.setText("1");
			m_fldData.setText("data");
			m_fldDensity.setText("740");
			m_chkActivate.setSelected(false);
			m_lblPresent.setText(m_msgBundle.getMessage("msgNotPresent"));
		}
	}


	public void updateObject() {
		try {
			// Each Apply builds a new TckMagnetic instead of changing the existing one. A
			// non-numeric type or density throws before setMagnetic, so the ticket keeps its
			// previous value even though the label already reads present.
			if (m_chkActivate.isSelected()) {
				m_lblPresent.setText(m_msgBundle.getMessage("msgPresent"));
				m_magnetic = new TckMagnetic();
				m_magnetic.setType(Integer.parseInt(m_fldType.getText(), 10));
				m_magnetic.setDensity(Integer.parseInt(m_fldDensity.getText(), 10));
				m_magnetic.setData(m_fldData.getText());
				m_context.getCurTicket().setMagnetic(m_magnetic);
			} else {
				m_lblPresent.setText(m_msgBundle.getMessage("msgNotPresent"));
				ITicket curTicket = m_context.getCurTicket();
				m_magnetic = null;
				curTicket.setMagnetic(null);
			}

		}
		catch (Exception ex) {
			ApplicationContext.handleException(ex);
			m_parentTool.getEditorContext().logEvent(ex);
		}
	}


	public boolean hasPendingChanges() {
		// Always false, and setPendingChanges ignores its argument, so callers never see unsaved
		// edits from this editor.
		return false;
	}


	public void setPendingChanges(boolean pending) {
	}

}
