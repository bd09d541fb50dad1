/*
 * FieldComponentPanel that wraps each added component in a TabRow, a Row starting with a strut
 * m_tabWidth pixels wide, before passing it to the inherited add and insert methods, so field
 * components sit indented from the left.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.panels;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;

import java.awt.Component;

/**
 * A FieldComponentPanel that indents each row a given number of pixels.
 */
public class TabFieldComponentPanel extends FieldComponentPanel
{
	private static final long serialVersionUID = -3309971961466454719L;
	
	/**
	 * Default indent in pixels, used by the no-argument constructor.
	 */
	private static final int g_TabWidth = 20;
	
	/**
	 * Read only when a TabRow is built, so a change through setTabWidth affects rows added
	 * afterwards, not existing ones.
	 */
	private int m_tabWidth = g_TabWidth;
	
	
	public TabFieldComponentPanel()
	{
		this(g_TabWidth);
	}
	
	
	public TabFieldComponentPanel(int tabWidth)
	{
		m_tabWidth = tabWidth;
	}



	@Override
	public void addField(String strLblId, Component component)
	{
		super.addField(strLblId, new TabRow(component, m_tabWidth));
	}


	@Override
	public void insertField(String strLblId, Component component, int index)
	{
		super.insertField(strLblId, new TabRow(component, m_tabWidth), index);
	}


	@Override
	public void addDirectField(String strLblId, Component component)
	{
		super.addDirectField(strLblId, new TabRow(component, m_tabWidth));
	}


	@Override
	public void insertDirectField(String strLblId, Component component, int index)
	{
		super.insertDirectField(strLblId, new TabRow(component, m_tabWidth), index);
	}


	@Override
	public Component addLabeledField(Component lbl, Component component)
	{
		return super.addLabeledField(lbl, new TabRow(component, m_tabWidth));
	}


	@Override
	public Component insertLabeledField(Component lbl, Component component, int index)
	{
		return super.insertLabeledField(lbl, new TabRow(component, m_tabWidth), index);
	}


	public int getTabWidth()
	{
		return m_tabWidth;
	}


	/**
	 * Rows already created keep the width they were built with.
	 */
	public void setTabWidth(int tabWidth)
	{
		m_tabWidth = tabWidth;
	}

	
	
	/**
	 * A row with an indent component (strut) as a spacer.
	 */
	private class TabRow extends Row
	{
		/**
		 * The strut goes in first, so it always comes before the wrapped component in the row.
		 */
		private static final long serialVersionUID = -1437474478878975154L;
		
		
		public TabRow(Component comp, int width)
		{
			addInsets(width);
			this.add(comp);
		}
	}
}
