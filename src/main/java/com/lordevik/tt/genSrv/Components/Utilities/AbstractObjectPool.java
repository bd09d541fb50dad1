package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * Class implementing PoolManager that allocate object with their no-param public constructor
 */
public abstract class AbstractObjectPool implements ObjectPoolInterfaces.PoolManager
{    
    protected ObjectPoolInterfaces.Initializer m_initializer = null;
    
    /**
     * instantiates the class passed in argument and passes it to the initializer's create method
     * 
     * @param c The class to instantiate 
     * @return the Poolable instantiated
     * @throws ModuleLoadException
     */
    protected ObjectPoolInterfaces.Poolable instantiate(final Class c) throws ModuleLoadException
    {
        try
        {
            // Needs a public no-argument constructor and a class that implements Poolable; any
            // failure, including the cast, is wrapped in ModuleLoadException naming the class.
            ObjectPoolInterfaces.Poolable item = (ObjectPoolInterfaces.Poolable) c.newInstance();
            if (m_initializer != null)
            {
                m_initializer.create(item);
            }
            return item;
        }
        catch (final Exception ex)
        {
            throw new ModuleLoadException(c.toString(), ex);
        }
    }
 
    /**
     * Return an item to the pool
     * 
     * @param item the item to return to the pool
     */
    public void returnToPool(final ObjectPoolInterfaces.Poolable item)
    {
        // The initializer's end hook runs before the subclass takes the item back, so the item is
        // still untouched by the pool when end sees it.
        if(m_initializer != null)
            m_initializer.end(item);
        implementReturn(item);
    }
    
    /**
     * @return the item taken from the pool, or null if none is available
     */
    public ObjectPoolInterfaces.Poolable getFromPool()
    {
        ObjectPoolInterfaces.Poolable item = implementGet();
        // A null from implementGet means the pool is empty and is passed straight to the caller,
        // with no hooks run.
        if(item != null)
        {
			// The owner is set before the allocation notice and init, so both can already return
			// the item to this pool.
			item.setPool(this);
	        item.notifyAllocatedFromPool();
        	if(m_initializer != null)
        	    m_initializer.init(item);
        }
        return item;
    }
    
    public void setInitializer(ObjectPoolInterfaces.Initializer initializer)
    {
        m_initializer = initializer;
    }

    /**
     * Implement return of the item
     *  
     * @param item
     */
    protected abstract void implementReturn(ObjectPoolInterfaces.Poolable item);

    /**
     * @return another object to allocate
     */
    protected abstract ObjectPoolInterfaces.Poolable implementGet();
}
