/**
 * ServiceException.java
 *
 * This file was auto-generated from WSDL
 * by the Apache Axis 1.4 WSDL2Java emitter.
 */

package org.csapi.www.schema.parlayx.common.v2_0;

/**
 * SOAP fault type with three elements: messageId, text and variables. The binding throws it with
 * SVC0001, SVC0002 or SVC0270 and a single variable.
 */
public class ServiceException extends org.apache.axis.AxisFault implements java.io.Serializable {
    private java.lang.String messageId;
    private java.lang.String text;
    private java.lang.String[] variables;

    public ServiceException() {
    }

    public ServiceException(
           java.lang.String messageId,
           java.lang.String text,
           java.lang.String[] variables) {
           this.messageId = messageId;
           this.text = text;
           // The caller's array is stored by reference, so later changes to it show through
           // getVariables.
           this.variables = variables;
    }


    /**
     * Gets the messageId value for this ServiceException.
     */
    public java.lang.String getMessageId() {
        return messageId;
    }


    /**
     * Sets the messageId value for this ServiceException.
     */
    public void setMessageId(java.lang.String messageId) {
        this.messageId = messageId;
    }


    /**
     * Gets the text value for this ServiceException.
     */
    public java.lang.String getText() {
        return text;
    }


    /**
     * Sets the text value for this ServiceException.
     */
    public void setText(java.lang.String text) {
        this.text = text;
    }


    /**
     * Gets the variables value for this ServiceException.
     */
    public java.lang.String[] getVariables() {
        return variables;
    }


    /**
     * Sets the variables value for this ServiceException.
     */
    public void setVariables(java.lang.String[] variables) {
        this.variables = variables;
    }

    /**
     * Holds the object under comparison while equals runs, so a re-entrant comparison against that
     * same object answers by identity instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ServiceException)) return false;
        ServiceException other = (ServiceException) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Variables are compared element by element with Arrays.equals. Two null arrays are equal,
        // but a null array and an empty array are not.
        _equals = true &&
            ((this.messageId==null && other.getMessageId()==null) || (this.messageId!=null && this.messageId.equals(other.getMessageId()))) &&
            ((this.text==null && other.getText()==null) || (this.text!=null && this.text.equals(other.getText()))) &&
            ((this.variables==null && other.getVariables()==null) || (this.variables!=null && java.util.Arrays.equals(this.variables, other.getVariables())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call while hashing returns 0, so a cycle cannot recurse without end.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // With all three fields null the hash is 1.
        int _hashCode = 1;
        if (getMessageId() != null) {
            _hashCode += getMessageId().hashCode();
        }
        if (getText() != null) {
            _hashCode += getText().hashCode();
        }
        if (getVariables() != null) {
            // Element hashes are summed, so order is ignored. {"a","b"} and {"b","a"} hash alike
            // although equals is false for them. Null elements add nothing.
            for (int i=0; i<java.lang.reflect.Array.getLength(getVariables()); i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getVariables(), i);
                if (obj != null && !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ServiceException.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v2_0", "ServiceException"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("messageId");
        elemField.setXmlName(new javax.xml.namespace.QName("", "messageId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("text");
        elemField.setXmlName(new javax.xml.namespace.QName("", "text"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("variables");
        elemField.setXmlName(new javax.xml.namespace.QName("", "variables"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        // Variables is an optional repeated element: zero or more string elements, one per array
        // entry.
        elemField.setMinOccurs(0);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        return
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }


    /**
     * Writes the exception data to the faultDetails
     */
    public void writeDetails(javax.xml.namespace.QName qname, org.apache.axis.encoding.SerializationContext context) throws java.io.IOException {
        // Writes this object as the fault detail under qname, using the bean metadata above.
        context.serialize(qname, null, this);
    }
}
