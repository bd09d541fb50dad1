/*
 * Split pane that follows the component's text direction. Each constructor applies the
 * orientation, and add() swaps the left and right slots of a horizontal split when the orientation
 * is right-to-left.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Component;

import javax.swing.JSplitPane;

public class JSplitPaneI18N extends JSplitPane {
	private static final long serialVersionUID = -2877659666816539793L;

	public JSplitPaneI18N() {
		super();
		I18NUtils.applyOrientationToComponent(this);
	}

	/**
	 * Orientation is applied before the two components are added, so the overridden add() already
	 * sees right-to-left and swaps them.
	 */
	public JSplitPaneI18N(int newOrientation, boolean newContinuousLayout, Component newLeftComponent, Component newRightComponent) {
		super(newOrientation, newContinuousLayout);
		I18NUtils.applyOrientationToComponent(this);
		add(newLeftComponent, LEFT);
		add(newRightComponent, RIGHT);
	}

	public JSplitPaneI18N(int newOrientation, Component newLeftComponent, Component newRightComponent) {
		this(newOrientation, false, newLeftComponent, newRightComponent);
	}

	public JSplitPaneI18N(int newOrientation) {
		super(newOrientation);
		I18NUtils.applyOrientationToComponent(this);
	}

	@Override
	public void add(Component comp, Object constraint) {
		// in right-to-left orientation, left and right components are swapped
		if (getOrientation() == HORIZONTAL_SPLIT && I18NUtils.isRightOrientation(this)) {
			// TOP and BOTTOM are handled like left and right. Any other constraint is not added at
			// all in this branch.
			if (constraint.equals("left") || constraint.equals(TOP))
				super.add(comp, RIGHT);
			else if (constraint.equals("right") || constraint.equals(BOTTOM))
				super.add(comp, LEFT);
		} else
			super.add(comp, constraint);
	}
}
