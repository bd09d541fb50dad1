package com.lordevik.tt.genSrv.Components.UIUtilities.input;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Base for input components. The subclass hooks run only through the final template methods.
 */
public abstract class AbstractBaseInputComponent<T> implements InputComponent<T> {

    private T m_objEditing;
    /**
     * Starts in read-write mode, so setting that same mode first does not call the hook.
     */
    private int m_nEditorMode = InputController.MODE_READ_WRITE;
    private List<InputError> m_colErrors = new LinkedList<InputError>();
    private List<InputWarning> m_colWarnings = new LinkedList<InputWarning>();
    private List<InputComponentListener> m_colListener = new LinkedList<InputComponentListener>();


    /**
     * Exposes the mode currently stored.
     */
    protected int getEditorMode() {
        return m_nEditorMode;
    }

    @Override
    public final void setEditorMode(int mask) {
        // The hook runs only when the mode actually changes, so setting the same mode twice is a
        // no-op.
        if (mask != m_nEditorMode) {
            m_nEditorMode = mask;
            implSetEditorMode(mask);
        }
    }

    protected void implSetEditorMode(int mask) {}

    /**
     * Meant to be called from implCheckData; whatever is added elsewhere is cleared on the next
     * checkData.
     */
    protected void addError(InputError err) {
        m_colErrors.add(err);
    }

    protected void addWarning(InputWarning war) {
        m_colWarnings.add(war);
    }

    /**
     * Clears both lists before the check, so they only ever show the latest run. Warnings do not
     * affect the result.
     */
    @Override
    public final boolean checkData() {

        // remove all previous errors.
        m_colErrors.clear();

        // remove all previous warnings.
        m_colWarnings.clear();
        
        // do the check....
        implCheckData();

        // there was some errors while checking.
        // we should not be able to validate the input data.
        return (0 == m_colErrors.size());
    }

    protected abstract void implCheckData();

    @Override
    public List<InputError> getErrors() {
        // These return the live lists, not copies, and the next checkData clears them.
        return m_colErrors;
    }

    @Override
    public List<InputWarning> getWarnings() {
        return m_colWarnings;
    }

    /**
     * Helper method to ensure that only this class can throw the given event.
     */
    protected synchronized void fireInputChanges() {
        // Iterating while a listener adds or removes listeners on another thread is prevented by
        // synchronized. A listener that does so on the same thread causes a
        // ConcurrentModificationException.
        for (Iterator  iter = m_colListener.iterator();
             iter.hasNext();) {

            InputComponentListener list = (InputComponentListener) iter.next();
            list.inputChanged();
        }
    }

    @Override
    public synchronized void addComponentListener(InputComponentListener list) {
        m_colListener.add(list);
    }

    @Override
    public synchronized void removeComponentListener(InputComponentListener list) {
        m_colListener.remove(list);
    }

    @Override
    public final void setObject(T obj) {
        // The field is stored before the hook runs, so the hook can already read getObject.
        m_objEditing = obj;
        implSetObject0(obj);
    }

    protected abstract void implSetObject0(T obj);

    @Override
    public T getObject() {
        return m_objEditing;
    }

    @Override
    public void resetChanges() {
        // Going through setObject re-stores the field as well as reloading the UI, which discards
        // edits made in the component.
        T obj = m_objEditing;

        // This is *NOT* a mistake to call :
        // setObject and not implSetObject0.
        setObject(obj);
    }

    
    /**
     * Only the edited object is released; listeners, errors and warnings are kept.
     */
    @Override
    public void fireEditionEnded() {
        // Reset/free attributes.
        m_objEditing = null;
    }
    
}
