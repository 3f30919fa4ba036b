package cmg.services.config.runtimeprofile;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

public class DataTransferProperty<T> implements Serializable {

    private static final long serialVersionUID = -4392424947833493387L;
    private T aOldValue, aNewValue;
    /**
     * Transient, so a deserialized instance falls back to equals comparison.
     */
    private transient Comparator<T> aComparator = null;

    public DataTransferProperty() {
        aOldValue = aNewValue = null;
    }

    public DataTransferProperty(Comparator<T> aComparator) {
        this.aComparator = aComparator;
    }

    public T getNewValue() {
        return aNewValue;
    }

    public void setNewValue(T aNewValue) {
        this.aNewValue = aNewValue;
    }

    public T getOldValue() {
        return aOldValue;
    }

    public void setOldValue(T aOldValue) {
        this.aOldValue = aOldValue;
    }

    public boolean isPropertyEqual() {
        // With a comparator set, equality is its compare result being zero; otherwise equals is
        // used, with null values treated as equal only to each other.
        return aComparator != null ? aComparator.compare(aOldValue, aNewValue) == 0 : Objects.equals(aOldValue, aNewValue);
    }
}
