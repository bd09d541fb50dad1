/*
 * Runs an image editor window: a toolbar creates, opens and saves images and selects one of four
 * paint tools, and a scroll pane shows the current GFXPanel. The active tool, m_tool, is
 * registered as mouse and motion listener on the panel in m_selectedGFXPanel. setTool and
 * setGFXPanel keep this pairing by removing the listener from the panel before swapping either
 * side. The frame also supplies the selected panel, fixed paint and erase colours and its bundle
 * through public getters.
 */
package com.lordevik.tt.genSrv.tools.neoPainter;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.tools.neoPainter.fileFilter.GenericFormatFileFilter;
import com.lordevik.tt.genSrv.tools.neoPainter.fileFilter.SupportedFormatLoadingFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Painter of the images shown by the parking meters: an image panel edited with the paint tools.
 * <p>
 * Start line: <code>java com.lordevik.tt.genSrv.tools.neoPainter.NeoPainter [imageFile]</code>
 */
public class NeoPainter extends JFrame {

  private static final long serialVersionUID = 3606377929432146016L;

  private TranslatableBundle m_bundle = new TranslatableBundle(this);

  /**
   * Set by the constructor's setGFXPanel call and afterwards only replaced, never cleared, so the
   * toolbar actions and setTool can use it without a null check.
   */
  private GFXPanel m_selectedGFXPanel;

  private JScrollPane m_scrollPane = new JScrollPane();

  private PaintTool m_tool;

  public NeoPainter() {
    super("NeoPainter");
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    JToolBar toolBar = new JToolBar();
    toolBar.add(new AbstractAction("New") {
      private static final long serialVersionUID = 1L;
      public void actionPerformed(ActionEvent e) {
        NewPanelDialog dialog = new NewPanelDialog(NeoPainter.this);
        // The current panel is replaced only when showDialog returns true; a depth of 1 becomes
        // GFXPanel's boolean third argument.
        if (dialog.showDialog()) {
          ImageConfiguration conf = dialog.getImageConfiguration();
          setGFXPanel(new GFXPanel(conf.getWidth(), conf.getHeight(), conf.getDepth() == 1));
        }
      }
    });
    toolBar.add(new AbstractAction("Open") {
      private static final long serialVersionUID = 1L;
      public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new SupportedFormatLoadingFilter(m_bundle));
        if (chooser.showOpenDialog(NeoPainter.this) == JFileChooser.APPROVE_OPTION) {
          open(chooser.getSelectedFile());
        }
      }
    });
    toolBar.add(new AbstractAction("Save") {
      private static final long serialVersionUID = 1L;
      public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        // With the accept-all filter removed, the selected filter is one of the
        // GenericFormatFileFilter instances added below. The cast on saving relies on this, and
        // the filter's format name is passed to saveImage.
        chooser.setAcceptAllFileFilterUsed(false);
        String[] formats = ImageIO.getWriterFormatNames();
        for (int i = 0; i < formats.length; i++) {
          chooser.addChoosableFileFilter(new GenericFormatFileFilter(formats[i]));
        }
        if (chooser.showSaveDialog(NeoPainter.this) == JFileChooser.APPROVE_OPTION) {
          try {
            m_selectedGFXPanel.saveImage(chooser.getSelectedFile(),
                ((GenericFormatFileFilter) chooser.getFileFilter()).getFormatName());
          } catch (IOException ex) {
            // A failed save only reports its message; the panel and its image are left as they
            // were.
            JOptionPane.showMessageDialog(NeoPainter.this, ex.getMessage());
          }
        }
      }
    });
    toolBar.addSeparator();
    ButtonGroup tools = new ButtonGroup();
    // m_tool must exist before the setGFXPanel call at the end of the constructor, which registers
    // it on the first panel.
    m_tool = new DrawTool(this);
    // Draw starts selected to match m_tool; the ButtonGroup lets only one toggle be selected at a
    // time.
    addTool(toolBar, tools, "Draw", m_tool).setSelected(true);
    addTool(toolBar, tools, "Eraser", new ErazerTool(this));
    addTool(toolBar, tools, "Text", new TextTool(this));
    addTool(toolBar, tools, "Zoom", new MagnifierTool(this));
    getContentPane().add(toolBar, BorderLayout.NORTH);
    getContentPane().add(m_scrollPane, BorderLayout.CENTER);
    setGFXPanel(new GFXPanel());
    setSize(640, 400);
  }

  /**
   * Wraps the tool in a toggle action that activates it through setTool, and returns the button so
   * the caller can preselect it.
   */
  private JToggleButton addTool(JToolBar toolBar, ButtonGroup group, String name, final PaintTool tool) {
    JToggleButton button = new JToggleButton(new AbstractAction(name) {
      private static final long serialVersionUID = 1L;
      public void actionPerformed(ActionEvent e) {
        setTool(tool);
      }
    });
    group.add(button);
    toolBar.add(button);
    return button;
  }

  private void setTool(PaintTool tool) {
    // The old tool is removed first so that only one tool gets the panel's events. Reselecting the
    // same tool removes it and adds it back, so it is never registered twice.
    m_selectedGFXPanel.removeMouseListener(m_tool);
    m_selectedGFXPanel.removeMouseMotionListener(m_tool);
    m_tool = tool;
    m_selectedGFXPanel.addMouseListener(m_tool);
    m_selectedGFXPanel.addMouseMotionListener(m_tool);
  }

  private void setGFXPanel(GFXPanel panel) {
    // Null only on the first call, from the constructor.
    if (m_selectedGFXPanel != null) {
      m_selectedGFXPanel.removeMouseListener(m_tool);
      m_selectedGFXPanel.removeMouseMotionListener(m_tool);
    }
    m_selectedGFXPanel = panel;
    m_selectedGFXPanel.addMouseListener(m_tool);
    m_selectedGFXPanel.addMouseMotionListener(m_tool);
    m_scrollPane.setViewportView(panel);
  }

  private void open(File file) {
    try {
      // The image loads into a new panel, so if loadImage throws, the shown panel and its tool
      // registration stay unchanged.
      GFXPanel panel = new GFXPanel();
      panel.loadImage(file);
      panel.setName(file.getName());
      setGFXPanel(panel);
    } catch (IOException ex) {
      JOptionPane.showMessageDialog(this, ex.getMessage());
    }
  }

  public GFXPanel getSelectedGFXPanel() {
    return m_selectedGFXPanel;
  }

  public Color getPaintColor() {
    return Color.BLACK;
  }

  public Color getEraseColor() {
    return Color.WHITE;
  }

  public TranslatableBundle getTranslatableBundle() {
    return m_bundle;
  }

  /**
   * @param args optional image file to open
   */
  public static void main(String[] args) {
    NeoPainter painter = new NeoPainter();
    // Without an argument the window shows the empty panel made by the constructor; an unreadable
    // file only shows an error message before the frame appears.
    if (args.length > 0) {
      painter.open(new File(args[0]));
    }
    painter.setVisible(true);
  }
}
