/*
 * Modal dialog that asks for a report group name and detail, then inserts a row into RPT_GROUPLST
 * whose id is MAX(REPORTGROUPLSTID) + 1. The constructor builds the fields and buttons, and
 * showRet blocks until a handler disposes the dialog. showRet returns true after Create and false
 * after Cancel or a close before any button.
 */
package com.lordevik.tt.genSrv.Modules.Report;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

class CreateGroupDialog extends JDialog {
	ModuleApplet m_parent = null;
	/**
	 * Result returned by showRet; false until Create is pressed.
	 */
	boolean m_bApply = false;
	String m_strSelectedName;

	public CreateGroupDialog(ModuleApplet parent) {
		super(Main.g_mainFrame, parent.getLabel(), true);
		m_parent = parent;
		initFrame();

		pack();
		setSize(getPreferredSize());
	}

	public boolean showRet() {
		setLocationRelativeTo(null);
		super.show();
		return m_bApply;
	}

	/**
	 * Holds the new group's name, shown under the msgReportGroup label and read through
	 * getReportName.
	 */
	JTextField m_tfName = new JTextField(15);

	public String getReportName() {
		return m_tfName.getText();
	}

	public void setReportName(String strName) {
		m_tfName.setText(strName);
	}

	JTextField m_tfdetail = new JTextField(15);

	String strQuery;
	int iMaxReportID;

	public String getDetail() {
		return m_tfdetail.getText();
	}

	public void setDetail(String strDetail) {
		m_tfdetail.setText(strDetail);
	}

	void initFrame() {
		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(initHeader(), BorderLayout.CENTER);
		getContentPane().add(initButton(), BorderLayout.SOUTH);
	}

	String strClauseWhere = "";
	int nReportId_As;

	HeaderComponentPanel initHeader() {
		Icon img;
		HeaderComponentPanel headerPan;

		img = m_parent.getImage("imgCreateGroup");
		headerPan = new HeaderComponentPanel(img);

		FieldComponentPanel fieldReport = new FieldComponentPanel(m_parent);

		fieldReport.addField("msgReportGroup", m_tfName);
		fieldReport.addField("msgReportDetail", m_tfdetail);

		headerPan.add(fieldReport);

		return headerPan;
	}

	JPanel initButton() {
		JButton m_btnOk = null;
		JPanel p1, p2, m_editBtnPanel;
		p1 = new JPanel();
		p1.setLayout(new BorderLayout());
		p2 = new JPanel();
		p2.setLayout(new FlowLayout());

		m_editBtnPanel = new JPanel();
		m_editBtnPanel.setLayout(new FlowLayout());

		// A single mode, so the OK button is always labeled Create.
		m_btnOk = m_parent.translate(new JButton("btnCreate"));
		JButton m_btnCancel = m_parent.translate(new JButton("btnCancel"));
		m_btnOk.addActionListener(new EditValidHandler());
		m_btnCancel.addActionListener(new EditCancelHandler());

		m_editBtnPanel.add(m_btnOk);
		m_editBtnPanel.add(m_btnCancel);

		p1.add(p2, BorderLayout.WEST);
		p1.add(m_editBtnPanel, BorderLayout.EAST);

		return p1;
	}

	class EditValidHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			QueryBuilder queryBuilder = new QueryBuilder(m_parent);
			m_parent.debug("User Validate");
			try {

				// The new id is MAX + 1: a maximum of 7 gives 8. An empty table yields SQL NULL,
				// which getInt reads as 0, giving 1.
				iMaxReportID = 0;
				strQuery = " SELECT MAX("
						+ ReportRepository.REPORTGROUPLST.REPORTGROUPLSTID.getField();
				strQuery += ") FROM RPT_GROUPLST";
				m_parent.debug(strQuery);
				m_parent.getDb().executeQuery(strQuery, null,
						new ResultIterator() {
							public boolean process(int iIndex, ResultSet result,
									Object obj) throws Exception {
								iMaxReportID = result.getInt(iIndex);
								return true;
							}
						});
				iMaxReportID++;
				// Values are passed in the order id, name, detail.
				Object[] objNewReportGrpTab = { iMaxReportID, getReportName(),
						getDetail() };
				strQuery = queryBuilder.createInsert("RPT_GROUPLST", null, objNewReportGrpTab);
				m_parent.debug(strQuery);
				m_parent.getDb().executeUpdate(strQuery);

			} catch (Exception ex) {
				ApplicationContext.handleException(ex, strQuery);
			}

			// Set after the catch, so the caller sees true even when the insert threw and was
			// handled.
			m_bApply = true;
			dispose();
		}
	}

	class EditCancelHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			m_parent.debug("User Cancel");
			// Reports false and closes; nothing is written.
			m_bApply = false;
			dispose();
		}
	}

}
