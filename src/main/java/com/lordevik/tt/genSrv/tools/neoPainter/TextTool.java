package com.lordevik.tt.genSrv.tools.neoPainter;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * Paint tool TextTool
 */
public class TextTool extends PaintTool {

    /**
     * Start corner of the text box in image coordinates, set on press and used while dragging.
     */
    private Point m_boundingStartPoint;

    /**
     * Constructor.
     * 
     * @param context
     *            The reference to the NeoPainter context.
     */
    public TextTool(final NeoPainter context) {
        super(context);
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        m_boundingStartPoint = e.getPoint();
        final GFXPanel selectedGFXPanel = m_context.getSelectedGFXPanel();
        final double scaleFactor = selectedGFXPanel.getScaleFactor();
        // Clamped to the panel before dividing by the scale factor, so a press beyond the edge
        // stays inside the image.
        m_boundingStartPoint.x = (int) (Math.min(m_boundingStartPoint.x, selectedGFXPanel.getWidth() - 1) / scaleFactor);
        m_boundingStartPoint.y = (int) (Math.min(m_boundingStartPoint.y, selectedGFXPanel.getHeight() - 1) / scaleFactor);
    }

    @Override
    public void mouseDragged(final MouseEvent e) {
        final GFXPanel selectedGFXPanel = m_context.getSelectedGFXPanel();
        final double scaleFactor = selectedGFXPanel.getScaleFactor();
        // The width and height can be negative when dragging up or left of the start point, since
        // they are not normalized.
        selectedGFXPanel.setBoundingRectangle(new Rectangle(m_boundingStartPoint.x, m_boundingStartPoint.y, (int) (e.getX() / scaleFactor) - m_boundingStartPoint.x,
                (int) (e.getY() / scaleFactor) - m_boundingStartPoint.y));
        selectedGFXPanel.repaint();
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        final GFXPanel selectedGFXPanel = m_context.getSelectedGFXPanel();
        // Get current bounding rectangle
        final Rectangle boundingRectangle = selectedGFXPanel.getBoundingRectangle();
        // Remove bounding rectangle
        selectedGFXPanel.setBoundingRectangle(null);
        // Prompt for the text
        final TextDialog dialog = new TextDialog(m_context);
        if (dialog.showDialog()) {
            final Color paintColor = m_context.getPaintColor();
            final String text = dialog.getText();
            // Each line break (\r\n, \r or \n) ends one line and blank lines are kept, so line
            // numbers match the dialog's highlighted line indices.
            final String[] lines = text.split("\r\n|\r|\n");
            final ArrayList<GFXString> strings = new ArrayList<GFXString>();
            int line = 0;
            for (final String lineText : lines) {
                // The line's index is used as its line number to look up the highlight set from
                // the dialog.
                strings.add(new GFXString(lineText, dialog.getHighlightedLines().contains(line)));
                ++line;
            }
            selectedGFXPanel.drawText(paintColor, boundingRectangle, strings);
        }
    }
}
