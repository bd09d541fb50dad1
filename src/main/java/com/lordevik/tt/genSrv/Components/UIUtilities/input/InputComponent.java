package com.lordevik.tt.genSrv.Components.UIUtilities.input;

import java.util.List;

/**
 * Component that edits one object of type T, checks it and reports listeners.
 */
public interface InputComponent<T> {

    /**
     * add a  listener
     */
    void addComponentListener(InputComponentListener listener);

    /**
     * remove a listener
     */
    void removeComponentListener(InputComponentListener listener);

    /**
     * check the input data...  This method must do the check of input data for
     * validity, and then shall notify the application through one of :
     * - errors method
     * - warnings method.
     *
     * Returns true when no error was found.
     */
    boolean checkData();

    /**
     * Raw lists; the base class fills them with InputError and InputWarning.
     */
    List getErrors();
    List getWarnings();

    void setObject(T obj);
    T getObject();

    /**
     * The mask takes the InputController MODE constants.
     */
    void setEditorMode(int mask);

    /**
     * reset any changes that has been made to the input component.
     */
    void resetChanges();

    /**
     * notify the component that we stop editing.
     */
    void fireEditionEnded();
    /**
     * notify the component that pending changes are saved.
     */
    void	applyChanges();

    /**
     * Getting a description for this component (including right mappings etc.)
     */
    String getDescription();

}
