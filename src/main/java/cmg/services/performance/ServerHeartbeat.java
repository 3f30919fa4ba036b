package cmg.services.performance;

import cmg.logging.LoggerFactory;
import cmg.services.Services;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * this class pounds the heart and checks if the server
 * is alive, started or shut down.
 * A file is created in the heartbeats directory for the server
 * and the heartbeat can be found there.
 */
public class ServerHeartbeat extends Thread {
  private boolean finished = false;
  private int interval = 5000;
  private final String pathToLogFile;
  private boolean firstStart = true;
  private final SimpleDateFormat formatter = new SimpleDateFormat(
    "yyyy-MM-dd,HH:mm:ss");
  private String toWrite = ""; // the line to write
  public int TYPE_OF_OPERATION = 0; // starting
  private static final int OPERATION_STARTING = 0;
  private static final int OPERATION_RUNNING = 1;
  private static final int OPERATION_SHUTDOWN = 2;
  private static final int OPERATION_TERMINATING = 3;
  /**
   * Byte position where the next line is written; normally the file length, so lines are appended.
   */
  private long offset = 0l; // where to write in the file
  /**
   * Start of the last line written; a repeated Heartbeat seeks back here so it overwrites itself.
   */
  private long previousOffset = 0l;
  private String serverName = "";

  public void setStarting(){
    TYPE_OF_OPERATION = OPERATION_STARTING;
    // Writes the Started line at once instead of waiting for the next loop pass.
    poundHeart();
  }

  public void setRunning(){
    TYPE_OF_OPERATION = OPERATION_RUNNING;
  }

  public void setStopping(){
    TYPE_OF_OPERATION = OPERATION_SHUTDOWN;
  }

  public void finish(){
    TYPE_OF_OPERATION = OPERATION_TERMINATING;
    // The Terminating line is written on the caller's thread before finished is set, so run stops
    // after its current sleep.
    poundHeart();
    finished = true;
  }


  /**
   * returns the number of the month as the name
   * number 0 = jan number 5 = june
   * if a number is not between 0 and 11 a empty string
   * is returned.
   * @param month
   * @return
   */
  private String getMonth(int month){
    switch (month){
      case 0 : return "jan" ;
      case 1 : return "feb" ;
      case 2 : return "mar" ;
      case 3 : return "apr" ;
      case 4 : return "may" ;
      case 5 : return "june" ;
      case 6 : return "july" ;
      case 7 : return "aug" ;
      case 8 : return "sept" ;
      case 9 : return "oct" ;
      case 10 : return "nov" ;
      case 11 : return "dec" ;
      default: return "" ;
    }
  }

  /**
   * The name being returned ends with the .dat suffix.
   * The name of the file depend on the component name, the month
   * and the year.
   * @return
   */
  private String getHeartbeatName(){
    String heartbeatName = "";
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    int month = calendar.get(Calendar.MONTH);
    int year = calendar.get(Calendar.YEAR);
    if(null != pathToLogFile && pathToLogFile.length() > 0){
      heartbeatName = pathToLogFile + File.separator + 
              "heartbeats" + File.separator + Services.getComponentName() +
          "_heartbeat_" + getMonth(month) + "_" + year + ".dat";
    } else {
      heartbeatName = "heartbeats" + File.separator + 
              Services.getComponentName() + "_heartbeat_" + getMonth(month) +
              "_" + year + ".dat";
    }
    return heartbeatName;
  }


  /**
   * return a RandomAccessFile or null
   * if the file could not be opened
   * @param file
   * @return
   */
  private RandomAccessFile getRandomAccessFile(File file){
    RandomAccessFile outFile = null;
    try{
      // Mode "rwd" syncs file content to disk on every write, so a line survives a crash right
      // after it is written.
      outFile = new RandomAccessFile(file, "rwd");
    }catch(Exception e){
       return null;
    }
    return outFile;
  }


  /**
   * The method creates a directory for the heartbeat files
   * in the directory given by the property cmg.path.var.
   * @param name
   */
  public ServerHeartbeat(String name) {
    super(name);
    pathToLogFile = System.getProperty("cmg.path.var");
    File myDir;
    if(null !=  pathToLogFile && pathToLogFile.length() > 0){
      myDir = new File(pathToLogFile + File.separator + "heartbeats");
    } else {
      myDir = new File("heartbeats");
      myLogger.severe("Property cmg.path.var is not set. ");
    }
    try {
      // mkdirs returns false when the directory already exists, which is the normal case after the
      // first start.
      if (myDir.mkdirs()) {
        if (myLogger.isLoggable(Level.FINER)) {
          myLogger.finer("Directory successfully created.");
        }
      } else {
        if (myLogger.isLoggable(Level.FINER)) {
          myLogger.finer(
            "Note: 'heartbeats' directory not created because it already exist or a file called heartbeat already exist.");
        }
      }
    } catch (Exception e) {
      myLogger.severe("Failed to create 'heartbeat' directory at " +
                      myDir.getAbsolutePath());
    }
  }

