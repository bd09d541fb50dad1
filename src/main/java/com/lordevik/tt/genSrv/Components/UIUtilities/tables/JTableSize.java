/*
 * Keeps one shared row size for a set of registered JTables and for every size menu built from it,
 * marking the chosen entry with an icon. Each menu built by getMenuInstance adds its five items to
 * per-size lists, so a single setSize call, from a menu click or from code, moves the selection
 * icon in all menus, resizes every registered table and then tells the registered cell-resizing
 * listeners. The size is stored as the value passed to setSize, even when the applied row height
 * differs from it.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;

/**
 * Class JTableSize
 * Help to resize the JTable
 */

public class  JTableSize {

	// private members
	private TranslatableBundle m_translatableBundle	= new TranslatableBundle(JTableSize.class);
    /**
     * Tables whose row height and font follow setSize; filled by addJTableToResize.
     */
    private List<JTable> 	m_rezisableTable;
    /**
     * One list per size, each holding the matching item of every menu returned by getMenuInstance,
     * so several menus share one selection.
     */
    private List<JMenuItem> m_ItemSmallest;	
    private List<JMenuItem> m_ItemSmaller;
    private List<JMenuItem> m_ItemMedium;
    private List<JMenuItem> m_ItemLarger;
    private List<JMenuItem> m_ItemLargest;    
    
    /**
     * Always one of the five per-size lists or null; refreshIcon gives its items the selected
     * icon.
     */
    private List<JMenuItem> m_ItemSelected; // Item with an selection icon
    /**
     * The size last passed to setSize and returned by getSize; for the smallest size it is 12,
     * although rows are drawn 15 pixels high.
     */
    private int	 	m_SizeSelected;
    
    private Icon m_icoSelected;
    private Icon m_icoVoid;

	private Collection<ICellResizingListener> m_colCellResiizingListener		= null;	
	
    // define different rowHeight
    public final static int SIZE_LARGEST	= 28;
    public final static int SIZE_LARGER		= 24;
    public final static int SIZE_MEDIUM		= 20;        
    public final static int SIZE_SMALLER	= 16;
    public final static int SIZE_SMALLEST	= 12;
    
    /** CONSTRUCTOR **/
    
	public JTableSize() {
   		this.m_rezisableTable	    = new ArrayList<JTable>();
   		this.m_ItemSmallest		= new ArrayList<JMenuItem>();
   		this.m_ItemSmaller		= new ArrayList<JMenuItem>();
   		this.m_ItemMedium		= new ArrayList<JMenuItem>();
   		this.m_ItemLarger		= new ArrayList<JMenuItem>();
   		this.m_ItemLargest 		= new ArrayList<JMenuItem>();
   		// Starts on the smaller size, but the tables keep their own height until setSize is first
   		// called.
   		this.m_ItemSelected		= m_ItemSmaller;
   		this.m_SizeSelected		= SIZE_SMALLER;
   		
   		// If either icon is null, setSelectionIcon skips it and the items keep whatever icon they
   		// had.
   		this.m_icoSelected 		= m_translatableBundle.getIcon("size.selected");
   		this.m_icoVoid 			= m_translatableBundle.getIcon("size.void");
   		
   		this.m_colCellResiizingListener	= new ArrayList<ICellResizingListener>();
	}
	
