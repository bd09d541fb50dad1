package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.Hashtable;

/**
 * Generic class cache. This cache can store any kind of object. Beware this
 * cache doesn't store object in a weak way. It means that once object in cache
 * does have anymore a strong reference, it will not be collected by GC..
 *  
 */
public class ClassCache extends Hashtable {

    /** Interface used to apply specific init to new created objet */
    public interface Initializer {
        /** Do the init on an object. */
        void init( Object o ) throws Exception;
    }

    /**
     * Get Object be class name. This method try to get Object from the cache. If
     * object is not found, it will try to build it using specified className and
     * default implementation class name.
     * 
     * @param reqClass class required
     * @param defClass default class
     * 
     * @return Object instance.
     */
    public Object get( Class reqClass, Class defClass ) throws ModuleLoadException {

        return get( reqClass, defClass, null );
    }

    /**
     * Get Object be class name. This method try to get Object from the cache. If
     * object is not found, it will try to build it using specified className and
     * default implementation class name.
     * 
     * @param reqClass class required
     * @param defClass default class
     * @param initializer the lambda used to init the first object allocated
     * 
     * @return Object instance.
     */
    public Object get( Class reqClass, Class defClass, Initializer initializer )
                                                                                throws ModuleLoadException {

        // reqClass wins, and defClass is used only when reqClass is null. When both are null, null
        // is returned and nothing is cached.
        Class c = ( reqClass == null ) ? defClass : reqClass;
        if ( c == null ) {
            return null;
        } else {
            // The cache is keyed by class name, so every overload shares one instance per name.
            return getSingleInstance( c.getName(), initializer );
        }
    }

    /**
     * Get Object be class name. This method try to get Object from the cache. If
     * object is not found, it will try to build it using specified className and
     * default implementation class name.
     * 
     * @param reqClassName class name required
     * @param defClass default class
     *  
     * @return Object instance.
     */
    public Object get( String reqClassName, Class defClass ) throws ModuleLoadException {

        return get( reqClassName, defClass, null );
    }

    /**
     * Get Object be class name. This method try to get Object from the cache. If
     * object is not found, it will try to build it using specified className and
     * default implementation class name.
     * 
     * @param reqClassName class name required
     * @param defClass default class
     * @param initializer the lambda used to init the first object allocated
     *  
     * @return Object instance.
     */
    public Object get( String reqClassName, Class defClass, Initializer initializer )
                                                                                     throws ModuleLoadException {

        if ( reqClassName == null ) {
            if ( defClass == null ) {
                return null;
            } else {
                reqClassName = defClass.getName();
            }
        }
        return getSingleInstance( reqClassName, initializer );
    }

    /**
     * Get Object be class name. This method try to get Object from the cache.
     * 
     * @param strClass class name to build 
     * @param initializer the lambda used to init the first object allocated
     *  
     * @return Object instance.
     */
    public Object get( String strClass, Initializer initializer ) throws ModuleLoadException {

        // A null name throws NullPointerException from the Hashtable lookup.
        return getSingleInstance( strClass, initializer );
    }

    // get single instance form specified name
    private Object getSingleInstance( String strClass, Initializer initializer )
                                                                                throws ModuleLoadException {

        // The lookup and the later put are separate calls. Two threads missing at once may each
        // create and initialize an instance, and the later put replaces the earlier one.
        Object o = super.get( strClass );
        if ( o == null ) {
            try {
                Class c = Class.forName( strClass );
                // Requires an accessible no-argument constructor.
                o = c.newInstance();
                if ( initializer != null ) {
                    // The initializer runs only when the instance is first created. Later calls
                    // with a different initializer get the cached object unchanged.
                    initializer.init( o );
                }
                // Stored only after init succeeds, so a failed init caches nothing and the next
                // call retries.
                put( strClass, o );
            } catch ( Exception ex ) {
                // Any failure, including one thrown by the initializer, is reported under the
                // class name.
                throw new ModuleLoadException( strClass, ex );
            }
        }
        return o;
    }
}
