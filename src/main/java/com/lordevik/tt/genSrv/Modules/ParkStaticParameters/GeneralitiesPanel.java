/*
 * Groups the general settings of one park into a single tab by building six sub-panels stacked one
 * under another and forwarding view, check, apply, cancel, enable and modified queries to each of
 * them. initView must run before any other method, because every forwarding method dereferences
 * the sub-panels that initView creates. applyChanges first validates every sub-panel, then applies
 * only the ones that report a change, and combines their restart flags with OR. Enabling adds a
 * super-user condition for the client-limit and config-retry panels, which is read from the
 * Admin3T module.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin3T.Admin3T;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JPanel;

public class GeneralitiesPanel extends AbstractMemberPanel {

	private static final long serialVersionUID = 3256443590506133043L;

	/**
	 * Ids of objects for translation
	 */
	private final static String ID_LABEL = "generalities";

	// attributes concerned by this attribute panel
	private AbstractParameterPerParkPanel m_timeShiftParamPanel;
	private AbstractParameterPerParkPanel m_countryParamPanel;
	private AbstractParameterPerParkPanel m_currencyParamPanel;
	private AbstractParameterPerParkPanel m_creationModeParamPanel;
	private AbstractParameterPerParkPanel m_maxClientPerParkPanel;

	private AbstractParameterPerParkPanel m_maxConfigSendRetriesPanel;

	private AbstractParameterPerParkPanel m_cityCodeParamPanel;
	/**
	 * Module that supplies the access rights, kept from initView.
	 */
	private PkfModuleApplet m_parent;
	

	/**
	 * Throws IllegalArgumentException for anything that is not a Park before touching any
	 * sub-panel, so a wrong member leaves every sub-panel showing its previous park.
	 */
	public void view(Member member, boolean newMember) {
		if(!(member instanceof Park)) {
			throw new IllegalArgumentException("member must be a Park");
		}
		Park park = (Park)member;
		m_currencyParamPanel.view(park, newMember);
		m_countryParamPanel.view(park, newMember);
		m_creationModeParamPanel.view(park, newMember);
		m_maxClientPerParkPanel.view(park, newMember);
		m_maxConfigSendRetriesPanel.view(park, newMember);
		m_timeShiftParamPanel.view(park, newMember);
		if (m_cityCodeParamPanel != null) m_cityCodeParamPanel.view(park, newMember);
	}

	
	public void initView(AbstractAttributesViewer viewer, TranslatableBundle messageBundle, PkfModuleApplet parent) {
		m_parent = parent;
		// Sub-panels go into this inner panel in the order they are added below, and it is
		// transparent so this panel's background shows through.
		JPanel attribPanel = new JPanel(new StackLayout());
		attribPanel.setOpaque(false);
		this.setLayout(new BorderLayout());
		this.add(attribPanel, BorderLayout.CENTER);
		
		// A sub-panel's widgets only exist after its own initView, as MaxClientPerParkPanel shows,
		// so initView is called before the panel is added or used.
		m_timeShiftParamPanel = new TimeShiftParamPanel();
		m_timeShiftParamPanel.initView(viewer, messageBundle, m_parent);
		attribPanel.add(m_timeShiftParamPanel);
		
		m_countryParamPanel = new CountryParamPanel();
		m_countryParamPanel.initView(viewer, messageBundle, m_parent);
		attribPanel.add(m_countryParamPanel);
		
		m_currencyParamPanel = new CurrencyParamPanel();
		m_currencyParamPanel.initView(viewer, messageBundle, m_parent);
		attribPanel.add(m_currencyParamPanel);
		
		m_creationModeParamPanel = new CreationModeParamPanel();
		m_creationModeParamPanel.initView(viewer, messageBundle, m_parent);
		attribPanel.add(m_creationModeParamPanel);
		
		m_maxClientPerParkPanel = new MaxClientPerParkPanel();
		m_maxClientPerParkPanel.initView(viewer, messageBundle, m_parent);
		attribPanel.add(m_maxClientPerParkPanel);
		
		m_maxConfigSendRetriesPanel = new MaxConfigResendPerParkPanel();
		m_maxConfigSendRetriesPanel.initView(viewer, messageBundle, m_parent);
		attribPanel.add(m_maxConfigSendRetriesPanel);
		
		// 11: access right needed to apply changes
		this.setEnabled(parent.checkAccessFor(11));
	}

	public String getLabel() {
		return ID_LABEL;
	}

	/**
	 * This panel holds no attribute of its own, since values are read and written through the
	 * sub-panels, so both attribute getters return null.
	 */
	public Class<? extends IAttributes> getAttributeClass() {
		return null;
	}

	public IAttributes getAttribute() {
		return null;
	}

	/**
	 * The checks short-circuit: they stop at the first sub-panel whose checkData fails, and later
	 * panels are not checked. The order written here, not the display order, decides which panel
	 * is checked first.
	 */
	public boolean checkInputChanges() {
		return 
				m_currencyParamPanel.checkData()
				&& m_countryParamPanel.checkData()
				&& m_creationModeParamPanel.checkData()
				&& m_maxClientPerParkPanel.checkData()
				&& m_timeShiftParamPanel.checkData()
				&& (m_cityCodeParamPanel == null || m_cityCodeParamPanel.checkData())
				&& m_maxConfigSendRetriesPanel.checkData();
	}

	/**
	 * Returns true when at least one applied sub-panel asks for a restart. If any check fails,
	 * nothing is applied and false is returned.
	 */
	public boolean applyChanges(String actionId) {
		boolean needToRestart = false;
		if(checkInputChanges()) {
			if (m_currencyParamPanel.hasBeenModified()) {
			// The apply call sits before the || so it always runs, whereas with needToRestart
			// first a true from an earlier panel would skip this apply. Example: currency returns
			// true and country returns false, so the result stays true.
			needToRestart = m_currencyParamPanel.applyChanges(actionId) || needToRestart;
			}
			
			if (m_countryParamPanel.hasBeenModified()) {
			needToRestart = m_countryParamPanel.applyChanges(actionId) || needToRestart;
			}

			if (m_creationModeParamPanel.hasBeenModified()) {
			needToRestart = m_creationModeParamPanel.applyChanges(actionId) || needToRestart;
			}
			
			if (m_maxClientPerParkPanel.hasBeenModified()) {
			needToRestart = m_maxClientPerParkPanel.applyChanges(actionId) || needToRestart;
			}

			if (m_maxConfigSendRetriesPanel.hasBeenModified()) {
				needToRestart = m_maxConfigSendRetriesPanel.applyChanges(actionId) || needToRestart;
				}
			if (m_timeShiftParamPanel.hasBeenModified()) {
			needToRestart = m_timeShiftParamPanel.applyChanges(actionId) || needToRestart;
			}

			if (m_cityCodeParamPanel != null) {
				if (m_cityCodeParamPanel.hasBeenModified())
					needToRestart = m_cityCodeParamPanel.applyChanges(actionId) || needToRestart;
			}
		}
		return needToRestart;
	}

	public void cancelChanges() {
		m_currencyParamPanel.cancelChanges();
		m_countryParamPanel.cancelChanges();
		m_creationModeParamPanel.cancelChanges();
		m_maxClientPerParkPanel.cancelChanges();
		m_maxConfigSendRetriesPanel.cancelChanges();
		m_timeShiftParamPanel.cancelChanges();
		if (m_cityCodeParamPanel != null) m_cityCodeParamPanel.cancelChanges();
	}
	
	/**
	 * Always true; access is enforced through setEnabled instead.
	 */
	public boolean hasUserAccess(ModuleApplet parentModule) {
		return true;
	}
	
	/**
	 * Must run after initView, because it dereferences every sub-panel. The client-limit and retry
	 * panels are enabled only when bool is true and the user is a super user. With no Admin3T
	 * module loaded they stay disabled, whatever bool is.
	 */
	public void setEnabled(boolean bool) {
		m_currencyParamPanel.setEnabled(bool);
		m_countryParamPanel.setEnabled(bool);
		m_creationModeParamPanel.setEnabled(bool);
		m_timeShiftParamPanel.setEnabled(bool);
		if (m_cityCodeParamPanel != null) m_cityCodeParamPanel.setEnabled(bool);
		boolean isSuperUser = false;
		Admin3T admin = (Admin3T)Main.getModule(Admin3T.class);
		if(admin != null) {
			isSuperUser = admin.isSuperUser();
		}
		m_maxClientPerParkPanel.setEnabled(bool && isSuperUser);
		m_maxConfigSendRetriesPanel.setEnabled(bool && isSuperUser);
	}

	public Icon getIcon() {
		return null;
	}

	/**
	 * True if any sub-panel reports a change; evaluation stops at the first one that does.
	 */
	public boolean hasBeenModified() {
		return m_timeShiftParamPanel.hasBeenModified() || 
				m_currencyParamPanel.hasBeenModified() || 
				m_countryParamPanel.hasBeenModified() || 
				m_creationModeParamPanel.hasBeenModified() ||
				m_maxClientPerParkPanel.hasBeenModified() ||
				m_maxConfigSendRetriesPanel.hasBeenModified() ||
				(m_cityCodeParamPanel != null && m_cityCodeParamPanel.hasBeenModified()); 
	}
}
