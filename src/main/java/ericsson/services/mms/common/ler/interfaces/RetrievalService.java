/*
 * Marker remote interface; it declares no methods beyond extending Remote.
 */
package ericsson.services.mms.common.ler.interfaces;

import java.rmi.Remote;

public interface RetrievalService
extends Remote {
}
