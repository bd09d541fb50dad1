package com.lordevik.tt.genSrv.Components.Utilities;

import java.sql.Timestamp;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

import pv.jfcx.JPVTime;

/**
 * TImeTable cell editor.
 * 
 */
public class TimeTableCellEditor extends DefaultCellEditor {
  /**
   * Current edittor.
   */
  protected JPVTimeEx m_edit;
  protected EventListenerList m_listenerList = new EventListenerList();
  protected transient ChangeEvent changeEvent = null;

  public TimeTableCellEditor() {
    // The text field only satisfies the superclass constructor; editorComponent is replaced right
    // after by the time editor.
    super(new JTextField());
    editorComponent = new JPVTimeEx();
    m_edit = (JPVTimeEx) editorComponent;
    m_edit.setShowSeconds(false);
    ((JPVTimeEx) editorComponent).setBorderStyle(1);
    // Editing starts on a single click.
    clickCountToStart = 1;

    // Routes values to the time editor: non-null values must be Timestamp, and null clears the
    // text.
    delegate = new EditorDelegate() {
      public void setValue(Object x) {
        value = x;
        if (x != null) {
          m_edit.setTime((Timestamp) x);
        }
        else {
          m_edit.setText("");
        }
      }
    };

    ((JPVTime) editorComponent).addActionListener(delegate);
  }

  // --------------------------------------------------------------------------------
  // Methods called inside the edit
  // --------------------------------------------------------------------------------

  /**
   * Called by the editor client to get the current value of the cell.
   * 
   * @return The current value.
   */
  public Object getCellEditorValue() {
    // Always builds a new Timestamp; this throws if the editor's getTime() returns null, for
    // example after a null value cleared it.
    return new Timestamp(m_edit.getTime().getTime());
  }

  /**
   * Set the focus onto the edit.
   * 
   * @return Always <code>true</code>.
   */
  public boolean startCellEditing(EventObject anEvent) {
    m_edit.requestFocus();
    return true;
  }

  /**
   * Overrided to inform listener.
   */
  public boolean stopCellEditing() {
    // Notifies only this class's own listener list; the superclass listeners and state are left
    // untouched.
    fireEditingStopped();
    return true;
  }

  /**
   * Add an listener to the edit, useful to get knowledge of the edit state.
   */
  public void addCellEditorListener(CellEditorListener l) {
    m_listenerList.add(CellEditorListener.class, l);
  }

  /**
   * Remove an listener to the edit.
   */
  public void removeCellEditorListener(CellEditorListener l) {
    m_listenerList.remove(CellEditorListener.class, l);
  }

  /**
   * Called when the edition is stopped.
   */
  protected void fireEditingStopped() {
    // Guaranteed to return a non-null array
    Object[] listeners = m_listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == CellEditorListener.class) {
        // Lazily create the event:
        if (changeEvent == null)
          changeEvent = new ChangeEvent(this);
        ((CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
      }
    }
  }

}
