/*
 * Swing applet module that lists WAN remote sites in a sortable grid and lets the user connect,
 * release or disconnect a site and view its properties. init opens the WAN manager connection and
 * loads site filters from the filter configuration entries into a combo box. It then builds the
 * grid with custom renderers and a button editor for the state columns. Choosing a filter, or
 * receiving a WAN connection event, reloads the sites, applies the current filter and refreshes
 * the grid. Released connections are tracked by site name in m_releasedRows, which the time
 * renderer and property panel read. Connect and disconnect events also update an open property
 * dialog for the affected row.
 */
package com.lordevik.tt.genSrv.Modules.WANConnectionUI;

import com.lordevik.tt.genSrv.Components.ComponentPanel.GridComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.wanManager.RemoteSiteConnection;
import com.lordevik.tt.genSrv.Services.wanManager.RemoteSiteStatus;
import com.lordevik.tt.genSrv.Services.wanManager.WANConnectionAdapter;
import com.lordevik.tt.genSrv.Services.wanManager.WANConnectionEvent;
import com.lordevik.tt.genSrv.Services.wanManager.WANConnectionEventConnected;
import com.lordevik.tt.genSrv.Services.wanManager.WANConnectionEventDisconnected;
import com.lordevik.tt.genSrv.Services.wanManager.WANConnectionRequestParameters;
import com.lordevik.tt.genSrv.Services.wanManager.WANManagerConnection;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 *	Implementation of the WAN connection UI manager
 *
 * This class display a list of all the sites to which we can connect or disconnect.<br>
 * Each Line display the following informations : the site name, its state,<br> 
 * the connection time and the connection type.<br>
 * This application can be executed in two mode:<br>
 * <ol>
 * <li> Standalone</li>
 * <li> Applet through the framwork. </li>
 * </ol>
 * The available site filters are read from the <code>filter</code> entries of the configuration file,
 * each one given as <code>&lt;filter class&gt; &lt;i18n key&gt;</code>.
 */

public class WANConnectionUIManager extends ModuleApplet
{
	//*******************************************************************

	//*******************************************************************
	// Private Variables and constants
	//*******************************************************************

	private static final int MAX_ACCESS_RIGHT			= 3;
	/**
	 * Access right numbers passed to checkAccessFor; the highest, 3, equals MAX_ACCESS_RIGHT and
	 * gates the Properties button.
	 */
	private static final int USR_CAN_CONNECT 			= 1;
	private static final int USR_CAN_DISCONNECT			= 2;
	private static final int USR_CAN_CONSULT_PROPERTIES	= 3;
	
	/**
	 * Created in init; every site query, connect and disconnect goes through it, so init stops if
	 * it cannot be built.
	 */
	private WANManagerConnection 	m_wanManagerConnection = null;
   	private GenericTableModel 		m_gridSite = null;
	private GridComponentPanel 		m_gridPanel = null;
	
	private JButton					m_btnProperties;
	private JComboBox				m_combo;
  	
	/**
	 * Property dialog content; updatePropertyForRow empties it and updatPropertyPanel refills it
	 * with three labels.
	 */
	private JPanel 					m_propertyPanel = new JPanel();
	/**
	 * Replaced each time Properties is pressed, so event handlers always validate the latest
	 * dialog.
	 */
	private JDialog 				m_PropertyDialog = new JDialog();
	/**
	 * Format taken from the dateFormat message; used here only to stamp the time a connection was
	 * released.
	 */
	private SimpleDateFormat      	m_df = new SimpleDateFormat(getMessage("dateFormat"));
    
	/**
	 * Values shown in the property panel, set by updatePropertyForRow before updatPropertyPanel
	 * reads them.
	 */
	private String m_name="";
	private String m_state="";
	private String m_connectedTime="";
	private String m_connectionType="";
	/**
	 * Row last shown in the property panel, starting at 0; connect and disconnect events refresh
	 * the panel only when their site sits at this row.
	 */
	private int m_panelRow;
	
	// released connections: site name -> formatted release time
	private Hashtable m_releasedRows = new Hashtable();
	
