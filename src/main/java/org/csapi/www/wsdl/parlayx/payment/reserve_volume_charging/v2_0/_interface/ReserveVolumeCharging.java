package org.csapi.www.wsdl.parlayx.payment.reserve_volume_charging.v2_0._interface;

/**
 * Interface ReserveVolumeCharging for Reserve Volume and Charge service operations.
 * Implemented in ReserveVolumeChargingBindingImpl. Used for 2.0 version
 *
 */
public interface ReserveVolumeCharging extends java.rmi.Remote
{
    /**
     * See class ReserveVolumeChargingBindingImpl for details.
     */
    public java.math.BigDecimal getAmount(org.apache.axis.types.URI endUserIdentifier,
            long volume,
            org.csapi.www.schema.parlayx.payment.v2_0.Property[] parameters) throws java.rmi.RemoteException, org.csapi.www.schema.parlayx.common.v2_0.PolicyException, org.csapi.www.schema.parlayx.common.v2_0.ServiceException;

    /**
     * See class ReserveVolumeChargingBindingImpl for details.
     */
    public java.lang.String reserveVolume(org.apache.axis.types.URI endUserIdentifier,
            long volume,
            java.lang.String billingText) throws java.rmi.RemoteException, org.csapi.www.schema.parlayx.common.v2_0.PolicyException, org.csapi.www.schema.parlayx.common.v2_0.ServiceException;

    /**
     * See class ReserveVolumeChargingBindingImpl for details.
     */
    public void reserveAdditionalVolume(java.lang.String reservationIdentifier,
            long volume,
            java.lang.String billingText) throws java.rmi.RemoteException, org.csapi.www.schema.parlayx.common.v2_0.PolicyException, org.csapi.www.schema.parlayx.common.v2_0.ServiceException;

    /**
     * See class ReserveVolumeChargingBindingImpl for details.
     */
    public void chargeReservation(java.lang.String reservationIdentifier,
            long volume,
            java.lang.String billingText,
            java.lang.String referenceCode) throws java.rmi.RemoteException, org.csapi.www.schema.parlayx.common.v2_0.PolicyException, org.csapi.www.schema.parlayx.common.v2_0.ServiceException;

    /**
     * See class ReserveVolumeChargingBindingImpl for details.
     */
    public void releaseReservation(java.lang.String reservationIdentifier) throws java.rmi.RemoteException, org.csapi.www.schema.parlayx.common.v2_0.PolicyException, org.csapi.www.schema.parlayx.common.v2_0.ServiceException;
}
