/*
 * A modal dialog where the user reorders the event categories of the highlighted park member and
 * edits each category's duration, or marks it infinite with a checkbox. The display host supplies
 * the categories. Selecting a row loads that category into the editor. Moving to another row
 * writes the editor's state back into the row that was left, through updateDuration. Apply runs
 * inside a waiting action: it saves the current row and renumbers severities from the list order.
 * If m_changed was set by any step, it stores the list in the user profile, pushes it to the host,
 * and resets the flag.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.JDialogCentered;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidTimeException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JShortTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer.OrganizableListPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer.OrganizerListInput;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.IStatusAndAlarmResultDisplayHost;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.AlarmSupervisionScreen;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.IParkMember;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ModifyEventsFrame extends JDialogCentered {

	private static final long serialVersionUID = -2718119843751637343L;

	private OrganizableListPane m_orgPane;

	/**
	 * Category id to display name, shared by the cell renderer and the name label.
	 */
	private Map<Integer,String> m_translations;

	private JLabel m_configColor;

	private JShortTimeEditor m_configDuration;

	private JLabel m_configName;

	private JPanel m_containsAll;

	private JCheckBox m_chkInfiniteDuration;

	private static final String IDI18N_EVENT_FRAME_TITLE = "event.title";

	private static final String IDI18N_FILTER_APPLY = "event.apply";

	private static final String IDI18N_FILTER_CANCEL = "event.cancel";

	private static final String IDI18N_ORDER_EXPLAIN = "event.order.explain";

	private static final String IDI18N_WARN_USER_RESTART = "event.restart";

	private static final String IDI18N_SPOT_IMAGE = "spotImage";

	/**
	 * Suffix added to the image tag of cancel categories, so they get a separate icon from normal
	 * ones of the same colour.
	 */
	private static final String IDI18N_ACK_IMAGE = "ACK";

	private JButton m_apply;
	private JButton m_cancel;
	private JPanel m_buttonsPanel;
	/**
	 * Set by updateDuration and the severity loop whenever a category really changes; it decides
	 * whether Apply saves anything.
	 */
	private boolean m_changed = false;
	private IStatusAndAlarmResultDisplayHost m_displayHost;
	private TranslatableBundle m_translatableBundle;
	private ListModel m_listModel;

	private JList m_list;

	private JPanel m_contentsPanel;

	/**
	 * Member whose categories are edited; its id is parsed as an integer and stamped on every
	 * category at Apply.
	 */
	private IParkMember m_parkMember;

	/**
	 * One id per dialog, used to invoke, pause and resume the same waiting action across Apply and
	 * error handling.
	 */
	private String m_actionId = WaitingActionController.getUniqueActionId();

	public ModifyEventsFrame(TranslatableBundle transMdl, IStatusAndAlarmResultDisplayHost host) {
		this.m_displayHost = host;
		this.m_translatableBundle = transMdl;
		this.setTitle(this.m_translatableBundle.getMessage(IDI18N_EVENT_FRAME_TITLE));
		m_translations = m_displayHost.getCategoriesTranslations();
		m_apply = this.m_translatableBundle.translate(new JButton(IDI18N_FILTER_APPLY));
		m_cancel = this.m_translatableBundle.translate(new JButton(IDI18N_FILTER_CANCEL));
		m_apply.addActionListener(new ApplyAction());
		m_cancel.addActionListener(new CancelAction());
		m_buttonsPanel = new JPanel();
		m_buttonsPanel.add(m_apply);
		m_buttonsPanel.add(m_cancel);
		m_contentsPanel = getContents();
		m_containsAll = new JPanel(new BorderLayout());
		m_containsAll.setBorder(BorderFactory.createEmptyBorder(10,10,10,10)); 
		m_containsAll.add(m_contentsPanel,"Center");
		m_containsAll.add(m_buttonsPanel,"South");
		m_containsAll.setPreferredSize(new Dimension(290, 390));
		// Firing the selection listener here loads the first category into the duration controls
		// before the dialog is shown.
		m_list.setSelectedIndex(0);
		this.setModal(true);
		this.setResizable(false);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setLocationRelativeTo(this.m_displayHost.getHost().getHostModuleApplet().getApplicationFrame());
		this.getContentPane().add(this.m_containsAll);
		this.pack();
	}


	private JPanel getContents(){
		JPanel retVal = new JPanel();
		retVal.setLayout(new BorderLayout());
		this.m_parkMember = (IParkMember)this.m_displayHost.getHost().getHightlightedMember();
		// The list holds the categories as an array snapshot taken when the dialog is built.
		this.m_list = new JList(m_displayHost.getCategories(this.m_parkMember).toArray());
		this.m_list.setCellRenderer(new PriorityCellRenderer());
		this.m_list.addListSelectionListener(new PrioritySelectionListener());
		this.m_listModel = this.m_list.getModel();
		this.m_orgPane = new OrganizableListPane(this.m_translatableBundle.getMessage(IDI18N_ORDER_EXPLAIN),m_list, new OrganizerListInput(),1);
		this.m_configName =  new JLabel("             ");
		this.m_configDuration = new JShortTimeEditor(14);
		m_chkInfiniteDuration = new JCheckBox();
		this.m_chkInfiniteDuration.setBackground(new Color(255,255,200));
		// Checking the box clears and locks the editor. Unchecking refills it with the selected
		// category's stored duration in whole minutes, so 150 seconds shows as 2. A stored -1
		// leaves the field empty, since the category is not updated until updateDuration runs.
		this.m_chkInfiniteDuration.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(ModifyEventsFrame.this.m_chkInfiniteDuration.isSelected()){
					ModifyEventsFrame.this.m_configDuration.setText("");
					ModifyEventsFrame.this.m_configDuration.setEditable(false);
				}else{
					EventCategory selectedCategory = (EventCategory)ModifyEventsFrame.this.m_list.getSelectedValue();
					int duration = selectedCategory.getDuration();
					if(duration == -1)
					{
						ModifyEventsFrame.this.m_configDuration.setText("");
					}
					else
					{
						int minutes  = (duration / 60);
						ModifyEventsFrame.this.m_configDuration.setText(Integer.toString(minutes));
					}
					ModifyEventsFrame.this.m_configDuration.setEditable(true);
				}
			}
		});
		this.m_configColor = new JLabel("           ");
		retVal.add(this.m_orgPane,"Center");

		return retVal;

	}

	private void close() {
		this.setVisible(false);
	}

	/**
	 * Copies the editor state into cat and flags m_changed only when the value differs. A checked
	 * box stores -1; otherwise the editor's value is stored in seconds.
	 */
	private void updateDuration(EventCategory cat){
		int duration = cat.getDuration();
		if (this.m_chkInfiniteDuration.isSelected()){
			if(duration != -1){
				cat.setDuration(-1);
				this.m_changed = true;
			}
			return;
		}else{
			try{
				int newDuration = this.m_configDuration.getDuration().getSeconds();
				if (cat.getDuration() != newDuration) {
					cat.setDuration(newDuration);
					this.m_changed = true;
				}
			}catch(InvalidTimeException iTE){
				{
					WaitingActionController.pause(this.m_actionId);
					ApplicationContext.handleException(iTE);
				}
			}
		}
	}

	/**
	 * Holds the category whose values are still in the editor, so they are saved before the editor
	 * is overwritten by the new selection.
	 */
	public class PrioritySelectionListener implements ListSelectionListener{

		private EventCategory m_previousCategory;
		public void	valueChanged(ListSelectionEvent e){
			EventCategory selectedCategory = (EventCategory)ModifyEventsFrame.this.m_list.getSelectedValue();
			if(this.m_previousCategory != null){
				ModifyEventsFrame.this.updateDuration(this.m_previousCategory);
			}
			// With the selection cleared, the previous row is still saved but nothing is loaded,
			// and m_previousCategory is kept.
			if (ModifyEventsFrame.this.m_list.getSelectedValue() == null){
				return;
			}
			ModifyEventsFrame.this.m_configName.setText(ModifyEventsFrame.this.m_translations.get(selectedCategory.getCategoryId()));
			int duration = selectedCategory.getDuration();
			if(duration == -1)
			{
				ModifyEventsFrame.this.m_chkInfiniteDuration.setSelected(true);
				ModifyEventsFrame.this.m_configDuration.setText("");
				ModifyEventsFrame.this.m_configDuration.setEditable(false);
			}
			else {
				ModifyEventsFrame.this.m_chkInfiniteDuration.setSelected(false);
				ModifyEventsFrame.this.m_configDuration.setEditable(true);
				ModifyEventsFrame.this.m_configDuration.setValue(new Duration(selectedCategory.getDuration()));
			}
			ModifyEventsFrame.this.m_configColor.setText(""+selectedCategory.getRGBColor());
			// The tag is built from the upper-cased colour, so a colour "ff0000" gives
			// "spotImage.FF0000", or "spotImage.FF0000ACK" for a cancel category.
			String tag = ModifyEventsFrame.IDI18N_SPOT_IMAGE +"." + selectedCategory.getRGBColor().toUpperCase();
			if (selectedCategory.isCancelCategory())
			{
				tag += IDI18N_ACK_IMAGE;
			}
			ModifyEventsFrame.this.m_configColor.setIcon(ModifyEventsFrame.this.m_displayHost.getHost().getImage(tag));
			ModifyEventsFrame.this.m_contentsPanel.repaint();
			this.m_previousCategory = selectedCategory;
		}
	}

	/**
	 * Shows each category by its translated name, with the same colour icon tag scheme used by the
	 * detail label.
	 */
	public class PriorityCellRenderer extends DefaultListCellRenderer{

		private static final long serialVersionUID = 1379213313191355201L;

		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
		{
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			EventCategory cat = (EventCategory) value;
			this.setText(ModifyEventsFrame.this.m_translations.get(cat.getCategoryId()));
			String tag = ModifyEventsFrame.IDI18N_SPOT_IMAGE+"."+cat.getRGBColor().toUpperCase();
			if (cat.isCancelCategory())
			{
				tag += IDI18N_ACK_IMAGE;
			}
			this.setIcon(ModifyEventsFrame.this.m_displayHost.getHost().getImage(tag));
			return this;
		}
	}

	/**
	 * Only hides the dialog. Edits already written into categories by row changes stay in those
	 * objects.
	 */
	public class CancelAction implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			ModifyEventsFrame.this.close();
		}
	}

	public class ApplyAction implements ActionListener {

		public void actionPerformed(ActionEvent ae) {
			WaitingActionController.invoke(ModifyEventsFrame.this.m_actionId, new IPerformingAction(){
				public void performAction() {
					List<EventCategory> list = new ArrayList<EventCategory>();
					EventCategory selectedCategory = (EventCategory)ModifyEventsFrame.this.m_list.getSelectedValue();
					if (selectedCategory != null) {
						// The selection listener only saves on a row change, so the row still
						// being edited must be saved explicitly here.
						ModifyEventsFrame.this.updateDuration(selectedCategory);
					}
					// Undoes a pause that updateDuration may have made on an invalid time, and
					// processing goes on.
					WaitingActionController.resume(ModifyEventsFrame.this.m_actionId);
					// Re-read so the loop sees the order left by the organizer pane.
					ModifyEventsFrame.this.m_listModel = ModifyEventsFrame.this.m_list.getModel();
					for(int i=0; i<ModifyEventsFrame.this.m_listModel.getSize();i++){
						EventCategory cat = (EventCategory)ModifyEventsFrame.this.m_listModel.getElementAt(i);
						list.add(cat);
					}
					// severities are numbered from the bottom of the list upward
					Collections.reverse(list);
					// After the reverse, severity 1 goes to the bottom row. Rows A, B, C from top
					// to bottom become C=1, B=2, A=3.
					int i=1;
					int elementId = Integer.parseInt(ModifyEventsFrame.this.m_parkMember.getId());
					for(EventCategory cat: list){
						if(cat.getSeverity() != i){
							cat.setColorAndSeverity(cat.getRGBColor(), i);
							ModifyEventsFrame.this.m_changed = true;
						}
						// Stamping the element id does not by itself set m_changed.
						if(cat.getElementId() != elementId){
							cat.setElementId(elementId);
						}
						i++;
					}
					// Restores the on-screen order before the list is stored and sent.
					Collections.reverse(list);
					//Lagra i userProfile...
					if (ModifyEventsFrame.this.m_changed)
					{
						ModifyEventsFrame.this.m_displayHost.getHost().getHostModuleApplet().putUP("IDUP_EVENTS_CATEGORIES", list);
						if (ModifyEventsFrame.this.m_displayHost instanceof AlarmSupervisionScreen) {
							((AlarmSupervisionScreen) ModifyEventsFrame.this.m_displayHost).getCategoryPrioritySyncManager().categoryPriorityChanged();
						}
						ModifyEventsFrame.this.m_displayHost.updateEventPriorityAndDuration(list);
						ModifyEventsFrame.this.close();
						// Cleared so that a later Apply with no further edits takes the
						// nothing-changed branch.
						ModifyEventsFrame.this.m_changed = false;
						// Paused before the restart notice, which the user must dismiss.
						WaitingActionController.pause(ModifyEventsFrame.this.m_actionId);
						ModifyEventsFrame.this.m_displayHost.getHost().getHostModuleApplet().promptDialog(IDI18N_WARN_USER_RESTART, JOptionPane.INFORMATION_MESSAGE);
					}else{
						ModifyEventsFrame.this.m_displayHost.debug("actionPerformed: nothing changed", Log.DEBUG,ModifyEventsFrame.this);
						ModifyEventsFrame.this.close();
					}
				}
			},"WAC_configureCatEvent");
		}
	}
}
