/*
 * Modal dialog for report rows in table RPT; its style selects the mode (2 modify, 3 new, 4
 * replicated). The constructor builds the header first, which fills the group combo from
 * RPT_GROUPLST and records group id and combo position in two hashtables. It then reads the
 * selected report so styles 2 and 4 can preselect its group. showRet blocks until a button handler
 * disposes the dialog and returns m_nApply. The OK handler either inserts a row whose id is MAX +
 * 1 or updates the row matched by the selected name.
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
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

class CreateDialog extends JDialog {
	/**
	 * Outcome read by showRet: 1 on success, 0 on cancel or close, -1 when the database work
	 * threw.
	 */
	ModuleApplet m_parent = null;
	int m_nStyle;
	int m_nApply = 0;
	String m_strSelectedName;
	/**
	 * Group id to combo index; used by setGroupNameId.
	 */
	Hashtable m_htGrpIdVsIndex = new Hashtable();
	/**
	 * Combo index to group id; used by getGroupNameId.
	 */
	Hashtable m_htIndexVsGrpId = new Hashtable();
	private QueryBuilder queryBuilder = null;
	
	public CreateDialog(ModuleApplet parent, int nStyle, String strSelectedName) {
		super(Main.g_mainFrame, parent.getLabel(), true);
		m_parent = parent;
		m_nStyle = nStyle;
		m_strSelectedName = strSelectedName;
		queryBuilder = new QueryBuilder(m_parent);
		initFrame();

		pack();
		setSize(getPreferredSize());
	}

	/**
	 * Resets the result so a window close without a button reports 0. show() on this modal dialog
	 * returns only after dispose.
	 */
	public int showRet() {
		m_nApply = 0;
		setLocationRelativeTo(null);
		super.show();
		return m_nApply;
	}

	/**
	 * If nothing is selected the index is -1, which has no entry, so intValue throws
	 * NullPointerException.
	 */
	public int getGroupNameId() {
		Integer idxCmb = m_cmbGrpName.getSelectedIndex();
		return ((Integer) m_htIndexVsGrpId.get(idxCmb)).intValue();
	}

	/**
	 * A group id that was not loaded into the combo gives a null lookup and throws
	 * NullPointerException.
	 */
	public void setGroupNameId(int nGrpNameId) {
		Integer iGrpNameId = nGrpNameId;
		int idxCmb = ((Integer) m_htGrpIdVsIndex.get(iGrpNameId)).intValue();
		m_cmbGrpName.setSelectedIndex(idxCmb);
	}

	/**
	 * This initializer runs before the constructor body, but initHeader replaces the combo. The
	 * getters read whichever combo is current, which is the one shown.
	 */
	JComboBox m_cmbGrpName = new JComboBox();

	public String getReportGroupName() {
		return (String) m_cmbGrpName.getSelectedItem();
	}

	JTextField m_tfName = new JTextField(15);

	public String getReportName() {
		return m_tfName.getText();
	}

	
	public void setReportName(String strName) {
		m_tfName.setText(strName);
	}
	
	JTextField m_tfdetail = new JTextField(15);

	/**
	 * Last query built; passed to handleException so errors show the failing SQL.
	 */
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

		// initHeader must run before the report query below, so that the group hashtables are
		// filled when setGroupNameId is called.
		getContentPane().add(initHeader(), BorderLayout.CENTER);
		getContentPane().add(initButton(), BorderLayout.SOUTH);

		strQuery = null;
		try {
			QueryBuilder qBuild = new QueryBuilder(m_parent);
			strQuery = qBuild.createEquals("*", "RPT",
					ReportRepository.REPORT.REPORTNAME, m_strSelectedName,
					false);
			m_parent.getDb().executeQuery(strQuery, null, new ResultIterator() {
				public boolean process(int iIndex, ResultSet result, Object obj)
						throws Exception {

					// Style 2 fills group, name and detail. Style 4 copies only the group, so the
					// copy starts with an empty name. Style 3 ignores the row.
					switch (m_nStyle) {
					case 2: // modify report
						setGroupNameId(ReportRepository.REPORT.REPORTGROUPLSTID.getAsInt(result));
						setReportName(m_strSelectedName);
						setDetail(ReportRepository.REPORT.DESCRIPTION.getAsString(result));
						break;

					case 4: // replicated report
						setGroupNameId(ReportRepository.REPORT.REPORTGROUPLSTID.getAsInt(result));
						break;

					default:
						break;
					}

					return true;
				}
			});
		} catch (Exception ex) {
			ApplicationContext.handleException(ex, strQuery);
		}
	}

	/**
	 * Stays empty; passed to insertNewReport for style 4.
	 */
	String strClauseWhere = "";
	int nReportId_As;

	HeaderComponentPanel initHeader() {
		Icon img;
		HeaderComponentPanel headerPan;

		img = m_parent.getImage("imgCreate");
		headerPan = new HeaderComponentPanel(img);

		FieldComponentPanel fieldReport = new FieldComponentPanel(m_parent);
		m_cmbGrpName = new JComboBox();
		fieldReport.addField("msgReportGroup", m_cmbGrpName);

		strQuery = null;
		try {
			QueryBuilder qBuild = new QueryBuilder(m_parent);
			// Groups are ordered by name, so the combo lists them alphabetically.
			strQuery = qBuild.createEquals("*", "RPT_GROUPLST");
			strQuery += " ORDER BY "
					+ ReportRepository.REPORTGROUPLST.REPORTGROUPLSTNAME.getField();
			m_parent.debug(strQuery);
			m_parent.getDb().executeQuery(strQuery, null, new ResultIterator() {
				public boolean process(int idx, ResultSet res, Object obj)
						throws Exception {
					Integer iGrpId = ReportRepository.REPORTGROUPLST.REPORTGROUPLSTID.getAsInteger(res);
					// idx - 1 is recorded as the combo position of the item that addItem appends
					// in this same call.
					m_htGrpIdVsIndex.put(iGrpId, idx - 1);
					m_htIndexVsGrpId.put(idx - 1, iGrpId);
					m_cmbGrpName
							.addItem(ReportRepository.REPORTGROUPLST.REPORTGROUPLSTNAME.getAsString(res));

					return true;
				}
			});
		} catch (Exception e) {
			ApplicationContext.handleException(e, strQuery);
		}
		fieldReport.addField("msgReportName", m_tfName);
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

		// Any style other than 2, 3 or 4 leaves m_btnOk null, so the addActionListener call below
		// throws NullPointerException.
		switch (m_nStyle) {
		case 2: // modify report
			m_btnOk = m_parent.translate(new JButton("btnApply"));
			break;
		case 3: // new report
		case 4: // replicated report
			m_btnOk = m_parent.translate(new JButton("btnCreate"));
			break;
		default:
			break;
		}

		JButton m_btnCancel = m_parent.translate(new JButton("btnCancel"));
		m_btnOk.addActionListener(new EditValidHandler());
		m_btnCancel.addActionListener(new EditCancelHandler());

		m_editBtnPanel.add(m_btnOk);
		m_editBtnPanel.add(m_btnCancel);

		// p2 is an empty filler on the west side, so the buttons sit at the east edge.
		p1.add(p2, BorderLayout.WEST);
		p1.add(m_editBtnPanel, BorderLayout.EAST);

		return p1;
	}

	/**
	 * The new id is MAX(REPORTID) + 1: a maximum of 41 gives 42. On an empty table MAX is SQL NULL
	 * and getInt returns 0, giving id 1. Values are passed in the order id, group id, name,
	 * detail.
	 */
	int insertNewReport(String strClauseWhere) throws Exception {
		if (strClauseWhere == null)
			strClauseWhere = " ";
		// Get the next report id
		iMaxReportID = 0;

		strQuery = " SELECT MAX(";
		strQuery += ReportRepository.REPORT.REPORTID.getField();
		strQuery += ") FROM RPT";
		m_parent.debug(strQuery);
		m_parent.getDb().executeQuery(strQuery, null, new ResultIterator() {
			public boolean process(int iIndex, ResultSet result, Object obj)
					throws Exception {
				iMaxReportID = result.getInt(iIndex);
				return true;
			}
		});
		iMaxReportID++;
		Object[] objNewReportTab = {iMaxReportID, getGroupNameId(),getReportName(),getDetail()};
		strQuery = queryBuilder.createInsert("RPT", null, objNewReportTab);
		m_parent.getDb().executeNextUpdate(strQuery);
		return iMaxReportID;

	}
	
	/**
	 * Styles 3 and 4 both insert a new row from the current fields. Style 2 updates in place.
	 * Success and failure both close the dialog, with m_nApply set to 1 or -1.
	 */
	class EditValidHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			m_parent.debug("User Validate");
			try {
				QueryBuilder qBuild = new QueryBuilder(m_parent);
				switch (m_nStyle) {
				case 3: { // new report
					insertNewReport("");
					break;
				}
				case 4: { // replicated report
					iMaxReportID = insertNewReport(strClauseWhere);
					break;
				}
				case 2: { // modify report
					iMaxReportID = 0;
					// Reads the id of the report being edited into iMaxReportID before the update.
					strQuery = qBuild.createEquals(ReportRepository.REPORT.REPORTID, "RPT",
							ReportRepository.REPORT.REPORTNAME, m_strSelectedName, false);
					m_parent.debug(strQuery);
					m_parent.getDb().executeQuery(strQuery, null,
							new ResultIterator() {
								public boolean process(int iIndex,
										ResultSet result, Object obj)
										throws Exception {
									iMaxReportID = ReportRepository.REPORT.REPORTID.getAsInt(result);
									return true;
								}
							});
					strQuery = " UPDATE RPT SET ";
					// Text values go through QueryBuilder.doubleQuote and are then wrapped in
					// single quotes; the group id is numeric and left unquoted.
					strQuery += ReportRepository.REPORT.REPORTNAME.getField()+" = '" + QueryBuilder.doubleQuote(getReportName()) + "', ";
					strQuery += ReportRepository.REPORT.REPORTGROUPLSTID.getField()+" = " + getGroupNameId() + ", ";
					strQuery += ReportRepository.REPORT.DESCRIPTION.getField()+" = '"+ QueryBuilder.doubleQuote(getDetail()) + "'";
					// Matches on the original name m_strSelectedName, so the row is still found
					// when the user has renamed it.
					strQuery += " WHERE "+ReportRepository.REPORT.REPORTNAME.getField()+" ='" + QueryBuilder.doubleQuote(m_strSelectedName)
							+ "'";
					m_parent.getDb().executeNextUpdate(strQuery);
					break;
				}
				default:
					break;
				}

				m_nApply = 1;
				dispose();
			} catch (Exception ex) {
				ApplicationContext.handleException(ex, strQuery);
				m_nApply = -1;
				dispose();
			}
		}
	}

	/**
	 * Closes with result 0 only for styles 2, 3 and 4; for any other style the button does
	 * nothing.
	 */
	class EditCancelHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			m_parent.debug("User Cancel");
			switch (m_nStyle) {
			case 3:
			case 4:
			case 2:
				m_nApply = 0;
				dispose();
				break;
			default:
				break;
			}
		}
	}

}
