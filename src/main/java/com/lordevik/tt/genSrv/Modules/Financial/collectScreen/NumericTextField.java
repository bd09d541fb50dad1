package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Text field which accept only numbers.
 */
public class NumericTextField extends JTextField
{

  private TranslatableBundle m_bundle = null;

  private static final long serialVersionUID = 1L;

  private int m_maxSize;
  
  /**
   * to build the numeric text field
   * 
   */
  public NumericTextField(int maxSize)
  {
    super();
    m_bundle = new TranslatableBundle(DecimalVerifier.class);
    m_maxSize=maxSize;
    setOpaque(true);
    // Only this constructor installs the digit verifier and the length-limited document; the other
    // two constructors build a plain field and leave m_maxSize at 0.
    setInputVerifier(new numericInputVerifier());
    setDocument(new LimitedTextDocument(maxSize));
    setHorizontalAlignment(JTextField.TRAILING);
  }

  /**
   * Builds the field with the given text and number of columns.
   */
  public NumericTextField(String text, int columns)
  {
    super(text, columns);
    m_bundle = new TranslatableBundle(DecimalVerifier.class);
  }

  /**
   * Builds the field with the given document, text and number of columns.
   */
  public NumericTextField(Document doc, String text, int columns)
  {
    super(doc, text, columns);
    m_bundle = new TranslatableBundle(DecimalVerifier.class);
  }
  
  public int getMaxSize()
  {
	  return m_maxSize;
  }
  
  
  
  /**
   * The class which verifies that the text of the field contains only digits.
   * 
   */
  private class numericInputVerifier extends InputVerifier
  {

    /**
     * Holds the background color from before the field turned red, and is null while the field is
     * valid, so the color is saved and restored only once per invalid period.
     */
    private Color m_oldColor = null;

    public boolean verify(JComponent input)
    {

      boolean result = true;
      int i;
      // The text is trimmed in the field itself, so surrounding spaces are removed even when the
      // rest is valid.
      NumericTextField.this.setText(NumericTextField.this.getText().trim());
      for (i = 0; i < NumericTextField.this.getText().length() && result; i++)
      {
        // An empty field passes. Character.isDigit also accepts non-ASCII digits, and a sign or
        // decimal point fails.
        result = result && Character.isDigit(NumericTextField.this.getText().charAt(i));
      }

      if (result)
      {
        if (m_oldColor != null)
        {
          NumericTextField.this.setBackground(m_oldColor);
          m_oldColor = null;
          NumericTextField.this.setToolTipText(m_bundle.getMessage("correctValue"));
        }
      }
      else
      {
        if (m_oldColor == null)
        {
          m_oldColor = NumericTextField.this.getBackground();
          NumericTextField.this.setBackground(Color.RED.brighter());
          NumericTextField.this.setToolTipText(m_bundle.getMessage("valueMalformed"));
        }
      }

      // Returning false keeps the focus in the field until its text is fixed.
      return result;
    }

  }
}
