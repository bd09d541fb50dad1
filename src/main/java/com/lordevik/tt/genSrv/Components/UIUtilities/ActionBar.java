package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Bar of small icon buttons for the actions of a panel, ended by the button that opens the menu
 * of all the actions.
 */
public class ActionBar extends JPanel {

	private static final long serialVersionUID = 1L;

	public ActionBar() {
		super();
	}

	/**
	 * Adds a button showing only the icon of the action, its name as tool tip.
	 *
	 * @return the button added
	 */
	public JButton addMinimized(Action action) {
		JButton button = new JButton(action);
		// Text is dropped only when a small icon exists, so an action without one still shows its
		// name.
		if (action.getValue(Action.SMALL_ICON) != null) {
			button.setText(null);
		}
		button.setToolTipText((String) action.getValue(Action.NAME));
		button.setMargin(new Insets(1, 1, 1, 1));
		// Not focusable, so a click leaves keyboard focus where it was.
		button.setFocusable(false);
		add(button);
		return button;
	}

	/** Adds a vertical separator before the next buttons. */
	public void addStartDownSeparator() {
		JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
		separator.setPreferredSize(new Dimension(2, 16));
		add(separator);
	}

	/**
	 * Adds the button that opens the menu of the actions, drawn as a small arrow without border.
	 *
	 * @return the button added
	 */
	public JButton addMenuButton(JButton button) {
		// U+25BC is a down-pointing triangle; any text the button had is replaced.
		button.setText("\u25BC");
		button.setMargin(new Insets(1, 1, 1, 1));
		button.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
		button.setContentAreaFilled(false);
		button.setFocusable(false);
		add(button);
		return button;
	}
}
