/**
 * EndUserIdentifier.java
 *
 * This file was auto-generated from WSDL
 * by the Apache Axis 1.4 WSDL2Java emitter.
 */

package org.csapi.www.schema.parlayx.common.v1_0;

/**
 * Axis bean for the XML type EndUserIdentifier. Its one URI field travels as a non-nillable
 * xsd:anyURI element named "value", as set by the static type metadata below.
 */
public class EndUserIdentifier  implements java.io.Serializable {
    private org.apache.axis.types.URI value;

    public EndUserIdentifier() {
    }

    public EndUserIdentifier(
           org.apache.axis.types.URI value) {
           this.value = value;
    }


    /**
     * Gets the value value for this EndUserIdentifier.
     */
    public org.apache.axis.types.URI getValue() {
        return value;
    }


    /**
     * Sets the value value for this EndUserIdentifier.
     */
    public void setValue(org.apache.axis.types.URI value) {
        this.value = value;
    }

    /**
     * Holds the object under comparison while equals runs, so a re-entrant comparison against that
     * same object answers by identity instead of recursing. It is reset to null before returning.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof EndUserIdentifier)) return false;
        EndUserIdentifier other = (EndUserIdentifier) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call made during an ongoing comparison is true only for the object already
        // being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true &&
            ((this.value==null && other.getValue()==null) || (this.value!=null && this.value.equals(other.getValue())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call while hashing returns 0, so a cycle through the value cannot recurse
        // without end.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the value's hash, so a null value gives 1.
        int _hashCode = 1;
        if (getValue() != null) {
            _hashCode += getValue().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(EndUserIdentifier.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.csapi.org/schema/parlayx/common/v1_0", "EndUserIdentifier"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("value");
        elemField.setXmlName(new javax.xml.namespace.QName("", "value"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyURI"));
        elemField.setNillable(false);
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

}
