/*
 * Modal dialog that edits a LogEventFilter in place. The constructor builds the widgets and
 * refresh copies the filter's dates and types into them. showDlg blocks until the dialog is
 * disposed, then reports m_apply. Apply writes the widgets back through updateFilter and closes
 * only if that succeeds; Cancel resets the filter to EventViewer's defaults and reloads the
 * widgets while staying open; Close disposes with m_apply false. Because the filter object is
 * shared with the caller, changes made by Apply or Cancel remain in it even when the dialog
 * finally returns false.
 */
package com.lordevik.tt.genSrv.Modules.EventViewer;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter;
import com.lordevik.tt.genSrv.Components.Utilities.JPVDateEx;
import com.lordevik.tt.genSrv.Components.Utilities.JPVTimeEx;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

class FilterDialog extends JDialog
{
   ModuleApplet m_parent   = null;
   /**
    * Set by the button listeners and read by showDlg once the modal dialog has closed.
    */
   boolean m_apply         = false;
   LogEventFilter m_logFilter;

   JPVDateEx m_beginDate = new JPVDateEx();
   JPVTimeEx m_beginTime = new JPVTimeEx();
   JPVDateEx m_endDate   = new JPVDateEx();
   JPVTimeEx m_endTime   = new JPVTimeEx();

   JCheckBox[] m_checkType = null;

   FilterDialog(ModuleApplet parent, LogEventFilter logFilter)
   {
      // Modal (true), which makes setVisible in showDlg block until dispose.
      super(Main.g_mainFrame, parent.getMessage("msgFilterTitle"), true);
      m_parent    = parent;
      m_logFilter = logFilter;

      initFrame();
      refresh();
      pack();
   }

   public boolean showDlg()
   {
      super.setVisible(true);
      return m_apply;
   }

   void initFrame()
   {
      Box panFrm = new Box(BoxLayout.Y_AXIS);

      JPanel panDate = new JPanel();
      Border dateBorder = new TitledBorder(null, m_parent.getMessage("msgFilterDate"));
      panDate.setBorder(dateBorder);
      FieldComponentPanel panBeginDate = new FieldComponentPanel(m_parent);
      panBeginDate.addField("msgFilterBeginDate", m_beginDate);
      panBeginDate.addField("msgFilterBeginTime", m_beginTime);
      panDate.add(panBeginDate);

      FieldComponentPanel panEndDate = new FieldComponentPanel(m_parent);
      panEndDate.addField("msgFilterEndDate", m_endDate);
      panEndDate.addField("msgFilterEndTime", m_endTime);
      panDate.add(panEndDate);
      panFrm.add(panDate);

      JPanel panType = new JPanel();
      Border typeBorder = new TitledBorder(null, m_parent.getMessage("msgFilterType"));
      panType.setBorder(typeBorder);
      // Five checkboxes for types 0 to 4, laid out in a 2 by 3 grid, which leaves one cell empty.
      m_checkType = new JCheckBox[5];
      panType.setLayout(new GridLayout(2, 3));

      for (int nType = 0; nType < 5; nType++)
      {
         m_checkType[nType] = m_parent.translate(new JCheckBox("msgType" + nType));
         panType.add(m_checkType[nType]);
      }
      panFrm.add(panType);

      JPanel panButton = new JPanel();

      panButton.setLayout(new FlowLayout());
      JButton btnApply = m_parent.translate(new JButton("btnApply"));
      btnApply.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Set before validation; if updateFilter fails, the dialog stays open with m_apply
            // already true.
            m_apply = true;
            if (updateFilter())
               dispose();
         }
      });
      panButton.add(btnApply);

      JButton btnCancel = m_parent.translate(new JButton("btnCancel"));
      btnCancel.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            ((EventViewer)m_parent).initLogFilter(m_logFilter);
            refresh();
         }
      });
      panButton.add(btnCancel);

      JButton btnClose = m_parent.translate(new JButton("btnClose"));
      btnClose.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            m_apply = false;
            dispose();
         }
      });
      panButton.add(btnClose);
      panFrm.add(panButton);

      getContentPane().add(panFrm);
   }

   void refresh()
   {
      // Each date and time widget pair is filled from the same Date, one showing its day and the
      // other its time of day.
      m_beginDate.setDate(m_logFilter.getBeginDate());
      m_beginTime.setTime(m_logFilter.getBeginDate());
      m_endDate.setDate(m_logFilter.getEndDate());
      m_endTime.setTime(m_logFilter.getEndDate());

      int[] ntypes = m_logFilter.getTypes();

      // A box is checked only if its index appears in getTypes: types {0, 3} check boxes 0 and 3
      // and clear the rest.
      for (int nType = 0; nType < 5; nType++)
      {
         m_checkType[nType].setSelected(false);
         for (int i = 0; i < ntypes.length; i++)
         {
            if (nType == ntypes[i])
            {
               m_checkType[nType].setSelected(true);
            }
         }
      }
   }

   boolean updateFilter()
   {
      try
      {
         // Each date widget is combined with its time widget to form the range ends. Any exception
         // shows the prmptDate prompt and returns false before the types are touched, so the
         // dialog stays open.
         m_logFilter.setDateRange(m_beginDate.setTime(m_beginTime),
                                  m_endDate.setTime(m_endTime));
      }
      catch (Exception e)
      {
         System.out.println(e);
         String strMsg = m_parent.getMessage("prmptDate");
         PromptDialog prmptDlg = new PromptDialog(m_parent.getLabel(), strMsg);
         prmptDlg.show();
         return false;
      }

      // Gets types
      m_logFilter.removeAllType();
      for (int nType = 0; nType < 5; nType++)
      {
         if (m_checkType[nType].isSelected())
         {
            m_logFilter.addType(nType);
         }
      }

      // Filter updated
      return true;
   }
}
