package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.layoutManager.ContainerLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerPanel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * An object that is used to save the GUI profile of a ContainerPanel.
 */
public class ContainerUserProfile implements Serializable {
    /** Default version ID. */
    private static final long serialVersionUID = 8443648138685842770L;

    /**
     * Orientation of views.
     * @see javax.swing.SwingConstants#HORIZONTAL
     * @see javax.swing.SwingConstants#VERTICAL
     * @serial
     */
    private int       m_orientation;
    /**
     * List of view constraints that define the visible views within ContainerPanel.
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerPanel
     * @serial
     */
    private List<String> m_viewConstraints;

    /**
     * Creates new instance of current class.
     */
    public ContainerUserProfile() {
        // The default is vertical with no visible views.
        this(SwingConstants.VERTICAL, new ArrayList<String>());
    }

    /**
     * Creates new instance of current class.
     * @param orientation current layout orientation (horizontal or vertical)
     * @param viewConstraints current view constraints
     */
    public ContainerUserProfile(final int orientation, final List<String> viewConstraints) {
        super();
        setOrientation(orientation);
        setViewConstraints(viewConstraints);
    }

    /**
     * Updates all current ContainerUserProfile properties
     * from the specified ContainerPanel.
     * @param container container to retrieve the properties from.
     */
    public void updateAll(final ContainerPanel container) {
        // Check the param:
        if ( null == container ) {
            throw new IllegalArgumentException("container is null"); //$NON-NLS-1$
        }

        // Update the orientation:
        if (container.getLayout() instanceof ContainerLayout) {
            // Orientation is kept as is when the panel uses another layout manager.
            setOrientation(((ContainerLayout)container.getLayout()).getOrientation());
        }

        // Update the view constraints:
        final List<String> viewConstraints = new ArrayList<String>();
        for ( final IContainerView view : container.getViews() ) {
            // Handle only visible views:
            if (null != view && (view instanceof AbstractContainerView) && ((AbstractContainerView) view).isVisible()) {
                viewConstraints.add(((AbstractContainerView) view).getLayoutConstraint());
            }
        }
        // Apply new constraints:
        setViewConstraints(viewConstraints);
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("ContainerUserProfile: "); //$NON-NLS-1$
        sb.append("orientation = ").append(m_orientation).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("viewConstraints = ").append(m_viewConstraints); //$NON-NLS-1$
        return sb.toString();
    }

    /**
     * Returns the current view orientation.
     * @return current orientation (HORIZONTAL or VERTICAL)
     * @see javax.swing.SwingConstants#HORIZONTAL
     * @see javax.swing.SwingConstants#VERTICAL
     */
    public int getOrientation() {
        return m_orientation;
    }

    /**
     * Sets the current view orientation.
     * @param orientation current orientation (HORIZONTAL or VERTICAL)
     * @see SwingConstants#HORIZONTAL
     * @see SwingConstants#VERTICAL
     */
    public void setOrientation(final int orientation) {
        // Check the param:
        if ( SwingConstants.VERTICAL != orientation && SwingConstants.HORIZONTAL != orientation ) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL"); //$NON-NLS-1$
        }
        // Set the orientation:
        m_orientation = orientation;
    }

    /**
     * Returns the the view constraints.
     * @return View constraints
     */
    public List<String> getViewConstraints() {
        return m_viewConstraints;
    }

    /**
     * Set view constraints.
     * @param viewConstraints View constraints
     */
    public void setViewConstraints(final List<String> viewConstraints) {
        // check the param:
        if ( null == viewConstraints ) {
            throw new IllegalArgumentException("viewConstraints is null"); //$NON-NLS-1$
        }
        // Set viewConstraints:
        m_viewConstraints = viewConstraints;
    }

}
