/*
 * Builds Axis operation metadata once, in a static initializer, for the four reserve-and-charge
 * operations: reserveAmount, reserveAdditionalAmount, chargeReservation and releaseReservation.
 * Each block describes the operation's input parameters, its request element name, an empty SOAP
 * action and the two faults it may raise. It then registers the description both in a flat list
 * and in a map keyed by operation name, which the two static accessors expose. Instance methods do
 * no work of their own: each one forwards the call unchanged to a ReserveAmountCharging delegate,
 * which is ReserveAmountChargingBindingImpl unless a constructor argument supplies another.
 */
package org.csapi.www.wsdl.parlayx.payment.reserve_amount_charging.v2_0.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.axis.description.FaultDesc;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.csapi.www.wsdl.parlayx.payment.reserve_amount_charging.v2_0._interface.ReserveAmountCharging;

/**
 * Reserve Amount and Charge service skeleton.
 * 
 *
 */
public class ReserveAmountChargingBindingSkeleton implements ReserveAmountCharging, org.apache.axis.wsdl.Skeleton
{
	/**
	 * Fixed serialization version stamp for this class; keep it stable if the class layout changes
	 * but its serialized form must stay compatible.
	 */
	private static final long serialVersionUID = 4620325759579432894L;
	
    /**
     * Delegate that receives every call. It is set once by a constructor and never reassigned, so
     * all four operations on one skeleton go to the same implementation.
     */
    private ReserveAmountCharging impl;
	
    /**
     * Maps an operation name to its descriptions. The value is a list so that overloaded
     * operations sharing a name could each be kept; here each list ends up holding exactly one
     * entry. Hashtable is synchronized and rejects null keys and values. It is written only by the
     * static initializer below.
     */
    private static Map<String, List<OperationDesc>> _myOperations = new Hashtable<String, List<OperationDesc>>();
    /**
     * Every operation description in registration order: reserveAmount, reserveAdditionalAmount,
     * chargeReservation, releaseReservation.
     */
    private static Collection<OperationDesc> _myOperationsList = new ArrayList<OperationDesc>();

    /**
     * Returns List of OperationDesc objects with this name
     * Used for ParlayX v2 version.
     * @param operationName
     * @return List
     */
    public static List getOperationDescByName(String operationName) 
    {
        // Returns null for a name that was never registered: "reserveAmount" yields a one-element
        // list, while a misspelt "reserveamount" yields null because the lookup is case-sensitive.
        // The returned list is the shared stored list, so any change a caller makes to it is seen
        // by every later lookup.
        return _myOperations.get(operationName);
    }
    
    /**
     * Returns Collection of OperationDescs
     * Used for ParlayX v2 version.
     */
    public static Collection getOperationDescs() 
    {
        // Returns the shared collection itself, not a copy, so callers must not modify it.
        return _myOperationsList;
    }

