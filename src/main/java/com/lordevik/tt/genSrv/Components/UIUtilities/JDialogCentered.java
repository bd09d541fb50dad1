/*
 * Base dialog owned by the application's main frame. It places itself over the middle of that
 * frame when shown and hides itself when Escape is pressed. Both constructors register the Escape
 * binding, and show() reads the frame's current size and location, so Main.g_mainFrame must be set
 * before a dialog is built or shown. The dialog's bounds always come from its preferred size, not
 * from any size set earlier.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class JDialogCentered extends JDialog
{
	private static final long serialVersionUID = 3258413911131632184L;

	public void show ()
    {
      // center dialog over main frame
    	Dimension iFrameSize = getPreferredSize();
    	Dimension rootSize = Main.g_mainFrame.getSize();
      setBounds((rootSize.width-iFrameSize.width)/2, (rootSize.height-iFrameSize.height)/2, iFrameSize.width, iFrameSize.height);
      // The frame's screen location is added so the dialog is placed over the frame.
      Point iFrameCoord = Main.g_mainFrame.getLocation();
      // Worked example: a frame at (100,50) sized 800x600 and a 300x200 dialog give x = 250+100 =
      // 350 and y = 200+50 = 250.
      int x = (rootSize.width-iFrameSize.width)/2+iFrameCoord.x;
      int y = (rootSize.height-iFrameSize.height)/2+iFrameCoord.y;
      // try to be sure it does not recover of panel...
      int ovrx = (x+iFrameSize.width-(iFrameCoord.x+rootSize.width)),
          ovry = (y+iFrameSize.height-(iFrameCoord.y+rootSize.height));
      // ovrx and ovry measure how far the dialog would pass the frame's right or bottom edge. A
      // positive overflow pulls the dialog back by that amount, and the result is then clamped at
      // 0. A 1000-wide dialog on that frame starts at x = 0, overflows by 100, shifts to -100 and
      // is clamped to 0.
      x = Math.max((ovrx > 0)?x-ovrx:x,0);
      y = Math.max((ovry > 0)?y-ovry:y,0);
      setBounds(x, y, iFrameSize.width, iFrameSize.height);
      super.show();
    }

    public JDialogCentered () throws HeadlessException
    {
      // JDialog(Frame) creates a modeless dialog, unlike the titled constructor below, which
      // passes true for modal.
      super(Main.g_mainFrame);
      manageKeyBoard();
    }

    /**
     * Creates a new JDialogCentered specifying the name title
     * @param dialogTitle
     * @throws HeadlessException
     */
    public JDialogCentered(String dialogTitle) throws HeadlessException
    {
      super(Main.g_mainFrame, dialogTitle, true);
      manageKeyBoard();
    }

    private void manageKeyBoard()
    {
      // WHEN_IN_FOCUSED_WINDOW fires the binding wherever focus sits inside the dialog. The dialog
      // is only hidden, not disposed, so the same instance can be shown again.
      getRootPane().registerKeyboardAction(new ActionListener()
                                           {
                                             public void actionPerformed(ActionEvent actionEvent)
                                             {
                                               JDialogCentered.this.setVisible(false);
                                             }
                                           }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                           JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
}
