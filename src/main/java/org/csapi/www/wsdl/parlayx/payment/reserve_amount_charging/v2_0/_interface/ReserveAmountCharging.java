package org.csapi.www.wsdl.parlayx.payment.reserve_amount_charging.v2_0._interface;

/**
 * Interface ReserveAmountCharging for Reserve Amount and Charge service operations.
 * Implemented in ReserveAmountChargingBindingImpl. Used for 2.0 version
 *
 */
public interface ReserveAmountCharging extends java.rmi.Remote
{
    /**
     * See class ReserveAmountChargingBindingImpl for details.
     */
    public java.lang.String reserveAmount(org.apache.axis.types.URI endUserIdentifier, 
            java.math.BigDecimal amount, 
            java.lang.String billingText) throws java.rmi.RemoteException, org.csapi.www.schema.parlayx.common.v2_0.PolicyException, org.csapi.www.schema.parlayx.common.v2_0.ServiceException;

    /**
     * See class ReserveAmountChargingBindingImpl for details.
     */
    public void reserveAdditionalAmount(java.lang.String reservationIdentifier,
            java.math.BigDecimal amount, 
            java.lang.String billingText) throws java.rmi.RemoteException, org.csapi.www.schema.parlayx.common.v2_0.PolicyException, org.csapi.www.schema.parlayx.common.v2_0.ServiceException;

    /**
     * See class ReserveAmountChargingBindingImpl for details.
     */
    public void chargeReservation(java.lang.String reservationIdentifier,
            java.math.BigDecimal amount,
            java.lang.String billingText,
            java.lang.String referenceCode) throws java.rmi.RemoteException, org.csapi.www.schema.parlayx.common.v2_0.PolicyException, org.csapi.www.schema.parlayx.common.v2_0.ServiceException;

    /**
     * See class ReserveAmountChargingBindingImpl for details.
     */
    public void releaseReservation(java.lang.String reservationIdentifier) throws java.rmi.RemoteException, org.csapi.www.schema.parlayx.common.v2_0.PolicyException, org.csapi.www.schema.parlayx.common.v2_0.ServiceException;
}
