/*
 * Command-line tool that reads options plus two positional arguments and resolves the target host.
 * It then builds and starts a NotificationSender and queues the requested number of copies of one
 * notification. The sender is terminated with waiting, and hasUnsentItems then decides success or
 * failure. Usage errors print a message and the usage line, then exit with status 1.
 */
package cmg.mgmt.notification;

import cmg.util.StackTraceUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Utility program for sending a notification.<br>
 */
public final class NotificationSenderUtil {
    private NotificationSenderUtil() {
    }

    public static void main(String[] args) {
        try {
            String senderId = NotificationSenderUtil.class.getSimpleName();
            int port = 2042;
            int id = 0;
            String hostName = null;
            int queueSize = 1000;
            int items = 1;
            boolean verbose = false;

            int index;
            // The loop stops two arguments before the end because those two are reserved for ID
            // and MESSAGE; an option taking a value consumes the next argument by advancing index
            // inside the switch.
            for (index = 0; index < args.length - 2; index++) {
                char option = ' ';
                // Only tokens of exactly two characters starting with a dash count as options, so
                // "-p2042" ends in the usage exit.
                if (args[index].length() == 2 && args[index].charAt(0) == '-')
                    option = args[index].charAt(1);
                else
                    exitForWrongUsage();
                switch (option) {
                    case 's':
                        senderId = args[++index];
                        break;
                    case 'a':
                        hostName = args[++index];
                        break;
                    case 'p':
                        String portString = args[++index];
                        try {
                            port = Integer.valueOf(portString);
                        } catch (NumberFormatException n) {
                            exitForWrongUsage("The port: '" + portString + "' is not valid.");
                        }
                        break;
                    case 'q':
                        String queueSizeString = args[++index];
                        try {
                            queueSize = Integer.valueOf(queueSizeString);
                        } catch (NumberFormatException n) {
                            exitForWrongUsage("The queue size: '" + queueSizeString + "' is not valid.");
                        }
                        break;
                    case 'i':
                        String itemsString = args[++index];
                        try {
                            items = Integer.valueOf(itemsString);
                        } catch (NumberFormatException n) {
                            exitForWrongUsage("The number of notifications: '" + itemsString + "' is not valid.");
                        }
                        break;
                    case 'h':
                        printUsage();
                        System.exit(0);
                        break;
                    case 'V':
                        verbose = true;
                        break;
                    default:
                        exitForWrongUsage();
                }
            }

            // Checks that exactly ID and MESSAGE remain. Example: "-V -a 7 msg" has four
            // arguments; -a takes "7" as its host, leaving index at 3 with only one argument left,
            // so the usage exit follows.
            if (args.length - index != 2)
                exitForWrongUsage();

            //Test the hostname    
            InetAddress hostNameIP = null;
            try {
                if (hostName != null) {
                    hostNameIP = InetAddress.getByName(hostName);
                } else {
                    // Without -a the local host is used, and hostName becomes "localhost" so the
                    // verbose output shows a name.
                    hostName = "localhost";
                    hostNameIP = InetAddress.getLocalHost();
                }
            } catch (UnknownHostException e) {
                exitForWrongUsage("The host address '" + hostName + "' could not be resolved.\n");
            }

            //Test the id
            try {
                // The post-increment leaves index on MESSAGE; on a bad number, index - 1 points
                // back at the ID text for the error.
                id = Integer.valueOf(args[index++]);
            } catch (NumberFormatException n) {
                exitForWrongUsage("The id, '" + args[index - 1] + "' is not a number.\n");
            }

            String message = args[index];

            NotificationSender sender = new NotificationSender(senderId, hostNameIP, port, queueSize);
            sender.start();
            // Each pass queues one copy; a copy that meets a full queue is logged and dropped
            // inside NotificationSender, not retried here.
            for (int i = 0; i < items; i++) {
                if (verbose)
                    System.out.println("Sending notification: '" + id +
                            "' with message: '" + message +
                            "' to host: '" + hostName +
                            "' on port: '" + port + '\'');
                sender.send(id, message);
            }

            if (verbose)
                System.out.println("Current send queue: " + sender.getQueueUsage());

            // Waiting blocks until the sender thread ends, so the check below sees what was still
            // queued after shutdown.
            sender.terminate(true);

            if (!sender.hasUnsentItems())
                System.out.println("Notification sent.");
            else {
                System.err.println("Failed to send notification.");
                if (verbose)
                    System.err.println("Queue size on exit: " + sender.getQueueUsage());
                System.exit(1);
            }
        } catch (Throwable e) {
            String stackTrace = StackTraceUtil.getStackTrace(e);
            System.err.println("An error occured : " + e.getMessage() + "\n" + stackTrace);
            System.exit(1);
        } finally {
            // Reached only when no earlier System.exit call ran, so a normal completion ends with
            // status 0.
            System.exit(0);
        }
    }

    /**
     * Prints the specific error to standard error before the usage line and exit.
     */
    private static void exitForWrongUsage(String error) {
        System.err.println(error);
        exitForWrongUsage();
    }

    private static void exitForWrongUsage() {
        printUsage();
        System.exit(1);
    }

    private static void printUsage() {
        System.out.println("Usage: java " + NotificationSenderUtil.class.getName() +
                " [-h] [-s senderid] [-a hostaddress] [-p port] [-q size] [-i items] [-V] ID MESSAGE");
    }
}
