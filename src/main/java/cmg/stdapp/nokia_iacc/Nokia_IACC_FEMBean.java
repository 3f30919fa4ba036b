/*
 * Declares no members; the front end implements it and registers itself for monitoring.
 */
package cmg.stdapp.nokia_iacc;

public interface Nokia_IACC_FEMBean
{
}
