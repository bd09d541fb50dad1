package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

/**
 * <P>
 * Interface that compares an experimental (or modif object) against another
 * (managed by the model) object. Creation of an anonymous class based on this
 * interface can be made like that:</P>
 * <P>
 * <code>literature rule = new IngredientComparator()
 *        {
 *           public boolean areEquals(Object ingr1, Object ingr2)
 *           {
 *              return ( (literature) ingr1).getTitle().equals( ( (
 *                                                             literature)
 *                                                             ingr2).getTitle());
 *           }
 *        };</code> 
 * </P>
 */
public interface IngredientComparator {

    /**
     * Does ingr1 is equals to ingr2 ? Method must be commute.
     * @param ingr1
     *            Object the first obj
     * @param ingr2
     *            Object the second obj
     * @return boolean comparison between the two objects. No argument tests
     *         are made
     */
    boolean areEquals(Object ingr1, Object ingr2);
}
