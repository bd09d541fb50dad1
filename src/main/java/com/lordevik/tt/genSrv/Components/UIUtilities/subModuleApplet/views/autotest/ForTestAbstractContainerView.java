package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.AbstractContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.ContainerViewEvent;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.util.Collection;

import javax.swing.JPanel;

/**
 * Container view for the tests: an empty view placed under the layout constraint it is given,
 * with the skeleton's messages. It counts as initialized from the start, so its messages and
 * visible action can be read before it is put in a container.
 */
public class ForTestAbstractContainerView extends AbstractContainerView {

    private final String m_layoutConstraint;

    public ForTestAbstractContainerView(String layoutConstraint) {
        super(new TranslatableBundle(new JPackage(Main.class)), null);
        m_layoutConstraint = layoutConstraint;
        setInitialize(true);
    }

    @Override
    public String getLayoutConstraint() {
        return m_layoutConstraint;
    }

    @Override
    protected void implInitGui() {
        // The pane is a bare empty panel with no content of its own.
        setPaneView(new JPanel());
    }

    /**
     * Nothing to configure here, since the pane holds no components.
     */
    @Override
    protected void implInitGuiSetting() {
    }

    /**
     * Selection and gained events are ignored, so the view never reacts to data.
     */
    public void dataSelected(Collection<Object> objSelected) {
    }

    public void dataGained(ContainerViewEvent objGained) {
    }
}