	/**
	 * Filter applied by displayData; it follows the combo selection.
	 */
	private ISitesFilter m_currentSiteFilter = null;
	/**
	 * Maps a translated filter label to its filter. Because this is a HashMap, a repeated label
	 * keeps only the last filter, and the combo lists labels in hash order, not configuration
	 * order.
	 */
	private Map m_mapFilterFromI18Nkey = new HashMap();
	

	public static void main(String[] args)
	{

		WANConnectionUIManager m_wanconnectionUImanager = new WANConnectionUIManager();
		try
		{
			// Any exception during standalone start-up is only printed.
			m_wanconnectionUImanager.initStandalone(args);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


 /**
	 *
	 * Initialise the service manager connection in standalone mode.
	 *
	 */
	protected void initStandalone2() throws Exception
	{
		
		// Initialises the service manager connection from this module's property reader, for use
		// outside the applet framework.
		ServiceManagerConnection.init(super.getPropertyReader());
	}

	/*
	* @see com.lordevik.tt.genSrv.Skeleton.ModuleApplet#getMaximunAccessRight()
	*/
	
	public int getMaximunAccessRight()
	{
		return MAX_ACCESS_RIGHT;

	}

	/**
	 * Initialise the applet object.
	 *
	 */
	public void init()
	{
		// Construct the service manager connection.
		try
		{
			// If construction fails, the exception is reported and init stops.
			m_wanManagerConnection = new WANManagerConnection(null);
		}
		catch (Exception error)
		{
			ApplicationContext.handleException( error, this.getClass().getName());
			return;
		}
		
		
		// WAN events delivered to this adapter reload the grid or refresh the property panel.
		m_wanManagerConnection.addConnectionListener(new MyWANConnectionAdapter());
		
		m_btnProperties = translate(new JButton("msgProperties"));
		m_btnProperties.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				// -1 means no row is selected.
				int row= m_gridPanel.getSelectedRow();
				
				if( row == -1)
				{
					promptDialog("msgNoRowSelected", JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					// Order matters: updatePropertyForRow clears the panel and sets the fields
					// that updatPropertyPanel then turns into labels.
					updatePropertyForRow(row);
					updatPropertyPanel(row);
					JOptionPane pane=new JOptionPane(m_propertyPanel, JOptionPane.PLAIN_MESSAGE);   
					m_PropertyDialog=pane.createDialog(m_gridPanel, getMessage("msgSiteProperties"));   
					m_PropertyDialog.setSize(450,250);
					m_PropertyDialog.show();    
				}
			}
		});
		
		//*******************************************************************

		try
		{
			// Each filter entry is a class name followed by an i18n key, for example the
			// DisconnectedSitesFilter class followed by msgDisconnectedSites.
			java.util.Iterator  iter=this.getPropertyReader().getAsList("filter").iterator();

			while (iter.hasNext())
				{
					StringTokenizer tok=new StringTokenizer(iter.next().toString());
					// The class is built through its no-argument constructor. A missing class, a
					// failed construction, a class that is not an ISitesFilter, or a missing key
					// throws; the exception is reported and no later entries are read.
					Class c=Class.forName(tok.nextToken());
					ISitesFilter filtre = (ISitesFilter)c.newInstance();
					String key=tok.nextToken();
					// The translated key is both the combo label and the map key, so a combo
					// selection maps straight back to its filter.
					m_mapFilterFromI18Nkey.put(getMessage(key), filtre);
				}
		}
		catch (ClassNotFoundException CNEx)
		{
			ApplicationContext.handleException( CNEx, this.getClass().getName());
		}
		catch (Exception ex)
		{
			ApplicationContext.handleException( ex, this.getClass().getName());
		}
		
		
		m_combo = new JComboBox(m_mapFilterFromI18Nkey.keySet().toArray());
		m_combo.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				try
				{
					m_combo.getSelectedItem();
					// A new selection replaces the current filter, then displayData reloads the
					// sites and applies it.
					setCurrentFilter((ISitesFilter)m_mapFilterFromI18Nkey.get(m_combo.getSelectedItem()));
					displayData();
				}
				catch (Exception error)
				{
					ApplicationContext.handleException( error, this.getClass().getName());
				}
			}
		});

		
		//set the current filter from the list of available filters
		setCurrentFilter ((ISitesFilter)m_mapFilterFromI18Nkey.get(m_combo.getSelectedItem()));

		//*******************************************************************


		// Set the layout manager.
		setLayout(new BorderLayout());
		
		// Create the componenets.
		Icon icon = getImage("imgGridSite");
		
		// Columns come from RemoteSiteStatusColumnFactory together with the property reader. This
		// first load shows every site, unfiltered, until displayData runs.
		m_gridSite  = new GenericTableModel(new RemoteSiteStatusColumnFactory(), getPropertyReader());
		m_gridSite.setTranslatableBundle(getMessageBundle(), null);
		try
		{
			m_gridSite.updateElements(getSites());
		}
		catch (Exception error)
		{
			ApplicationContext.handleException( error, this.getClass().getName());
		}
		
		m_gridPanel     = new GridComponentPanel(icon, m_gridSite);
		// Sorts on the first column.
		m_gridSite.sort(0);
		
		//*****
		m_gridPanel.getTable().setRowHeight(20);

		// An identifier is null when the model has no column for that method, and the matching
		// renderer below is then skipped.
		String columnName1 = m_gridSite.getColumnIdentifierForMethod("isConnected2");
		String columnName2 = m_gridSite.getColumnIdentifierForMethod("isConnected");
		String columnName3 = m_gridSite.getColumnIdentifierForMethod("getTime");

		
		if (columnName2 != null)
			m_gridPanel.getTable().getColumn(columnName2).setCellRenderer(new StateRenderer());
		
		if (columnName3 != null)
			m_gridPanel.getTable().getColumn(columnName3).setCellRenderer(new DateRenderer());
		
		if (columnName1!=null)
		{
			// The isConnected2 column becomes a clickable Connect or Disconnect button: the
			// renderer paints it and the editor handles the click.
			m_gridPanel.getTable().getColumn(columnName1).setCellRenderer(new ButtonRenderer());
			m_gridPanel.getTable().getColumn(columnName1).setCellEditor(new ButtonEditor());
			
		}
		JLabel lblTitle = translate(new JLabel("msgGridSite"));
		//*****

		
		m_gridPanel.add(lblTitle);
		add(m_gridPanel, BorderLayout.CENTER);
		
		// Without right 3 the Properties button stays disabled.
		if (!checkAccessFor(MAX_ACCESS_RIGHT))		
		{
			m_btnProperties.setEnabled(false);
		}
		
		// Add the panel with the button in the current container.
		JPanel btnPanel = new JPanel();
		btnPanel.add(m_combo);
		btnPanel.add(m_btnProperties);
		add(btnPanel, BorderLayout.SOUTH);

	}

	private void setCurrentFilter(ISitesFilter filter)
	{
		m_currentSiteFilter=filter;
	}
	/**
	 * Get the currently selected filter
	 * 
	 */
	private ISitesFilter getCurrentFilter()
	{
		return m_currentSiteFilter;
	}

	/**
	 * Handles gettings the sites from the WAN manager
	 * 
	 */
	private Collection getSites() throws AbortedRequestException 
	{
		return m_wanManagerConnection.getSites();
	}

	/**
	 * Fetches the sites afresh and lets the current filter prune that collection in place; the
	 * filter's return value is not used. The result is loaded into the model and repainted, and an
	 * empty result shows msgEmptyList.
	 */
	private void displayData()
		throws AbortedRequestException
	{
		Collection colSites=getSites();
		getCurrentFilter().doFilter(colSites);
		m_gridSite.updateElements(colSites);
		m_gridPanel.refresh(m_gridSite);
		if (colSites.isEmpty()) promptDialog("msgEmptyList",JOptionPane.INFORMATION_MESSAGE);
	}
	
	//**************************************************************/

	private RemoteSiteConnection connect(String siteName)
		throws Exception
	{
		RemoteSiteConnection remoteSite=null;
	
		// Request parameters are built from this module's property reader; any failure propagates
		// to doAction, which shows msgBadConnectionConfirmation.
		remoteSite=m_wanManagerConnection.connectSync(siteName,new WANConnectionRequestParameters(this.getPropertyReader()));	

		return remoteSite;
	}
	
	private void disconnect(String siteName)
		throws Exception
	{
		// Failures propagate to doAction, which only prints them.
		m_wanManagerConnection.forceDisconnect(siteName);
	}

	//**************************************************************/
	
	private void updatePropertyForRow(int row)
	{
		String connectORrelease;
		m_propertyPanel.removeAll();
		
		// A site listed in m_releasedRows is shown as released with its stored release time;
		// otherwise the time comes from the grid.
		if (m_releasedRows.containsKey(getSiteNameAtRow(row)))
		{
			connectORrelease=getMessage("msgReleasedProperty");
			m_connectedTime = (String) m_releasedRows.get(getSiteNameAtRow(row));
		}
		else
		{
			connectORrelease=getMessage("msgConnectedProperty");
			// Model columns 0 to 3 are read as name, connected flag, time and connection type.
			// convertColumnIndexToView maps each to its current view position, so moved columns
			// still give the right value.
			m_connectedTime = (String)m_gridPanel.getSelectedObject(row, m_gridPanel.getTable().convertColumnIndexToView(2)); 
		}
        
		m_name = (String)m_gridPanel.getSelectedObject(row, m_gridPanel.getTable().convertColumnIndexToView(0)); 
		// A connected site shows the connected or released label chosen above; a disconnected one
		// shows msgDisconnectedProperty.
		m_state = (((Boolean)m_gridPanel.getSelectedObject(row, m_gridPanel.getTable().convertColumnIndexToView(1))).booleanValue())?connectORrelease: getMessage("msgDisconnectedProperty");
        m_connectionType = (String)m_gridPanel.getSelectedObject(row, m_gridPanel.getTable().convertColumnIndexToView(3));
	
	}
	
	private void updatPropertyPanel(int row)
	{
		
		// An empty time gives an empty since word, so the state line holds only the state;
		// otherwise it reads state, msgSince, then the time.
		String since;
		// m_connectedTime is empty => disconnected row => === "" => don't display anything 
		// otherwise, says since : before date
		if(m_connectedTime.equals("")) since="";
		else since=getMessage("msgSince");
		
		// Remembered so event handlers know which row the open panel describes.
		m_panelRow=row;	
		// One column, with a row for each label.
		m_propertyPanel.setLayout(new GridLayout(0,1));
        
		m_propertyPanel.add(new JLabel(getMessage("msgSiteName")+ " : "+ m_name), BorderLayout.NORTH);
		m_propertyPanel.add(new JLabel(getMessage("msgState")+" : "+m_state+" "+since+"  "+m_connectedTime), BorderLayout.NORTH);
		m_propertyPanel.add(new JLabel(getMessage("msgConnectionType")+" : "+ m_connectionType), BorderLayout.NORTH);
    		
	}

	//**************************************************************/
	
	private void addRowToRelease(int row,String formatDate)
	{
		// The site name of the row is the key, so removeRowfromRelease finds the same key for
		// that site.
		m_releasedRows.put(getSiteNameAtRow(row),formatDate);
	}
	
	private void removeRowfromRelease(int row)
	{
		// The empty check skips the row lookup when nothing is released; removing an absent name
		// changes nothing.
		if(!m_releasedRows.isEmpty()) m_releasedRows.remove(getSiteNameAtRow(row));
	}
	
	private String getSiteNameAtRow(int row)
	{
		// The row is a model row; the site name is the key used by every m_releasedRows operation.
		return ((RemoteSiteStatus)m_gridSite.getElementAtRow(row)).getName();
	}
	
	//**************************************************************/
	//**************************************************************/

	class MyWANConnectionAdapter extends WANConnectionAdapter
	{
		public void eventOccured(WANConnectionEvent evt)
		{
			try
			{
				// Reloads the filtered site list each time this callback is delivered.
				displayData();
			}
			catch (Exception error)
			{
				ApplicationContext.handleException( error, this.getClass().getName());
			}
		}
		
		public void connected(WANConnectionEventConnected evt)
		{
			RemoteSiteStatus rsm=evt.getRemoteSiteStatus();
			String name=rsm.getName();
			RemoteSiteStatus rsTable;
			
			// Finds the row of the event's site by name and stops at the first match; the panel is
			// rebuilt only if it currently shows that row.
			for(int i=0;i<m_gridSite.getRowCount();i++)
			{
				rsTable=(RemoteSiteStatus)m_gridSite.getElementAtRow(i);
				if (name.equals(rsTable.getName()))
				{
					if(m_panelRow==i) updatePropertyForRow(i);
					
					if(m_panelRow==i) 
					{
						updatPropertyPanel(i);
						// validate lays out the new labels in the already open dialog.
						m_PropertyDialog.validate();
					}
					break;
				}
			}
		}

		public void disconnected(WANConnectionEventDisconnected evt)
		{
			RemoteSiteStatus rsm=evt.getRemoteSiteStatus();
			String name=rsm.getName();
			RemoteSiteStatus rsTable;
			
			for(int i=0;i<m_gridSite.getRowCount();i++)
			{
				rsTable=(RemoteSiteStatus)m_gridSite.getElementAtRow(i);
				if (name.equals(rsTable.getName()))
				{
					// A disconnect ends any released state, so the time column and property panel
					// go back to the model values.
					removeRowfromRelease(i);
					if(m_panelRow==i) updatePropertyForRow(i);
					
					if(m_panelRow==i) 
					{
						updatPropertyPanel(i);
						m_PropertyDialog.validate();
					}
					break;
				}
			}
			
		}
	}
	
	/* This Class is for painting the Cells of the column State */
	
	class StateRenderer  extends DefaultTableCellRenderer
	{

		Icon m_connectedIcon, m_disconnectedIcon;	
		public StateRenderer()
		{
			m_connectedIcon = getImage("imgConnected");
			m_disconnectedIcon = getImage("imgDisconnected");
		} 
		
		public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if(isSelected) 
			{
				setForeground(table.getSelectionForeground() );
				setBackground(table.getSelectionBackground() );
			}
			else
			{
				setForeground(table.getForeground() );
				setBackground(UIManager.getColor( "JLabel.background") );
			} 

			// The value is the site's connected flag; the leading space separates the text from
			// the icon.
			boolean bool=((Boolean)value).booleanValue();
			if (bool==false)
			{	
				setText(" "+getMessage("msgDisconnected"));
				setIcon(m_disconnectedIcon);
			}
			else
			{	
				setText(" "+getMessage("msgConnected"));
				setIcon(m_connectedIcon);
			}
			return this;
		}
	}
	
	/* This Class is for painting the Cells of the column Time */
	class DateRenderer  extends DefaultTableCellRenderer
	{
		public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if(isSelected) 
			{
				setForeground(table.getSelectionForeground() );
				setBackground(table.getSelectionBackground() );
			}
			else
			{
				setForeground(table.getForeground() );
				setBackground(UIManager.getColor( "JLabel.background") );
			} 

			
			// A released site shows its stored release time instead of the model's time text.
			if(m_releasedRows.containsKey(getSiteNameAtRow(row))) setText((String)m_releasedRows.get(getSiteNameAtRow(row)));
			else  setText((String)value);
			
			return this;
		}
	}
	
	
	/* This Class is for creating Buttons in the column STATUS */
	
	class ButtonRenderer extends JButton implements TableCellRenderer
	{
		
		public ButtonRenderer()
		{
			setOpaque(true);
		}
	
		public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)		
		{
			if (isSelected) 
			{
				setForeground(table.getSelectionForeground() );
				setBackground(table.getSelectionBackground() );
			} 
			else 
			{
				setForeground(table.getForeground() );
				setBackground(UIManager.getColor("Button.background") ); 
			}
			// One button paints every cell, so its enabled state, text and command are reset on
			// each call. The access check then matches the action shown: Disconnect for connected
			// sites, Connect otherwise.
			setEnabled(true);
			boolean bool=((Boolean)value).booleanValue();
			if (bool == true) 
			{
				setText(getMessage("msgDisconnect"));
				setActionCommand("Disconnect");
				
				if (!checkAccessFor(USR_CAN_DISCONNECT))		
                {
					setEnabled(false);
                }
			}
			else 
			{
				setText(getMessage("msgConnect"));
				setActionCommand("Connect");
				
				if (!checkAccessFor(USR_CAN_CONNECT))
                {
					setEnabled(false);
               	}
			}
			return this;
		}
	}
	
	class ButtonEditor extends DefaultCellEditor
	{
		
		private boolean m_value;
		private JButton bouton = new JButton();
		public ButtonEditor()
		{
			// DefaultCellEditor needs a component; the JCheckBox is never shown, because
			// getTableCellEditorComponent returns bouton instead.
			super(new JCheckBox());
			
			bouton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					doAction(evt);   
					// Ends the edit after the action so the table goes back to its renderer.
					fireEditingStopped();
				}
			});
			
			bouton.setOpaque(true);
		}
		
		public java.awt.Component getTableCellEditorComponent(  JTable table, Object value, boolean isSelected, int row, int column)
		{
			if (isSelected)
			{
				bouton.setForeground(table.getSelectionForeground() );
				bouton.setBackground(table.getSelectionBackground() );
			} 
			else 
			{
				bouton.setForeground(table.getForeground() );
				bouton.setBackground(table.getBackground() );
	
			}
			 // The flag read here is what getCellEditorValue returns, so a click never changes the
			 // model value itself.
			 m_value=((Boolean)value).booleanValue();
			
			bouton.setEnabled(true);
			boolean bool=((Boolean)value).booleanValue();
			if (bool == true) 
			{
				bouton.setText(getMessage("msgDisconnect"));
				// The action command is the translated label, which doAction compares against
				// msgConnect; any other command is handled as a disconnect.
				bouton.setActionCommand(getMessage("msgDisconnect"));
	
				if (!checkAccessFor(USR_CAN_DISCONNECT))		
                {
					bouton.setEnabled(false);
                }
			}
			else 
			{
				bouton.setText(getMessage("msgConnect"));
				bouton.setActionCommand(getMessage("msgConnect"));
				
				if (!checkAccessFor(USR_CAN_CONNECT))
                {
					bouton.setEnabled(false);
                }
			}
			return bouton;
		}
		
		public Object getCellEditorValue()
		{
			return (Object)m_value;
		}
		
		private void doAction(ActionEvent evt)
		{
			
			// The clicked cell's row is the selected row, so its name column gives the site to act
			// on.
			if(evt.getActionCommand().equals(getMessage("msgConnect")))
			{
				boolean isConnection=true;
				RemoteSiteConnection rsm=null;
				int row=m_gridPanel.getSelectedRow();
				String siteName	=  (String)m_gridPanel.getSelectedObject(row, m_gridPanel.getTable().convertColumnIndexToView(0)); 
				
				// The wait cursor covers the connection attempt and the keep or release prompt.
				setWaitCursor();
				try
				{
					rsm=connect(siteName);			
				}
				catch (Exception ex)
				{
					promptDialog("msgBadConnectionConfirmation", JOptionPane.INFORMATION_MESSAGE);
					isConnection=false;
				}
				if (isConnection) 
				{
					
					Object[] possibleValues = {getMessage("msgKeepConnection"), getMessage("msgReleaseConnection")};   
					int isChoice = JOptionPane.showOptionDialog(m_gridPanel,  getMessage("msgConnectionConfirmation"), "Connection au site "+siteName, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, getImage("imgConnected"), possibleValues, null);  
					// Any choice other than Keep, including closing the dialog, releases the
					// connection and records the current time under the site's name, so the grid
					// shows the site as released.
					if(isChoice != JOptionPane.YES_OPTION)
					{
						try
						{
							rsm.release();
							addRowToRelease(row,m_df.format(new java.util.Date()));
						}
						catch (Exception ex)
						{
							// A release failure is only printed, and the site is then not recorded
							// as released.
							ex.printStackTrace();
						}
					}
				}
				setDefaultCursor();
            }
			else
			{
				int row=m_gridPanel.getSelectedRow();
				String siteName	=  (String)m_gridPanel.getSelectedObject(row, m_gridPanel.getTable().convertColumnIndexToView(0)); 
				
				int isChoice=promptDialogRet("msgDisconnectionConfirmation",JOptionPane.QUESTION_MESSAGE);
				// The site is force-disconnected only after the user confirms with OK; a failure
				// is only printed.
				if (isChoice==JOptionPane.OK_OPTION)
				{
					try
					{
						disconnect(siteName);	
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				} 

   		    }
		}
	}
}
