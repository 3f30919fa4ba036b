/*
 * Empty class with no fields or methods beyond its name.
 */
package cmg.services.performancemonitor;

public class RuntimePM {
}
