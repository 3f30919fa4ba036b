// Stand-in for the SMPP library's SmppObject (com.logica.smpp): the served opensmpp-core's base class.
package com.logica.smpp;

public class SmppObject extends org.smpp.SmppObject {
}
