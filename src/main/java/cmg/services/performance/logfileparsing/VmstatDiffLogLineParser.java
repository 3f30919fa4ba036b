package cmg.services.performance.logfileparsing;

import cmg.services.performance.PerformanceLog;

import java.text.DateFormat;
import java.util.Date;

/**
 * this differs from the
 * VmstatLogLineParser in that this parser
 * calculates the SWAP by subtracting the amount of
 * free os memory from that amount of used swap space.
 * The two column parameters should have the same meaning
 * as the column number in the VmstatLogLineParser.
 */
public class VmstatDiffLogLineParser extends VmstatLogLineParser {
  /**
   * These are raw group numbers, unlike the parent's column, which gets 1 added.
   */
  int memorySwapColumn;
  int memoryFreeColumn;

  /**
   * Creates an instance of this class.
   * @param startDate the start date
   * @param endDate the end date
   * @param format the format of the date
   * @param swapColumn the group number that holds the swap value.
   * @param freeColumn the group number that holds the free memory value.
   */
  public VmstatDiffLogLineParser(Date startDate, Date endDate,
      DateFormat format, int swapColumn, int freeColumn) {
    // we send 0 here so the super classes columnnumber does
    // not interfere with the one processed by this class.
    super(startDate, endDate, format, 0);
    memorySwapColumn = swapColumn;
    memoryFreeColumn = freeColumn;
  }

  public PerformanceLog parseLine() throws IllegalStateException {
    long swap = Long.parseLong(lineMatcher.group(memorySwapColumn));
    long free = Long.parseLong(lineMatcher.group(memoryFreeColumn));

    // Can be negative when free memory is larger than swap, for example 100 - 300 = -200.
    long amount = swap - free;
    long timestamp = currentDate.getTime();

    return new PerformanceLog(timestamp, amount);
  }
}
