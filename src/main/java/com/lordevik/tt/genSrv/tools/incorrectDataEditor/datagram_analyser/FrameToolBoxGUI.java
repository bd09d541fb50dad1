/*
 * A small panel of two buttons that forward flip and legend requests to the host, plus helpers
 * that detect and convert Frib5 and Frib6 frame layouts. A frame counts as Frib5 when its byte at
 * index 4 is non-zero; toFrib6 inserts 00 00 09 00 00 after the first four bytes and toFrib5
 * removes the five bytes there. The flip button's caption names the conversion the next click
 * performs and is re-derived from the bytes before each flip.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class FrameToolBoxGUI extends JPanel {
   
   private static final long serialVersionUID = -4411741166746500424L;

   private IFrameToolBoxHost m_host;
   
   private JButton flipFribButton;

   private ActionListener m_actionListener;

   private JButton showLegendButton;
   
   private static final String FRIB5_BUT_CAPTION = "to FRIB6";
   
   /**
    * flipFribVersion compares the caption by reference, so the button text must always be set from
    * these constants.
    */
   private static final String FRIB6_BUT_CAPTION = "to FRIB5"; 
      
   public FrameToolBoxGUI(IFrameToolBoxHost host) {
      m_host = host;
      
      BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
      setLayout(layout);
      setPreferredSize(new Dimension(110, 80));
      setBorder(new BevelBorder(1));
      
      m_actionListener = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Object src = e.getSource();
            if (src == flipFribButton) {
               m_host.notifyFlipFribReq();
            } else {
               if (src == showLegendButton) {
                  m_host.notifyLegendReq();
               }
            }
         }
      };
      JLabel title = new JLabel("Fram edition :");
      title.setAlignmentX(0.8f);
      add(title);
      JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0,2));
      flipFribButton = new JButton(FRIB5_BUT_CAPTION);
      flipFribButton.addActionListener(m_actionListener);
      panel1.add(flipFribButton);
      add(panel1);
      JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 2));
      showLegendButton = new JButton("Legend");
      showLegendButton.addActionListener(m_actionListener);
      panel2.add(showLegendButton);
      add(panel2);
   }

   public void setContext(int context) {
      // Contexts 3 and 4 hide the panel; every other context shows it.
      if ((context == 3) ||
          (context == 4)) {
         setVisible(false);
      } else 
         setVisible(true);
   }
   
   /**
    * get the version current represenation :
    * by default (i.e. Frib5) set it to "frib6"
    * @param dat
    */
   public void initCurrentVersion(ProtocolBuffer dat) {
      // Frames under 4 bytes cannot be flipped; otherwise a Frib5 frame offers "to FRIB6" and a
      // Frib6 frame "to FRIB5".
      if (dat.getSize() < 4 ) {
         flipFribButton.setEnabled(false);
         
      } else {
         flipFribButton.setEnabled(true);
         if (isFrib5Frame(dat)) {
            flipFribButton.setText(FRIB5_BUT_CAPTION);
         } else {
            flipFribButton.setText(FRIB6_BUT_CAPTION);
         }
      }
   }
   

   public static boolean isFrib5Frame(ProtocolBuffer frame) {
      if (frame.getSize() < 4)
         return false;
      // Moves the shared buffer position to read index 4, then resets it to 0; callers get the
      // buffer back at position 0.
      frame.setPos(4);
      byte b = frame.readByte();
      frame.setPos(0);
      return  b != 0;
   }
   
   
   public ProtocolBuffer flipFribVersion(ProtocolBuffer dat) {
      // reset button state
      initCurrentVersion(dat);
      
      if (! flipFribButton.isEnabled())
         return dat;
      else {
         // Caption "to FRIB5" means the bytes are Frib6, so they are shortened; otherwise they are
         // lengthened.
         if (flipFribButton.getText() == FRIB6_BUT_CAPTION) {
            flipFribButton.setText(FRIB5_BUT_CAPTION);
            return toFrib5(dat);
         } else {
            flipFribButton.setText(FRIB6_BUT_CAPTION);
            return toFrib6(dat);
         }
      }
   }
   
   /**
    * @param f5Frame The  Frib version to transform
    * @return Frib6 ProtocolBuffer with the bytes 00 00 09 00 00 inserted after the 4 first bytes
    */ 
   public ProtocolBuffer toFrib6(ProtocolBuffer f5Frame) {
      if (f5Frame.getSize() < 5) {
         ApplicationContext.debug(Log.DEBUG.getMask(), "method FrameToolBoxGUI.toFrib6 : no modification done on ProtocolBuffer, since too short ( <5 bytes)");
         return f5Frame;
      } 
      // Five bytes longer than the input, so a 10-byte frame becomes 15 bytes.
      byte[] bData = new byte[5 + f5Frame.getSize()];
      for (int i = 0; i < 4; i++)
         bData[i] = f5Frame.readByte();

      bData[4] = 0;
      bData[5] = 0;
      bData[6] = 9;
      bData[7] = 0;
      bData[8] = 0;

      // The index is evaluated before readByte advances, so input byte p (from 4 on) lands at p+5,
      // after the five inserted bytes.
      while (f5Frame.countRemaining() > 0)
         bData[5+f5Frame.getPos()] = f5Frame.readByte(); 
      
      // The same buffer object is refilled with the new bytes and returned at position 0.
      f5Frame.initUp(bData);
      f5Frame.setPos(0);
      return f5Frame;
   }
   
   /**
    * @param f6Frame The FRIB version Frame modification
    * @return Frib5 ProtocolBuffer with the 5 bytes following the 4 first bytes removed
    */
   public ProtocolBuffer toFrib5(ProtocolBuffer f6Frame) {
      if (f6Frame.getSize() < 10) {
         ApplicationContext.debug(Log.DEBUG.getMask(),"method FrameToolBoxGUI.toFrib5 : no modification done on ProtocolBuffer, since too short ( <10 bytes)");
         return f6Frame;
      }
      // Five bytes shorter, so a 15-byte frame becomes 10 bytes.
      byte[] bData = new byte[f6Frame.getSize() -5];
      for (int i = 0; i < 4; i++)
         bData[i] = f6Frame.readByte();
      
      // Skips the five bytes after the first four, so input byte p (from 9 on) is copied to p-5.
      f6Frame.movePos(5);
      
      while (f6Frame.countRemaining() > 0)
         bData[f6Frame.getPos()-5] = f6Frame.readByte();
      
      f6Frame.initUp(bData);
      f6Frame.setPos(0);
      return f6Frame;
   }
}
