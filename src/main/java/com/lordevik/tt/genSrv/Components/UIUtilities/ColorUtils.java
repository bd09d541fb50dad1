package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Color;
import java.awt.GridLayout;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Collection of Colors and helpful utilities.
 * Contains a bunch of Static Fields instantiated with specific Colors. Those can be
 * directly accessed from Caller class (i.e. ColorUtils.IVORY). Also contains a static
 * method to load a Color given its name (see getColor javadoc) and a public static method
 * "main" to execute this class and display the colors defined here.
 */
public class ColorUtils {

    /**
     * Ivory Constant Color (255-255-240).
     */
    public static Color IVORY = new Color(255, 255, 240);
    
    /**
     * Blue Constant Color (33-82-153).
     */
    public static Color SELRIRIA_BLUE = new Color(33, 82, 153);

    /**
     * Blue Light Constant Color LIGHT_1 (202-211-235).
     */
    public static Color SELRIRIA_BLUE_LIGHT1 = new Color(202, 211, 235);

    /**
     * Blue Light Constant Color LIGHT_2 (153-171-214).
     */
    public static Color SELRIRIA_BLUE_LIGHT2 = new Color(153, 171, 214);

    /**
     * Blue Light Constant Color LIGHT_3 (67-112-180).
     */
    public static Color SELRIRIA_BLUE_LIGHT3 = new Color(67, 112, 180);
    
    /**
     * Yellow Constant Color (246-224-0).
     */
    public static Color SELRIRIA_YELLOW = new Color(246, 224, 0);

    /**
     * On-street Constant Color (0-121-192).
     */
    public static Color SELRIRIA_ON_STREET = new Color(0, 121, 192);

    /**
     * Off-Street Constant Color (0-158-215).
     */
    public static Color SELRIRIA_OFF_STREET = new Color(0, 158, 215);

    /**
     * AFC Constant Color (192-221-0).
     */
    public static Color SELRIRIA_AFC = new Color(192, 221, 0);

    /**
     * Service Constant Color (240-170-0).
     */
    public static Color SELRIRIA_SERVICE = new Color(240, 170, 0);

    /**
     * Map that contains every color loaded so far.
     */
    private static final HashMap m_map = new HashMap();

    /**
     * Method that recieve a Color's Label and returns the corresponding color from the
     * Static Local Color Utility Class.
     * @param strColor ColorLabel which to look for.
     * @return Color, eithet corresponding to a User coded colour or to a Label representing
     *          the Color, per Standard.
     */
    public static Color getColor(final String strColor) {
        // check in our map
        Object tmpColor = m_map.get(strColor);

        // load from list if contained
        if (tmpColor != null) {
            // The cache is a raw, unsynchronized static map shared by all callers.
            return (Color) tmpColor;
        }

        /* First, looks for user coded colour */
        // Looks for colour expressed as simple word (black, orange, ...) using reflection
        // or direct colour coding in Hexadecimal format (ffffff : White)
        try {
            // getField looks up a public field of Color by exact name, so both "red" and "RED"
            // work, but not "Red".
            Field field = Color.class.getField(strColor);
            tmpColor = field.get(null);
        } catch (IllegalAccessException e) {
            tmpColor = null;
        } catch (NoSuchFieldException e) {
            tmpColor = null;
        }
        // If not in standard list, load from string.
        try {
            // Accepts only six hex digits with no '#'. For example "ff8000" becomes
            // Color(0xff8000), which is RGB 255,128,0. A null argument fails here with a
            // NullPointerException.
            if ((tmpColor == null) && (strColor.length() == 6)) {
                // color code is specified without leading '#'
                int rgb = Integer.parseInt(strColor, 16);
                tmpColor = new Color(rgb);
            }
        } catch (NumberFormatException ex) {
            tmpColor = null;
        }

        // Names that match nothing return null and are not cached, so they are looked up again on
        // every call.
        if (tmpColor != null) {
            // keep Color Reference for Next Use.
            m_map.put(strColor, tmpColor);
        }
        return (Color) tmpColor;
    }

    /**
     * This static method return a color that will best contrast the input Color.
     * @param c Color on which to search for a contrasting color
     * @return The Least agressive color (Black or White) that will contrast the input Color.
     */
    public static Color getBWContrastColor(final Color c) {
        // The input must not be null.
        int rc = c.getRed();
        int gc = c.getGreen();
        int bc = c.getBlue();
        float[] hsb = new float[3];
        hsb = Color.RGBtoHSB(rc, gc, bc, hsb);
        // HSB thresholds; each lower one mirrors its upper one (1 - sup)
        float[] sup = {0.5f, 0.7f, 0.8f};
        float[] inf = {0.5f, 0.3f, 0.2f};
        // Brightness
        int index = 2;
        float value = hsb[index];
        // Bright colors: a strongly saturated red or blue gets white only when the other two
        // channels are low and close together, and everything else gets black. For example pure
        // red (255,0,0) has an average of the other two of 0 and a difference of 0, so it returns
        // white.
        if (value >= sup[index]) {
            // Saturation
            value = hsb[1];
            if (value >= 0.7f) {
                // Red mostly
                if (rc > 180) {
                    if (((gc + bc) / 2 < 130) && (Math.abs(gc - bc) < 150)) {
                        return Color.white;
                    } else {
                        return Color.black;
                    }
                } else if (bc > 180) {
                    if (((rc + gc) / 2 < 130) && (Math.abs(rc - gc) < 150)) {
                        return Color.white;
                    } else {
                        return Color.black;
                    }
                } else {
                    return Color.black;
                }
            } else {
                // low saturation -> Grey scale
                return Color.black;
            }
        } else if (value <= inf[index]) {
            // almost BLACK
            return Color.white;
        }

        // Saturation
        index = 1;
        value = hsb[index];
        if (value >= sup[index]) {
            return Color.white;
        } else if (value <= inf[index]) {
            return Color.black;
        }

        // Hue threshold
        index = 0;
        value = hsb[index];
        if (value >= sup[index]) {
            return Color.white;
        } else {
            return Color.black;
        }
    }

    /**
     * Main Method to debug, get information, list or print the Colours defined in this class.
     * @param args Unused.
     * @throws Exception Potentially thrown by Reflection access on the Field Class.
     */
    public static void main(final String[] args) throws Exception {
        JFrame frame = new JFrame("ColorUtils.java");
        JPanel jp = new JPanel(new GridLayout(0, 1));
        frame.getContentPane().add(jp);
        // getFields returns only public fields, so this lists just the public static Color
        // constants.
        Field[] fields = (ColorUtils.class).getFields();
        for (int i = 0; i < fields.length; i++) {
            int modif = fields[i].getModifiers();
            if (Modifier.isStatic(modif) && fields[i].getType().equals(Color.class)) {
                JPanel jpl = new JPanel();
                jpl.setBackground((Color) fields[i].get(null));
                JLabel jl = new JLabel(fields[i].getName());
                jl.setOpaque(false);
                jpl.add(jl);
                jp.add(jpl);
            }
        }
        frame.pack();
        frame.setVisible(true);
    }
}
