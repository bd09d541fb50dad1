package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.UIUtilities.PkfTabbedPaneUI;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.ParkEditor.IEditorContext;
import com.lordevik.tt.genSrv.Modules.ParkEditor.ParkEditor;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ParkAttributesViewer extends AbstractAttributesViewer {
	private static final Class<Park> ID_PARK_CLASS    = Park.class;
	private static final String      IDINI_TABS       = "tab";
	private static final String I18N_MESS_RESTART     = "event.restart";

	/**
	 * The member that is the context of this attribute viewer.
	 */
	private Member                  m_member;

	// parent module.
	private PkfModuleApplet         m_parent;
	// translations.
	private TranslatableBundle      m_messageBundle;

	// windows to edit attributes.
	private List<AbstractAttributePanel>    m_attpanels;
	// panel to store attribute windows.
	private JTabbedPane             m_tabbedPane;
	private List<AbstractMemberPanel> m_paramPanelList;
	private PropertyReader          m_reader;

	protected List<AbstractAttributePanel> getTabs() {
		return m_attpanels;
	}

	@Override
	public void init(PropertyReader reader, PkfModuleApplet parent, IEditorContext context) throws Exception {
		super.init(reader, parent, context);
	}

	/**
	 * Stores the property reader and prepares the containers; the tabs themselves are created on first display.
	 *
	 * @param reader the property reader.
	 * @exception Exception if an error occurs.
	 */
	@Override
	public void init(PropertyReader reader, PkfModuleApplet parent) throws Exception {
		m_parent         = parent;
		m_reader         = reader;
		m_attpanels      = new ArrayList<AbstractAttributePanel>();
		m_tabbedPane     = new JTabbedPane();
		m_paramPanelList = new ArrayList<AbstractMemberPanel>();
		m_messageBundle  = new TranslatableBundle(this); 
	}

	/**
	 * Create and Initialize sub tabs according to property reader.
	 * @param reader the property reader.
	 * @exception Exception if an error occurs.
	 */
	private void initTabs(PropertyReader reader) throws Exception{
		// Tab classes are read from the keys "1", "2", "3" and so on under the "tab" section; the
		// first missing index ends the list, so a gap in the numbering hides every later tab.
		PropertyReader tabReader = new PropertyReader(reader, IDINI_TABS);
		int index = 1;
		boolean more = true;
		do {
			more = addTab(tabReader, Integer.toString(index++));
		} while (more);
	}

	/**
	 * Add a new tab if it is possible, return true if it is possible to add a new tab.
	 * @param reader the property reader.
	 * @param key the property index of the tab.
	 * @return true if it is possible to add a new tab.
	 * @exception Exception if an error occurs.
	 */
	private boolean addTab(PropertyReader reader, String key) throws Exception {
		// A missing property is the normal end of the list; any other exception, such as a class
		// that cannot be instantiated or is not an AbstractAttributePanel, propagates and aborts
		// the whole tab setup.
		try {
			Class<?> parameterClass = reader.getAsClass(key);
			AbstractAttributePanel panel = (AbstractAttributePanel)parameterClass.newInstance();
			// Panels the user has no access to are skipped and never initialized, but the index
			// still advances so the following tabs are tried.
			if (panel.hasUserAccess(m_parent)) {
				panel.initView(this, m_messageBundle, m_parent);
				m_attpanels.add(panel);
			}
			return true;
		}
		catch (MissingPropertyException missingExcep) {
			return false;
		}
	}

	/**
	 * Get this attribute viewers graphic component.
	 * @return the attribute viewer graphic component.
	 */
	@Override
	public java.awt.Component getComponentView() {
		try {
			// Tabs are built lazily on the first call only; if that build added no tab, the next
			// call tries again. A failure returns null instead of the pane, so callers must handle
			// a null view.
			if (m_tabbedPane.getTabCount() == 0) {
				initTabs(m_reader);
				m_tabbedPane.setUI(new PkfTabbedPaneUI());
				m_tabbedPane.setOpaque(false);
				Iterator<AbstractAttributePanel> i = getTabs().iterator();
				while (i.hasNext()) {
					// The cast assumes every configured tab panel is also an AbstractMemberPanel;
					// a panel that is not one makes the cast fail and sends the whole build to the
					// catch block.
					AbstractMemberPanel pane = (AbstractMemberPanel)i.next();
					pane.setOpaque(false);
					m_tabbedPane.addTab(m_messageBundle.getMessage(pane.getLabel()), pane.getIcon(), new JScrollPane(pane));
					// Only panels added here receive viewAttributes, so no member is shown until
					// getComponentView has run once.
					m_paramPanelList.add(pane);
				}
			}
		}
		catch(Exception ex) {
			m_parent.debug("cannot inittialize tabs of parkAttributesViewer : " + ex.getMessage());
			return null;
		}
		return m_tabbedPane;
	}

	/**
	 * get the member that is in the context of this attribute viewer.
	 * @return the member that is in the context of this attribute viewer.
	 */
	@Override
	public Member getMember() {
		return m_member;
	}

	/**
	 * View the attributes of a member.
	 * @param member the member which attributes are to be viewed.
	 */
	@Override
	public void viewAttributes(Member member, List<IAttributes> not_used_attributes, boolean newMember) {
		m_member = member;
		for (AbstractMemberPanel panel : m_paramPanelList) {
			panel.view(member, newMember);
		}
	}

	/**
	 * Checks the user input of every tab.
	 */
	@Override
	public boolean checkInputChanges() {
		// Checking stops at the first tab that rejects its input; later tabs are not checked.
		boolean changesCorrect = true;
		for (AbstractAttributePanel panel : getTabs()) {
			if (!panel.checkInputChanges()) {
				changesCorrect = false;
				break;
			}
		}
		return changesCorrect;
	}

	@Override
	public void applyChanges(String actionId) {
		boolean showMessageRestart = false;
		if (checkInputChanges()) {
			for (AbstractAttributePanel panel : getTabs()) {
				// Unmodified tabs are skipped entirely. Each panel may pause the waiting action,
				// for example to show a dialog, so it is resumed after every apply.
				if (panel.hasBeenModified()) {
					boolean needToRestart = panel.applyChanges(actionId);
					WaitingActionController.resume(actionId);
					if(needToRestart){
						showMessageRestart = true;
					}					
				}
			}
			// The restart message is suppressed while a park is being added; this cast requires
			// the parent to be a ParkEditor.
			if (showMessageRestart && !((ParkEditor) m_parent).isParkAddOperation()) {
				// display restart information message
				WaitingActionController.pause(actionId);
				m_parent.promptDialog(I18N_MESS_RESTART, JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	@Override
	public void cancelChanges() {
		Iterator<AbstractAttributePanel> i = getTabs().iterator();
		while (i.hasNext()) {
			AbstractAttributePanel panel = i.next();
			panel.cancelChanges();
		}
	}

	/**
	 * get the class of the member associated to this viewer.
	 * @return the class of the member associated to this viewer.
	 */
	@Override
	public Class<Park> getMemberClass() {
		return ID_PARK_CLASS;
	}

	/**
	 * This viewer edits no attribute objects directly, so these lists are always new and empty.
	 */
	@Override
	public List<String> getAttributesClassList (){
		return new ArrayList<String>();
	}

	@Override
	public List<IAttributes> getAttributesList(){
		return new ArrayList<IAttributes>();
	}

	@Override
	public List<IAttributes> getModifiedAttributesList(){
		return new ArrayList<IAttributes>();
	}
}
