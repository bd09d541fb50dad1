/*
 * Base for attribute viewers. It holds a debug sink, the GlobalCache singleton and a chain of
 * attribute-change listeners. The three-argument init must run before the cache and debug getters
 * return anything. It stores the editor context as the debug sink, fetches the cache, hands over
 * to the subclass's two-argument init, and then applies the text orientation to the view the
 * subclass built. Listeners are chained with AWTEventMulticaster and called by propagateChange.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.ParkEditor.IEditorContext;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class AbstractAttributesViewer implements IAttributesViewer
{
	private IDebug m_debug;
	private ActionListener m_actionHandler = null;
	protected GlobalCache   m_globalCache;
	/*----------------------------------------------------------------------------
	  AbstractAttributesViewer - constructor
	  ---------------------------------------------------------------------------- */
	public AbstractAttributesViewer()
	{
		super();
	}
	public void init(PropertyReader pr, PkfModuleApplet parent, IEditorContext context) throws Exception
	{
		m_debug= context;
		m_globalCache   = GlobalCache.getInstance();
		init(pr, parent);
		// Runs after the subclass init, so that getComponentView returns the view that init
		// created.
		I18NUtils.applyOrientationToComponent(getComponentView());
	}
	public abstract void init(PropertyReader pr, PkfModuleApplet parent) throws Exception;


 	public void addAttributesChangeListener(ActionListener l)
    {
    	// AWTEventMulticaster returns l itself when no listener is held yet, and otherwise a chain
    	// that calls each listener. Removing the last listener sets the field back to null.
    	m_actionHandler=AWTEventMulticaster.add(m_actionHandler,l);
     }


   	public void removeAttributesChangeListener(ActionListener l)
   	{
    	m_actionHandler=AWTEventMulticaster.remove(m_actionHandler,l);
    }

    /**
     * Ignores e and sends a new event with this viewer as source, id 0 and a null command, the
     * same as the no-argument version. Nothing is sent when no listener is registered.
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