    /**
     * Runs once, when the class is initialized. The JVM finishes it before any static method of
     * this class can be used, so the accessors always see all four operations. Each operation
     * lives in its own brace block so that the local names myParameters and myFault can be reused.
     */
    static 
    {

        //=====================================================================================================================================================================
        // reserveAmount
        //=====================================================================================================================================================================
		{
        	// IN RPC parameters of the operation
            ParameterDesc[] myParameters = new org.apache.axis.description.ParameterDesc[] 
            {
                new ParameterDesc(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "endUserIdentifier"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyURI"), org.apache.axis.types.URI.class, false, false),
                new ParameterDesc(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "amount"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"), java.math.BigDecimal.class, false, false),
                new ParameterDesc(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "billingText"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
            };
            
            // Description for operation reserveAmount
            OperationDesc reserveAmountOperationDesc = new org.apache.axis.description.OperationDesc("reserveAmount", myParameters, new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "result"));
			// The xsd:string return type matches the String reservation identifier that
			// reserveAmount returns. The third constructor argument above names the element that
			// carries it, "result".
			reserveAmountOperationDesc.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
			// Sets the qualified name of the request body element that identifies this operation
			// in an incoming message.
			reserveAmountOperationDesc.setElementQName(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "reserveAmount"));
			// Each operation carries an empty SOAPAction value, so the operation is told apart by
			// its body element name rather than by that header.
			reserveAmountOperationDesc.setSoapAction("");
			
        	// The operation is added to the flat list before the map, but both structures end up
        	// holding the same descriptor object.
        	_myOperationsList.add(reserveAmountOperationDesc);        	
        	
        	// Creates the list for this name on first use and then appends to it. Here the lookup
        	// always finds nothing, because each name is registered once; a second overload would
        	// be appended rather than replace the first.
        	if (_myOperations.get("reserveAmount") == null)
        	{
        		_myOperations.put("reserveAmount", new ArrayList<OperationDesc>());
        	}
        	_myOperations.get("reserveAmount").add(reserveAmountOperationDesc);
			
            // RPC Faults of the operation
        	FaultDesc myFault;
			// Declares the PolicyException fault. Its name, qualified name, Java class and XML
			// type let Axis turn a thrown exception of that class into a SOAP fault of that type.
			myFault = new org.apache.axis.description.FaultDesc();
			myFault.setName("PolicyException");
			myFault.setQName(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
			myFault.setClassName("org.csapi.www.schema.parlayx.common.v2_0.PolicyException");
			myFault.setXmlType(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
			reserveAmountOperationDesc.addFault(myFault);
			
			// Declares ServiceException the same way. This is the fault the implementation throws
			// for bad input (SVC0002), for backend failures (SVC0001) and for charging failures
			// (SVC0270). The class name must match the thrown class for the fault to be mapped.
			myFault = new org.apache.axis.description.FaultDesc();
			myFault.setName("ServiceException");
			myFault.setQName(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
			myFault.setClassName("org.csapi.www.schema.parlayx.common.v2_0.ServiceException");
			myFault.setXmlType(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
			reserveAmountOperationDesc.addFault(myFault);
        }

        //=====================================================================================================================================================================
        // reserveAdditionalAmount
        //=====================================================================================================================================================================
		{
        	// IN RPC parameters of the operation
            ParameterDesc[] myParameters = new org.apache.axis.description.ParameterDesc[] 
            {
                new ParameterDesc(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "reservationIdentifier"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
                new ParameterDesc(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "amount"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"), java.math.BigDecimal.class, false, false),
                new ParameterDesc(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "billingText"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
            };
            
            // Description for operation reserveAdditionalAmount
            OperationDesc reserveAdditionalAmountOperationDesc = new org.apache.axis.description.OperationDesc("reserveAdditionalAmount", myParameters, null);
            // The null return element given at construction marks this as a one-way-result (void)
            // operation, with no result element in the response.
            reserveAdditionalAmountOperationDesc.setElementQName(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "reserveAdditionalAmount"));
            reserveAdditionalAmountOperationDesc.setSoapAction("");
			
        	// Registration and fault setup follow the same pattern as reserveAmount; only the
        	// operation name, element name and parameters differ.
        	_myOperationsList.add(reserveAdditionalAmountOperationDesc);        	

        	if (_myOperations.get("reserveAdditionalAmount") == null)
        	{
        		_myOperations.put("reserveAdditionalAmount", new ArrayList<OperationDesc>());
        	}
        	
        	_myOperations.get("reserveAdditionalAmount").add(reserveAdditionalAmountOperationDesc);
			
            // RPC Faults of the operation
        	FaultDesc myFault;
        	myFault = new org.apache.axis.description.FaultDesc();
			myFault.setName("PolicyException");
			myFault.setQName(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
			myFault.setClassName("org.csapi.www.schema.parlayx.common.v2_0.PolicyException");
			myFault.setXmlType(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
			reserveAdditionalAmountOperationDesc.addFault(myFault);
			
			myFault = new org.apache.axis.description.FaultDesc();
			myFault.setName("ServiceException");
			myFault.setQName(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
			myFault.setClassName("org.csapi.www.schema.parlayx.common.v2_0.ServiceException");
			myFault.setXmlType(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
			reserveAdditionalAmountOperationDesc.addFault(myFault);
        }

        //=====================================================================================================================================================================
        // chargeReservation
        //=====================================================================================================================================================================
        {
        	// IN RPC parameters of the operation
            ParameterDesc[] myParameters = new org.apache.axis.description.ParameterDesc[] 
            {
                new ParameterDesc(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "reservationIdentifier"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
                new ParameterDesc(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "amount"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"), java.math.BigDecimal.class, false, false),
                new ParameterDesc(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "billingText"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
                new ParameterDesc(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "referenceCode"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
            };
            
            // Description for operation chargeReservation
            OperationDesc chargeReservationOperationDesc = new org.apache.axis.description.OperationDesc("chargeReservation", myParameters, null);
            // chargeReservation is the only operation taking four parameters; referenceCode is
            // declared as xsd:string like billingText.
            chargeReservationOperationDesc.setElementQName(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "chargeReservation"));
            chargeReservationOperationDesc.setSoapAction("");
        	
			// Added third, after reserveAdditionalAmount, which fixes its position in the list
			// that getOperationDescs returns.
			_myOperationsList.add(chargeReservationOperationDesc);
        	
        	if (_myOperations.get("chargeReservation") == null)
        	{
        		_myOperations.put("chargeReservation", new ArrayList<OperationDesc>());
        	}
        	
        	_myOperations.get("chargeReservation").add(chargeReservationOperationDesc);
			
            // RPC Faults of the operation
        	FaultDesc myFault;
        	myFault = new org.apache.axis.description.FaultDesc();
			myFault.setName("PolicyException");
			myFault.setQName(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
			myFault.setClassName("org.csapi.www.schema.parlayx.common.v2_0.PolicyException");
			myFault.setXmlType(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
			chargeReservationOperationDesc.addFault(myFault);
			
			myFault = new org.apache.axis.description.FaultDesc();
			myFault.setName("ServiceException");
			myFault.setQName(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
			myFault.setClassName("org.csapi.www.schema.parlayx.common.v2_0.ServiceException");
			myFault.setXmlType(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
			chargeReservationOperationDesc.addFault(myFault);
        }

        //=====================================================================================================================================================================
        // releaseReservation
        //=====================================================================================================================================================================
		{
        	// IN RPC parameters of the operation
            ParameterDesc[] myParameters = new org.apache.axis.description.ParameterDesc[] 
            {
                new ParameterDesc(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "reservationIdentifier"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false),
            };
            
            // Description for operation releaseReservation
            OperationDesc releaseReservationOperationDesc = new org.apache.axis.description.OperationDesc("releaseReservation", myParameters, null);
            // releaseReservation takes just the reservation identifier and, like the other void
            // operations, declares no return element.
            releaseReservationOperationDesc.setElementQName(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local", "releaseReservation"));
            releaseReservationOperationDesc.setSoapAction("");
			
        	_myOperationsList.add(releaseReservationOperationDesc);        	
        	
        	if (_myOperations.get("releaseReservation") == null)
        	{
        		_myOperations.put("releaseReservation", new ArrayList<OperationDesc>());
        	}
        	
        	_myOperations.get("releaseReservation").add(releaseReservationOperationDesc);
			
            // RPC Faults of the operation
        	FaultDesc myFault;
        	// Even release declares both faults, because the implementation can throw
        	// ServiceException for an unknown identifier (error code 6) or a failed release.
        	myFault = new org.apache.axis.description.FaultDesc();
			myFault.setName("PolicyException");
			myFault.setQName(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
			myFault.setClassName("org.csapi.www.schema.parlayx.common.v2_0.PolicyException");
			myFault.setXmlType(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "PolicyException"));
			releaseReservationOperationDesc.addFault(myFault);
			
			myFault = new org.apache.axis.description.FaultDesc();
			myFault.setName("ServiceException");
			myFault.setQName(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
			myFault.setClassName("org.csapi.www.schema.parlayx.common.v2_0.ServiceException");
			myFault.setXmlType(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
			releaseReservationOperationDesc.addFault(myFault);
        }
    }
    
    /**
     * Used when no delegate is supplied. ReserveAmountChargingBindingImpl keeps no instance
     * fields, only static ones, so every skeleton built this way behaves alike; reservation state
     * lives in ParlayXSessionHandler, not in the instance.
     */
    public ReserveAmountChargingBindingSkeleton() {
        this.impl = new ReserveAmountChargingBindingImpl();
    }
    
    /**
     * Lets any other ReserveAmountCharging implementation handle the calls. A null argument is
     * stored without a check and causes a NullPointerException on the first forwarded call.
     */
    public ReserveAmountChargingBindingSkeleton(ReserveAmountCharging impl) {
        this.impl = impl;
    }
    
	public java.lang.String reserveAmount(org.apache.axis.types.URI endUserIdentifier,
	java.math.BigDecimal amount,
	java.lang.String billingText)
	throws java.rmi.RemoteException, org.csapi.www.schema.parlayx.common.v2_0.PolicyException, org.csapi.www.schema.parlayx.common.v2_0.ServiceException
	{
		// Pure pass-through: the reservation identifier and any PolicyException, ServiceException
		// or RemoteException from the delegate reach Axis unchanged.
		return impl.reserveAmount(endUserIdentifier, amount, billingText);
	}
    
	public void reserveAdditionalAmount(java.lang.String reservationIdentifier,
	java.math.BigDecimal amount,
	java.lang.String billingText)
	throws java.rmi.RemoteException, org.csapi.www.schema.parlayx.common.v2_0.PolicyException, org.csapi.www.schema.parlayx.common.v2_0.ServiceException
	{
		// Forwards the additional reservation; the delegate rejects an unknown identifier itself,
		// so no check is needed here.
		impl.reserveAdditionalAmount(reservationIdentifier, amount, billingText);
	}
    
	public void chargeReservation(java.lang.String reservationIdentifier,
	java.math.BigDecimal amount,
	java.lang.String billingText,
	java.lang.String referenceCode)
	throws java.rmi.RemoteException, org.csapi.www.schema.parlayx.common.v2_0.PolicyException, org.csapi.www.schema.parlayx.common.v2_0.ServiceException
	{
		// Forwards the charge. The delegate checks that the amount does not exceed what is still
		// reserved, so the skeleton adds no check of its own.
		impl.chargeReservation(reservationIdentifier, amount, billingText, referenceCode);
	}
    
	public void releaseReservation(java.lang.String reservationIdentifier)
	throws java.rmi.RemoteException, org.csapi.www.schema.parlayx.common.v2_0.PolicyException, org.csapi.www.schema.parlayx.common.v2_0.ServiceException
	{
		// Forwards the release; cleanup of the session containers happens inside the delegate.
		impl.releaseReservation(reservationIdentifier);
	}
}
