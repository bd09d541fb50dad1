/*
 * Base for selection viewers. It holds a debug sink, the GlobalCache singleton and a chain of
 * selection-change listeners. The three-argument init stores the editor context as the debug sink,
 * fetches the cache and then delegates to the subclass's two-argument init. The protected getters
 * return null until that init has run. propagateChange calls every listener registered through
 * AWTEventMulticaster.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.ParkEditor.IEditorContext;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class AbstractSelectionViewer implements ISelectionViewer
{
	private IDebug m_debug;
	private ActionListener m_actionHandler = null;
	protected GlobalCache   m_globalCache;
	/*----------------------------------------------------------------------------
	  AbstractSelectionViewer - constructor
	  ---------------------------------------------------------------------------- */
	public AbstractSelectionViewer()
	{
		super();
	}
	public void init(PropertyReader pr, ModuleApplet parent, IEditorContext context) throws Exception
	{
		m_debug= context;
		m_globalCache   = GlobalCache.getInstance();
		// The subclass init runs last, so it can use getGlobalCache and getDebug.
		init(pr, parent);
	}
	public abstract void init(PropertyReader pr, ModuleApplet parent) throws Exception;

	
 	public void addSelectionChangeListener(ActionListener l)
    {
    	// Returns l alone when the chain is empty, and otherwise a multicaster that calls both.
    	// Removing the last listener sets the field back to null.
    	m_actionHandler=AWTEventMulticaster.add(m_actionHandler,l);
     }
    
   
   	public void removeSelectionChangeListener(ActionListener l)
   	{
    	m_actionHandler=AWTEventMulticaster.remove(m_actionHandler,l);
    }
    
    /**
     * The event passed in is ignored. A new event with this viewer as source, id 0 and a null
     * command is sent instead, and nothing happens when there are no listeners.
     */
    public void  propagateChange(ActionEvent e)
    {
    	 if(m_actionHandler!=null)
        {
        	m_actionHandler.actionPerformed(new ActionEvent(this,0,null));
        }
    }
    public void  propagateChange()
    {
   		if(m_actionHandler!=null)
		{
			m_actionHandler.actionPerformed(new ActionEvent(this,0,null));
		}
    }
	protected GlobalCache getGlobalCache()
    {
    	return m_globalCache;
    }
	protected IDebug getDebug()
	{
		return m_debug;
	}
}
