/*
 * Connection rule class named in the activity's settings; it adds nothing to
 * FrontEndConnectionRule.
 */
package cmg.stdapp.airnable;

import cmg.services.config.FrontEndConnectionRule;

/**
 * The rule of 'AirNAble_PrePaid_FE'.
 */
public class AirNAble_PrePaid_FE_Connection extends FrontEndConnectionRule {

    private static final long serialVersionUID = 1776360070016633398L;

}
