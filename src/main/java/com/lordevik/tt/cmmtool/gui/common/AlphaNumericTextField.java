/*
 * Text field that refuses typed characters beyond a maximum length or outside letters, digits,
 * space, underscore and hyphen, beeping on each refusal. Its visible width follows the content,
 * clamped between 10 and 15 columns.
 */
package com.lordevik.tt.cmmtool.gui.common;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class AlphaNumericTextField extends JTextField implements KeyListener {

    protected int MAX_LENGHT_TODISPLAY = 15;

    protected int MIN_LENGHT_TODISPLAY = 10;

    private int m_maxLengthAllowed;

    public AlphaNumericTextField(int maxLength) {
        super();
        setColumns(getLengthToDisplay(maxLength));

        // maxLength is the maximum length we want to be able to enter
        // in this textfield
        m_maxLengthAllowed = maxLength;
        addKeyListener(this);
    }

    public void setMaxLength(int maxLength) {
        m_maxLengthAllowed = maxLength;
    }

    public void setText(String t) {
        super.setText(t);
        // A null or empty text sizes the field for the maximum allowed length; otherwise five
        // columns of slack are added, so "abcdefg" gives 12 columns and a 12-character text gives
        // 17, clamped to 15.
        int length = t == null ? 0 : t.length();
        if (length == 0) {
            length = m_maxLengthAllowed;
        }
        setColumns(getLengthToDisplay(length + 5));

    }

    public void beepSignal() {
        Toolkit.getDefaultToolkit().beep();
    }

    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        int len = getText().length();
        if (len < m_maxLengthAllowed && TextFieldFilter.isAccepted(c, TextFieldFilter.ALPHA_NUM_SPACE_UNDERSCORE))
            return;
        else {
            // Control characters such as backspace are never consumed, so editing still works once
            // the length limit is reached.
            if (!Character.isISOControl(c)) {
                e.consume();
                beepSignal();
            }

        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    private int getLengthToDisplay(int maxAllowedToEnter) {
        // Clamps to the range 10 to 15: 4 becomes 10, 20 becomes 15 and 12 stays 12.
        if (maxAllowedToEnter <= MIN_LENGHT_TODISPLAY || maxAllowedToEnter >= MAX_LENGHT_TODISPLAY) {
            maxAllowedToEnter = maxAllowedToEnter <= MIN_LENGHT_TODISPLAY ? MIN_LENGHT_TODISPLAY : MAX_LENGHT_TODISPLAY;
        }

        return maxAllowedToEnter;

    }

}
