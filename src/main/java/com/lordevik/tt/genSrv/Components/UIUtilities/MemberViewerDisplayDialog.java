/*
 * Small fixed-size dialog that shows the picture stored for one park member, through an
 * AttributeManagerConnection opened during initialisation. setSelectedMember records the member
 * and reloads its picture. setImage stores a new picture for that same member through the
 * connection and reloads it. Loading a member replaces the bundle's generic title with the
 * member's label and code.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.saoDataInjector.SerializableFile;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.border.EtchedBorder;

public class MemberViewerDisplayDialog
    extends JDialog
{

  private static final long serialVersionUID = -2430373511580811483L;
private TranslatableBundle m_bundle = new TranslatableBundle(MemberViewerDisplayDialog.class);
	  private MetalPanel jContentPane = null;
		private JImagePanel jImagePanel = null;
		private AttributeManagerConnection m_attCnx = null;
		private DefaultParkMember m_selectedMember = null;

	  /**
	   * This is the default constructor
	   */
	  public MemberViewerDisplayDialog()
	  {
	    super();
	    initialize();
	  }

	  /**
	   * Creates a new MemberViewerDisplayDialog with the specified name owner
	   * @param frame The parent frame
	   */
	  public MemberViewerDisplayDialog(JFrame frame)
  {
    super(frame);
    initialize();
  }

  /**
   * This method initializes this
   */
  private void initialize()
  {
    this.setSize(180,200);
    this.setTitle(m_bundle.getMessage("deviceInfoDisplay"));
    this.setResizable(false);
    this.setContentPane(getJContentPane());
    // A failed connection is ignored and leaves m_attCnx null. Later loads then end silently in
    // refeshImage's catch, and setImage reports the exception in an error dialog.
    if (m_attCnx == null)
    	try {m_attCnx  = new AttributeManagerConnection();}catch (Exception e) {}
  }

  /**
   * This method initializes jContentPane
   *
   * @return javax.swing.JPanel
   */
  private MetalPanel getJContentPane()
  {
    // The content pane and image panel are each created on first request and reused, so later
    // calls return the panel the content pane already holds.
    if (jContentPane == null)
    {
      jContentPane = new MetalPanel();
      jContentPane.setLayout(new BorderLayout());
      jContentPane.add(getJImagePanel(), BorderLayout.CENTER);
    }
    return jContentPane;
  }

  /**
   * This method initializes jImagePanel
   *
   * @return javax.swing.JPanel
   */
  private JImagePanel getJImagePanel()
  {
    if (jImagePanel == null)
    {
      jImagePanel = new JImagePanel();
      jImagePanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    }
    return jImagePanel;
  }

	public void setSelectedMember(DefaultParkMember member)
	{
		m_selectedMember = member;
		refeshImage();
	}
	
	/**
	 * The picture is stored against whichever member setSelectedMember last set.
	 */
	public void setImage(SerializableFile image)
	{
		try{
			m_attCnx.setMemberImage(m_selectedMember, image);
			// Refresh image
			refeshImage();
		}catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.toString(), getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}

	private void refeshImage()
	{
		// Any exception here is swallowed, so the title and picture stay as far as the steps got
		// before it.
		try
		{
			this.setTitle(m_selectedMember.getLabel() + " (" +  m_selectedMember.getCode() + ")");
			SerializableFile serializableFile = m_attCnx.getMemberImage(m_selectedMember);
			// With no stored picture, the bundled default image is used. If that is also missing,
			// the panel keeps whatever image it showed before.
			if (serializableFile == null)
			{
				ImageIcon ic = (ImageIcon) m_bundle.getImage("defaultImage.ico");
				if (ic != null)
					getJImagePanel().setImage(ic.getImage());
			}
			else
			{
				ImageIcon imageIcon = new ImageIcon(serializableFile.getBuffer());
				getJImagePanel().setImage(imageIcon.getImage());
			}
			getJImagePanel().repaint();
		}
		catch (Exception e) {}
	}
	
}
