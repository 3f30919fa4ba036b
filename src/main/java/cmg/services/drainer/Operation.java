/*
 * How each counter value is folded into CounterCondition's running result.
 */
package cmg.services.drainer;

public enum Operation {
    ADD,
    SUBTRACT,
    DIVIDE,
    MULTIPLY
}
