/*
 * Flashes a button's text on a background thread: once started and launched, the loop posts the
 * alternate foreground color, waits 250 ms, posts the color the button had at construction, waits
 * again, and repeats. pause and launch set a shared flag under the lock object and notify it,
 * which wakes the paused wait or cuts a timed wait short.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.Button;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class BlinkButton extends Thread {
  
  private Object       m_obj               = new Object();
  private boolean      m_isPaused          = true;

  private Color        m_nativeColor;
  private Color         m_alternateColor;
  private JButton      m_buttonToSetBlinking;

  public BlinkButton(JButton buttonToSetBlinking, Color alternateColor){
    m_buttonToSetBlinking=buttonToSetBlinking;
    //Retrieve button's native color
    m_nativeColor=m_buttonToSetBlinking.getForeground();
    //Set the alternate color witch will be blinked during time
    m_alternateColor=alternateColor;
  }
  
  public void run() {
    synchronized (m_obj) {
      try {
        // The restore step always follows the alternate one, so pausing leaves the native color.
        // An interrupt while paused ends the thread; one during a timed wait is ignored.
        while (true) {
          if (m_isPaused) {
            m_obj.wait();
          }else{
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                m_buttonToSetBlinking.setForeground(m_alternateColor);
              }
            });
            //Says the thread to sleep
            try {
              m_obj.wait(250);
            } catch (InterruptedException e){}
            //Restore native color
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                m_buttonToSetBlinking.setForeground(m_nativeColor);
              }
            });
            try {
              //Says the thread to sleep
              m_obj.wait(250);
            } catch (InterruptedException e) {}
          }
        }
      } catch (InterruptedException e) {}
    }
  }

  public synchronized void pause() { synchronized (m_obj)
  { m_isPaused = true; m_obj.notify();}
  }

  public synchronized void launch() { synchronized (m_obj)
  { if (!m_isPaused)
    return;
  m_isPaused = false; m_obj.notify();}
  }
}
