/*
 * Comparison that CounterCondition.isFulfilled applies between its computed result and its
 * threshold.
 */
package cmg.services.drainer;

public enum Condition {
    LESS_THEN,
    EQUALS_TO,
    GREATER_THEN
}
