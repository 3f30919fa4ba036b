/*
 * Runs as a background task that creates an SMPP connection to the SMSC and binds it, retrying
 * until a bind succeeds or stopRunning is called. Each attempt reads its settings from SmppBackend
 * and hands the bound connection back with setSmpp, which ends the loop. Failures raise one
 * CONN_LOST notification and one severe log until the next success, which raises CONN_LOST_CEASE.
 * initializeSMPP separately checks for an SMPP license.
 */
package cmg.stdapp.smpp.smppBackEnd;

import cmg.mgmt.notification.NotificationId;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;

import ie.ncl.net.socks.SocksException;
import ie.ncl.sms.smpp.Address;
import ie.ncl.sms.smpp.Binding;
import ie.ncl.sms.smpp.SMSException;
import ie.ncl.sms.smpp.Smpp;
import ie.ncl.util.bin.LicenseDB;
import ie.ncl.util.bin.LicenseException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectionThread implements Runnable {
    
    private SmppBackend smppBE;
    /**
     * Cleared by stopRunning and checked only at the top of the loop, so an attempt already under
     * way still completes.
     */
    private boolean shouldRun;
    /**
     * Version passed to the license lookup and used in its error text.
     */
    private static final String mSMPPVersion = "3.4";
	public ConnectionThread(SmppBackend backend) {
		
		smppBE = backend;
		shouldRun = true;

	}//End of constructor



	public void stopRunning() {
		shouldRun = false;
	}

	public void run() {

		// If the backend already holds a connection, the loop body never runs and run returns at
		// once.
		Smpp smpp = smppBE.getSmpp();
		// Becomes true once a failure has been reported, so later failures notify and log nothing
		// until a successful bind resets it.
		boolean firstReport = false;
		Logger aLogger = smppBE.getLogger();
		while (shouldRun && (smpp == null)) {
			//new connection
			boolean bound = false;
			try	{
				smpp = new Smpp(smppBE.getHost(), smppBE.getPort());
				smpp.setConnectionErrorTarget(smppBE.getConnectionErrorHandler());
				smpp.setLinkAliveIfAnyDataReceived(true);
				// Backend timers are in seconds and are multiplied to milliseconds, so a timeout
				// of 30 becomes 30000.
				smpp.setSmscResponseTimeout(smppBE.getSmscResponseTimeout() * 1000);
				smpp.setAutomaticLinkCheck(smppBE.getAutomaticLinkCheckTimeout() * 1000);
				smpp.RECONNECT_TIMER = smppBE.getSmscReconnectionTimer() * 1000;	
				// Integer.MAX_VALUE makes the library's reconnect attempts effectively unlimited.
				smpp.RECONNECT_RETRY_ATTEMPTS = Integer.MAX_VALUE;
				smpp.setReconnectOnDisconnect(true);
				smpp.setMaximumNumberOfRetries(smppBE.getMaximumNumberOfRetries());
				smpp.setUnackedQueueSize(smppBE.getUnackedQueueSize());
				
				String tempAddr = smppBE.getSourceNumber();
				// An empty configured source number is bound as "*".
				if ("".equals(tempAddr)) tempAddr = "*";

				Binding b = new Binding(
										smppBE.getSysId(),
										smppBE.getSysType(),
										smppBE.getPassword(),
										new Address(smppBE.getTonCode(),
													smppBE.getNpiCode(),
													tempAddr),
										smppBE.getRecieverHandler());
								
				// Only the exact value "Transmitter" selects mode 0; every other value, null
				// aside, selects mode 2.
				if (smppBE.getBindMode().equals("Transmitter")) //if Transmitter binding
					b.setBindMode(0);
				else// any other mode binds as transceiver
					b.setBindMode(2);
				
				// bound is set only if bind returns without throwing.
				smpp.bind(smppBE.getBindResponse(), b);
				bound = true;
			}			
			catch(UnknownHostException unknownHostExc) 
			{
				if (!firstReport)
				{
					Services.notify(smppBE.getName(), NotificationId.getNotificationId("SMPP_BACK_CONN_LOST"),"");
					aLogger.severe("UnknownHostException while binding to SMSC: " + unknownHostExc.getMessage());
				}
				firstReport = true; 
			}
            catch (IOException e)   {
 				try {
					// An IOException is reported only while the configuration is in the started
					// state; if that check itself fails, its trace is printed and the attempt
					// still counts as failed.
					if (Services.getConfigManager().getConfigState(smppBE.getSystem().getConfig().getNameWithRev()).isStarted()) {
						if (!firstReport) {
							aLogger.severe("IOException while binding to SMSC: " +e.getMessage() + " Reason:" + e);
							Services.notify(smppBE.getName(), NotificationId.getNotificationId("SMPP_BACK_CONN_LOST"),"");
						}
						firstReport = true;
					}
				} catch (RemoteException ex) {
					ex.printStackTrace();
				} catch (ServiceNotAvailableException ex) {
					ex.printStackTrace();
				}
            } catch(SMSException smsException)	{
				if (!firstReport)
				{
					Services.notify(smppBE.getName(), NotificationId.getNotificationId("SMPP_BACK_CONN_LOST"),"");
					aLogger.severe("SMSException while binding to SMSC: " + smsException.getMessage() + " Reason:" + smsException);
				}
				firstReport = true; 
			} catch(SocksException socksException){
				if (!firstReport)
				{
					Services.notify(smppBE.getName(), NotificationId.getNotificationId("SMPP_BACK_CONN_LOST"),"");
					aLogger.severe("SocksException while binding to SMSC: " + socksException.getMessage() + " Reason:" + socksException);
				}
				firstReport = true; 
			} catch(Exception e) {
				if (!firstReport)
			    {
					Services.notify(smppBE.getName(), NotificationId.getNotificationId("SMPP_BACK_CONN_LOST"),"");
					aLogger.severe("Exception while binding to SMSC: " + e.getMessage() + " Reason:" + e);
				}
				firstReport = true; 
			}
			// smpp may be non-null even after an exception thrown after construction; only a
			// completed bind hands the connection to the backend.
			if (bound) {
				Services.notify(smppBE.getName(), NotificationId.getNotificationId("SMPP_BACK_CONN_LOST_CEASE"), "Communication to SMSC ceased");
				if (aLogger.isLoggable(Level.FINER)) 
					aLogger.finer("Reconnected successfully to host : " + smppBE.getHost());
				firstReport = false;
				smppBE.setSmpp(smpp);
			} else {
				// The object from a failed attempt is dropped, so the loop condition holds again
				// and the next attempt starts after 5000 ms.
				smpp = null;
				sleep(5*1000);
			}
		}
	}

	/**
	 * Looks up the SMPP license for version 3.4 and rethrows any LicenseException with that
	 * version added to its message.
	 */
	public void initializeSMPP() throws LicenseException{

        try {
            LicenseDB.getLicense("SMPP", mSMPPVersion);
        } catch (LicenseException errLicense) {
            throw new LicenseException("License key for SMPP " + mSMPPVersion + " - " + errLicense);
        }
    }



	  /**
	   * Waits on this object's monitor rather than sleeping, so a notify on this object ends the
	   * wait early; an interrupt is logged and the wait ends.
	   */
	  private void sleep(long millis)	{
		try	{
			synchronized	(this)	{
				this.wait(millis);
			}
		}	catch (InterruptedException ie)	{
			smppBE.getLogger().severe("Got an InterruptedException, was in sleep in ConnectionThread.");
		}
	}
}
