/*
 * Keeps an ordered list of ShadingPattern objects that share one width and height. fillFromFile
 * appends patterns read from a sectioned properties file. Its Config section gives PatternWidth,
 * PatternHeight and PatternNumber. Sections Pattern1 to PatternN each give a name and a pattern
 * string. The size is applied before the patterns are built, so every loaded pattern uses the size
 * from the file.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertySectionSet;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

public class ShadingPatternGroup
{

   /**
    * Section and key names that fillFromFile looks up.
    */
   final String ID_SHADING_CONFIG = "Config";
   final String ID_SHADING_PATTERN_WIDTH = "PatternWidth";
   final String ID_SHADING_PATTERN_HEIGHT = "PatternHeight";
   final String ID_SHADING_PATTERN_NBELTS = "PatternNumber";
   final String ID_SHADING_PATTERN = "Pattern";
   final String ID_SHADING_PATTERN_NAME = "name";
   final String ID_SHADING_PATTERN_CONTENT = "pattern";
   private int m_patternWidth;
   private int m_patternHeight;
   public Vector m_patternGroup;

   public ShadingPatternGroup()
   {
      this(8, 8);
   }

   public ShadingPatternGroup(int width, int height)
   {
      setWidth(width);
      setHeight(height);
      m_patternGroup = new Vector();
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

   /**
    * Equal to the list size in both branches, so 0 for an empty group.
    */
   public int getPatternNumber()
   {
      if (m_patternGroup.isEmpty())
         return 0;
      else
         return m_patternGroup.size();
   }

   public ShadingPattern getPattern(int nb)
   {
      // An index at or past the end gives null. A negative index reaches elementAt, which throws
      // ArrayIndexOutOfBoundsException.
      if (nb < m_patternGroup.size())
         return (ShadingPattern) m_patternGroup.elementAt(nb);
      else
         return null;
   }

   public void addPattern(ShadingPattern pattern)
   {
      m_patternGroup.add(pattern);
   }

   public void removePattern(int index)
   {
      // Later patterns shift down one index, so indexes held elsewhere may then point at different
      // patterns.
      m_patternGroup.removeElementAt(index);
   }

   public void getIndexOf(ShadingPattern pattern)
   {
      m_patternGroup.indexOf(pattern);
   }

   public void fillFromFile(String filename)
   {
      File theFile = new File(filename);
      if (theFile != null)
      {
         try
         {
            FileInputStream fis = new FileInputStream(theFile);
            PropertySectionSet prpSctSet = new PropertySectionSet();
            prpSctSet.setCommentStart("#*!;");
            prpSctSet.readProperty(fis);
            // Existing patterns are kept and new ones are appended, even if the new size differs
            // from theirs.
            setWidth(Integer.parseInt(prpSctSet.getValue(ID_SHADING_CONFIG, ID_SHADING_PATTERN_WIDTH)));
            setHeight(Integer.parseInt(prpSctSet.getValue(ID_SHADING_CONFIG, ID_SHADING_PATTERN_HEIGHT)));
            // For example, PatternNumber=3 reads the sections Pattern1, Pattern2 and Pattern3, in
            // that order.
            int nb_elts = Integer.parseInt(prpSctSet.getValue(ID_SHADING_CONFIG, ID_SHADING_PATTERN_NBELTS), 10);
            for (int number = 1; number <= nb_elts; number++)
            {
               Properties prp = prpSctSet.getSection(ID_SHADING_PATTERN + number);
               // A missing name becomes "NoName", and a missing pattern string becomes "", which
               // ShadingPattern fills with zeros.
               ShadingPattern pattern_temp = new ShadingPattern(m_patternWidth, m_patternHeight, prp.getProperty(
                     ID_SHADING_PATTERN_NAME, "NoName"), prp.getProperty(ID_SHADING_PATTERN_CONTENT, ""));
               addPattern(pattern_temp);
            }
            fis.close();
         }
         catch (Exception ex)
         {
            // Any failure, such as a non-numeric Config value, stops the load. Patterns already
            // added stay in the group.
            ApplicationContext.handleException(ex);
         }
      }
   }

}
