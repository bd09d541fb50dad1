/*
 * A Swing panel for creating or editing a filter data provider (fdp), which shows the editor
 * plugin that handles it in a card layout and adds a section for choosing a user or group as the
 * filter's owner. initFrame picks the editor and fills the form and owner combos, and sets
 * m_selectedEditor, m_bHasOwner and m_iOwnerChanged. update later reads those fields to check the
 * form, save the fdp through the user admin service, store a changed owner, log the save and
 * refresh the parent. The owner radio buttons change the same state between those two calls, and
 * cancel reruns initFrame to discard edits.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.Title;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FDPDuplicateNameException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FDPNoNameException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FilterOwner;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroupCommon;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.HTMLEditorKit;

public class FilterPanel extends FramePanel {

	private static final long serialVersionUID = -9076371273780454484L;
	
	/**
	 * Editor components become cards keyed by their tab label, and displaySubModule switches cards
	 * with that same key, so tab labels must differ between editors.
	 */
	private CardLayout m_cardLayout;
	private JPanel m_panel;
	/**
	 * Guards addAllSubModules so that, across repeated style 1 initFrame calls, each editor
	 * component is added to the card panel only once.
	 */
	private boolean m_bSubModulesAdded = false;
	private IFilterEditor m_selectedEditor = null;
	
	private JTextPane m_jtaOwnerDesc;
	private String m_strOwnerUser;
	private String m_strOwnerGroup;
	private String m_strNoOwner;	
	private ButtonGroup m_btnGroup;
	private JRadioButton[] m_btnOwner;
	private JComboBox[] m_jcbOwner;
	/**
	 * Null until an owner radio button is clicked, and initFrame resets it to null; update uses it
	 * to pick the combo whose selection becomes the new owner.
	 */
	private FilterOwner.OwnerType m_iOwnerChanged;
	/**
	 * Set by initFrame from the stored owner; update refuses to save when this is false and no
	 * owner was chosen.
	 */
	private boolean m_bHasOwner;
	private TranslatableBundle m_bundle;
	private JPanel m_changePanel;
	
	FilterPanel(Component comp, Admin3T moduleAdmin, int iStyle) {
		super(comp, moduleAdmin, iStyle);
		
		m_cardLayout = new CardLayout();
		m_panel = new JPanel(m_cardLayout);
		m_panel.setOpaque(false);
		
		JPanel content = new JPanel(new BorderLayout());
		content.setBackground(ColorUtils.SELRIRIA_BLUE_LIGHT1);
		JPanel ownerPanel = new JPanel(new StackLayout());
		ownerPanel.setOpaque(false);
		
		m_bundle = new TranslatableBundle(this);
		Title adv = new Title(m_bundle, "filterOwnerTitle", -1);
		adv.showSeparator(true);
		adv.setOpaque(false);
		ownerPanel.add(adv);
		m_strOwnerUser = m_bundle.getMessage("ownerIsAUser");
		m_strOwnerGroup = m_bundle.getMessage("ownerIsAGroup");  
		m_strNoOwner = m_bundle.getMessage("ownerEmpty");
		
		m_jtaOwnerDesc = new JTextPane();
		m_jtaOwnerDesc.setEditable(false);
		m_jtaOwnerDesc.setEditorKit(new HTMLEditorKit());
		
		ownerPanel.add(m_jtaOwnerDesc);
		
		m_changePanel = new JPanel(new GridLayout(0,1));
		m_changePanel.setOpaque(false);
		m_changePanel.setBorder(new TitledBorder(m_bundle.getMessage("ownerChange")));
		
		UsrRender render = new UsrRender();
		
		// Both arrays are indexed by OwnerType ordinal and sized 2, so this loop depends on the
		// enum having at most two constants.
		m_jcbOwner = new JComboBox[2];
		
		for (FilterOwner.OwnerType t : FilterOwner.OwnerType.values()) {
			m_jcbOwner[t.ordinal()] = new JComboBox();
			m_jcbOwner[t.ordinal()].setRenderer(render);
		}
	
		m_btnOwner = new JRadioButton[2];
		
		m_btnGroup = new ButtonGroup();
		// Index 0 is the user row and index 1 the group row; initFrame relies on this when it
		// selects m_btnOwner[0] or m_btnOwner[1].
		m_changePanel.add(createChangeOwnerComp(m_bundle,true,0));		
		m_changePanel.add(createChangeOwnerComp(m_bundle,false,1));
		ownerPanel.add(m_changePanel);
		Title tit = new Title(m_bundle, "titleProperties", -1);
		tit.setOpaque(false);
		content.add(tit,BorderLayout.NORTH);
		content.add(m_panel, BorderLayout.CENTER);
		content.add(ownerPanel, BorderLayout.SOUTH);
		add(content,BorderLayout.CENTER);
	}

	/**
	 * Builds one row holding a radio button and the combo of the matching owner type; the button's
	 * listener enables only that combo and records the chosen type for update.
	 */
	private JComponent createChangeOwnerComp(TranslatableBundle bundle,final boolean ownerIsAUser, int btnIdx) {
		final String i18n = ownerIsAUser?"ownerSetUser":"ownerSetGroup";
		// The i18n key is passed as the button text, and the bundle then translates it.
		m_btnOwner[btnIdx] = bundle.translate(new JRadioButton(i18n));
		
		m_btnOwner[btnIdx].setOpaque(false);
		m_btnOwner[btnIdx].addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				m_jtaOwnerDesc.setText(m_bundle.getMessage("ownerIsSet"));
				// Clears the red opaque warning that initFrame shows when there is no owner.
				m_jtaOwnerDesc.setOpaque(false);
				
				m_jcbOwner[FilterOwner.OwnerType.USER.ordinal()].setEnabled(ownerIsAUser);
				m_jcbOwner[FilterOwner.OwnerType.GROUP.ordinal()].setEnabled(!ownerIsAUser);
				m_iOwnerChanged = ownerIsAUser?FilterOwner.OwnerType.USER:FilterOwner.OwnerType.GROUP;
				setValuesChange();
			}
		});
		JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEADING));
		jp.setOpaque(false);
		jp.add(m_btnOwner[btnIdx]);
		jp.add(ownerIsAUser?m_jcbOwner[FilterOwner.OwnerType.USER.ordinal()]:m_jcbOwner[FilterOwner.OwnerType.GROUP.ordinal()]);
		
		return jp;
	}

	@Override
	protected Color getTitleColor() {
		return new Color(255,128,64).darker();
	}

	@Override
	protected boolean isAcceptedPlugin(Object obj) {
		return obj instanceof IFilterEditor;
	}

	private void addAllSubModules() {
		if (!m_bSubModulesAdded) {
			Iterator<IFilterEditor> it = getSubModules().iterator();
			while (it.hasNext()) {
				IFilterEditor module = it.next();
				addSubModule(module);
			}
			m_bSubModulesAdded = true;
		}
	}

	/**
	 * The editor's component goes through the parent's popLAF before it is added under its tab
	 * label.
	 */
	private void addSubModule(IFilterEditor module) {
		m_panel.add(m_parent.popLAF(module.getComponent()), module.getTabLabel());
	}
	
	private void displaySubModule(IFilterEditor module) {
		m_cardLayout.show(m_panel, module.getTabLabel());
	}

	// return the first editor which accepts the fdp, or null
	private IFilterEditor getSubModuleAccepting(GenericFilterDataProvider fdp) {
		// The result is null when no editor accepts the fdp.
		Iterator<IFilterEditor> it = getSubModules().iterator();
		IFilterEditor toReturn = null;
		while (it.hasNext()) {
			IFilterEditor subModule = it.next();
			if (subModule.accepts(fdp)) {
				if (toReturn != null) {
					// With three accepting editors, two entries are logged, one for each editor
					// after the first.
					m_parent.logEvent(new Exception("filter accepts more than one editor: editor=" + subModule.getTabLabel() + "; fdp="
							+ fdp.getRepositoryName()));
				} else {
					toReturn = subModule; // remember first accepting - do not return 'cos we still have to scan for overlaps
				}
			}
		}
		return toReturn;
	}

	/**
	 * With a null fdp a new filter is created: the given editor is initialised with the parent,
	 * this panel and the style, and its create() result becomes the selected object. Otherwise the
	 * editor is found through accepts(), and init is not called in that branch.
	 */
	private void initFrame(GenericFilterDataProvider fdp, IFilterEditor editor) {
		if (fdp == null) {
			m_selectedEditor = editor;
			m_selectedEditor.init(m_parent, this, getStyle());
			setSelectedObject(m_selectedEditor.create());
		} else {
			m_selectedEditor = getSubModuleAccepting(fdp);
			setSelectedObject(fdp);
		}

		// style 1 shows all editors and puts the fdp name in the title; other styles show only the selected editor
		if (getStyle() == 1) {
			addAllSubModules();
			// The fdp must be non-null here, because its repository name fills the {0} placeholder
			// of the original title.
			setTitle(MessageFormat.format(getOriginalTitle(), new Object[] { fdp.getRepositoryName() }));

		} else {
			addSubModule(m_selectedEditor);
		}

		initState();
		displaySubModule(m_selectedEditor);
		// fillForm receives the fdp, which is null when a new filter is being created.
		m_selectedEditor.fillForm(fdp);
		
		// The owner combos are rebuilt on every call, sorted by name, and left disabled until a
		// radio button is clicked.
		IUser [] users = m_parent.getUsersForCurrentUser().toArray(new IUser[]{});
		Arrays.sort(users, USR_COMPARATOR);
		m_jcbOwner[FilterOwner.OwnerType.USER.ordinal()].setModel(new DefaultComboBoxModel(users));
		IUserGroup [] groups = m_parent.getGroupsForCurrentUser().toArray(new IUserGroup[]{});
		Arrays.sort(groups, USR_COMPARATOR);
		m_jcbOwner[FilterOwner.OwnerType.GROUP.ordinal()].setModel(new DefaultComboBoxModel(groups));
		m_jcbOwner[FilterOwner.OwnerType.USER.ordinal()].setEnabled(false);
		m_jcbOwner[FilterOwner.OwnerType.GROUP.ordinal()].setEnabled(false);
		m_iOwnerChanged = null;
		// Buttons leave the group before being deselected, because a ButtonGroup ignores
		// setSelected(false) on its selected member. Removing a button also clears the group's
		// selection, and the buttons are then added back.
		for (JRadioButton btn : m_btnOwner) {
			m_btnGroup.remove(btn);
			btn.setSelected(false);
		}
		for (JRadioButton btn : m_btnOwner) {
			m_btnGroup.add(btn);
		}
		
		// Owners are looked up by repository name; a new filter has no owner, so the red warning
		// is shown.
		FilterOwner owner = fdp == null ? null:m_parent.getFdpOwner(fdp.getRepositoryName());
		m_bHasOwner= null!=owner;
		if (m_bHasOwner) {
			m_jtaOwnerDesc.setOpaque(false);
			// The owner is matched by id against the current user's lists. If no entry matches,
			// nothing is selected and the description is not updated here.
			if (owner.getType()==FilterOwner.OwnerType.USER) {
				for (IUser usr : users) {
					if (usr.getId()==owner.getId()) {
						m_jtaOwnerDesc.setText(MessageFormat.format(m_strOwnerUser,usr.getName()));
						m_jcbOwner[FilterOwner.OwnerType.USER.ordinal()].setSelectedItem(usr);
						m_btnOwner[0].setSelected(true);
						I18NUtils.applyOrientationToComponent(this);
						// Returns early after applying the same orientation call that ends the
						// method; the group branch uses break to reach that call instead.
						return;
					}
				}
			} else {
				for (IUserGroup grp : groups) {
					
					if (grp.getId()==owner.getId()) {
						m_jtaOwnerDesc.setText(MessageFormat.format(m_strOwnerGroup,grp.getName()));
						m_jcbOwner[FilterOwner.OwnerType.GROUP.ordinal()].setSelectedItem(grp);
						m_btnOwner[1].setSelected(true);
						break;
					}
				}
			}
			
		} else {
			m_jtaOwnerDesc.setText(m_strNoOwner);
			// A red opaque background marks a filter without an owner; the radio button listener
			// makes it transparent again.
			m_jtaOwnerDesc.setBackground(new Color(240,80,80));
			m_jtaOwnerDesc.setOpaque(true);
		}	
		I18NUtils.applyOrientationToComponent(this);

	}
	private final static UsrComparator USR_COMPARATOR = new UsrComparator();
	
	/**
	 * Compares names with String.compareTo, which is case sensitive, so "Zed" sorts before "adam".
	 * It serves both the user and the group arrays through their common interface.
	 */
	private static class UsrComparator implements Comparator<IUserGroupCommon> {
		
		@Override
		public int compare(IUserGroupCommon o1, IUserGroupCommon o2) {
			return o1.getName().compareTo(o2.getName());
		}
	}
	
	/**
	 * Shows only the name of each combo entry; the cast requires every item to be an
	 * IUserGroupCommon.
	 */
	private static class UsrRender extends DefaultListCellRenderer {
		
		private static final long serialVersionUID = -5514502676521099176L;
		
		public UsrRender() {
			
		}
		
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list,value, index, isSelected, cellHasFocus);
			setText(((IUserGroupCommon)value).getName());

			return this;
		}
	}
	
	public void initFrame(GenericFilterDataProvider fdp) {
		initFrame(fdp, null);
	}

	public void initFrame(IFilterEditor editor) {
		initFrame(null, editor);
	}

	@Override
	public boolean delete(GenericFilterDataProvider filter) {
		try {
			Iterator<IFilterEditor> it = getSubModules().iterator();
			while (it.hasNext()) {
				IFilterEditor subModule = it.next();
				if (subModule.accepts(filter)) {
					subModule.deleteFilterDataProvider(filter);
				}
			}
			m_parent.getUserAdmin().deleteFilterDataProvider(filter);

		} catch (Exception ex) {
			ApplicationContext.handleException(ex);
			return false;
		}
		return true;
	}

	@Override
	public boolean update() {
		Object obj = getSelectedObject();

		if (obj instanceof GenericFilterDataProvider) {
			return update((GenericFilterDataProvider) obj);
		} else {
			return false;
		}
	}

	/**
	 * Steps run in order: owner check, editor checkData, optional fresh object, plugin.update,
	 * save, owner write, logging, initState, refresh and status text. A failure before the save
	 * leaves the repository unchanged.
	 */
	private boolean update(GenericFilterDataProvider obj) {
		String objName = null;
		IFilterEditor plugin = null;

		try {
			if (!m_bHasOwner && m_iOwnerChanged==null) {
				PromptDialog pd = new PromptDialog(m_parent.getLabel(), m_bundle.getMessage("errorNoOwner"), JOptionPane.WARNING_MESSAGE);
				pd.show();
				return false;
			}
			boolean bCheckDataOk=true;
			// check data
			if (m_selectedEditor != null) {
				plugin = m_selectedEditor;
			} else {
				plugin = getSubModuleAccepting(obj);
			}
			bCheckDataOk=plugin.checkData();
			if (!bCheckDataOk) {
				return false;
			}

			// In style 2 the selected object is replaced by a new one from plugin.create(), which
			// plugin.update then fills; other styles update the existing object in place.
			switch (getStyle()) {			
			case 2:
				obj = plugin.create();
				break;
			default:
				break;
			}

			plugin.update(obj);

			// update the main repository
			try {
				// The name errors get their own prompts and return false, and any other exception
				// falls through to the outer catch.
				m_parent.getUserAdmin().saveFilterDataProvider(obj);
			} catch (FDPNoNameException ex) {
				m_parent.promptDialog("msgFilterHasNoName", JOptionPane.ERROR_MESSAGE);
				return false;
			} catch (FDPDuplicateNameException ex) {
				m_parent.promptDialogWithMessageType("msgFilterNameAlreadyDefined", JOptionPane.ERROR_MESSAGE, ex.getFdpExistingClass());
				return false;
			}
			if (m_iOwnerChanged!=null) {
				
				// The owner is written only after the save succeeds, keyed by repository name,
				// using the id of the item selected in the chosen type's combo.
				final int id = ((IUserGroupCommon)m_jcbOwner[m_iOwnerChanged.ordinal()].getSelectedItem()).getId();
				FilterOwner owner = new FilterOwner(id, m_iOwnerChanged);
				m_parent.getUserAdmin().setFdpOwner(obj.getRepositoryName(),owner);
			}
			setSelectedObject(obj);
			objName = obj.getRepositoryName();

			// generate parent Admin3T events
			switch (getStyle()) {
			// Style 3 reaches the default branch and only logs a debug message, although the help
			// text below still reports a creation.
			case 1:
				m_parent.logEvent(2, 1, objName);
				break;
			case 2:
				m_parent.logEvent(1, 1, objName);
				break;
			default:
				m_parent.debug("Bad argument to update filter");
				break;
			}

			initState();
			
			// refresh the parent module
			m_parent.refresh();

			// display change in help text
			switch (getStyle()) {
			case 1:
				m_parent.setHelpStatusText("msgFilterChanged", objName);
				break;
			case 2:
			case 3:
				m_parent.setHelpStatusText("msgFilterCreated", objName);
				break;
			default:
				m_parent.debug("Bad argument to update filter");
				break;
			}
		
		} catch (Exception e) {
			m_parent.setDefaultCursorAndHelpStatusTextError();
			ApplicationContext.handleException(e);
			return false;
		}
		return true;
	}

	@Override
	protected void dispose() {
		// Each editor's component is passed to popLAF before the window closes; m_comp must be a
		// JDialog for the cast to succeed.
		Iterator<IFilterEditor> it = getSubModules().iterator();
		while (it.hasNext()) {
			IFilterEditor objSubModule = it.next();
			m_parent.popLAF(objSubModule.getComponent());
		}
		((JDialog) m_comp).dispose();
	}

	@Override
	protected void cancel() {
		m_parent.debug("User cancel");
		
		// Edits are discarded by reinitialising from the selected fdp; if the selected object is
		// not an fdp, nothing happens.
		if (getSelectedObject() instanceof GenericFilterDataProvider){
			initFrame((GenericFilterDataProvider) getSelectedObject());
		}
	}
}
