package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.JPanelErrorIndic;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.address.AddressSelector;
import com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.address.EntityModel;
import com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.address.EntityModelListener;
import com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Collection;
import java.util.EventListener;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;

/**
 * Viewer of the selected entity address.
 */
public class EntitiesViewer extends JPanel {
	// *************************************************
	// CONSTANTS
	// *************************************************
	/**
	 * Constanst : key selection.
	 */
	private static final String I18N_SELECTION = "selection";

	// *************************************************
	// ATTRIBUTES
	// *************************************************
	/**
	 * List of entities displayed
	 */
	private DefaultListModel m_entitiesListModel;

	/**
	 * Listing of entities.
	 */
	private JList m_jlist;

	/**
	 * Entity model
	 */
	private EntityModel m_model;

	/**
	 * AddressItem selected.
	 */
	private AddressItem m_currentItem = null;

	/**
	 * list of event listener
	 */
	private EventListenerList m_eventList = new EventListenerList();

	/**
	 * panel of this address item.
	 */
	private JPanelErrorIndic m_jpIndic;

	// *************************************************
	// CONSTRUCTOR
	// *************************************************
	/**
	 * Creates the user interface
	 */
	public EntitiesViewer() {
		// Model associated to the user id
		m_model = EntityModel.getModel(Main.g_login.getUserId());
		// Factories may change after construction; a new renderer is then built from the new set.
		m_model.addEntityModelListener(new EntityModelListener() {
			public void entityListChanged() {
			}

			public void factoryListChanged() {
				initFactories();
			}
		});

		// Renderer Entity
		m_entitiesListModel = new DefaultListModel();
		m_jlist = new JList(m_entitiesListModel);
		m_jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// At most one item is ever in the list, so one visible row is enough.
		m_jlist.setVisibleRowCount(1);
		final JScrollPane jspSelection = new JScrollPane(m_jlist);
		jspSelection.setOpaque(false);

		m_jpIndic = new JPanelErrorIndic(new TranslatableBundle(this),
				I18N_SELECTION);
		m_jpIndic.add(jspSelection, BorderLayout.CENTER);

		final JPanel jpSelection = new JPanel(new BorderLayout());
		jpSelection.setOpaque(false);
		jpSelection.add(m_jpIndic, BorderLayout.CENTER);
		jpSelection.add(Box.createHorizontalStrut(4), BorderLayout.LINE_START);

		// CENTRAL PANEL
		final AddressSelector addrSel = new AddressSelector();
		addrSel.addAddressListener(new AddressSelector.AddressListener() {
			private String entityName;
			private String addrName;

			// Only an address change triggers a lookup; it uses the entity name remembered by the
			// last entityChanged call.
			public void addressChanged(final IContactAddress newAddress) {

				// clear immediatly the list displaying
				m_entitiesListModel.clear();

				// valorisation of default
				if (newAddress != null) {
					addrName = newAddress.getIdent();
				} else {
					addrName = null;
				}

				// update the selection
				setSelection(entityName, addrName);
			}

			public void entityChanged(final IEntity newEntity) {

				// valorisation of default
				if (newEntity != null) {
					entityName = newEntity.getName();
				} else {
					entityName = null;
				}
			}
		});

		final JPanel jpAddrSel = new JPanel(new BorderLayout());
		jpAddrSel.setOpaque(false);
		jpAddrSel.add(addrSel, BorderLayout.CENTER);
		jpAddrSel.add(Box.createHorizontalStrut(4), BorderLayout.LINE_END);

		final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				jpAddrSel, jpSelection);
		split.setBorder(null);
		// The divider starts at 280 px, and the 0.5 weight splits any later resize evenly between
		// both sides.
		split.setDividerLocation(280);
		split.setDividerSize(2);
		split.setResizeWeight(0.5);
		split.setOpaque(false);

		// Panel principal
		setOpaque(false);
		setLayout(new BorderLayout());
		add(split, BorderLayout.CENTER);
		// This strut gives the panel a minimum height of 200 px.
		add(Box.createRigidArea(new Dimension(1, 200)), BorderLayout.LINE_END);
	}

	// *************************************************
	// PUBLIC INTERFACE
	// ************************************************
	/**
	 * @return Of The item actually selected
	 */
	public AddressItem getSelectedItem() {
		return m_currentItem;
	}

	/**
	 * Selects the address of the given entity.
	 *
	 * @param entityName
	 *            name of entity
	 * @param addrId
	 *            ident of address
	 */
	public void setSelection(final String entityName, final String addrId) {
		// A null result, when no address matches the pair, clears the selection and shows the
		// error indicator.
		changeCurrentItem(m_model.getAddressFor(entityName, addrId));
	}

	/**
	 * data loading. Initializes the renderer with the address factories
	 */
	public void loadData() {
		// Initialization of Editors
		initFactories();
	}

	private void initFactories() {
		// Initialization of Editors
		final Collection factos = m_model.getAddressFactories();
		// A fresh renderer is installed, so the list rebuilds its class-to-factory map.
		m_jlist.setCellRenderer(new AddressItemRenderer(factos));
	}

	/**
	 * Change the selected Item
	 *
	 * @param item
	 *            change the current Item
	 */
	private void changeCurrentItem(final AddressItem item) {
		// The field is set before listeners are notified, so getSelectedItem() returns the new
		// item inside the callback.
		m_currentItem = item;
		m_entitiesListModel.clear();

		// Change status, calling the indicator panel method.
		if (item != null) {
			// Modify element Selected in the list
			m_entitiesListModel.addElement(item);

			// A found item shows the normal state; an empty selection is reported as an error to
			// the user.
			m_jpIndic.showIndicator(JPanelErrorIndic.SHOW_NORMAL);
		} else {
			m_jpIndic.showIndicator(JPanelErrorIndic.SHOW_ERROR);
		}
		repaint();
		fireSelectionChanged();
	}

	/**
	 * adds a new listerner
	 *
	 * @param listener
	 *            new listerner
	 */
	public void addEntityListener(final EntityListener listener) {
		m_eventList.add(EntityListener.class, listener);
	}

	/**
	 * Remove a listenter
	 *
	 * @param listener
	 *            a listener
	 */
	public void removeEntityListener(final EntityListener listener) {
		m_eventList.remove(EntityListener.class, listener);
	}

	// *************************************************
	// PRIVATE IMPLEMENTATION
	// ************************************************
	/**
	 * Notify about modification of the selection
	 */
	protected void fireSelectionChanged() {
		final Object[] listeners = m_eventList.getListenerList();
		// Entries come in (class, listener) pairs, walked from the end so the most recently added
		// listener runs first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == EntityListener.class) {
				((EntityListener) listeners[i + 1])
						.selectionChanged(m_currentItem);
			}
		}
	}

	// *************************************************
	// PRIVATE TOOL CLASSES
	// ************************************************
	/**
	 * Interface to listen selection change.
	 */
	public interface EntityListener extends EventListener {
		/**
		 * @param item
		 *            the new selected item, or null
		 */
		public void selectionChanged(AddressItem item);
	}
}
