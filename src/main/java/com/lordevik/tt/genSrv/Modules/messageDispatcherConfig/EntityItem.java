package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class EntityItem {
	private IEntity m_entity;
	private Collection m_adrs;
	private DefaultComboBoxModel m_addrIdComboModel = new DefaultComboBoxModel();

	/**
	 * Create a new Entityitem
	 * @param entity
	 *                              the associated entity
	 * */
	public EntityItem(final IEntity entity) {
		m_entity = entity;

		// adress
		m_adrs = entity.getAttributeCollection(IContactAddress.class);

		// Prebuild model list
		if (m_adrs != null) {
			final Iterator it = m_adrs.iterator();
			// The combo model is filled once here, so later changes to the entity's addresses are
			// not reflected.
			while (it.hasNext()) {
				m_addrIdComboModel.addElement(((IContactAddress) it.next())
						.getIdent());
			}
		}
	}

	/**
	 * Gets the name of the entity
	 *
	 * @return  The name of the entity
	 * */
	public String getName() {
		return m_entity.getName();
	}

	/**
	 * Gets the attribute of Contact kind (address).
	 * @return  The collection of kinds of contact
	 * */
	public Collection getContactAddresses() {
		return m_adrs;
	}

	/**
	 * ComboBoxModel of all address ident.
	 * @return  The model
	 * */
	public ComboBoxModel getAddrIdComboModel() {
		return m_addrIdComboModel;
	}

	/**
	 * Gets a textual representation the Object
	 *
	 * @return  The entity name
	 * */
	public String toString() {
		return getName();
	}

}
