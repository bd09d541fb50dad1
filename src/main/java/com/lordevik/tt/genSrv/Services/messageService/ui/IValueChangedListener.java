package com.lordevik.tt.genSrv.Services.messageService.ui;

/**
 * Listener of changes the IContactAddressGUI item.
 */
public interface IValueChangedListener {

  /**
   * Called when the value of an item as changed
   */
  void valueChanged();
}
