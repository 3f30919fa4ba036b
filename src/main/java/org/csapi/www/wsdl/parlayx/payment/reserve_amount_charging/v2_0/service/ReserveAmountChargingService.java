/*
 * JAX-RPC service view for client code: it supplies the endpoint address and ReserveAmountCharging
 * ports, either bound to the default address or to an explicitly given URL.
 */
package org.csapi.www.wsdl.parlayx.payment.reserve_amount_charging.v2_0.service;

/**
 * ReserveAmountChargingService interface.
 * Used for ParlayX v2 version.
 *
 */
public interface ReserveAmountChargingService extends javax.xml.rpc.Service {

/**
 * Reserve Amount and Charge Service
 */
    public java.lang.String getReserveAmountChargingAddress();

    public org.csapi.www.wsdl.parlayx.payment.reserve_amount_charging.v2_0._interface.ReserveAmountCharging getReserveAmountCharging() throws javax.xml.rpc.ServiceException;

    /**
     * Binds the port to the given URL instead of the default address.
     */
    public org.csapi.www.wsdl.parlayx.payment.reserve_amount_charging.v2_0._interface.ReserveAmountCharging getReserveAmountCharging(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
