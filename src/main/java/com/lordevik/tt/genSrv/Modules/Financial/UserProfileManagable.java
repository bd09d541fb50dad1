package com.lordevik.tt.genSrv.Modules.Financial;

/** Interface that allows the development of an object that
 * manages a user profile on some key.
 */
public interface UserProfileManagable {

    
    /**
     * Gets the associated object for the given key.
     * @param key the key to get the object. Key is usually
     * String valued; must be suitable for a map.
     * @param defaultValue the value that is returned if there is no
     * object associated to the key.
     * @return the object associated to the key or the given <code>defaultValue</code>
     * if there is no object.
     */
    Object getUP(Object key, Object defaultValue);
    
    /**
     * Registers the given Object and associates
     * it to the given key.
     * @param key the key to associate one object.
     * Has to be suitable in a map of object. The user can assume that it is usually
     * String valued; in this case, constant key values can easily be built.
     * @param toPut the object to register.
     * @return the previously associated object
     * or null if none.
     */
    Object putUP(Object key, Object toPut);
    
}
