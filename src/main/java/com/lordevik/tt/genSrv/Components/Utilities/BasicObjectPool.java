package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.Stack;

/**
 * A <code>BasicObjectPool</code> contains a set of <code>Poolable</code> objects,
 * each of a class provided at construction time. Getting an object from the pool
 * returns the object on top of the internal stack, growing the pool when it is empty.
 */
public class BasicObjectPool extends AbstractObjectPool {

    /**
     * Holds the idle objects. It is also the lock that implementGet and implementReturn
     * synchronize on.
     */
    private Stack m_stack = new Stack();
    /**
     * Counts every object the pool has created, whether idle or handed out. getUsed subtracts the
     * idle count from it.
     */
    private int m_iSize = 0;
    private int m_iMaxUsed = 0;
    private Class m_class;
    private int m_iGrowIncrement = 10;

    /**
     * Creates an <code>ObjectPool</code> object, initially containing the
     * specified number of objects of the specified class.
     * 
     * @param poolClass - the class of the pooled objects.
     * @param iInitialSize - the initial number of pooled object.
     * @exception IllegalArgumentException when the class isn't a class
     *        implementing <code>ObjectPoolInterfaces.Poolable</code> interface.
     * @exception ModuleLoadException when an instance cannot be created.
     */
    public BasicObjectPool( Class poolClass,
            int iInitialSize ) throws IllegalArgumentException, ModuleLoadException {

        this( poolClass, iInitialSize, null );
    }

    /**
     * Creates an <code>ObjectPool</code> object, initially containing the
     * specified number of objects of the specified class.
     * 
     * @param poolClass - the class of the pooled objects.
     * @param iInitialSize - the initial number of pooled object.
     * @param initializer - the initializer applied to created objects.
     * @exception IllegalArgumentException when the class isn't a class
     *        implementing <code>ObjectPoolInterfaces.Poolable</code> interface.
     * @exception ModuleLoadException when an instance cannot be created.
     */
    public BasicObjectPool( Class poolClass,
            int iInitialSize, ObjectPoolInterfaces.Initializer initializer ) throws IllegalArgumentException, ModuleLoadException {

        // Rejects the class before any instance is created, so the cast in implementGet holds for
        // every object the pool itself created.
        if ( !ObjectPoolInterfaces.Poolable.class.isAssignableFrom( poolClass ) ) {
            throw new IllegalArgumentException( "not Poolable " + poolClass );
        }
        m_class = poolClass;
        setInitializer( initializer );
        // m_class must already be set here, because initStack instantiates it.
        initStack( iInitialSize );
    }

    /**
     * Returns an object back to the pool.
     * 
     * @param item - the object to be returned.
     */
    @Override
    protected void implementReturn( ObjectPoolInterfaces.Poolable item ) {

        // The returned item goes on top of the stack, so it is the next one handed out. Nothing
        // checks that the item came from this pool or is not already in it.
        synchronized ( m_stack ) {
            m_stack.push( item );
        }
    }

    /**
     * Gets an object from a pool.
     * 
     * @return an object from a pool.
     */
    @Override
    protected ObjectPoolInterfaces.Poolable implementGet() {

        ObjectPoolInterfaces.Poolable item;
        synchronized ( m_stack ) {
            // Growing inside the lock keeps the empty check and the pop together. If the grow
            // increment is zero or negative, the stack stays empty and pop throws
            // EmptyStackException.
            if ( m_stack.isEmpty() ) {
                growStack();
            }
            item = ( ObjectPoolInterfaces.Poolable ) m_stack.pop();
            // Measured after the pop so the peak includes this item. With size 10 and 3 idle left,
            // used is 7.
            int iUsed = getUsed();
            if ( iUsed > m_iMaxUsed ) {
                m_iMaxUsed = iUsed;
            }
        }
        return item;
    }

    /**
     * Fills the internal stack with the initial number of objects.
     * 
     * @param iInitialSize - the initial number of pooled object.
     */
    protected void initStack( int iInitialSize ) throws ModuleLoadException {

        ObjectPoolInterfaces.Poolable item;

        // A size of zero or less creates nothing, and the first get then grows the pool.
        for ( int i = 0; i < iInitialSize; i++ ) {
            item = instantiate( m_class );
            m_stack.push( item );
        }
        // Assigned rather than added, so this assumes the stack was empty beforehand.
        m_iSize = iInitialSize;
    }

    /**
     * Grow increment is the number of objects added to 'grow' the pool each
     * time the get() is unable to return an object. Default is 10.
     * 
     * @param length grow increment
     */
    public void setGrowIncrement( int length ) {

        m_iGrowIncrement = length;
    }

    /**
     * Getter for growIncrement
     * 
     * @return growIncrement
     * @see #setGrowIncrement(int)
     */
    public int getGrowIncrement() {

        return m_iGrowIncrement;
    }

    /**
     * 'grows' the pool by the grow increment; called each time an invocation of
     * <code>AbstractObjectPool.get()</code> is unable to return an object.
     * 
     * @see #growStack(int)
     */
    protected void growStack() {

        growStack( m_iGrowIncrement );
    }

    /**
     * Grows the pool by the given number of objects.
     * 
     * @param iIncrement grow length
     */
    protected void growStack( int iIncrement ) {

        try {
            for ( int i = 0; i < iIncrement; i++ ) {
                ObjectPoolInterfaces.Poolable item = instantiate( m_class );
                m_stack.push( item );
                // Incremented per object, so a failure partway through leaves the size equal to
                // the objects actually pushed.
                m_iSize++;
            }
        }
        catch ( ModuleLoadException ex ) {
            // Converted to an unchecked exception because implementGet, which reaches this through
            // growStack(), declares no checked exceptions.
            throw new RuntimeException( "Cannot create " + m_class.getName() );
        }
    }

    /**
     * @return current size
     */
    public int getSize() {

        return m_iSize;
    }

    /**
     * @return current used object
     */
    public int getUsed() {

        // Size minus idle objects. Objects returned to the pool that it did not create make this
        // smaller, and it can go negative.
        return m_iSize - m_stack.size();
    }

    /**
     * useful for pool statistics
     * @return the maximum number of object used, since pool creation
     */
    public int getMaxUsed() {

        return m_iMaxUsed;
    }

    /** useful for pool statistics
     * @return formatted used objects / pool total
     */
    public String getStatisticsAsString() {

        return "Used " + getUsed() + "/" + getSize() + " max:" + getMaxUsed();
    }

}
