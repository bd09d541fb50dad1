package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;

/**
 * order = compare name firstly, then compare address
 */
public class AddressItem implements Comparable {
	// Address of the entity, with the entity name.
	private String m_entityName;
	private IContactAddress m_addr;

	/**
	 * @param entityName
	 * 	Name of entity
	 * @param address
	 * 	Address of entity
	 */
	public AddressItem(final String entityName, final IContactAddress address) {
		m_entityName = entityName;
		m_addr = address;
	}

	/**
	 * Get the contact address.
	 * @return The addr.
	 */
	public IContactAddress getAddr() {
		return m_addr;
	}

	/**
	 * Get entity name;
	 * @return The name of entity.
	 */
	public String getEntityName() {
		return m_entityName;
	}

	/**
	 * Compare AddressItem like follow :
	 * compare name firstly, then compare address.
	 */
	public int compareTo(final Object o) {
		// Two AddressItems order by entity name, then by the address ident; both names and idents
		// must be non-null or this throws NullPointerException.
		if (o instanceof AddressItem) {
			final AddressItem other = (AddressItem) o;

			// Compare name :
			final int compName = m_entityName.compareTo(other.m_entityName);

			// Compare address if name is equal :
			if (compName == 0) {
				return m_addr.getIdent().compareTo(other.m_addr.getIdent());
			}
			return compName;

		} else {
			// Any other object is compared by its toString() against the "name@ident" text this
			// item prints, so mixed collections still get a total text order.
			return (m_entityName + '@' + m_addr.getIdent()).compareTo(o
					.toString());
		}
	}

	/**
	 * return a textual representation the Object
	 * @return a textual representation the Object
	 */
	public String toString() {
		return (m_entityName + '@' + m_addr.getIdent());
	}

	public boolean equals(final Object obj) {
		if (obj instanceof AddressItem) {
			final AddressItem other = (AddressItem) obj;
			return m_addr.equals(other.m_addr)
				&& m_entityName.equals(other.m_entityName);
		} else {
			return false;
		}
	}

	public int hashCode() {
		// The identity hash from Object is kept here, so two items that are equal() may still hash
		// differently in hashed collections.
		return super.hashCode();
	}
}
