/*
 * Folds the current values of several counters into one long, then tests it against a fixed
 * threshold. Counters and operations sit in two parallel lists that addCounter keeps
 * index-aligned. getCurrentResult applies each pair left to right, starting from zero. isFulfilled
 * compares that result with the stored value using the Condition.
 */
package cmg.services.drainer;

import cmg.services.counter.Counter;

import java.util.ArrayList;
import java.util.List;

public class CounterCondition {
    private final List<Counter> counters = new ArrayList<Counter>();
    private final List<Operation> operations = new ArrayList<Operation>();
    private final Condition condition;
    private final long value;

    public CounterCondition(Condition condition, long value) {
        this.condition = condition;
        this.value = value;
    }

    /**
     * A null counter or operation is silently ignored, so both lists always grow together.
     */
    public void addCounter(Counter counter, Operation operation) {
        if (null != counter && null != operation) {
            counters.add(counter);
            operations.add(operation);
        }
    }

    public long getCurrentResult() {
        // Starting at zero means a leading MULTIPLY or DIVIDE gives 0. For example, A=10 ADD, B=3
        // SUBTRACT, C=2 MULTIPLY gives ((0+10)-3)*2 = 14.
        long result = 0;
        for (int i = 0; i < counters.size(); i++) {
            long value = counters.get(i).getValue();
            switch (operations.get(i)) {
                case ADD:
                    result = result + value;
                    break;
                case SUBTRACT:
                    result = result - value;
                    break;
                case DIVIDE:
                    // Division by zero is skipped and leaves the result unchanged. Long division
                    // truncates, so 7/2 gives 3.
                    if (0 != value) {
                        result = result / value;
                    }
                    break;
                case MULTIPLY:
                    result = result * value;
                    break;
            }
        }
        return result;
    }

    public boolean isFulfilled() {
        long currentResult = getCurrentResult();
        switch (condition) {
            case LESS_THEN:
                // All comparisons are strict. With no counters the result is 0, so LESS_THEN with
                // a value of 5 is fulfilled.
                if (currentResult < value)
                    return true;
                break;
            case EQUALS_TO:
                if (currentResult == value)
                    return true;
                break;
            case GREATER_THEN:
                if (currentResult > value)
                    return true;
                break;
        }
        return false;
    }
}
