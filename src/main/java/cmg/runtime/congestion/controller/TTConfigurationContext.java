/*
 * Carries a CongestionModel for a reload; TrafficController.reload takes the model from it and
 * installs it before reinitialising.
 */
package cmg.runtime.congestion.controller;

import cmg.component.ConfigurationContext;
import cmg.runtime.congestion.model.CongestionModel;

public class TTConfigurationContext implements ConfigurationContext {

     private CongestionModel modelRef;

     public TTConfigurationContext(CongestionModel modelRef) {
          this.modelRef = modelRef;
     }

     public CongestionModel getCongestionModel() {
          return modelRef;
     }

}
