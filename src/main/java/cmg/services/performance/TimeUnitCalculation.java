package cmg.services.performance;

/**
 * A class used to convert the counter difference to a rate per second
 */
class TimeUnitCalculation implements Calculate {
  public static final String CALC_TYPE = "CALC_TIME";
  private long seconds = 10;

  public TimeUnitCalculation(long seconds) { this.seconds = seconds; }
  /**
   * Gives the rate per second of the first counter, for example (1500 - 1000) / 10 = 50.0 /s. Any
   * seconds of 0 yields Infinity or NaN, not an exception.
   */
  public double calculate(double current[], double old[]) {
   // note that old[0] and current[0] should be actually increasing with time elapsing
   return (current[0] - old[0])/seconds;
  }
  public int getPrecision() { return 2; }
  public String getUnit() { return " /s"; }
}
