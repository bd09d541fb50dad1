package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Personnalize the JScroolPane for PKFScreen.
 * Use the FlatScrollBarUI.
 *
 */
public class PKFScrollPane extends JScrollPane {

	/**
	 * The serialVersion UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates an empty (no viewport view) <code>JScrollPane</code>
	 * where both horizontal and vertical scrollbars appear when needed.
	 *
	 * @param isFlat the property to know if the scroolbar needs to be drawn or not
	 * @param backgroundColor the color to use for the scrollbar
	 */
	public PKFScrollPane(boolean isFlat,Color backgroundColor)
	{
		// The flat styling is applied after the superclass constructor, because the scrollbars it
		// restyles are created there.
		initPKFScrollPaneUI(backgroundColor, isFlat);
	}

	/**
	 * Constructs a <code>JScrollPane</code> that displays the
	 * view component in a viewport.
	 * whose view can be scrolled.  The <code>Component</code>
	 * parameter may be null.
	 * The scrollbar policies specify when the scrollbars are
	 * displayed, For example, if
	 * <code>vertical</code> is
	 * <code>VERTICAL_SCROLLBAR_AS_NEEDED</code>
	 * then the vertical scrollbar only appears if the view
	 * doesn't fit vertically.
	 * @param view the component to display in the scrollpanes
	 *		viewport
	 * @param vpolicy an integer that specifies the vertical
	 *                   scrollbar policy
	 * @param hpolicy an integer that specifies the horizontal 
	 *                   scrollbar policy
	 * @param backgroundColor the color to use for the scrollbar
	 * @param isFlat the property to know if the scroolbar needs to be drawn or not
	 *
	 */
	public PKFScrollPane(boolean isFlat,Color backgroundColor,Component view, int vpolicy, int hpolicy)
	{
		super(view,vpolicy,hpolicy);
		
		initPKFScrollPaneUI(backgroundColor, isFlat);
	}
	
	/**
	 * Constructs a <code>JScrollPane</code> that displays the contents
	 * of the specified component, where both horizontal and vertical
	 * scrollbars appear whenever the component's contents are larger
	 * than the view. If there's a border around the scroll pane's view
	 * is determined by the Look and Feel.
	 * <p>
	 * Note that the <code>JScrollPane</code> does not
	 * provide any anti-aliasing support for the contents of the
	 * <code>viewportView</code>.
	 *
	 * @param	view	the component to display in the scrollpane's viewport
	 * @param backgroundColor the color to use for the scrollbar
	 * @param isFlat the property to know if the scroolbar needs to be drawn or not
	 */
	public PKFScrollPane(boolean isFlat,Color backgroundColor,Component view)
	{
		super(view);
		
		initPKFScrollPaneUI(backgroundColor, isFlat);
	}
	
	
	/**
	 * Creates an empty (no viewport view) <code>JScrollPane</code>
	 * with specified scrollbar policies. The available policy settings
	 * are listed at {@link #setVerticalScrollBarPolicy} and
	 * {@link #setHorizontalScrollBarPolicy}.
	 *
	 * @param vsbPolicy	an integer that specifies the vertical
	 *			scrollbar policy
	 * @param hsbPolicy	an integer that specifies the horizontal
	 *			scrollbar policy
	 * @param backgroundColor the color to use for the scrollbar
	 * @param isFlat the property to know if the scroolbar needs to be drawn or not
	 *
	 * @see #setViewportView
	 */
	public PKFScrollPane(boolean isFlat,Color backgroundColor,int vsbPolicy, int hsbPolicy)
	{
		super(vsbPolicy,hsbPolicy);
		
		initPKFScrollPaneUI(backgroundColor, isFlat);		
	}
	
	/**
	 * Applies the flat scrollbar UI and line borders when requested.
	 * 
	 * @param backgroundColor the color to use for the scrollbar
	 * @param isFlat the property to know if the scroolbar needs to be drawn or not
	 */
	private void initPKFScrollPaneUI(Color backgroundColor, boolean isFlat)
	{
		// When isFlat is false, backgroundColor is never used and the look-and-feel styling is
		// left as it is.
		if (isFlat)
		{
			getHorizontalScrollBar().setUI(new FlatScrollBarUI());
			getVerticalScrollBar().setUI(new FlatScrollBarUI());
			
			// The insets are read before the border is replaced, so the empty border keeps the
			// same spacing as the look-and-feel border it replaces.
			setBorder(BorderFactory.createEmptyBorder(getInsets().top, getInsets().left, 
								getInsets().bottom, getInsets().right));
			getHorizontalScrollBar().setBorder(BorderFactory.createLineBorder(backgroundColor));
			// The scrollbar's child components are given a line border in the background colour
			// too. Components that are not JComponents cannot take a border and are skipped.
			Component[] components = getHorizontalScrollBar().getComponents();
			
			for (int i = 0; i < components.length; i++)
			{
				if (components[i] instanceof JComponent)
				{
					((JComponent)components[i]).setBorder(BorderFactory.createLineBorder(backgroundColor));
				}
			}
			
			getVerticalScrollBar().setBorder(BorderFactory.createLineBorder(backgroundColor));
			components = getVerticalScrollBar().getComponents();
			
			for (int i = 0; i < components.length; i++)
			{
				if (components[i] instanceof JComponent)
				{
					((JComponent)components[i]).setBorder(BorderFactory.createLineBorder(backgroundColor));
				}
			}
		}
	}
}
