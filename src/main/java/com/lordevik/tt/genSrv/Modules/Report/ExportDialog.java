/*
 * Shows a modal dialog that asks for an export file name, prefilled with a default, under a
 * message formatted with the export type. showRet blocks until OK or Cancel disposes the dialog
 * and returns which one was used. getFileName then reads the field.
 */
package com.lordevik.tt.genSrv.Modules.Report;

import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//----------------------------------------------------------------------------
/**
* Modal dialog asking for the file name of an export.
**/
class ExportDialog extends JDialog
{
    // Parent
    ModuleApplet		m_parent				= null;

    // Status
    boolean				m_bApply				= false;

    // Swing
    JTextField			m_txtFileName			= null;


    public ExportDialog(ModuleApplet parent, String strType, String strDefaultName)
    {
        super(Main.g_mainFrame,parent.getMessage("msgExportTitle"),true);
        m_parent        = parent;
        initFrame(strType, strDefaultName);

        // Packs the dialog, then fixes its size to the packed preferred size.
        pack();
        setSize(getPreferredSize());
    }



    /**
     Shows the dialog and returns true if the user confirmed with OK.
    */
    public boolean showRet()
    {
        // Centres the dialog on the screen before the blocking show.
        setLocationRelativeTo(null);
        super.show();
        return m_bApply;
    }


    /**
     * Returns the field text even after Cancel, so check showRet first.
     */
    public String getFileName()
    {
        return m_txtFileName.getText();
    }


    //---------------------------------------------------------------
    //---------------------------------------------------------------
    // Interface
    //---------------------------------------------------------------
	//---------------------------------------------------------------
    void initFrame(String strType, String strDefaultName)
    {
	    getContentPane().setLayout(new BorderLayout());
		// The export type is formatted into the prompt shown above the text field.
		String strMsg = m_parent.messageFormat("msgExportTitle2", strType);
        JLabel	lblMsg              = new JLabel(strMsg);
        m_txtFileName				= new JTextField(25);
		m_txtFileName.setText(strDefaultName);

		getContentPane().add(lblMsg,BorderLayout.NORTH);
        getContentPane().add(m_txtFileName,BorderLayout.CENTER);
        getContentPane().add(initButton(),BorderLayout.SOUTH);
    }

    JPanel initButton()
    {
        JPanel pan      = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton btnOk   = m_parent.translate(new JButton("btnOk"));
        JButton btnCancel = m_parent.translate(new JButton("btnCancel"));

        pan.add(btnOk);
        pan.add(btnCancel);

        btnOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The flag is set before dispose so that showRet, which resumes when the dialog
                // closes, sees true. Closing the window by its frame leaves it false.
                m_bApply = true;
                dispose();
            }
        });
        btnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_bApply = false;
                dispose();
            }
        });
        return pan;
    }

}