	/**
	 * Set the size
	 * @param size (size are defined)
	 */
	public void setSize(int size) {		
		List<JMenuItem> item 	= null;
		int itemSize 			= size;
		
		// The branches map a known size to its item list; any other value leaves item null, so no
		// entry shows the selected icon, while the tables still get that raw value as their row
		// height.
		if (size == SIZE_LARGEST)
			item = this.m_ItemLargest;
		else if (size == SIZE_LARGER)
			item = this.m_ItemLarger;
		else if (size == SIZE_MEDIUM)
			item = this.m_ItemMedium;
		else if (size == SIZE_SMALLER)
			item = this.m_ItemSmaller;
		else if (size==SIZE_SMALLEST) {
			item = this.m_ItemSmallest;
			// The smallest size is drawn 3 pixels taller: 12 gives a row height of 15 and a
			// 10-point font, though 12 is what is stored and sent to listeners.
			itemSize = size+3;
		}
		
		// a size of 15 also selects the smallest item
		if (size==15) {
			// A value of 15, the height drawn for the smallest size, also maps back to the
			// smallest item; its row height stays 15.
			item = this.m_ItemSmallest;
		}
		
		this.m_ItemSelected 	= item;
		this.m_SizeSelected 	= size;
		
		// The icons move before the empty-table check below, so menus follow the selection even
		// with no registered table; in that case the listeners are not called.
		refreshIcon();
		
		// resize item
		if ((this.m_rezisableTable==null) || (this.m_rezisableTable.isEmpty()))
			return;
		
		Iterator<JTable> iter = this.m_rezisableTable.iterator();
		
		while (iter.hasNext()) {
			JTable table = iter.next();
			table.setRowHeight(itemSize);
			// The font is 5 points below the row height, so a height of 20 gives a 15-point plain
			// dialog font.
			table.setFont(new Font("dialog", Font.PLAIN, itemSize-5)); //$NON-NLS-1$
		}
		
		Iterator<ICellResizingListener> iter1 = this.m_colCellResiizingListener.iterator();
		while (iter1.hasNext())	{
			ICellResizingListener registredObject = iter1.next();
			// Listeners get the requested size, not the adjusted height.
			registredObject.cellIsResized(size);
		}
		
	}
	
	/**
	 * Get the current size
	 * @return size (size is defined)
	 */
	public int getSize() {
		return this.m_SizeSelected;
	}
	
	/**
	 * Refresh the icon for Jmenu 
	 */
	private void refreshIcon() {
		
		// Every list is cleared to the void icon first and the selected list is marked last, since
		// it is one of these five lists; reversing the order would erase the mark.
		setSelectionIcon(this.m_ItemLargest, this.m_icoVoid);
		setSelectionIcon(this.m_ItemLarger, this.m_icoVoid);
		setSelectionIcon(this.m_ItemMedium, this.m_icoVoid);
		setSelectionIcon(this.m_ItemSmaller, this.m_icoVoid);
		setSelectionIcon(this.m_ItemSmallest, this.m_icoVoid);
		setSelectionIcon(this.m_ItemSelected, this.m_icoSelected);
	}
	
	/**
	 * Set the given icon on every menu item of the list
	 */
	private void setSelectionIcon(List<JMenuItem> item, Icon ico) {
		
		// A null list means no size is selected, so nothing is marked.
		if ((item==null) || (ico==null))
			return;
		
		for (Iterator<JMenuItem> iter = item.iterator(); iter.hasNext();) {
			JMenuItem element = iter.next();
			element.setIcon(ico);
		 }
	}
	
	//----------------------------------------------------------------------
	//
	// -- PUBLIC JMenu Methods
	//
	//----------------------------------------------------------------------
	
	private String getMessage(String key) {
	    return m_translatableBundle.getMessage(key);
	}
	
