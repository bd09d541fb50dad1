/*
 * A Swing panel that searches the members of a tree by label as the user types and shows the
 * matches in a popup dialog placed above the text field. Each edit to the field calls
 * buildMatchingList, which escapes the text and queues it for a background daemon thread. That
 * thread searches only the newest queued string: it shows a loading card, builds HTML rows that
 * bold the match and add the ancestor path, then installs the rows on the event thread and sizes
 * the dialog. The Enter key, a click on the selected row, or a selection change while the field
 * lacks focus sends the chosen tree node to the host. exit() disposes the dialog and interrupts
 * the thread.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.selector;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.GraphicsUtil;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This is a reusable component which provides a quick target object finder
 */
public class QuickFindSelector extends JPanel {

	private static final long serialVersionUID = 1172852127689265304L;

	/** The tree to parse */
	private IExTreeNode m_tree;
	
	/** The caller which needs to be notified on selection change */
	private IQuickFindSelectorHost m_host;
	
	/** The inside TextField component */
	private JTextField m_filterField;
	
	/** The results component */
	private JList m_list;
	
	/** The list contains in a {@link JScrollPane} */
	private JScrollPane m_js;
	
	/** The {@link JDialog} to show the filtered results */
	private JDialog m_resultJDialog;
	
	/** The content of the filtered results */
	private JPanel m_contentPane;
	
	/** The boolean that sets the show/hide of the Search icon */
	private boolean b_drawSearchIcon = true;
	
	/** Manager of execution of user-defined queries */
	private MyNewUserDataThread m_userDataThread;

	/** {@link CardLayout} to use */
	private CardLayout m_cardLayout;
	
	/** The border to apply */
	private static Border BORDER = BorderFactory.createBevelBorder(BevelBorder.LOWERED, ColorUtils.SELRIRIA_BLUE_LIGHT2.darker(), ColorUtils.SELRIRIA_BLUE_LIGHT3.darker());
	
	/** The {@link Device} icon */
	private static Icon DEVICE_ICON = GraphicsUtil.getImageIcon(QuickFindSelector.class, "device.gif");
	
	/** The group icon */
	private static Icon GROUP_ICON = GraphicsUtil.getImageIcon(QuickFindSelector.class, "group.gif");
	
	/** The classes to be used */
	private Class[] m_classes = new Class[] { Park.class, Zone.class, Circuit.class, Device.class };
	
	/**
	 * The type of {@link CardLayout} to use
	 */
	private static enum CardLayoutType { DATA, BUILDING }
	
