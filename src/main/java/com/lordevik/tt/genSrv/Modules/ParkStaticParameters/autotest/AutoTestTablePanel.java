package com.lordevik.tt.genSrv.Modules.ParkStaticParameters.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractGraphicViewer;
import com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractTablePanel;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Table panel used by the tests.
 * 
 */
public class AutoTestTablePanel extends AbstractTablePanel {

	/**
	 * serial version uid.
	 */
	private static final long serialVersionUID = -2372601822327993892L;

	/**
	 * The panel test component.
	 */
	JPanel m_autoTestPanel;

	/**
	 * Initializes the view.
	 * @param graphicViewer the caller object.
	 * @param messageBundle the message file containing the labels.
	 * @param parent the parent module.
	 */
	public void initView(AbstractGraphicViewer graphicViewer,
			TranslatableBundle messageBundle, ModuleApplet parent) {
		// Prepare visual component
		this.m_autoTestPanel = new JPanel(new FlowLayout());
		// The border title comes from getLabel, so tests can find the panel by the fixed label
		// text.
		this.m_autoTestPanel.setBorder(new TitledBorder(this.getLabel()));
		// A fixed preferred size gives the panel a non-zero extent even though it holds no
		// children.
		this.m_autoTestPanel.setPreferredSize(new Dimension(100, 30));
		this.add(this.m_autoTestPanel);
	}
	
	/**
	 * Get the panel label.
	 * @return the panel label.
	 */
	public String getLabel() {
		return new String("TestLabelPanel");
	}
	
	/**
	 * Get the icon.
	 * @return null.
	 */
	public Icon getIcon() {
		// Icon, member class and menu are null because the tests never use them.
		return null;
	}
	
	/**
	 * Get the member class.
	 * @return null.
	 */
	public Class getMemberClass() {
		return null;
	}
	
	/**
	 * Update the panel.
	 */
	public void view(List<Member> memberList) {
		// no functionnalities
	}
	
	/**
	 * Save user profil.
	 */
	public void saveUserProfil() {
		// nothing to save
	}

	/**
	 * Get the menu.
	 * @return null.
	 */
	public MenuContainer getMenu() {
		return null;
	}

}
