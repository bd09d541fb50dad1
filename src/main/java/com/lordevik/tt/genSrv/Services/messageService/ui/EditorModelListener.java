package com.lordevik.tt.genSrv.Services.messageService.ui;

/**
 * Listener of changes the ContactAddressEdit bean
 */

interface EditorModelListener {
    /**
     * Called when the model's set of address factories changes, so the editor rebuilds its type
     * buttons.
     */
    void collectionFatoriesChanged();
}
