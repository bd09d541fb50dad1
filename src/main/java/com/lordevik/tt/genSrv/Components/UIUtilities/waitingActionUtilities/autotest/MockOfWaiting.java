package com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.AbstractActionProcess;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IWaitingAnimationController;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionListener;

import org.jmock.Mock;
import org.jmock.core.Constraint;
import org.jmock.core.constraint.IsAnything;
import org.jmock.core.matcher.InvokeAtLeastOnceMatcher;
import org.jmock.core.stub.ReturnStub;

public class MockOfWaiting extends Mock {

    /**
     * Construct an instance. At init a trust mock is created. The is a new method return will
     * allways be called. So this method is mocked and will return value in parameter.
     * @param isANewTask the value to returned by the "return action"
     */
    public MockOfWaiting(boolean isANewTask) {
        super(IWaitingAnimationController.class);
        // Every use of this mock must call discoverANew at least once, otherwise verify fails.
        expects(new InvokeAtLeastOnceMatcher()).method("discoverANew").will(new ReturnStub(isANewTask));
    }

    /**
     * Easy to use call this mock on a singleton. A trust mock is installed. If start method is call
     * the process given as param is immediately runed.
     * @return the mocked waiting animation tool controller.
     */
    public static MockOfWaiting installFakeWaitingAnimationController() {
        MockOfWaiting wms = new MockOfWaiting(true);
        Constraint instanceOfOABC = new Constraint() {
            // The process is run from inside the matcher, so it runs synchronously at the moment
            // start is called.
            public boolean eval(Object object) {
                boolean ok;
                ok = object instanceof AbstractActionProcess;
                if (ok) {
                    // make the call
                    AbstractActionProcess w = (AbstractActionProcess) object;
                    w.perform();
                }
                return ok;
            }

            public StringBuffer describeTo(StringBuffer buffer) {
                // Returns null instead of adding to the buffer, so failure messages for this
                // constraint carry no description.
                return null;
            }
        };

        // Both the one and two argument forms of start are expected, and each must be called at
        // least once before verify.
        wms.expects(new InvokeAtLeastOnceMatcher()).method("start").with(instanceOfOABC, new IsAnything());
        wms.expects(new InvokeAtLeastOnceMatcher()).method("start").with(instanceOfOABC);
        // Installed as the default globally, so it replaces the controller for every later caller
        // until it is set again.
        WaitingActionListener.setDefaultWaitingAdapter((IWaitingAnimationController) wms.proxy());
        return wms;
    }

}
