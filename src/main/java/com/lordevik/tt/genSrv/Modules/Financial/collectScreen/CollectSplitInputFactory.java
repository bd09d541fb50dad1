package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponentFactory;

/**
 * Factory to get a Collect input component.
 * 
 */
public class CollectSplitInputFactory implements InputComponentFactory<CollectModel> {

        /**
         * The collect error controller to be given to every built {@link CreationScreen}
         */
        private ErrorCollector m_errorController = null;

        /**
         * is the colect Screen based on T or HT
         */
        private boolean m_tBased = false;

        /**
         * Constructor
         * 
         * @param errorController
         * @param tBased
         */
        public CollectSplitInputFactory(ErrorCollector errorController, boolean tBased) {
                super();
                this.m_errorController = errorController;
                m_tBased = tBased;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Class<CollectModel4Split> getObjectEditionClass() {
                // Tells the framework that the edited objects are split collects, even though
                // components are typed on CollectModel.
                return CollectModel4Split.class;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public InputComponent<CollectModel> buildInputComponent() {
                // Every component built by this factory shares the same error collector and the
                // same T/HT mode.
                return new CreationScreen(m_errorController, m_tBased);
        }

}
