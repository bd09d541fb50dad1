package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ColorLegendDialog extends JDialog {

  // Serial version identification number.
  private static final long serialVersionUID = -809551915310445020L;

  // Legend line names.
  public static final String[] LABEL_NAMES = { "Terminal Device Code",
      "Code Frib", "Code Park", "APDU Id (1)", "APDU Size (1)",
      "APDU Data (1)", "APDU Id (2)", "APDU Size (2)", "APDU Data (2)",
      "End Of Frame", "unidentified" };

  /** Foreground buttons list. */
  private LinkedList fgButList;

  /** Background buttons list. */
  private LinkedList bgButList;

  /** Colored lines list. Values are JLabels. */
  private LinkedList lineList;

  /** Foreground buttons listener. */
  private ActionListener m_fgActionListener;

  /** Background buttons listener. */
  private ActionListener m_bgActionListener;

  /** GUI component to edit color. */
  private JColorChooser cChooser;

  // "Close" button.
  private JButton closeButton;

  // Control panel.
  private JPanel ctrlPanel;

  // Buttons panel.
  private JPanel butPanel;

  // "Save" button.
  private JButton saveButton;

  // Buttons commands linstener.
  private ActionListener m_comandActionListener;

  // "Reload" button.
  private JButton loadButton;

  // "Legend" panel.
  private JPanel legendPanel;

  // List of type fragments to be colorated.
  private LinkedList tFragList;

  // Bouton "More  Less".
  private JButton moreLessButton;

  // Text displayed on the "More" button.
  private static final String MORE_CAPTION = "More >>";

  // Text displayed on the "Less" button.
  private static final String LESS_CAPTION = "<< Less";

  // Panel containing LegendPanel and ButPanel.
  private JPanel mainPanel;

  // Host notified when the legend colors are saved.
  private ILegendHost m_host;

  /**
   * constructor.
   * 
   * @param host ILegendHost notified when the legend colors are saved.
   */
  public ColorLegendDialog(ILegendHost host) {
    m_host = host;

    setTitle("Color legend");

    legendPanel = new JPanel();
    getContentPane().setLayout(new BorderLayout());

    // The 11 rows must match LABEL_NAMES and the type fragment list; the labels and buttons are
    // matched up by index.
    legendPanel.setLayout(new GridLayout(11, 1));

    // Panel containing the color choosing buttons.
    butPanel = new JPanel(new GridLayout(11, 2));

    // Main panel containing Button panel and Legend Panel.
    mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));

    mainPanel.add(legendPanel);
    mainPanel.add(butPanel);
    getContentPane().add(mainPanel, BorderLayout.CENTER);

    // list of type fragment. Used to creat the ColorMask instance.
    initTypeFragList();

    initListeners();

    initGridComponent();

    cChooser = new JColorChooser();

    // control Panel containing close button...
    ctrlPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
    // The width is still zero here, before the dialog is packed, so only the height of 70 is fixed
    // by this call.
    ctrlPanel.setPreferredSize(new Dimension(butPanel.getWidth(), 70));

    closeButton = new JButton("Close");
    closeButton.setMargin(new Insets(3, 3, 3, 3));
    ctrlPanel.add(closeButton);
    closeButton.addActionListener(m_comandActionListener);

    // ... and Save button.
    saveButton = new JButton("Save");
    saveButton.setMargin(new Insets(3, 3, 3, 3));
    saveButton.addActionListener(m_comandActionListener);
    ctrlPanel.add(saveButton);

    // ... and Reload button.
    loadButton = new JButton("Reload");
    loadButton.setMargin(new Insets(3, 3, 3, 3));
    loadButton.addActionListener(m_comandActionListener);
    ctrlPanel.add(loadButton);

    // "More" or Less" button.
    moreLessButton = new JButton();
    moreLessButton.setMargin(new Insets(3, 3, 3, 3));
    moreLessButton.addActionListener(m_comandActionListener);

    ctrlPanel.add(moreLessButton);

    // The buttons are shown for the first pack so the dialog gets its full size; the legend width
    // is then fixed and the buttons are hidden again.
    showButtons(true);
    getContentPane().add(ctrlPanel, BorderLayout.SOUTH);
    pack();

    // Resize the legend panel to avoid the differences of widths when
    // showing or hidding the buttons panel.
    legendPanel.setPreferredSize(legendPanel.getSize());

    setResizable(false);

    // hide buttons to get a smaller panel to be displayed. The "More" button
    // will allow the user to choose colors whenever he wants.
    showButtons(false);
  }

  /**
   * Build components to be displayed.
   */
  private void initGridComponent() {
    // The mask entries are looked up by position, so entry i gives the colours for legend line i.
    ColorMask mask = ColorMaskProvider.getColorMask(tFragList);
    fgButList = new LinkedList();
    bgButList = new LinkedList();
    lineList = new LinkedList();

    // Set a standard "bold" font for the first panel.
    Font font = new JLabel().getFont();
    Font baseFont = new Font(font.getName(), Font.BOLD, font.getSize());

    // The three lists are filled in the same order, so one index links a button, its label and its
    // legend name.
    for (int i = 0; i < LABEL_NAMES.length; i++) {
      Color fgCol = mask.getForegroundAt(i);
      Color bgCol = mask.getBackgroundAt(i);

      JLabel tmpLabel = new JLabel(LABEL_NAMES[i]);
      tmpLabel.setOpaque(true);
      tmpLabel.setForeground(fgCol);
      tmpLabel.setBackground(bgCol);

      tmpLabel.setFont(baseFont);
      tmpLabel.setHorizontalAlignment(SwingConstants.CENTER);

      legendPanel.add(tmpLabel);

      lineList.add(tmpLabel);

      // foreground button
      JPanel fgButPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      JButton tmpFgBut = new JButton("Foreground");

      tmpFgBut.addActionListener(m_fgActionListener);
      fgButPanel.add(tmpFgBut);
      butPanel.add(fgButPanel);

      fgButList.add(tmpFgBut);

      // background button
      JPanel bgButPanel = new JPanel(new FlowLayout());
      JButton tmpBgBut = new JButton("Background");

      tmpBgBut.addActionListener(m_bgActionListener);
      bgButPanel.add(tmpBgBut);
      bgButList.add(tmpBgBut);

      butPanel.add(bgButPanel);
    }
  }

  /**
   * type fragments list to be displayed. Used to creat the ColorMask instance.
   * 
   * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.TypeFrag
   */
  private void initTypeFragList() {
    // one fragment per legend line: (type, offset, length)
    tFragList = new LinkedList();
    // Each fragment has length 1 at offset i, so legend line i maps to position i in the mask. The
    // id, size and data types appear twice, once for each APDU.
    tFragList.add(new TypeFrag(1, 0, 1));
    tFragList.add(new TypeFrag(2, 1, 1));
    tFragList.add(new TypeFrag(3, 2, 1));

    tFragList.add(new TypeFrag(4, 3, 1));
    tFragList.add(new TypeFrag(5, 4, 1));
    tFragList.add(new TypeFrag(6, 5, 1));

    tFragList.add(new TypeFrag(4, 6, 1));
    tFragList.add(new TypeFrag(5, 7, 1));
    tFragList.add(new TypeFrag(6, 8, 1));

    tFragList.add(new TypeFrag(7, 9, 1));
    tFragList.add(new TypeFrag(0, 10, 1));
  }

  private void initListeners() {

    m_fgActionListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // The button's index in the list is also the index of its label and of its name in
        // LABEL_NAMES.
        int index = fgButList.indexOf(source);
        JLabel linkedLab = (JLabel) lineList.get(index);
        Color initialColor = linkedLab.getForeground();

        Color newColor = JColorChooser.showDialog(linkedLab, "Select "
            + "foreground color of " + LABEL_NAMES[index], initialColor);

        // null when the chooser is cancelled
        if (newColor != null) {
          linkedLab.setForeground(newColor);
        }
        // The dialog is brought back to the front after the colour chooser closes.
        toFront();
      }
    };

    m_bgActionListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        int index = bgButList.indexOf(source);
        JLabel linkedLab = (JLabel) lineList.get(index);
        Color initialColor = linkedLab.getBackground();

        Color newColor = JColorChooser.showDialog(linkedLab, "Select "
            + "background color of " + LABEL_NAMES[index], initialColor);
        // null when the chooser is cancelled
        if (newColor != null) {
          linkedLab.setBackground(newColor);
        }
        toFront();
      }
    };

    m_comandActionListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == closeButton) {
          hide();
        }
        else if (source == saveButton) {
          // The colours are read from the labels, so what gets saved is the on-screen state,
          // including edits not yet saved.
          Color bgCols[] = new Color[LABEL_NAMES.length];
          Color fgCols[] = new Color[LABEL_NAMES.length];
          for (int j = 0; j < fgCols.length; j++) {
            bgCols[j] = ((JLabel) lineList.get(j)).getBackground();
            fgCols[j] = ((JLabel) lineList.get(j)).getForeground();
          }
          ColorMaskProvider.saveColorPref(fgCols, bgCols);
          // The host is told only after the preferences are stored, so it can reload the saved
          // colours.
          m_host.notifyLegendChanged();
        }
        else if (source == loadButton) {
          // Reloading reads the stored preferences back and discards unsaved label edits.
          ColorMask mask = ColorMaskProvider.getColorMask(tFragList);
          for (int i = 0; i < LABEL_NAMES.length; i++) {
            JLabel label = (JLabel) lineList.get(i);
            label.setForeground(mask.getForegroundAt(i));            
            label.setBackground(mask.getBackgroundAt(i));
          }
        }
        else if (source == moreLessButton) {
          // This compares references; it works because the button text is only ever set from the
          // two constants.
          showButtons(moreLessButton.getText() == MORE_CAPTION);
        }
      }
    };
  }

  /**
   * hide or shows buttons responsible for modifying legend colors.
   * 
   * @param flag if true the buttons will appear else they won't
   */
  private void showButtons(boolean flag) {
    butPanel.setVisible(flag);
    if (flag) {
      moreLessButton.setText(LESS_CAPTION);
    }
    else {
      moreLessButton.setText(MORE_CAPTION);
    }

    // packing makes the position of the panel change, do not remove lines
    // below.
    int height = (int) this.getSize().getHeight();
    // pack would also change the height, so the height taken before it is put back afterwards and
    // only the new width is kept.
    pack();
    int width = (int) this.getSize().getWidth();
    setSize(width, height);

  }
}