	/**
	 * Return the JMenu linked to this JtableSize
	 * @return	JMenu
	 */
	public JMenu getMenuInstance() {
		
		// 1) The name
		String strSize = getMessage("size.menu"); //$NON-NLS-1$
		JMenu menu = new JMenu(strSize);
		// Each message must be non-empty, because its first character becomes the mnemonic.
		menu.setMnemonic(strSize.charAt(0));

		// 2) the menu item		
		String strLargest = getMessage("size.largest"); //$NON-NLS-1$
		JMenuItem itemLargest = new JMenuItem(strLargest);
		itemLargest.setMnemonic(strLargest.charAt(0));
		itemLargest.setFont(new Font("dialog", Font.PLAIN, 12)); //$NON-NLS-1$
		itemLargest.addActionListener	( new ActionListener() {
			public void actionPerformed(ActionEvent evt)	{
				JTableSize.this.setSize(SIZE_LARGEST);
			}
		}
		);
		// Adding the item to the per-size list, not only to this menu, lets later setSize calls
		// update this item as well.
		this.m_ItemLargest.add(itemLargest);
						
		String strLarg = getMessage("size.larger"); //$NON-NLS-1$
		JMenuItem itemLarger = new JMenuItem(strLarg);
		itemLarger.setMnemonic(strLarg.charAt(0));
		itemLarger.setFont(new Font("dialog", Font.PLAIN, 12)); //$NON-NLS-1$
		itemLarger.addActionListener	( new ActionListener() {
			public void actionPerformed(ActionEvent evt)	{
				JTableSize.this.setSize(SIZE_LARGER);
			}
		}
		);
		this.m_ItemLarger.add(itemLarger);
				
		String strMedium = getMessage("size.medium"); //$NON-NLS-1$
		JMenuItem itemMedium = new JMenuItem(strMedium);
		itemMedium.setMnemonic(strMedium.charAt(0));
		itemMedium.setFont(new Font("dialog", Font.PLAIN, 12)); //$NON-NLS-1$
		itemMedium.addActionListener	( new ActionListener() {
			public void actionPerformed(ActionEvent evt)	{
				JTableSize.this.setSize(SIZE_MEDIUM);
			}
		}
		);
		this.m_ItemMedium.add(itemMedium);

		String strSmaller = getMessage("size.smaller"); //$NON-NLS-1$
		JMenuItem itemSmaller = new JMenuItem(strSmaller);
		itemSmaller.setMnemonic(strSmaller.charAt(0));
		itemSmaller.setFont(new Font("dialog", Font.PLAIN, 12)); //$NON-NLS-1$
		itemSmaller.addActionListener	( new ActionListener() {
			public void actionPerformed(ActionEvent evt)	{
				JTableSize.this.setSize(SIZE_SMALLER);
			}
		}
		);
		this.m_ItemSmaller.add(itemSmaller);
		
		String strSmallest = getMessage("size.smallest"); //$NON-NLS-1$
		JMenuItem itemSmallest = new JMenuItem(strSmallest);		
		itemSmallest.setMnemonic(strSmallest.charAt(0));
		itemSmallest.setFont(new Font("dialog", Font.PLAIN, 12)); //$NON-NLS-1$
		itemSmallest.addActionListener	( new ActionListener() 	{
			public void actionPerformed(ActionEvent evt)	{
				JTableSize.this.setSize(SIZE_SMALLEST);
			}
		}
		);
		this.m_ItemSmallest.add(itemSmallest);

		// 3) affect composant
		menu.add(itemLargest);
		menu.add(itemLarger);
		menu.add(itemMedium);
		menu.add(itemSmaller);
		menu.add(itemSmallest);
		
		// New items get the current selection's icon right away.
		refreshIcon();
		
		return menu;
	}
	
	/**
	 * Return the name for the MenuItem
	 * @return String
	 */
	public String getMenuName() {
		// Returns the key itself, not a translated text.
		return("size.name");	//$NON-NLS-1$
	}
	
	/**
	 * Add an JTable to resize
	 * @param table to resize
	 */
	public void addJTableToResize(JTable table){
		this.m_rezisableTable.add(table);
	}
	
	/**
	 * Register a new class to know the size selected
	 */
	public void addCellResizingListener(ICellResizingListener objectToRegister) {
		this.m_colCellResiizingListener.add(objectToRegister);		
	}
	
	/**
	 * Unregister a listener
	 */
	public void removeCellResiizingListener(ICellResizingListener objectToUnregister) {
		this.m_colCellResiizingListener.remove(objectToUnregister);		
	}		

}
