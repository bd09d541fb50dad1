package com.lordevik.tt.genSrv.Components.UIUtilities.input;

import java.util.Collection;

/**
 * Picks a component through its factories and edits one object at a time.
 */
public interface InputController {

    /** default mode */
    int MODE_READ_WRITE = 1;

    /** read only mode  */
    int MODE_READ_ONLY  = 2;

    /**
     * Raw collection of input components.
     */
    void init(Collection colInputComponent);

    void addFactory(InputComponentFactory fct);

    /**
     * The boolean result lets the switch to a new object be refused, for example while changes are
     * pending.
     */
    boolean setObject(Object obj) throws FactoryNotFoundException;

    /**
     * set the object to be edited or an already editing one.
     * Note : unlike 'setObject', 'setObjectForced' doesn't check if 
     * there are any pending changes on object currently being edited.
     */
    void setObjectForced(Object obj) throws FactoryNotFoundException;

    /**
     * returns true is apply changes succeeded, false otherwise.
     */
    boolean applyChanges();

    /**
     * Asks to stop editing; QuitRequestListeners are notified.
     */
    void quitRequest();

    Object getObject();

    boolean hasPendingChanges();

    boolean hasErrors();

    /**
     * The mask takes MODE_READ_WRITE or MODE_READ_ONLY.
     */
    void setEditorMode(int mask);

    void addInputControllerListener(InputControllerListener list);

    void removeInputControllerListener(InputControllerListener list);

    void addQuitRequestListener(QuitRequestListener quitList);

    void removeQuitRequestListener(QuitRequestListener quitList);

}
