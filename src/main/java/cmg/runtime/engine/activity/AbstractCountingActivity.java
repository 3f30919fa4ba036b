/*
 * Keeps one counter for each pair of request signature and request type, so a subclass can count
 * outcomes with incCounter. assignTo builds a counter map for every signature that
 * listSupportedSignatures returns, with one counter for each RequestTypes value. getCounter maps a
 * null signature to a shared fallback signature, and builds a map on the fly for a signature that
 * was not registered. Counter names join the system name, the signature's counter name and the
 * request type.
 */
package cmg.runtime.engine.activity;

import cmg.runtime.engine.processing.RequestTypes;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.services.ActivityImpl;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.ValueType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractCountingActivity<T> extends ActivityImpl implements Countable {

    /**
     * Counters by request signature id and request type id
     */
    private final Map<Integer, Map<Integer, Counter>> requestCounters = new ConcurrentHashMap<Integer, Map<Integer, Counter>>();

    /**
     * Fallback used whenever getCounter receives a null signature, so all such counts share the
     * counter map under Integer.MAX_VALUE.
     */
    private static final SignatureMetaData unknownCounterSignature = new UnknownCounterSignature();

    @Override
    public void assignTo(String system) {
        // Runs first because createCounterMap reads getSystem() for counter names.
        super.assignTo(system);
        CounterHandler counterHandler = CounterHandler.getInstance();
        for (SignatureMetaData signatureMetaData : listSupportedSignatures()) {
            requestCounters.put(signatureMetaData.getIdentifier(), createCounterMap(counterHandler,
                    signatureMetaData.getCounterName()));
        }
    }

    @Override
    public long incCounter(SignatureMetaData signatureMetaData, RequestTypes requestType) {
        Counter counter = getCounter(signatureMetaData, requestType);
        // Returns the counter's new value, or -1 when no counter is found for the request type.
        return null != counter ? counter.inc() : -1;
    }

    @Override
    public Counter getCounter(SignatureMetaData signatureMetaData, RequestTypes requestType) {
        if (signatureMetaData == null) {
            signatureMetaData = unknownCounterSignature;
        }

        Map<Integer, Counter> counters = requestCounters.get(signatureMetaData.getIdentifier());
        // Reached for a signature that listSupportedSignatures did not return; its counters are
        // created now and stored for later calls.
        if (null == counters) {
            // Ooops not found, missing Signature declaration?
            super.getLogger().warning(String.format("Request counter not found with id %d. Create it dynamically. ",
                    signatureMetaData.getIdentifier()));
            counters = createCounterMap(CounterHandler.getInstance(), signatureMetaData.getCounterName());
            requestCounters.put(signatureMetaData.getIdentifier(), counters);
        }
        return counters.get(requestType.getId());
    }

    private Map<Integer, Counter> createCounterMap(CounterHandler counterHandler, String counterName) {
        // Filled completely before it is stored in requestCounters, so readers never see a partly
        // built inner map.
        Map<Integer, Counter> counters = new HashMap<Integer, Counter>();
        for (RequestTypes rt : RequestTypes.values()) {
            // With system "Gateway", counter name "Charge" and request type string "success", the
            // name is "Gateway.Charge.success"; the last argument uses the system type name in the
            // same pattern.
            counters.put(
                    rt.getId(),
                    counterHandler.createCounter(
                            getSystem().getConfig().getDisplayName(),
                            String.format("%s.%s.%s", getSystem().getName(), counterName, rt.getType()),
                            this.getCounterType(),
                            ValueType.PEG,
                            String.format("%s.%s.%s", getSystem().getType().getName(), counterName, rt.getType())
                        ));
        }
        return counters;
    }

    public abstract Collection<SignatureMetaData> listSupportedSignatures();

    /**
     * Extracts the signature whose counters incCounter updates; returning null sends counts to the
     * fallback signature.
     */
    public abstract SignatureMetaData getSignature(T t);

    static class UnknownCounterSignature implements SignatureMetaData {
        @Override
        public int getBlockingRatio() {
            return 0;
        }

        @Override
        public String getCounterName() {
            return "Unknown Counter";
        }

        @Override
        public String getDescription() {
            return "Unknown Counter";
        }

        @Override
        public String getName() {
            return "Unknown Counter";
        }

        @Override
        public Integer getIdentifier() {
            // A fixed identifier, so every null-signature count shares one counter map.
            return Integer.MAX_VALUE;
        }
    }
}
