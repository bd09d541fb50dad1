package com.lordevik.tt.genSrv.Components.UIUtilities.input;

/**
 * Creates input components for a single supported object class.
 */
public interface InputComponentFactory<T> {

    /**
     * return the class supported by  the builded Input Component supported by
     * this factory.
     */
    public Class getObjectEditionClass();

    /**
     * build an input component of the given factory.
     */
    public InputComponent<T> buildInputComponent();
}