  /**
   * Method returns the heartbeat file to write to.
   * A new file is created for each month.
   * @return
   */
  private File getHeartbeatFile(){
    // reset offset
    offset = 0;
    previousOffset = 0;
    File file = new File(getHeartbeatName());
    if (!file.exists()) {
      try {
        if (myLogger.isLoggable(Level.FINER)) {
          myLogger.finer("Creating file: " + file.getAbsolutePath());
        }
        // createNewFile returns false if another process created the file in the meantime; the
        // file is still used.
        if (!file.createNewFile()) {
          myLogger.warning("Failed to create heartbeat file " + file.getPath());
        }
      } catch (Exception e) {
        myLogger.severe("Failed to create heartbeat file at " +
                        file.getAbsolutePath() + e);
      }
    }
    return file;
  }


  /**
   * write a line indicating the current state
   * of the server at this time.
   * @param outFile
   */
  private void writeHeartbeat(RandomAccessFile outFile){
    toWrite = "";
    Date date = new Date();
    try{
      // If the length cannot be read, offset keeps its last value and the line is written there.
      offset = outFile.length();
    } catch(Exception e){
      if (myLogger.isLoggable(Level.FINER)) {
        myLogger.finer("Failed to get last offset in heartbeat file.");
      }
    }
    // The very first write is always a Started line unless shutdown was requested before any beat,
    // so a file never opens with a bare Heartbeat.
    if(firstStart && TYPE_OF_OPERATION != OPERATION_SHUTDOWN){
      toWrite = serverName + "," + formatter.format(date) + ",Started\n";
      lastTypeOfOperation = OPERATION_STARTING;
      firstStart = false;
    }
    else{
      switch(TYPE_OF_OPERATION){
        case OPERATION_STARTING: {
          if(lastTypeOfOperation == OPERATION_STARTING){
            //skip writing
          } else {
            toWrite = serverName + "," + formatter.format(date) + ",Started\n";
            lastTypeOfOperation = OPERATION_STARTING;
          }
          break;
        } case OPERATION_RUNNING : {
          toWrite = serverName + "," + formatter.format(date) + ",Heartbeat\n";
          // overwrite the previous heartbeat line
          if(lastTypeOfOperation == OPERATION_RUNNING){
            // Seeking back to the previous line keeps a single Heartbeat line; the new line has
            // the same length because the date format is fixed width.
            offset = previousOffset;
          }
          lastTypeOfOperation = OPERATION_RUNNING;
          break;
        } case OPERATION_SHUTDOWN : {
            if(lastTypeOfOperation == OPERATION_SHUTDOWN){
              //skip writing
            } else {
              toWrite = serverName + "," + formatter.format(date) +
                        ",Shutdown\n";
              // Writing the Shutdown line also ends the run loop after the current sleep.
              finished = true;
              lastTypeOfOperation = OPERATION_SHUTDOWN;
            }
           break;
        } case OPERATION_TERMINATING : {
        toWrite = serverName + "," + formatter.format(date) + ",Terminating\n";
        lastTypeOfOperation = OPERATION_TERMINATING;
          break;
        }
      }//switch
    }
    //send the heartbeat
    try {
      // previousOffset is updated before the write, so the next Heartbeat overwrites this line.
      outFile.seek(offset);
      previousOffset = offset;
      outFile.writeBytes(toWrite);
    } catch(MalformedURLException e){
      System.out.println("Can not "+ e);
    } catch(IOException e){
      System.out.println("Can not write "+ e);
    }
  }//method


  private File heartbeatFile;
  private RandomAccessFile raFile;
  // keeps track of the last month for opening a new file
  // if necessary
  private int lastMonth = -19;
  private Calendar myCalendar = Calendar.getInstance();
  // used to avoid writing two equal lines
  private int lastTypeOfOperation = 0;
  private void poundHeart(){
    myCalendar.setTimeInMillis(System.currentTimeMillis());
    // A change of month opens a new file, whose name carries the month and year, and resets both
    // offsets to 0.
    if(myCalendar.get(Calendar.MONTH) != lastMonth){
      heartbeatFile = getHeartbeatFile();
      raFile = getRandomAccessFile(heartbeatFile);
      lastMonth = myCalendar.get(Calendar.MONTH);
    }
    // If the file could not be opened, this beat is only logged at FINER and the thread carries
    // on.
    if (raFile == null) {
      if (myLogger.isLoggable(Level.FINER)) {
          myLogger.finer("Failed to get heartbeatfile: " +
                         heartbeatFile.getAbsolutePath());
      }
    } else {
      try{
        writeHeartbeat(raFile);
      } catch (Exception e){
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Failed to log heartbeat : " + e);
        }
      }
    }
  }// method poundHeart


  /**
   * sets the server name that will be used in the heartbeat.
   * @param value
   */
  public void setServerName(String value){
    serverName = value;
  }



  private final Logger myLogger = LoggerFactory.createLogger(
      "module.Performance Management.ISP Heartbeat");

  /**
   * log the heartbeat
   */
  public void run(){
    // start logging
    if (myLogger.isLoggable(Level.FINER)) {
      myLogger.finer("Starting " + getName() + " thread.");
    }
    // log and sleep
    while (!finished) {
      poundHeart();
      try{
        sleep(interval);
      } catch (Exception ex){
        System.out.println("kjjkl   " + ex);
        ex.printStackTrace();
      }
    }
    if(myLogger.isLoggable(Level.FINER)) {
      myLogger.finer("Stopping server heartbeat.");
    }
  }//run
}//class
