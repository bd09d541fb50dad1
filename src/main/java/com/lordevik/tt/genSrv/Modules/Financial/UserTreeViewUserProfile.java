package com.lordevik.tt.genSrv.Modules.Financial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * This class is used to save the user profile such as the selected element
 * and the selected paths.
 */
public class UserTreeViewUserProfile implements Serializable {

    /** Serial UID */
    private static final long serialVersionUID = -1995316760485999413L;

    /**
     * Currently selected element
     */
    private int m_elementSelected;

    /**
     * TreePaths selected
     */
    private List<TreePath> m_selectedPaths;

    /**
     * Creates an instance with the default first element to select
     */
    public UserTreeViewUserProfile() {
        // Element 0, the first element, is selected by default.
        this(0);
    }

    /**
     * Creates an instance with an element selected at beginning
     * 
     * @param elementSelected
     *            selected element
     */
    public UserTreeViewUserProfile(int elementSelected) {
        setElementSelected(elementSelected);
        // The path list starts empty, so getSelectedPaths never returns null.
        m_selectedPaths = new ArrayList<TreePath>();
    }

    /**
     * Returns the element in the combo selected
     * 
     * @return the selected element
     */
    public int getElementSelected() {
        return m_elementSelected;
    }

    /**
     * Sets the element selected; negative values are replaced by 0.
     * 
     * @param elementSelected
     *            selected element
     */
    public void setElementSelected(int elementSelected) {
        if (elementSelected < 0) {
            // Negative indexes are clamped to 0, so -5 is stored as 0.
            elementSelected = 0;
        }
        m_elementSelected = elementSelected;
    }

    /**
     * Returns the same list (possibly empty) given in last
     * {@link #setSelectedPaths(List)}.
     * 
     * @return the selected tree paths
     */
    public List<TreePath> getSelectedPaths() {
        return m_selectedPaths;
    }

    /**
     * Sets the new collection of paths selected
     * 
     * @param selectedPaths
     *            list of paths selected
     */
    public void setSelectedPaths(List<TreePath> selectedPaths) {
        if (null == selectedPaths) {
            // Null is refused to keep the rule that the list is never null; pass an empty list
            // instead.
            throw new IllegalArgumentException("selectedPaths is null"); //$NON-NLS-1$
        }
        // The given list is kept as it is, not copied, so later changes by the caller show here.
        m_selectedPaths = selectedPaths;
    }
}
