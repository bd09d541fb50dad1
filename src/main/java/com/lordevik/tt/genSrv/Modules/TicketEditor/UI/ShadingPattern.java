/*
 * Holds a shading grid of one-digit intensities, width by height (8 by 8 by default). setPattern
 * reads it from a string with one digit per cell, row by row, and getStringPattern writes that
 * string back. toImage renders the grid as a small ARGB greyscale image. setPattern uses the
 * current width and height, so they must be set before it is called.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ShadingPattern
{

   private int m_patternWidth;
   private int m_patternHeight;
   private String m_patternName;
   /**
    * Indexed [row][column] and sized height by width when setPattern last ran. Changing the width
    * or height afterwards does not resize it.
    */
   private int[][] m_pattern;
   JPanel m_panel;

   public ShadingPattern()
   {
      this(8, 8);
   }

   public ShadingPattern(int width, int height)
   {
      this(width, height, "noname", "");
   }

   public ShadingPattern(int width, int height, String name, String pattern)
   {
      setWidth(width);
      setHeight(height);
      setName(name);
      // Called last because it sizes and fills the grid from the width and height set just above.
      setPattern(pattern);
   }

   public int getWidth()
   {
      return m_patternWidth;
   }

   public void setWidth(int width)
   {
      this.m_patternWidth = width;
   }

   public int getHeight()
   {
      return m_patternHeight;
   }

   public void setHeight(int height)
   {
      this.m_patternHeight = height;
   }

   public String getName()
   {
      return m_patternName;
   }

   public void setName(String name)
   {
      this.m_patternName = name;
   }

   public int[][] getPattern()
   {
      return m_pattern;
   }

   /**
    * Row-major digit string, the reverse of setPattern. For example, a 2 by 2 grid {{1,0},{0,9}}
    * gives "1009".
    */
   public String getStringPattern()
   {
      String s_temp = new String("");
      for (int line = 1; line <= m_patternHeight; line++)
      {
         for (int column = 1; column <= m_patternWidth; column++)
            s_temp = s_temp + Integer.toString(m_pattern[line - 1][column - 1]);
      }
      return s_temp;
   }

   public void setPattern(String pattern)
   {
      // an empty pattern is filled with zeros
      if ("".equals(pattern)) 
         for (int i = 1; i <= m_patternWidth * m_patternHeight; i++)
            pattern = pattern.concat("0");
      // A string longer than width times height has its extra characters ignored.
      m_pattern = new int[m_patternHeight][m_patternWidth];
      for (int line = 1; line <= m_patternHeight; line++)
      {
         for (int column = 1; column <= m_patternWidth; column++)
            try
            {
               // Cell offset is (line - 1) * width + column - 1, so with width 8 cell [1][2] reads
               // character 10; each line holds width cells.
               m_pattern[line - 1][column - 1] = Integer.parseInt(pattern.substring((line - 1) * m_patternWidth + column - 1,
                     (line - 1) * m_patternWidth + column));
            }
            catch (Exception ex)
            {
               // A non-digit character, or a string too short to reach this cell, reports the
               // error and leaves this cell at 0. Parsing then goes on with the next cell.
               ApplicationContext.handleException(ex);
            }
      }
   }

   public String toString()
   {
      // Long names are shortened for display: a 20-character name shows its first 15 characters
      // followed by "...".
      if (m_patternName.length() <= 15)
         return m_patternName;
      else
         return m_patternName.substring(0, 15) + "...";
   }

   public BufferedImage toImage()
   {
      int[] pix = new int[m_patternWidth * m_patternHeight];
      for (int line = 0; line < m_patternHeight; line++)
      {
         for (int column = 0; column < m_patternWidth; column++)
         {
            // Maps digit 0..9 onto grey 255..0 using integer division. For example, 5 gives 255 -
            // 1275/9 = 255 - 141 = 114.
            int value = 255 - m_pattern[line][column] * 255 / 9;
            // Digit 0 (value 255) becomes a fully transparent pixel. Every other digit becomes an
            // opaque grey with equal red, green and blue.
            if (value != 255)
            {
               pix[line * m_patternWidth + column] = 0xFF << 24 | value << 16 | value << 8 | value;
            }
            else
               pix[line * m_patternWidth + column] = 0x0 << 24 | 0x00 << 16 | 0x00 << 8 | 0x00;
         }
      }

      BufferedImage result = new BufferedImage(m_patternWidth, m_patternHeight, BufferedImage.TYPE_INT_ARGB);
      // A scan size equal to the width matches the row-major layout of pix.
      result.setRGB(0, 0, m_patternWidth, m_patternHeight, pix, 0, m_patternWidth);
      return result;
   }

}
