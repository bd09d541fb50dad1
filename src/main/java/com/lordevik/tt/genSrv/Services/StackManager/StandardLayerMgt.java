package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.Components.Utilities.BasicObjectPool;
import com.lordevik.tt.genSrv.management.AbstractGenSrvManageableObject;

import java.util.Map;

import javax.management.NotCompliantMBeanException;

/** Class to manage a stack layer and get the statistics from the layer. */
public class StandardLayerMgt extends AbstractGenSrvManageableObject implements LayerMBean
    {

    /** Layer context. */
    private StackManagerLayerContext m_ctx;

    /** Constructor.
      *
      *@param argLayerCtx the context of the layer to manage.
      *
      *@throws NotCompliantMBeanException if the layer does not support managment.
      */
    public StandardLayerMgt(ProtocolLayerContext argLayerCtx) throws NotCompliantMBeanException
        {
        // Uses LayerMBean as the management interface; subclasses pass a wider interface through
        // the protected constructor.
        this(argLayerCtx, LayerMBean.class);
        }

    /** Constructor.
      *
      *@param argLayerCtx the context of the layer to manage.
      *@param argManagement the management interface.
      *
      *@throws NotCompliantMBeanException if the layer does not support managment.
      */
    protected StandardLayerMgt(ProtocolLayerContext argLayerCtx, Class argManagement)
            throws NotCompliantMBeanException
        {
        // The layer's class and the context name are read before the type check, so a null context
        // fails here with a NullPointerException rather than the IllegalStateException below.
        super("StackLayer",argLayerCtx.getName(),argLayerCtx.getLayer().getClass(),argManagement);

        // Only a StackManagerLayerContext exposes the debug, trace, session and buffer pool
        // accessors used by every getter, so m_ctx is never null after construction.
        if(argLayerCtx instanceof StackManagerLayerContext)
            {
            m_ctx = (StackManagerLayerContext) argLayerCtx;
            // Attach context specific objects
            addStatistic(argLayerCtx.getLayer().getStatisticsCounters());
            }
        else
            {
            // Unchecked, so it propagates even though only NotCompliantMBeanException is declared.
            throw new IllegalStateException("context does not support mbeans");
            }
        }

    /** See LayerMBean.*/
    public boolean isDebugActivated()
        {
        return m_ctx.isDebugOn();
        }

    /** See LayerMBean.*/
    public void setDebugActivated(boolean argFlag)
        {
        m_ctx.setDebug(argFlag);
        }

    /** See LayerMBean.*/
    public long getDebugMask()
        {
        return m_ctx.getDebugMask();
        }

    /** See LayerMBean.*/
    public void setDebugMask(long argValue)
        {
        m_ctx.setDebugMask(argValue);
        }

    /** See LayerMBean.*/
    public int getTraceMask()
        {
        return m_ctx.getTraceMask();
        }

    /** See LayerMBean.*/
    public void setTraceMask(int argValue)
        {
        m_ctx.setTraceMask(argValue);
        }

    /** See LayerMBean.*/
    public int getOwnedSessionCount()
        {
        return m_ctx.getOwnedSessionCount();
        }

    /** See LayerMBean.*/
    public boolean isBufferPoolInUse()
        {
        BasicObjectPool pool = m_ctx.getBufferPool();
        // A layer without a buffer pool reports false here and zero from the three pool getters
        // below.
        return (pool!=null);
        }

    /** See LayerMBean.*/
    public int getBufferPoolSize()
        {
        BasicObjectPool pool = m_ctx.getBufferPool();
        int size = 0;
        if(pool!=null)
            {
            size = pool.getSize();
            }
        return size;
        }

    /** See LayerMBean.*/
    public int getBufferPoolUsed()
        {
        BasicObjectPool pool = m_ctx.getBufferPool();
        int used = 0;
        if(pool!=null)
            {
            used = pool.getUsed();
            }
        return used;
        }

    /** See LayerMBean.*/
    public int getBufferPoolMaxUsed()
        {
        BasicObjectPool pool = m_ctx.getBufferPool();
        int maxUsed = 0;
        if(pool!=null)
            {
            maxUsed = pool.getMaxUsed();
            }
        return maxUsed;
        }

    /** See LayerMBean.*/
    public int getActiveSessionCount()
        {
        return m_ctx.getActiveSessionCount();
        }

    /** See LayerMBean.*/
    public String[] getSessionIds()
        {
        // Null when the layer keeps no session information, never an empty array in that case.
        Map all = getAllSessionInformation();
        if (all != null)
            return (String[])all.keySet().toArray(new String[0]);
        else
            return null;
        }

    /** See LayerMBean.*/
    public Map getSessionInformation(String argSessionId)
        {
        Map all = getAllSessionInformation();
        if (all != null)
            return (Map)all.get(argSessionId);
        else
            return null;
        }

    /** See LayerMBean.*/
    public Map getAllSessionInformation()
        {
        return m_ctx.getLayer().getAllSessionInformation();
        }

    /** Returns the layer context.
      *
      *@return the layer context.
      */
    protected ProtocolLayerContext getContext()
        {
        return m_ctx;
        }
    }
