package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel holding a group of choice buttons, with an optional titled border. Radio buttons added to
 * it exclude each other; other buttons (check boxes) are chosen independently. Components that are
 * not buttons are only shown.
 */
public class ButtonGroupPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ButtonGroup m_group = new ButtonGroup();

	private final List<AbstractButton> m_buttons = new ArrayList<AbstractButton>();

	private final List<ActionListener> m_listeners = new ArrayList<ActionListener>();

	public ButtonGroupPanel() {
		// GridLayout(0, 1) gives a single column with as many rows as there are components.
		this(null, new GridLayout(0, 1));
	}

	public ButtonGroupPanel(String title) {
		this(title, new GridLayout(0, 1));
	}

	public ButtonGroupPanel(String title, LayoutManager layout) {
		super(layout);
		if (title != null) {
			setBorder(BorderFactory.createTitledBorder(title));
		}
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		super.addImpl(comp, constraints, index);
		// Every add() goes through addImpl, so buttons are registered however they are added. The
		// contains check stops a button added again from being listed twice and getting each
		// listener a second time.
		if (comp instanceof AbstractButton && !m_buttons.contains(comp)) {
			AbstractButton btn = (AbstractButton) comp;
			m_buttons.add(btn);
			if (btn instanceof JRadioButton) {
				m_group.add(btn);
			}
			// A new button takes the panel's current enabled state, so a button added while the
			// panel is disabled starts disabled.
			btn.setEnabled(isEnabled());
			for (ActionListener l : m_listeners) {
				btn.addActionListener(l);
			}
		}
	}

	/** Adds the listener to every button of the group, present and to come. */
	public void addActionListener(ActionListener l) {
		m_listeners.add(l);
		for (AbstractButton btn : m_buttons) {
			btn.addActionListener(l);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (AbstractButton btn : m_buttons) {
			btn.setEnabled(enabled);
		}
	}

	/** @return the selected buttons, none while the panel is disabled */
	public List<AbstractButton> getSelected() {
		if (!isEnabled()) {
			// A new empty list is built on each call, so callers may change it.
			return new ArrayList<AbstractButton>();
		}
		return getSelectedEvenIfDisabled();
	}

	/** @return the selected buttons, whether the panel is enabled or not */
	public List<AbstractButton> getSelectedEvenIfDisabled() {
		List<AbstractButton> selected = new ArrayList<AbstractButton>();
		for (AbstractButton btn : m_buttons) {
			if (btn.isSelected()) {
				selected.add(btn);
			}
		}
		return selected;
	}

	public void setSelected(AbstractButton btn) {
		btn.setSelected(true);
	}

	public List<AbstractButton> getAllButtons() {
		// The internal list itself is returned, so changing it changes which buttons the panel
		// tracks.
		return m_buttons;
	}
}
