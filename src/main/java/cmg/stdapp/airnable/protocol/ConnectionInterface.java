/*
 * Identifies a tracked connection and allows closing it.
 */
package cmg.stdapp.airnable.protocol;

interface ConnectionInterface
{
    Object getId();
    void close();
}
