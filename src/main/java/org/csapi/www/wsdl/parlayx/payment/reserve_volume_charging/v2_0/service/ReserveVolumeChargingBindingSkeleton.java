/*
 * Apache Axis server-side skeleton for the reserve-volume charging service. A static initializer
 * runs once, when the class loads. It builds an OperationDesc for each of the five operations,
 * giving its parameter names, XML types, Java types, return type and two fault descriptors. Each
 * descriptor is stored both in an ordered list and in a map keyed by operation name, and the two
 * static lookup methods read from these. Each instance method passes its call unchanged to a
 * ReserveVolumeCharging delegate and returns that delegate's result or exception.
 */
package org.csapi.www.wsdl.parlayx.payment.reserve_volume_charging.v2_0.service;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.csapi.www.schema.parlayx.common.v2_0.PolicyException;
import org.csapi.www.schema.parlayx.common.v2_0.ServiceException;
import org.csapi.www.schema.parlayx.payment.v2_0.Property;
import org.csapi.www.wsdl.parlayx.payment.reserve_volume_charging.v2_0._interface.ReserveVolumeCharging;

public class ReserveVolumeChargingBindingSkeleton
  implements ReserveVolumeCharging, org.apache.axis.wsdl.Skeleton
{
  private static final long serialVersionUID = -2039136304412388552L;
  /**
   * Delegate that receives every business call. It is set only by a constructor. If the injecting
   * constructor is given null, every operation method throws NullPointerException.
   */
  private ReserveVolumeCharging impl;
  /**
   * Maps an operation name to a list of descriptors so that overloaded operations could share one
   * name. Each name registered below gets exactly one entry. The map is a Hashtable, so a null
   * name is rejected.
   */
  private static Map<String, List<OperationDesc>> _myOperations = new Hashtable();
  /**
   * Holds every descriptor in registration order: getAmount, reserveVolume,
   * reserveAdditionalVolume, chargeReservation, releaseReservation. These are the same objects as
   * in the map.
   */
  private static Collection<OperationDesc> _myOperationsList = new ArrayList();
  
  /**
   * Returns null for a name that was never registered, such as "refund". A null methodName throws
   * NullPointerException, because Hashtable does not accept null keys.
   */
  public static List<OperationDesc> getOperationDescByName(String methodName){ return (List)_myOperations.get(methodName); }
  
  /**
   * Hands back the shared static list itself, not a copy. Anything a caller adds or removes
   * changes what every later caller sees.
   */
  public static Collection getOperationDescs()
  {
    return _myOperationsList;
  }
  

  /**
   * Builds all the metadata before any static lookup or instance can run. Every block repeats the
   * same steps: build the parameters, create the descriptor, register it in the list and the map,
   * then attach the two faults.
   */
  static
  {
    // Each ParameterDesc takes an element QName in the local namespace, mode (byte)1 (the Axis
    // constant for input parameters), an XSD type, the Java class used to convert the value, and
    // two false flags meaning the value travels in the SOAP body rather than a header. The array
    // order must match the argument order of getAmount.
    ParameterDesc[] param = { new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "endUserIdentifier"), (byte)1, new QName("http://www.w3.org/2001/XMLSchema", "anyURI"), org.apache.axis.types.URI.class, false, false), new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "volume"), (byte)1, new QName("http://www.w3.org/2001/XMLSchema", "long"), Long.TYPE, false, false), new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "parameters"), (byte)1, new QName("http://www.csapi.org/schema/parlayx/payment/v2_0", "Property"), Property[].class, false, false) };
    // The response value is wrapped in an element named "result" in the local namespace.
    OperationDesc oper = new OperationDesc("getAmount", param, new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "result"));
    // xsd:decimal pairs with the BigDecimal that getAmount returns.
    oper.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "decimal"));
    // Names the request body element that Axis matches to this operation when dispatching an
    // incoming message.
    oper.setElementQName(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "getAmount"));
    // An empty SOAPAction, so dispatch relies on the body element and not on the HTTP header.
    oper.setSoapAction("");
    // Check-then-put creates the per-name list on first registration. Since each name occurs once
    // here, every list ends up with one element.
    _myOperationsList.add(oper);if (_myOperations.get("getAmount") == null)
    {
      _myOperations.put("getAmount", new ArrayList());
    }
    ((List)_myOperations.get("getAmount")).add(oper);
    // Declares the faults getAmount may send back. Each one links the fault's XML name and type to
    // the exception class Axis serializes. The same PolicyException and ServiceException pair is
    // attached to every operation.
    org.apache.axis.description.FaultDesc fault = new org.apache.axis.description.FaultDesc();
    fault.setName("PolicyException");
    fault.setQName(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
    fault.setClassName("org.csapi.www.schema.parlayx.common.v2_0.PolicyException");
    fault.setXmlType(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
    oper.addFault(fault);
    fault = new org.apache.axis.description.FaultDesc();
    fault.setName("ServiceException");
    fault.setQName(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
    fault.setClassName("org.csapi.www.schema.parlayx.common.v2_0.ServiceException");
    fault.setXmlType(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
    oper.addFault(fault);
    

    // reserveVolume takes the same identifier and volume as getAmount, but its third parameter is
    // a billingText string in place of the Property array.
    ParameterDesc[] param2 = { new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "endUserIdentifier"), (byte)1, new QName("http://www.w3.org/2001/XMLSchema", "anyURI"), org.apache.axis.types.URI.class, false, false), new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "volume"), (byte)1, new QName("http://www.w3.org/2001/XMLSchema", "long"), Long.TYPE, false, false), new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "billingText"), (byte)1, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false) };
    OperationDesc oper2 = new OperationDesc("reserveVolume", param2, new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "result"));
    // xsd:string matches the String that reserveVolume returns. Later operations take that string
    // as reservationIdentifier.
    oper2.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
    oper2.setElementQName(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "reserveVolume"));
    oper2.setSoapAction("");
    _myOperationsList.add(oper2);if (_myOperations.get("reserveVolume") == null)
    {
      _myOperations.put("reserveVolume", new ArrayList());
    }
    ((List)_myOperations.get("reserveVolume")).add(oper2);
    // Builds new FaultDesc objects for this operation instead of reusing the getAmount ones, so no
    // fault descriptor is shared between two operations.
    org.apache.axis.description.FaultDesc fault2 = new org.apache.axis.description.FaultDesc();
    fault2.setName("PolicyException");
    fault2.setQName(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
    fault2.setClassName("org.csapi.www.schema.parlayx.common.v2_0.PolicyException");
    fault2.setXmlType(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
    oper2.addFault(fault2);
    fault2 = new org.apache.axis.description.FaultDesc();
    fault2.setName("ServiceException");
    fault2.setQName(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
    fault2.setClassName("org.csapi.www.schema.parlayx.common.v2_0.ServiceException");
    fault2.setXmlType(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
    oper2.addFault(fault2);
    

    // reserveAdditionalVolume is keyed by a reservationIdentifier string rather than an end-user
    // URI.
    ParameterDesc[] param3 = { new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "reservationIdentifier"), (byte)1, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false), new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "volume"), (byte)1, new QName("http://www.w3.org/2001/XMLSchema", "long"), Long.TYPE, false, false), new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "billingText"), (byte)1, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false) };
    // The null return QName, together with the missing setReturnType call, declares a void
    // operation with no result element. chargeReservation and releaseReservation follow the same
    // pattern.
    OperationDesc oper3 = new OperationDesc("reserveAdditionalVolume", param3, null);
    oper3.setElementQName(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "reserveAdditionalVolume"));
    oper3.setSoapAction("");
    _myOperationsList.add(oper3);if (_myOperations.get("reserveAdditionalVolume") == null)
    {
      _myOperations.put("reserveAdditionalVolume", new ArrayList());
    }
    ((List)_myOperations.get("reserveAdditionalVolume")).add(oper3);
    org.apache.axis.description.FaultDesc fault3 = new org.apache.axis.description.FaultDesc();
    fault3.setName("PolicyException");
    fault3.setQName(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
    fault3.setClassName("org.csapi.www.schema.parlayx.common.v2_0.PolicyException");
    fault3.setXmlType(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
    oper3.addFault(fault3);
    fault3 = new org.apache.axis.description.FaultDesc();
    fault3.setName("ServiceException");
    fault3.setQName(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
    fault3.setClassName("org.csapi.www.schema.parlayx.common.v2_0.ServiceException");
    fault3.setXmlType(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
    oper3.addFault(fault3);
    

    // chargeReservation adds a fourth referenceCode parameter. This array has four entries, so a
    // fourth SOAP child element must be mapped in position.
    ParameterDesc[] param4 = { new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "reservationIdentifier"), (byte)1, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false), new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "volume"), (byte)1, new QName("http://www.w3.org/2001/XMLSchema", "long"), Long.TYPE, false, false), new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "billingText"), (byte)1, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false), new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "referenceCode"), (byte)1, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false) };
    OperationDesc oper4 = new OperationDesc("chargeReservation", param4, null);
    oper4.setElementQName(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "chargeReservation"));
    oper4.setSoapAction("");
    _myOperationsList.add(oper4);if (_myOperations.get("chargeReservation") == null)
    {
      _myOperations.put("chargeReservation", new ArrayList());
    }
    ((List)_myOperations.get("chargeReservation")).add(oper4);
    org.apache.axis.description.FaultDesc fault4 = new org.apache.axis.description.FaultDesc();
    fault4.setName("PolicyException");
    fault4.setQName(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
    fault4.setClassName("org.csapi.www.schema.parlayx.common.v2_0.PolicyException");
    fault4.setXmlType(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
    oper4.addFault(fault4);
    fault4 = new org.apache.axis.description.FaultDesc();
    fault4.setName("ServiceException");
    fault4.setQName(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
    fault4.setClassName("org.csapi.www.schema.parlayx.common.v2_0.ServiceException");
    fault4.setXmlType(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
    oper4.addFault(fault4);
    

    // releaseReservation takes only the reservationIdentifier, so its array has a single entry.
    ParameterDesc[] param5 = { new ParameterDesc(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "reservationIdentifier"), (byte)1, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false) };
    OperationDesc oper5 = new OperationDesc("releaseReservation", param5, null);
    oper5.setElementQName(new QName("http://www.csapi.org/schema/parlayx/payment/reserve_volume_charging/v2_0/local", "releaseReservation"));
    oper5.setSoapAction("");
    _myOperationsList.add(oper5);if (_myOperations.get("releaseReservation") == null)
    {
      _myOperations.put("releaseReservation", new ArrayList());
    }
    ((List)_myOperations.get("releaseReservation")).add(oper5);
    org.apache.axis.description.FaultDesc fault5 = new org.apache.axis.description.FaultDesc();
    fault5.setName("PolicyException");
    fault5.setQName(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
    fault5.setClassName("org.csapi.www.schema.parlayx.common.v2_0.PolicyException");
    fault5.setXmlType(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
    oper5.addFault(fault5);
    fault5 = new org.apache.axis.description.FaultDesc();
    fault5.setName("ServiceException");
    fault5.setQName(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
    fault5.setClassName("org.csapi.www.schema.parlayx.common.v2_0.ServiceException");
    fault5.setXmlType(new QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
    oper5.addFault(fault5);
  }
  

  /**
   * No-argument constructor for containers that instantiate the skeleton themselves. It always
   * delegates to a new ReserveVolumeChargingBindingImpl.
   */
  public ReserveVolumeChargingBindingSkeleton()
  {
    this.impl = new ReserveVolumeChargingBindingImpl();
  }
  
  /**
   * Lets a caller choose the delegate, for example another ReserveVolumeCharging implementation.
   * The argument is stored as given, without checks.
   */
  public ReserveVolumeChargingBindingSkeleton(ReserveVolumeCharging impl) {
    this.impl = impl;
  }
  
  /**
   * Passes all three arguments through unchanged and returns the delegate's BigDecimal as it is,
   * null included. RemoteException, PolicyException and ServiceException from the delegate
   * propagate to Axis, which can map the last two to the fault descriptors registered above.
   */
  public BigDecimal getAmount(org.apache.axis.types.URI endUserIdentifier, long volume, Property[] parameters)
    throws RemoteException, PolicyException, ServiceException
  {
    BigDecimal ret = this.impl.getAmount(endUserIdentifier, volume, parameters);
    return ret;
  }
  

  /**
   * Returns whatever reservation string the delegate produces. Later calls to
   * reserveAdditionalVolume, chargeReservation and releaseReservation take that value as their
   * reservationIdentifier.
   */
  public String reserveVolume(org.apache.axis.types.URI endUserIdentifier, long volume, String billingText)
    throws RemoteException, PolicyException, ServiceException
  {
    String ret = this.impl.reserveVolume(endUserIdentifier, volume, billingText);
    return ret;
  }
  

  /**
   * Void operation: the delegate's side effects are the only outcome, and any exception reaches
   * the caller unchanged.
   */
  public void reserveAdditionalVolume(String reservationIdentifier, long volume, String billingText)
    throws RemoteException, PolicyException, ServiceException
  {
    this.impl.reserveAdditionalVolume(reservationIdentifier, volume, billingText);
  }
  

  /**
   * Forwards all four values in their declared order. Swapping billingText and referenceCode here
   * would compile, because both are Strings, yet would send each value into the other's field.
   */
  public void chargeReservation(String reservationIdentifier, long volume, String billingText, String referenceCode)
    throws RemoteException, PolicyException, ServiceException
  {
    this.impl.chargeReservation(reservationIdentifier, volume, billingText, referenceCode);
  }
  

  /**
   * Forwards only the reservation identifier. Any check on whether that identifier exists is left
   * to the delegate.
   */
  public void releaseReservation(String reservationIdentifier)
    throws RemoteException, PolicyException, ServiceException
  {
    this.impl.releaseReservation(reservationIdentifier);
  }
  
}
