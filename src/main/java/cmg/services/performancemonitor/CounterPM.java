package cmg.services.performancemonitor;

import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.performance.MeterStatisticsHolder;

/**
 * Reflective performance monitor that sums counters and meters whose activity matches the config
 * name taken from the argument. Several methods keep one shared previousCounterData, so one
 * instance should call only one delta method.
 */
public class CounterPM extends PerformanceMonitor {

    private double previousCounterData;

    //Stores the currently counter config name
    private String configName;

    //Counter handler object
    private final CounterHandler cntHandler = CounterHandler.getInstance();

    @Override
    public double getData() {
        // -1 is returned whenever the reflective call or the number parse fails, since every
        // exception is swallowed.
        double value = -1;
        try {
            // The argument here is the part after the first dot, so a configured argument with
            // nothing after its dot calls the no-argument method.
            if (this.argument.compareTo("") == 0)
                value = Double.parseDouble(this.method.invoke(this).toString());
            else
                value = Double.parseDouble(this.method.invoke(this, this.argument).toString());
        } catch (Exception e) {
            //Exception Occurred
        }
        return (value);
    }

    @Override
    public void setInformation(String monitorname, String methodName, String argument) {
        // Zero marks "no earlier sample", so the first delta call after configuration always
        // returns 0.
        this.previousCounterData = 0;
        this.name = monitorname;
        // The argument is split at the first dot: "Cfg.Ext" gives configName "Cfg" and argument
        // "Ext". With no dot, indexOf gives -1, so the argument stays whole.
        this.argument = argument.substring(argument.indexOf(".") + 1);
        // With no dot in the argument, the config name is left empty.
        this.configName = argument.substring(0, Math.max(0, argument.indexOf(".")));
        this.errorCode = 0;
        try {
            // This tests the full argument, not the trimmed one, so "Cfg." looks up the
            // one-String-parameter method while getData calls without an argument.
            if (argument.compareTo("") == 0) {
                this.method = ((Object) this).getClass().getMethod(methodName);
            } else {
                this.method = ((Object) this).getClass().getMethod(methodName, new Class[]{String.class});
            }
        } catch (NoSuchMethodException ex) {
            System.out.println("nsme: " + ex);
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    /**
     * Method to get ratio of failures
     *
     * @param counterName Counter name(Config item)
     * @return Ratio of failures
     */
    public double getCounterFailRatio(String counterName) {
        double totalRequest = 0.0d;
        double totalSuccess = 0.0d;

        //Loop through counters
        for (Counter cnt : cntHandler.getCounters()) {
            //Check for matching counter name(Config name) in activity
            //and counter name
            if (cnt.getActivityId().equals(configName)
                    && cnt.getCounterName().contains(counterName)) {
                //Request count
                if (cnt.getCounterName().contains("request")) {
                    // A counter name containing both "request" and "success" counts only as a
                    // request, because this branch is tested first.
                    totalRequest += cnt.getValue();
                } else if (cnt.getCounterName().contains("success")) {
                    totalSuccess += cnt.getValue();
                }
            }
        }

        //Calculate fail ratio
        if (totalRequest == 0.0d) {
            // No requests means a ratio of 0 rather than a division by zero.
            return (0.0d);
        }

        // Example: 200 requests and 150 successes give 1 - 0.75 = 0.25.
        return (1d - (totalSuccess / totalRequest));
    }


    /**
     * Method to get difference the requests
     *
     * @param counterName Counter name
     * @return Total no of requests sent
     */
    public double countRequests(String counterName) {
        // The counters come from fetchCounters, while every other method here uses getCounters.
        double totalRequest = 0.0d;

        //Loop through list of counters
        for (Counter cnt : cntHandler.fetchCounters()) {
            //Check for matching counter name(Config name) in activity
            //and counter name
            if (cnt.getActivityId().equals(configName)
                    && cnt.getCounterName().contains(counterName)) {
                if (cnt.getCounterName().contains("request")) {
                    totalRequest += cnt.getValue();
                }
            }
        }

        //Calculate the difference
        double counterData = totalRequest - previousCounterData;
        // A sum of 0 on the previous call is treated the same as no previous call, so a rise from
        // a real zero reports 0 once.
        if (previousCounterData == 0.0d) {
            counterData = 0;
        }
        // The baseline is stored after the delta, so next call's delta is against this total.
        // Example: 50 then 80 gives 0, then 30.
        previousCounterData = totalRequest;

        return (counterData);
    }

    /**
     * Method to get difference in timeout counters between two intervals
     *
     * @param counterName Counter name
     * @return Total no of request's timed out
     */
    public double countTimeouts(String counterName) {
        double countTotal = 0.0d;

        //Loop through counters
        for (Counter cnt : cntHandler.getCounters()) {
            //Check for matching counter name(Config name) in activity
            //and counter name
            if (cnt.getActivityId().equals(configName)
                    && cnt.getCounterName().contains(counterName)) {
                if (cnt.getCounterName().contains("timeout")) {
                    countTotal += cnt.getValue();
                }
            }
        }

        //Calculate the difference
        double counterData = countTotal - previousCounterData;
        if (previousCounterData == 0.0d) {
            counterData = 0;
        }
        previousCounterData = countTotal;

        return (counterData);
    }

    /**
     * Method to get difference in request's processing time
     *
     * @param counterName Counter name
     * @return Total processing time
     */
    public double countProcessingTime(String counterName) {
        double countTotal = 0.0d;


        //Loop through counters
        for (MeterStatisticsHolder mc : cntHandler.getMeters()) {
            //Check for matching counter name(Config name) in activity
            //and counter name
            if (mc.getActivity().startsWith(configName + "/" + counterName)) {
                // Processing time is matched by the name "Processing Time" here, but countLatency
                // matches "processingTime"; both names must be kept as they are.
                if (mc.getName().equals("Processing Time")) {
                    countTotal += mc.getTotalMeter();
                }
            }
        }

        //Calculate the difference
        double counterData = countTotal - previousCounterData;
        // The first sample only sets the baseline.
        if (previousCounterData == 0.0d) {
            counterData = 0;
        }
        previousCounterData = countTotal;

        return (counterData);
    }

    /**
     * Method to get latency counter
     *
     * @param counterName Counter name
     * @return Total latency
     */
    public double countLatency(String counterName) {
        double countTotal = 0.0d;

        //Loop through counters
        for (MeterStatisticsHolder mc : cntHandler.getMeters()) {

            //Check for matching counter name(Config name) in activity
            //and counter name
            if (mc.getActivity().startsWith(configName + "/" + counterName)) {
                // This sums the current snapshot values rather than a delta, so no baseline is
                // kept.
                if (mc.getName().equals("processingTime")) {
                    countTotal += mc.getSnapshot();
                }
            }
        }

        // Returned as is, not as a difference from the last interval.
        return (countTotal);
    }

    /**
     * Method to get difference the Suspended Requests
     *
     * @param counterName Counter name
     * @return Total no. of suspended requests
     */
    public double countSuspended(String counterName) {
        // Uses the same shared baseline as the other delta methods.
        double int_totSusNos = 0.0d;

        //Loop through counters
        for (Counter cnt : cntHandler.getCounters()) {
            if (cnt.getActivityId().equals(configName)
                    && cnt.getCounterName().contains(counterName)) {
                if (cnt.getCounterName().contains("suspended")) {
                    int_totSusNos += cnt.getValue();
                }
            }
        }

        //Calculate the difference
        double counterData = int_totSusNos - previousCounterData;
        if (previousCounterData == 0.0d) {
            counterData = 0;
        }
        previousCounterData = int_totSusNos;

        return (counterData);
    }

    /**
     * Method to get difference the Outstanding Requests
     *
     * @param counterName Counter name
     * @return Total no. of Outstanding requests
     */
    public double countOutstanding(String counterName) {
        double int_totSusNos = 0.0d;

        //Loop through counters
        for (Counter cnt : cntHandler.getCounters()) {
            if (cnt.getActivityId().equals(configName)
                    && cnt.getCounterName().contains(counterName)) {
                if (cnt.getCounterName().contains("outstanding")) {
                    int_totSusNos += cnt.getValue();
                }
            }
        }

        //Calculate the difference
        double counterData = int_totSusNos - previousCounterData;
        // Same first-sample rule as the other delta methods.
        if (previousCounterData == 0.0d) {
            counterData = 0;
        }
        previousCounterData = int_totSusNos;

        return (counterData);
    }

    /**
     * Method to get backend latency counter
     *
     * @param counterName Counter name
     * @return Total latency
     */
    public double countBELatency(String counterName) {
        double countTotal = 0.0d;

        //Loop through counters
        for (MeterStatisticsHolder mc : cntHandler.getMeters()) {

            //Check for matching counter name(Config name) in activity
            //and counter name
            if (mc.getActivity().startsWith(configName + "/" + counterName)) {
                // This is matched against the meter name "External Time", a different name from
                // the one in countLatency.
                if (mc.getName().equals("External Time")) {
                    countTotal += mc.getSnapshot();
                }
            }
        }

        return (countTotal);
    }

    /**
     * Method to get difference the created Requests
     *
     * @param counterName Counter name
     * @return Total no. of created requests
     */
    public double countCreated(String counterName) {
        double int_totSusNos = 0.0d;

        //Loop through counters
        for (Counter cnt : cntHandler.getCounters()) {
            if (cnt.getActivityId().equals(configName)
                    && cnt.getCounterName().contains(counterName)) {
                if (cnt.getCounterName().contains("created")) {
                    int_totSusNos += cnt.getValue();
                }
            }
        }

        //Calculate the difference
        double counterData = int_totSusNos - previousCounterData;
        // The first call only records the created total.
        if (previousCounterData == 0.0d) {
            counterData = 0;
        }
        previousCounterData = int_totSusNos;

        return (counterData);
    }

    /**
     * Method to get TaskQueue size
     *
     * @param counterName Counter name
     * @return Total queue size
     */
    public double countQueue(String counterName) {
        double countTotal = 0.0d;

        //Loop through counters
        for (Counter cnt : cntHandler.getCounters()) {
            //Check for matching counter name(Config name) in activity
            //and counter name
            if (cnt.getActivityId().equals(configName)
                    && cnt.getCounterName().contains(counterName)) {
                if (cnt.getCounterName().contains("queue")) {
                    countTotal += cnt.getValue();
                }
            }
        }

        // Queue size is a current level, so it is summed without a delta.
        return (countTotal);
    }

    /**
     * Method to get Active Connections
     *
     * @param counterName Counter name
     * @return Total No. of active connections
     */
    public double countActive(String counterName) {
        double countTotal = 0.0d;

        //Loop through counters
        for (Counter cnt : cntHandler.getCounters()) {
            //Check for matching counter name(Config name) in activity
            //and counter name
            if (cnt.getActivityId().equals(configName)
                    && cnt.getCounterName().contains(counterName)) {
                if (cnt.getCounterName().contains("active")) {
                    countTotal += cnt.getValue();
                }
            }
        }

        // Active connections are a current level and take no delta.
        return (countTotal);
    }

}
