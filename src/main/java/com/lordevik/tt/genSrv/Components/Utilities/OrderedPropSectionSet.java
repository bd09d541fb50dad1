package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Vector;

/**
 * Implementation de properties classees par ordre d'inscription et classe dans
 * l'ordre ou ces dernieres ont ete ouvertes
 */
public class OrderedPropSectionSet extends PropertySectionSet {

	/**
	 * Section names in creation order; the null section always goes first.
	 */
	LinkedList m_orderSection = new LinkedList();

	/**
	 * ajoute les properties donnees a la section demandee. Le but est d'avoir un
	 * ordre fixe pour les properties et les section. (laisser la classe mere
	 * concatener les proprites pour laisser leur correspondance telles qu'elles
	 * etaient dans le fichier)
	 */
	@Override
	public Properties put(String strSection, Properties p) {
		// Merges into the existing section rather than replacing it, so keys already present keep
		// their first position.
		Properties prop = getSectionInstance(strSection);
		for (Iterator i = p.entrySet().iterator(); i.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
			prop.put(entry.getKey(), entry.getValue());
		}
		return (prop);
	}

	@Override
	protected Properties createProperties() {
		return (new OrderedProperties());
	}

	@Override
	protected Properties getSectionInstance(String strSection) {
		Properties prop = getSection(strSection);
		if (prop == null) {
			prop = createProperties();
			// The null section is put at the head so it is iterated before the named sections.
			if (strSection == null) {
				m_orderSection.addFirst(strSection);
			} else {
				m_orderSection.add(strSection);
			}
			setSection(strSection, prop);
		}
		return (prop);
	}

	/**
	 * retourne la list ordonnees de toutes les sections de ce java.util.Properties
	 */
	@Override
	public Collection sectionCollection() {
		return (m_orderSection);
	}

	/**
	 * retourne la list ordonnees de toutes les sections de ce java.util.Properties
	 */
	@Override
	public Iterator sectionIterator() {
		return (m_orderSection.iterator());
	}

	/**
	 * Properties that remember the order in which keys were first inserted; every view iterates
	 * over m_order.
	 */
	private class OrderedProperties extends Properties {

		/**
		 * Holds each key once, in first-insertion order; filled only through put.
		 */
		Vector m_order = new Vector();

		/** Returns an enumeration of the keys in this property list. */
		@Override
		public synchronized Enumeration keys() {
			return (m_order.elements());
		}

		@Override
		public synchronized java.util.Set keySet() {
			return (new AbstractSet() {
				@Override
				public Iterator iterator() {
					return (m_order.iterator());
				}

				@Override
				public int size() {
					return (m_order.size());
				}
			});
		}

		/** Returns an enumeration of the values in this property list. */
		@Override
		public synchronized Enumeration elements() {
			final Enumeration keys = m_order.elements();
			return (new Enumeration() {
				@Override
				public boolean hasMoreElements() {
					return (keys.hasMoreElements());
				}

				@Override
				public Object nextElement() {
					return (get(keys.nextElement()));
				}
			});
		}

		@Override
		public synchronized Collection values() {
			return (new AbstractCollection() {

				@Override
				public Iterator iterator() {
					final Iterator keyIt = m_order.iterator();
					return (new Iterator() {

						@Override
						public boolean hasNext() {
							return (keyIt.hasNext());
						}

						@Override
						public Object next() {
							// Values are looked up by key as the iteration goes, so they always
							// match the current mapping.
							return (get(keyIt.next()));
						}

						@Override
						public void remove() {
							throw (new UnsupportedOperationException("cannot remove"));
						}
					});
				}

				@Override
				public int size() {
					return (m_order.size());
				}

			});
		}

		@Override
		public synchronized java.util.Set entrySet() {
			return (new AbstractSet() {

				@Override
				public Iterator iterator() {
					final Iterator keyIt = m_order.iterator();
					return (new Iterator() {

						@Override
						public boolean hasNext() {
							return (keyIt.hasNext());
						}

						@Override
						public Object next() {
							Object key = keyIt.next();
							// Entries are snapshots: setValue is refused and later puts do not
							// change them.
							return (new OrderedPropSectionSet.Entry(key, get(key)));
						}

						@Override
						public void remove() {
							throw (new UnsupportedOperationException("cannot remove"));
						}
					});
				}

				@Override
				public int size() {
					return (m_order.size());
				}

			});
		}

		@Override
		public synchronized Object put(Object key, Object value) {
			Object exist = super.put(key, value);
			// A key is appended only the first time; replacing a value keeps its position.
			if (exist == null) {
				m_order.add(key);
			}
			return (exist);
		}

	}

	static private class Entry implements java.util.Map.Entry {

		private Object _key, _value;

		Entry(Object key, Object value) {
			this._key = key;
			this._value = value;
		}

		@Override
		public Object getKey() {
			return (_key);
		}

		@Override
		public Object getValue() {
			return (_value);
		}

		@Override
		public Object setValue(Object value) {
			throw (new UnsupportedOperationException("entrySet.setValue"));
		}
	}
}
