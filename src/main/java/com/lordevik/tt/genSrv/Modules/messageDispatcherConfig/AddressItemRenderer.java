package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.address.FactoryItem;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddressGuiContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

/**
 * Renders an AddressItem on one row :
 * <pre>
 * |EntityName<<<AddrIcon<<AddrName / address summary component>>>>|
 * </pre>
 */
public class AddressItemRenderer extends JPanel implements ListCellRenderer {
	private JLabel m_lblEntityName;
	private Box.Filler m_fillerEntityName;
	private JLabel m_lblAddrIcon;
	private JLabel m_lblAddrName;
	private JPanel m_jpCompAddr;

	/**
	 * Maps the runtime class of an address to the factory that edits it; it is rebuilt on every
	 * setFactories call.
	 */
	private Map m_mapClassToFacto = new HashMap();

	/**
	 * Creates a new AddressItemRenderer
	 *
	 * @param itemFactories the FactoryItem collection
	 */
	public AddressItemRenderer(final Collection itemFactories) {
		setFactories(itemFactories);
		setLayout(new BorderLayout());

		// Nom de l'entité
		m_lblEntityName = new JLabel();
		m_lblEntityName.setOpaque(false);
		final Font fBold = m_lblEntityName.getFont().deriveFont(Font.BOLD);
		m_lblEntityName.setFont(fBold);
		// The filler starts at zero width; it is widened on each render of row 0 so every
		// entity-name column lines up.
		m_fillerEntityName = new Box.Filler(new Dimension(0, 0), new Dimension(0,
				0), new Dimension(0, 0));

		// Icone de type d'adresse
		m_lblAddrIcon = new JLabel();
		m_lblAddrIcon.setOpaque(false);

		// Nom de l'adresse
		m_lblAddrName = new JLabel("1");
		m_lblAddrName.setOpaque(false);
		m_lblAddrName.setFont(fBold);
		m_lblAddrName.setForeground(ColorUtils.getColor("008070"));

		// Composant descriptif de l'addresse
		m_jpCompAddr = new JPanel();
		m_jpCompAddr.setOpaque(false);

		// Bordure
		setBorder(new EmptyBorder(1, 1, 1, 1));

		// Couleur de background
		setBackground(ColorUtils.IVORY);

		// COMPOSITION :
		final Row row = new Row();
		// Row layout, left to right: 10 px gap, name plus filler, 15 px, type icon, 15 px, ident
		// stacked over the summary, then glue.
		row.addInsets(10);
		JPanel jp1 = createJpNorth(m_lblEntityName);
		jp1.add(m_fillerEntityName);
		row.addLeft(jp1);
		row.addInsets(15);
		row.addLeft(createJpNorth(m_lblAddrIcon));
		row.addInsets(15);

		final JPanel jpDescAddr = new JPanel(new StackLayout());
		jpDescAddr.setOpaque(false);
		jpDescAddr.add(m_lblAddrName);
		jpDescAddr.add(m_jpCompAddr);
		row.addLeft(jpDescAddr);
		row.fillSpace();
		add(row, BorderLayout.WEST);
	}

	/**
	 * assign the collection of factories
	 *
	 * @param factos a collection of FactoryItem
	 *
	 */
	protected void setFactories(final Collection factos) {
		// The old entries are dropped first, so a null or empty collection leaves no factories and
		// rendering any item will fail.
		m_mapClassToFacto.clear();

		if (factos == null)
			return;
		final Iterator iter = factos.iterator();

		// Buil map fast to get factory associated to an item
		while (iter.hasNext()) {
			final FactoryItem facto = (FactoryItem) iter.next();
			// A later factory with the same edition class replaces an earlier one.
			m_mapClassToFacto.put(facto.getFactory().getObjectEditionClass(),
					facto.getFactory());
		}
	}

	private JPanel createJpNorth(final JComponent jc) {
		final JPanel jp2 = new JPanel(new StackLayout());
		jp2.add(jc);
		jp2.setOpaque(false);
		return jp2;
	}

	private class Row extends JPanel {
		private JPanel _box = new JPanel();

		public Row() {
			super(new BorderLayout());
			_box.setOpaque(false);
			_box.setLayout(new BoxLayout(_box, BoxLayout.LINE_AXIS));
			setOpaque(false);
			add(_box, BorderLayout.CENTER);
		}

		public void addInsets(final int width) {
			_box.add(Box.createHorizontalStrut(width));
		}

		public void addLeft(final JComponent comp) {
			_box.add(comp);
		}

		public void fillSpace() {
			_box.add(Box.createHorizontalGlue());
		}
	}

	// //////////////////////////////////////////////////////
	// RENDERER DE LA LISTE
	// //////////////////////////////////////////////////////

	/**
	 * Modifie les composants et renvoit le panel ainsi initialisé pour qu'il puisse le dessiner.
	 * cf getListCellRendererComponent method, of ListCellRenderer interface
	 */
	public Component getListCellRendererComponent(final JList list,
			final Object value, final int index, final boolean isSelected,
			final boolean cellHasFocus) {
		// RESIZE le filer de l'entité à la taille la plus grande :
		// à chaque dessin de la première cellule.
		if (index == 0) {
			// Only the first row triggers the measure, so the widest name is computed once per
			// paint pass instead of once per cell.
			int minLabelSize = 0;
			final JLabel check = new JLabel();
			check.setFont(m_lblEntityName.getFont());

			// Each name is measured with a throwaway label in the bold font; for names 40 and 72
			// px wide the filler ends up at 72 px.
			for (int i = list.getModel().getSize() - 1; i >= 0; i--) {
				final AddressItem item = (AddressItem) list.getModel()
						.getElementAt(i);
				check.setText(item.getEntityName());
				minLabelSize = (int) Math.max(check.getPreferredSize()
						.getWidth(), minLabelSize);
			}

			// The filler's own size objects are changed in place and then passed back to
			// changeShape so its layout is refreshed.
			m_fillerEntityName.getMinimumSize().width = minLabelSize;
			m_fillerEntityName.getPreferredSize().width = minLabelSize;
			m_fillerEntityName.getMaximumSize().width = minLabelSize;
			m_fillerEntityName.changeShape(m_fillerEntityName.getMinimumSize(),
					m_fillerEntityName.getPreferredSize(),
					m_fillerEntityName.getMaximumSize());
		}

		final AddressItem addrItem = (AddressItem) value;

		// Gui associated the Adress kin
		final IContactAddressGuiContext ctxt = ((IContactAddressFactory) m_mapClassToFacto
				.get(addrItem.getAddr().getClass())).getGuiContext();

		// pseudo de l'entité
		m_lblEntityName.setText(addrItem.getEntityName());

		// icone de l'address
		m_lblAddrIcon.setIcon(ctxt.getBigIcon());

		// Nom de l'addresse
		m_lblAddrName.setText(addrItem.getAddr().getIdent());

		// Gui résumé de l'adresse
		m_jpCompAddr.removeAll();
		m_jpCompAddr.add(ctxt.getSummaryComponent(addrItem.getAddr()));

		// Dessin final :
		setEnabled(list.isEnabled());
		// The layout has to be redone because the content changed since this component was last
		// drawn.
		revalidate();
		return this;
	}
}