	/**
	 * Constructor
	 * @param host
	 * @param tree
	 */
	public QuickFindSelector(IQuickFindSelectorHost host, IExTreeNode tree) {
		
		super();
		
		// The worker blocks on its empty queue until buildMatchingList queues a string, so
		// starting it before the fields below are assigned does no work yet.
		m_userDataThread = new MyNewUserDataThread();
		m_userDataThread.start();
		
		
		m_host = host;
		m_tree = tree;
		
		super.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		setBorder(BorderFactory.createEmptyBorder(6,6,6,6));
		
		m_filterField = new JTextField() {

			private static final long serialVersionUID = 1L;

			@Override
			public void paint(Graphics g) {
				super.paint(g);
				// The icon is drawn over the normal painting at (5,4), scaled to 16x16, and only
				// while the field is unfocused; it is loaded again on each paint.
				if(b_drawSearchIcon) {
					Graphics2D g2d = (Graphics2D)g;
					ImageIcon img = GraphicsUtil.getImageIcon(QuickFindSelector.class, "search.png");
					g2d.drawImage(img.getImage(), 5, 4, 16, 16, null);
				}
			}
			
		};
		
		m_filterField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2,2,2,2), m_filterField.getBorder()));
		m_filterField.setOpaque(true);
		m_filterField.setBackground(ColorUtils.IVORY);
		
		// Insertions and removals each rebuild the results from the whole current text;
		// changedUpdate reports attribute changes, which do not alter the text.
		m_filterField.getDocument().addDocumentListener(new DocumentListener() {

			public void insertUpdate(DocumentEvent e) {
				buildMatchingList(m_filterField.getText());
			}

			public void removeUpdate(DocumentEvent e) {
				buildMatchingList(m_filterField.getText());
			}

			public void changedUpdate(DocumentEvent e) {
				// NOP
			}
		});
		
		m_filterField.addFocusListener(new FocusAdapter() {
			
			@Override
			public void focusGained(FocusEvent e) {
				// While the field has focus, the search icon is hidden and the field gets the
				// lowered bevel border.
				b_drawSearchIcon = false;
				m_filterField.setBorder(BorderFactory.createCompoundBorder(BORDER, new JTextField().getBorder()));
			}
			
			@Override
			public void focusLost(FocusEvent e) {

				// Focus moving into the popup or its list keeps the query and results; any other
				// focus loss closes the popup and resets the field.
				if(e.getOppositeComponent() == m_resultJDialog || e.getOppositeComponent() == m_list) {
					return;
				}
				
				m_resultJDialog.setVisible(false);
				
				b_drawSearchIcon = true;
				m_filterField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2,2,2,2), new JTextField().getBorder()));
				
				// Clearing non-empty text fires removeUpdate, which queues "", so the worker
				// builds an empty model and hides the dialog.
				m_filterField.setText("");
				m_filterField.setBackground(ColorUtils.IVORY);
			}
					
		});
		
		m_filterField.addKeyListener( new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
	
				// Up and Down move the list selection while typing focus stays in the field. For
				// example, from index 3, Down selects 4 and Up selects 2; with nothing selected
				// (-1), Up clamps to 0.
				if(e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
					
					m_list.setSelectedIndex(e.getKeyCode() == KeyEvent.VK_DOWN ? 
							Math.min(m_list.getModel().getSize(), m_list.getSelectedIndex() + 1) 
							: Math.max(0, m_list.getSelectedIndex() - 1));
				
					// The viewport scrolls only when the new selection lies outside the visible
					// rows, putting the selected cell's top at the view's top.
					if(m_list.getLastVisibleIndex() < m_list.getSelectedIndex() ||
							m_list.getFirstVisibleIndex() > m_list.getSelectedIndex()) {
						Point p = m_list.indexToLocation(m_list.getSelectedIndex());
						m_js.getViewport().setViewPosition(p);
					}
				}
				else if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					nodeSelection();
				}
			}
			
		});
		
		add(m_filterField);

		m_list = new JList() {

			private static final long serialVersionUID = 1L;

			@Override
			protected void paintComponent(Graphics g) {
				
				// A white-to-light-blue vertical gradient fills the list first. Opacity is
				// switched off around the superclass paint so that the paint does not fill over
				// the gradient, then it is restored.
				Graphics2D g2d = (Graphics2D)g;
				GradientPaint gp = new GradientPaint(0,0,Color.WHITE,0,getHeight(),ColorUtils.SELRIRIA_BLUE_LIGHT1);
				g2d.setPaint(gp);
				g2d.fillRect(0,0,getWidth(),getHeight());
				
				setOpaque(false);
				super.paintComponent(g);	
				setOpaque(true);
			}
		};
		
		m_list.setAutoscrolls(true);
		m_list.setOpaque(true);
		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_list.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e ) {
				// Arrow-key browsing from the focused field only moves the highlight. A final
				// selection change is reported to the host only when the field does not hold
				// focus.
				if (! e.getValueIsAdjusting() && ! m_filterField.hasFocus()) {
					nodeSelection();
				}
			}
		});
		
		m_list.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Clicking the row that is already selected causes no selection event, so it is
				// reported here; clicks on other rows go through the selection listener.
				int mouseClickedIndex = m_list.locationToIndex(e.getPoint());
				if (mouseClickedIndex == m_list.getSelectedIndex()) {
					nodeSelection();
				}
			}
			
		});
		
		m_list.setCellRenderer(new DefaultListCellRenderer() {

			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// The superclass sets the text from value.toString(), which is the wrapper's HTML.
				// Rows are opaque only when selected, so unselected rows show the list's gradient.
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			    setIcon(((MemberWrapper)value).getIcon());			    
			    setOpaque(isSelected);
			    setBackground(ColorUtils.SELRIRIA_BLUE_LIGHT2);
			    setForeground(Color.BLACK);
				setBorder(isSelected ? BorderFactory.createLineBorder(Color.GRAY) : BorderFactory.createEmptyBorder(1,1,1,1));
				return this;
			}
			
		});

		m_resultJDialog = new JDialog(MainFrame.getMainFrame());

		m_cardLayout = new CardLayout();
		
		m_contentPane = new JPanel(m_cardLayout);
		
		m_resultJDialog = new JDialog();
		m_resultJDialog.setContentPane(m_contentPane);
		
		// The undecorated, always-on-top dialog acts as a floating popup that the worker positions
		// just above the field.
		m_resultJDialog.setUndecorated(true);
		m_resultJDialog.setVisible(false);
		m_resultJDialog.setAlwaysOnTop(true);
		
		m_js = new JScrollPane(m_list);
		m_js.setBorder(BORDER);

		// The worker switches between these two cards by name: DATA holds the scrolling results
		// and BUILDING holds the loading animation.
		m_contentPane.add(CardLayoutType.DATA.name(), m_js);
		m_contentPane.add(CardLayoutType.BUILDING.name(), new JLabel() {

			private static final long serialVersionUID = 1L;

			{setIcon(GraphicsUtil.getImageIcon(QuickFindSelector.class, "icon_loading_orange_16x16.gif"));
			setOpaque(true);
			setBackground(Color.WHITE);
			setSize(new Dimension(16,16));
			setVerticalAlignment(SwingConstants.BOTTOM);}
			
		});
		
	}
	
	/**
	 * Selects the node the {@link JList} is pointed to
	 */
	private void nodeSelection() {
		
		Object selected = m_list.getSelectedValue();
		// The selection is null when no row is selected. The host receives the tree node that the
		// wrapper resolves, and focus then moves to the main frame.
		if(selected != null) {
			// call the host with the node
			m_host.selectionChangedByQuickFindSelector(((MemberWrapper)selected).getNode());
			// set the focus on the enclosing frame
			MainFrame.getMainFrame().requestFocus();
		}
		
	}
	
	/**
	 * Set this component with the new tree to search on
	 * @param tree
	 */
	public void updateTree(IExTreeNode tree) {
		// Later searches use this tree, and so do wrappers whose node has not been resolved yet,
		// because getNode reads m_tree when it is called.
		this.m_tree = tree;
	}
	
	/**
	 * Set this component with the {@link Class} types that need to be looked for
	 * @param objectType
	 */
	public void setTypeList(Class[] objectType) {
		// The array order sets the group order in the results, because each class's matches are
		// sorted and appended separately.
		this.m_classes = objectType;
	}
	
	/**
	 * Queues a search for the given string
	 * @param currentStr The string used for the search
	 */
	public void buildMatchingList(String currentStr) {
		
		// escape characters that have a meaning in regular expressions
		final String punctuation = "\\!#$%&\'()*+,-./:;<=>?@[]^_`{|}~";
		// Each punctuation character gets a backslash so the typed text is matched literally, e.g.
		// "a.b" becomes "a\.b". The backslash comes first in the list, so the backslashes added
		// for later characters are not escaped again.
		for (int i = 0 ; i < punctuation.length() ; i++) {
			String c = String.valueOf(punctuation.charAt(i));
			currentStr = currentStr.replace(c, "\\" + c);
		}

		try {
			// The queue is unbounded, so put does not wait for space; an interrupt is only
			// printed.
			m_userDataThread.m_FIFO.put(currentStr);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}

	private class MyNewUserDataThread extends Thread {

		/** Queue of getter request (acts as a FIFO) */
		protected LinkedBlockingQueue<String> m_FIFO;

		public MyNewUserDataThread() {
			super();
			setName("QuickFindSelectorWaitingForUserDataThread");

			m_FIFO = new LinkedBlockingQueue<String>();
			// As a daemon, the worker does not keep the JVM running.
			setDaemon(true);
		}

		public void run() {
			
			boolean interrupted = false;
			
			while (!interrupted) {

				try {

					String currentStr = m_FIFO.take();
					
					// When more strings are already waiting, this one is skipped. For example,
					// typing "ab" quickly queues "a" then "ab", and only "ab" is searched.
					if (m_FIFO.isEmpty()) {

						final DefaultListModel listModel = new DefaultListModel();
						// An empty query skips the search and leaves the model empty, which hides
						// the dialog below.
						if(!currentStr.equals("")) {
							EventQueue.invokeLater(new Runnable() {
								public void run() {
									// While the search runs, the loading card is shown. A hidden
									// dialog is packed and placed with its bottom at the field's
									// top; if the field is not on screen, the exception is ignored
									// and the dialog appears wherever it was.
									m_cardLayout.show(m_contentPane, CardLayoutType.BUILDING.name());
									if(!m_resultJDialog.isVisible()) {
										try {
											m_resultJDialog.pack();
											Point pt = m_filterField.getLocationOnScreen();
											m_resultJDialog.setLocation((int)pt.getX(), (int)pt.getY()-m_resultJDialog.getHeight());
										} catch(java.awt.IllegalComponentStateException e) {}
										m_resultJDialog.setVisible(true);
										m_resultJDialog.validate();
										m_filterField.requestFocus();
									}
								}
							});
							// The three groups are prefix, match and suffix, matched
							// case-insensitively across the whole label. The greedy first group
							// bolds the last occurrence: "ab" on "Cab Lab" gives "Cab L", "ab" and
							// "".
							Pattern p = Pattern.compile("^(.*)("+currentStr+")(.*)$", Pattern.CASE_INSENSITIVE);
							for (Class cl : m_classes) {
								List<Member> list = m_tree.getMemberList(cl);
								List<MemberWrapper> sortedList = new ArrayList<MemberWrapper>();
								for (Member member : list) {
									Matcher m = p.matcher(member.getLabel());
									if (m.matches()) {
										m.group();
										MemberWrapper mw = new MemberWrapper(member);
										IExTreeNode node = mw.getNode();

										StringBuffer sbParentNodesInformation = new StringBuffer("<font color=gray>");
										boolean bFirst = true;
										// The walk climbs to each ancestor that still has a
										// parent, so the root's label is left out. Labels are
										// listed nearest first, e.g. "(C1 / Z1 / P)" for a device
										// in circuit C1, in zone Z1, in park P.
										while (node.getParent() != null && node.getParent().getParent() != null) {
											if (bFirst) {
												bFirst = false;
												sbParentNodesInformation.append("&nbsp;("); 
											}
											node = (IExTreeNode)node.getParent();
											sbParentNodesInformation.append(node.getMember().getLabel());
											if (node.getParent() != null && node.getParent().getParent() != null) {
												sbParentNodesInformation.append("&nbsp;/&nbsp;");
											}
										}
										if (! bFirst) {
											sbParentNodesInformation.append(")");
										}
										sbParentNodesInformation.append("</font>");
										
										// The label is rendered as black text with the match in
										// bold, followed by the gray ancestor path.
										StringBuffer sbHtmlText = new StringBuffer("<html><font color=black>");
										sbHtmlText.append(m.group(1)); 
										sbHtmlText.append("<b>"); 
										sbHtmlText.append(m.group(2)); 
										sbHtmlText.append("</b>");
										sbHtmlText.append(m.group(3)); 
										sbHtmlText.append("</font>");
										sbHtmlText.append(sbParentNodesInformation.toString());
										sbHtmlText.append("</html>");
										
										mw.setHtmlText(sbHtmlText.toString());
										sortedList.add(mw);
									}
								}
								
								// compareTo negates string order, so each group is sorted in
								// descending order of its HTML text.
								Collections.sort(sortedList);
								
								for (MemberWrapper mw : sortedList) {
									listModel.addElement(mw);
								}
							}
						}
						
						// The model is built off the event thread and installed on it. EventQueue
						// calls only run() on this Thread object, so no extra thread starts.
						EventQueue.invokeLater(new Thread(new Runnable() {

							public void run() {
								
								try {
							
									// The model is replaced even when empty, which clears rows
									// from the previous query.
									m_list.setModel(listModel);
									
									if(!listModel.isEmpty()) {
										
										// The dialog is moved off screen before it is resized, so
										// the resizing is not seen at its old position.
										m_resultJDialog.setLocation(-10000, -10000);
										
										m_cardLayout.show(m_contentPane, CardLayoutType.DATA.name());
										
										if(!m_resultJDialog.isVisible()) {
											
											m_resultJDialog.setVisible(true);
											m_filterField.requestFocus(); 
										}

										// The natural width comes from the first pack. The scroll
										// pane is then sized to that width plus 24 and a height of
										// 18 per row plus 4, capped at 362: 5 rows give 94, and 30
										// rows would give 544, capped to 362.
										m_js.setPreferredSize(null);
										m_resultJDialog.pack();
										m_js.setPreferredSize(new Dimension(m_resultJDialog.getWidth()+24, Math.min(listModel.getSize()*18+4,362)));
										m_resultJDialog.pack();
										
										// The last row, which is nearest the field below the
										// dialog, is selected, and the large y value is clamped to
										// the bottom of the view. Because the field holds focus,
										// this does not notify the host.
										m_list.setSelectedIndex(m_list.getModel().getSize()-1);
										m_js.getViewport().setViewPosition(new Point(0,100000));

										try {
											Point pt = m_filterField.getLocationOnScreen();
											m_resultJDialog.setLocation((int) pt.getX(), (int) pt.getY() - m_resultJDialog.getHeight());
										} catch(java.awt.IllegalComponentStateException e) {}
										
									}
									else {
										m_resultJDialog.setVisible(false);
									}
									// The field turns pink when a non-empty query finds nothing;
									// otherwise it stays ivory.
									m_filterField.setBackground(!listModel.isEmpty() || currentStr.equals("") ? ColorUtils.IVORY : GraphicsUtil.strRGBColorToColor("FFC0C0") );
								}
								catch(Exception e) {
									e.printStackTrace();
								}
								finally {
									m_resultJDialog.validate();
								}
							}
						},"QuickFindSelector invoke later thread"));
					}
				} catch (InterruptedException e) {
					// An interrupt from exit() ends the loop. If the interrupt arrives mid-search,
					// the next take throws it.
					interrupted = true;
				}
			}
		}
	}


	/**
	 * Disposes the result dialog and stops the search thread
	 */
	public void exit() {
		
		// The popup is released and the worker is stopped; the worker cannot be restarted
		// afterwards.
		m_resultJDialog.dispose();
		if(m_userDataThread != null) {
			m_userDataThread.interrupt();
		}

	}

	/**
	 * A wrapper pairs a member with its display HTML and its tree node, which is looked up on
	 * first use.
	 */
	private class MemberWrapper implements Comparable<MemberWrapper> {

		private Member m_mb;
		
		private String m_htmlText = "";
		
		private IExTreeNode m_node;
		
		public MemberWrapper(Member mb) {
			m_mb = mb;
		}

		protected void setHtmlText(String htmlText) {
			m_htmlText = htmlText;
		}
		
		protected Icon getIcon() {
			// Device members get the device icon, and every other member gets the group icon.
			return m_mb instanceof Device ? DEVICE_ICON : GROUP_ICON;
		}
			
		@Override
		public String toString() {
			// The renderer and the sort both read this HTML.
			return m_htmlText;
		}
		
		/**
		 * Synchronized because the worker and the event thread may both call this method. A found
		 * node is cached; when m_tree is null, null is returned and a later call tries again.
		 */
		protected synchronized IExTreeNode getNode() {
			
			if(m_node == null && m_tree != null) {
				m_node = m_tree.getSubTree(m_mb.getClass(), m_mb.getId());
			}
			return m_node;
		}

		@Override
		public int compareTo(MemberWrapper o) {
			// The result is negated so that sorting gives descending order.
			return -(this.toString().compareTo(o.toString()));
		}

	}
	
	/**
	 * Used to set a text into the underlying filter field
	 * @param text An static text
	 */
	public void setTextToFilter(String text) {
		// Replacing the text fires the document listener, which queues a search.
		setTextToFilter(text, false);
	}

	public JList getList() {
		return m_list;
	}
	
	
	/**
	 * Set a text into the filter field, we have an additional option to interpret this to client application as
	 * a series of char. This is used to provide an emulation of the input string to this component
	 * @param text
	 * @param charByChar
	 */
	public void setTextToFilter(String text,boolean charByChar) {

		if(charByChar) {
			// Each step replaces the whole text, so successive prefixes are queued as if typed:
			// "abc" queues "a", "ab" and "abc", and the worker may search only the last one.
			for(int i=0 ; i < text.length() ; i++) {
				String filterText = m_filterField.getText() + text.charAt(i);
				m_filterField.setText(filterText);
			}
		}
		else {
			m_filterField.setText(text);
		}
	}

	public void selectResultWithIndex(int i) {
		// If the field lacks focus, the selection listener forwards this row to the host.
		m_list.setSelectedIndex(i);
	}

}
