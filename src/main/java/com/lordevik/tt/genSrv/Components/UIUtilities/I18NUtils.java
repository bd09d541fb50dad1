package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.util.Locale;

/**
 * Useful methods to assist with I18N Translations.
 */
public final class I18NUtils {

    /**
     * Check if the associated orientation is right to left.
     * @param c The UI component whose orientation to check.
     * @return True if right to left, false if left to right.
     */
    public static boolean isRightOrientation(final Component c) {
        return c.getComponentOrientation() == ComponentOrientation.RIGHT_TO_LEFT;
    }

    /**
     * Apply the proper component orientation given its local. Swing component
     * don't automatically do that; especially in the case of JFrame, JDialog (...) where
     * the component orientation isn't derived the parent one.
     * @param c The UI component whose orientation has to be changed; must NOT be null.
     * @param l The reference locale.
     */
    public static void applyOrientationToComponent(final Component c, final Locale l) {
        // This walks the whole component tree and sets the orientation on every child.
        c.applyComponentOrientation(ComponentOrientation.getOrientation(l));
    }
    
    /**
     * Apply the proper component orientation given that component's locale. 
     * Swing component don't automatically do that; especially in the case of 
     * JFrame, JDialog (...) where the component orientation isn't derived the 
     * parent one.
     * @param c The UI component whose orientation has to be changed; must NOT be null.
     */
    public static void applyOrientationToComponent(final Component c) {
        // getLocale can throw when the component has no locale and no parent.
        applyOrientationToComponent(c, c.getLocale());
    }

    /**
     * Gives the Leading alignement the input component supports.
     * Since ComponentOrientation alignement is binary (LR or RL),
     * could just as well use any value being superior than .5f =>
     * ( (x - lowestX) / (highestX - lowestX) (for LR languages). 
     * @param c The UI component whose orientation is retrieved.
     * @return Leading Alignment, relative to ComponentOrientation.
     */
    public static float returnComponentLeadingAlignment(final Component c) {
        // An alignment of 1 means the right edge, which leads in right-to-left text; 0 means the
        // left edge.
        return ((c.getComponentOrientation() == ComponentOrientation.RIGHT_TO_LEFT) ? 1f : 0f);
    }
    
    /**
     * Gives the Trailing alignement the input component supports.
     * Since ComponentOrientation alignement is binary (LR or RL),
     * could just as well use any negative value or a value small than 
     * .5f => ( (x - highestX) / (highestX - lowestX) (for LR languages)
     * does not matter, since the value will be limited to 1 or 0.
     * @param c The UI component whose orientation is retrieved.
     * @return Trailing Alignment, relative to ComponentOrientation.
     */
    public static float returnComponentTrailingAlignment(final Component c) {
        return ((c.getComponentOrientation() == ComponentOrientation.RIGHT_TO_LEFT) ? 0f : 1f);   
    }
}
