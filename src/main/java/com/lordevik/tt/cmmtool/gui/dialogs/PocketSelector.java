package com.lordevik.tt.cmmtool.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * get a selector Dialog from a JList
 * 
 * 
 */
public class PocketSelector extends JDialog {
	
	/**
	 * Les dernieres coordonnes connues
	 */
	public static Rectangle LAST_BOUNDS=null;

	

	/**
	 * renvoi true si le bouton OK est presse
	 */
	protected  boolean m_okPressed=false;
		
	/**
	 * Constructor for the dialog
	 * 
	 * @param owner the owner frame
	 * @param title the title of the dialog
	 * @param message the message of the dialog  
	 * @param okLabel  the OK label
	 * @param cancelLabel the cancel label
	 * @param list the JList to display
	 * @throws HeadlessException
	 */
	public PocketSelector(Frame owner,String title, String message,String okLabel,String cancelLabel,final JList list) throws HeadlessException {
		// The dialog is modal, so show() blocks until hide() or dispose() is called from the OK or
		// Cancel listener.
		super(owner,title,true);
		setLocationRelativeTo(JOptionPane.getFrameForComponent(owner));
		init(message,okLabel, cancelLabel, list);
	}
		
	
	/**
	 * affiche le dialogue
	 */
	public void show() {
		// Reset on every show so a dialog reused after a previous OK does not report OK when
		// closed another way.
		m_okPressed=false;
		super.show();
	}
	
	private void init(String message,String okLabel,String cancelLabel,final JList list) {
		// creation du pannel LABEL, on le place sur le fond
		JPanel pan=new JPanel(new BorderLayout());
		JLabel lab = new JLabel(message,JLabel.CENTER);
		lab.setFont(new Font("Dialog",Font.BOLD,11));
		lab.setForeground(Color.BLUE);
		lab.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pan.add(lab,BorderLayout.NORTH);
		// ajout du scroll et de la liste
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A row count of -1 with HORIZONTAL_WRAP lets the list fill as many rows as the scroll
		// pane width allows.
		list.setVisibleRowCount(-1);
		list.setAutoscrolls(true);
		list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		JScrollPane sPane=new JScrollPane(list);
		pan.add(sPane,BorderLayout.CENTER);
		// creation des bouton OK, CANCEL
		final JButton okB=new JButton(okLabel);
		final JButton cancelB=new JButton(cancelLabel);
		ActionListener al=new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(e.getSource()==okB) {
					m_okPressed=true;
					hide();
				}else if (e.getSource()==cancelB) {
					hide();
				}
			}
			
		};
		okB.addActionListener(al);
		cancelB.addActionListener(al);
		// cree le pannel et ajoute les boutons
		JPanel bPan=new JPanel();
		bPan.setLayout(new BoxLayout(bPan,BoxLayout.X_AXIS));
		bPan.add(new Box.Filler(new Dimension(10,0),new Dimension(40,0),new Dimension(Short.MAX_VALUE,0)));
		bPan.add(okB);
		bPan.add(Box.createRigidArea(new Dimension(10,40)));
		bPan.add(cancelB);
		bPan.add(new Box.Filler(new Dimension(10,0),new Dimension(40,0),new Dimension(Short.MAX_VALUE,0)));
		// ajout du panel au sud
		pan.add(bPan,BorderLayout.SOUTH);
		// ajout de 2 espaces sur les cotes
		pan.add(Box.createRigidArea(new Dimension(20,50)),BorderLayout.WEST);
		pan.add(Box.createRigidArea(new Dimension(20,50)),BorderLayout.EAST);
		// ajout du tout
        getContentPane().add(pan);
        // position si vide
        if (LAST_BOUNDS!=null) {
        	// Reuses the size and position from the last close, shared by every instance because
        	// the field is static.
        	setBounds(LAST_BOUNDS);
        } else {
	        setSize(500, 200);
	        Rectangle r=getBounds();
	        // Shifts the default 500x200 box up and left by half its size, e.g. an origin of
	        // (600,400) becomes (350,300).
	        r.setLocation((int) (r.getX()-r.getWidth()/2), (int) (r.getY()-r.getHeight()/2));
	        setBounds(r);
        }
        // par defaut on prend le premier de la liste
        list.setSelectedIndex(0);
	}
	
	// surcharge pour connaitre position
	public void hide(){
		// Records the bounds before hiding so the next dialog and saveBoundsInProperties reuse
		// them.
		LAST_BOUNDS=getBounds();
		super.hide();
	}
	// surcharge pour connaitre position
	public void dispose(){
		// Same recording as hide, for when the dialog is disposed instead of hidden.
		LAST_BOUNDS=getBounds();
		super.dispose();
	}
	
	/**
	 * renvoi true si le bouton OK a ete presse
	 * @return true si OK a ete presse
	 */
	public boolean isOkPressed() {
		return m_okPressed;
	}
	
	
	public static final String P_X="PocketSelectorDialog.x";
	public static final String P_Y="PocketSelectorDialog.y";
	public static final String P_WIDTH="PocketSelectorDialog.width";
	/**
	 * This key string is read and written identically, so it must stay spelled the same for stored
	 * files to keep loading.
	 */
	public static final String P_HEIGHT="PocketSelectorDialog.heigth";
    /**
     * charge les donnees depuis l'objet Properties	
     */
    public static void loadBoundsFromProperties(Properties prop) {
    	try{
    		// Any missing or non-numeric key throws, and the catch then leaves LAST_BOUNDS as it
    		// was, so all four keys must parse together.
    		int x=Integer.parseInt(prop.getProperty(P_X));
    		int y=Integer.parseInt(prop.getProperty(P_Y));
    		int w=Integer.parseInt(prop.getProperty(P_WIDTH));
    		int h=Integer.parseInt(prop.getProperty(P_HEIGHT));
    		LAST_BOUNDS=new Rectangle(x,y,w,h);
    	}catch(Exception e) {}
    }

    /**
     * save les proprietes de la boite
     *
     */
    public static void saveBoundsInProperties(Properties prop) {
    	// Writes nothing when no dialog has been closed and no bounds were loaded.
    	if (LAST_BOUNDS!=null) {
	    	prop.setProperty(P_X,String.valueOf((int) LAST_BOUNDS.getX()));
	    	prop.setProperty(P_Y,String.valueOf((int) LAST_BOUNDS.getY()));
	    	prop.setProperty(P_WIDTH,String.valueOf((int) LAST_BOUNDS.getWidth()));
	    	prop.setProperty(P_HEIGHT,String.valueOf((int) LAST_BOUNDS.getHeight()));
    	}
    }

	

}
