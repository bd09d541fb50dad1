package com.lordevik.tt.cmmtool.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Simple Dialog to select start and stop hours
 */
public class TimeSelector {
	
	/**
	 * Get with a modal Dialog two times for start and stop
	 * @param parent parent component, may be null for center of screen
	 * @param dialogTitle title of the Dialog
	 * @param msg  message on top of the dialog
	 * @param msgTime1 label for start time
	 * @param defaultTime1 default start time format 00:00
	 * @param msgTime2 label for end label
	 * @param defaultTime2 default time
	 * @return an array of String for the dialog selection , HH:mm format
	 */
	public static String[] getTimes(Component parent,String dialogTitle,String msg,String msgTime1,String defaultTime1,String msgTime2,String defaultTime2){
		String time1=defaultTime1;
		JComboBox hours1=new JComboBox(getArray(24));
		JComboBox minutes1=new JComboBox(getArray(60));
		String time2=defaultTime2;
		JComboBox hours2=new JComboBox(getArray(24));
		JComboBox minutes2=new JComboBox(getArray(60));
		int index;
		//process hours
		index=defaultTime1.indexOf(':');
		if (index!=-1){
			// setSelectedItem only matches exact two-digit strings such as "08"; a value like "8"
			// or "99" is not in the list, so the combo keeps its first item.
			hours1.setSelectedItem(defaultTime1.substring(0,index).trim());
			minutes1.setSelectedItem(defaultTime1.substring(index+1).trim());
		}else{
			hours1.setSelectedItem("00");
			minutes1.setSelectedItem("00");
		}
		index=defaultTime2.indexOf(':');
		if (index!=-1){
			hours2.setSelectedItem(defaultTime2.substring(0,index).trim());
			minutes2.setSelectedItem(defaultTime2.substring(index+1).trim());
		}else {
			hours2.setSelectedItem("00");
			minutes2.setSelectedItem("01");
		}
		// process times  
		time1=hours1.getSelectedItem()+":"+minutes1.getSelectedItem();
		time2=hours2.getSelectedItem()+":"+minutes2.getSelectedItem();
		// show the Dialog in MODAL
		int res=JOptionPane.showConfirmDialog(parent,getPanel(msgTime1,hours1,minutes1,msgTime2,hours2,minutes2,msg) , dialogTitle,JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE);
		// On Cancel or a closed dialog the normalized defaults are returned unchanged; only the
		// start combos are checked for null before reading both pairs.
		if(res==JOptionPane.OK_OPTION&&hours1.getSelectedItem()!=null&&minutes1.getSelectedItem()!=null){
			time1=hours1.getSelectedItem()+":"+minutes1.getSelectedItem();
			time2=hours2.getSelectedItem()+":"+minutes2.getSelectedItem();
		}
		String[] times=new String[2];
		times[0]=time1;
		times[1]=time2;
		return times;
	}
	/*
	 * create the panel to display
	 */
	private static JPanel getPanel(String msgTime1,JComboBox hours1,JComboBox minutes1,String msgTime2,JComboBox hours2,JComboBox minutes2,String message){
		// msg panel
		JLabel msg=new JLabel(message,JLabel.CENTER);
		msg.setFont(new Font("Dialog",Font.BOLD,11));
		msg.setForeground(Color.BLUE);
		// label for separator
		JLabel sep1=new JLabel(" : ");
		JLabel sep2=new JLabel(" : ");
	
		// label for start and end
		JLabel start=new JLabel(msgTime1,JLabel.LEFT);
		JLabel end=new JLabel(msgTime2,JLabel.LEFT);
		// first label
		JLabel def1=new JLabel("Heures : Minutes");
		// construct the center panel with combos
		JPanel comboPanel=new JPanel(new GridBagLayout());
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.insets=new Insets(5,0,5,0);
		gbc.fill=GridBagConstraints.NONE;
		gbc.anchor=GridBagConstraints.WEST;
		gbc.gridx=1;
		gbc.gridy=0;
		// The "Heures : Minutes" header spans columns 1 to 3, above the hour, separator and minute
		// cells.
		gbc.gridwidth=3;
		comboPanel.add(def1,gbc);
		gbc.gridx=1;
		gbc.gridy=1;
		gbc.gridwidth=1;
		comboPanel.add(hours1,gbc);
		gbc.gridx=2;
		comboPanel.add(sep1,gbc);
		gbc.gridx=3;
		comboPanel.add(minutes1,gbc);
		gbc.gridx=1;
		gbc.gridy=2;
		gbc.gridwidth=1;
		comboPanel.add(hours2,gbc);
		gbc.gridx=2;
		comboPanel.add(sep2,gbc);
		gbc.gridx=3;
		comboPanel.add(minutes2,gbc);
		// put message infront of fileds
		gbc.insets=new Insets(5,0,5,10);
		gbc.gridx=0;
		gbc.gridy=1;
		gbc.gridwidth=1;
		comboPanel.add(start,gbc);
		gbc.gridy=2;
		comboPanel.add(end,gbc);
		// construct the final panel
		JPanel panel=new JPanel(new BorderLayout());
		panel.add(msg,BorderLayout.NORTH);
		panel.add(comboPanel,BorderLayout.CENTER);
		return panel;
	}
	/*
	 * return a String array of two-digit numbers
	 * from 00 to max-1
	 */
	private static String[] getArray(int max){
		String[] res=new String[max];
		// Values below 10 get a leading zero: getArray(24) yields "00" to "09" then "10" to "23".
		int len=max>10?10:max;
		for (int i=0;i<len;i++){
			res[i]=new StringBuilder("0").append(String.valueOf(i)).toString();
		}
		if (max>10){
			for (int i=10;i<max;i++){
				res[i]=String.valueOf(i);
			}
			return res;
		}else {
			return res;
		}
	}
	/**
	 *  the main for test
	 * @param args
	 */
	public static void main(String[] args) {
		try {
		      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		    } catch (Exception e1) {
		      e1.printStackTrace();
		    }
		    String[] times=getTimes(null,"Outils de Maintance","Sélectionner les heures de lancement du Traitement Automatique","Début du declenchement","20:10","Fin du declenchement","20:40");
		    System.out.print(times[0]+" --- "+times[1]);
		    // Exits explicitly so the test ends even while Swing threads remain alive.
		    System.exit(0);
		

	}

}
