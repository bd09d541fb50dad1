/*
 * Shows a modal warning with a translated message built from an element count and asks the user to
 * confirm. The constructor only stores the count, bundle and parent, and all the work happens in
 * showDialog, which can be called more than once.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSplitPaneI18N;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ElementsCountAlertDialog extends JOptionPane {

   private static final long serialVersionUID = 6605047529858727343L;
   
   private static final String IDI18N_APPLY = "alert.apply";
   private static final String IDI18N_CANCEL = "alert.cancel";
   private static final String IDI18N_TITLE = "alert.title";
   private static final String IDI18N_MESSAGE = "alert.message";
   
   private TranslatableBundle m_translatableBundle;
   private JSplitPaneI18N m_parent;
   private int m_nbElements;
   
   public ElementsCountAlertDialog(int nbElements,TranslatableBundle translatableBundle, JSplitPaneI18N parent) {
      m_translatableBundle = translatableBundle;
      m_parent = parent;
      m_nbElements = nbElements;
   }
   
   /**
    * Blocks until the user answers, because the dialog that JOptionPane.createDialog returns is
    * modal.
    */
   public boolean showDialog() {
      Object[] m_options = { m_translatableBundle.getMessage(IDI18N_APPLY), m_translatableBundle.getMessage(IDI18N_CANCEL) };

      final String optionMessage = m_translatableBundle.messageFormat(IDI18N_MESSAGE, new Integer[]{ m_nbElements });
      // The second option (cancel) is the initial selection, so pressing Enter right away
      // declines.
      JOptionPane pane = new JOptionPane(optionMessage, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, m_options, m_options[1]);
      JDialog dialog = pane.createDialog(m_parent, m_translatableBundle.getMessage(IDI18N_TITLE));

      pane.selectInitialValue();
      dialog.setVisible(true);
      // Compares by reference against the apply label, so closing the window or choosing cancel
      // both return false.
      return pane.getValue() == m_options[0];
   }
   
}
