/*
 * Shows the history of a collect as read-only text in a scrollable panel, one formatted line per
 * event. setAllEvent replaces the panel's stored list of CollectHistory events and then rebuilds
 * the whole text from it, so the display matches the last call. Each line is built by the message
 * bundle's "historyLineSkeleton" pattern from the event date, user name, translated status action
 * and comments. The text area is created lazily and shared by the layout code and the refresh
 * code.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectStatusConstants;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.StatusObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Panel of the operation history
 * 
 */
public class HistoryPanel extends JPanel
{

   private static final Color m_fieldsColor = new Color(163, 199, 238);
   private JTextArea m_history;
   private ArrayList<CollectHistory> m_listOfEvent;
   private TranslatableBundle m_messageBundle;
   
   private static final long serialVersionUID = 1L;
   /** To access the constants. */
   private CollectStatusConstants m_collectStatusCst = null;

   

   /**
    * Constructor
    * @param bundle to display the correct messages
    */
   public HistoryPanel(TranslatableBundle bundle)
   {
      // Owned by the panel; setAllEvent clears and refills it but never replaces it.
      m_listOfEvent = new ArrayList<CollectHistory>();
      m_messageBundle = bundle;
      m_collectStatusCst = new CollectStatusConstants();
      initGui();
   }

   public void initGui() { 
      
      setLayout(new BorderLayout());
      JScrollPane jsp = new PKFScrollPane(true, getFieldsColor(), getHistory());
      // The text area's preferred size comes from its 4 rows by 40 columns, so the scroll pane
      // asks for that space and will not shrink below it.
      jsp.setPreferredSize(getHistory().getPreferredSize());
      jsp.setMinimumSize(getHistory().getPreferredSize());    
      add(jsp, BorderLayout.CENTER);

    }
   
   private JTextArea getHistory()
   {
     // Created on first use so that initGui and refreshEventDisplayed work on the same instance.
     if (m_history == null)
     {
       m_history = new JTextArea(4, 40);
       m_history.setEditable(false);
       m_history.setEnabled(false);
       m_history.setOpaque(false);
       m_history.setForeground(Color.BLACK);
     }     
     return m_history;
   }
   
   private static Color getFieldsColor()
   {
       return m_fieldsColor;
   }

   /**
    * Set all the event of the collect
    * @param events all the event of the collect
    */
   public void setAllEvent(Collection<CollectHistory> events)
   {
      // Cleared before the null check, so a null collection leaves the panel empty rather than
      // showing stale events.
      m_listOfEvent.clear();
      getHistory().setText("");
      if (events == null)
      {
         return;
      }

      m_listOfEvent.addAll(events);
      refreshEventDisplayed();
   }

   /**
    * Refresh all the event displayed in the panel
    */
   private void refreshEventDisplayed()
   {
      StringBuffer history = new StringBuffer();
      Iterator<CollectHistory> it = m_listOfEvent.iterator();
      CollectHistory line;
      StatusObject stat;

      // Reused for every event; all four slots are overwritten on each pass.
      Object[] messageArgs = new Object[4];
      while (it.hasNext())
      {
         line = it.next();
         messageArgs[0] = line.getDate();
         messageArgs[1] = line.getUserName();
         stat = m_collectStatusCst.getStatus(line.getOperation());

         // A status value of 6 that has an operation number is displayed as validated.
         if ((stat.getStatusValue() == 6) && (line.getOperationNumber().intValue() > 0))
         {
        	 messageArgs[2] = m_messageBundle.getMessage(CollectStatusConstants.STATUS_VALIDATED.getActionName());
         } else
         {
        	 messageArgs[2] = m_messageBundle.getMessage(stat.getActionName());
         }
         messageArgs[3] = line.getHistoComments();
         // Two events give two lines, each ended by a newline.
         history.append(m_messageBundle.messageFormat("historyLineSkeleton", messageArgs));
         history.append('\n');
      }
      getHistory().setText(history.toString());
   }

 
}
