// Stand-in for the SMPP library's Data (com.logica.smpp): the constants of the served opensmpp-core's
// org.smpp.Data under this name.
package com.logica.smpp;

public class Data extends org.smpp.Data {
}
