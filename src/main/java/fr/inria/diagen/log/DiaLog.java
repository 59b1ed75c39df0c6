/*
 * Routes log messages by level to a DiaLogService and prints them to standard error when no
 * service is available. The service comes from init, or else from a reflective load that is tried
 * once. Level methods add a short tag, while trace and the five-argument info build bracketed
 * records instead. getFileAppender separately builds a log4j file appender.
 */
package fr.inria.diagen.log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;

public class DiaLog {
    
    /**
     * Passed unchanged as the logLevel argument of DiaLogService.log.
     */
    public static final int CRITICAL=0;
    public static final int ERROR   =1;
    public static final int WARNING =2;
    public static final int INFO    =3;
    public static final int DEBUG   =4;
    
    // hold the service to call
    private static DiaLogService service;
    
    /**
     * Set once a reflective load has been attempted, so a failed load is never retried; after that
     * only init can supply a service.
     */
    private static boolean loadTried=false;
    
    /**
    * Initialize the dialogue logger data
    * It is best to do on platform initialization, where we already know if we have the android or the JavaSE platform
    */
    
    public static void init(DiaLogService service) {
    	DiaLog.service = service;    	
    }
    
	private static DiaLogService m_getLogService() {
		// A service given to init is returned as is; the reflective load runs only while no
		// service is set and no load was tried.
		if (service == null && !loadTried) {
			try {
				loadTried=true;
				@SuppressWarnings("unchecked")
				Class<? extends DiaLogService> clazz = (Class<? extends DiaLogService>)Class.forName("fr.inria.diagen.commlayer.log.DiaLogService");
				service = clazz.newInstance();
			} catch (Exception e) {
				// Any failure, such as a missing class or no usable no-argument constructor,
				// leaves service null, so callers fall back to standard error.
				return null;
			}
		}
		return service;
	}
	
	private static void doLog(int logLevel, String msg) {
		DiaLogService ls = m_getLogService();
		
		if (ls == null) {
			System.err.println(msg);
		} else {
			ls.log(logLevel, msg);
		}
	}

	private static void doLog(int logLevel, String msg, Throwable ex) {
		DiaLogService ls = m_getLogService();
		
		// The fallback prints the message and then the throwable's stack trace, both on standard
		// error.
		if (ls == null) {
			System.err.println(msg);
			ex.printStackTrace();
		} else {
			ls.log(logLevel, msg, ex);
		}
	}
	
    /**
     * Each level method prefixes a tag; for example, critical("x") logs "[C] x" at level CRITICAL.
     */
    public static void critical(String message) {
        doLog(CRITICAL, "[C] " + message);
    }
    public static void critical(String message, Exception e) {
        doLog(CRITICAL, "[C] " + message, e);
    }        
    
    public static void error(String message) {
        doLog(ERROR, "[E] " + message);
    }
    public static void error(String message, Exception e) {
        doLog(ERROR, "[E] " + message, e);
    }
    
    public static void warning(String message) {
        doLog(WARNING, "[W] " + message);
    }
    public static void warning(String message, Exception e) {
        doLog(WARNING, "[W] " + message, e);
    }    
    
    public static void info(String message) {
        doLog(INFO, "[I] " + message);
    }
    public static void trace(String appName, String device, String location, String state, String timestamp) {
    	// An empty timestamp becomes the current local time; a null one throws, because equals is
    	// called on it.
    	if(timestamp.equals("")){
    		timestamp = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")).format(new Date());
    	}
        // No level tag is added; trace("a","d","l","s","t") logs "[a[d[l][s][t]]]" at INFO.
        doLog(INFO,new StringBuilder().append("[").append(appName).append("[").append(device).append("[")
        		.append(location).append("]").append("[").append(state).append("]").append("[")
        		.append(timestamp).append("]").append("]").append("]").toString());
    }
    public static void info(String appName, String device, String location, String state, String timestamp) {
    	if(timestamp.equals("")){
    		timestamp = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")).format(new Date());
    	}
        // Builds the same record with angle brackets, for example "<a<d<l><s><t>>>".
        doLog(INFO,new StringBuilder().append("<").append(appName).append("<").append(device).append("<")
        		.append(location).append(">").append("<").append(state).append(">").append("<")
        		.append(timestamp).append(">").append(">").append(">").toString());
    }
    public static void info(String message, Exception e) {
        doLog(INFO, "[I] " + message, e);
    }    
    public static void debug(String message) {
        doLog(DEBUG, "[D] " + message);
    }
    public static void debug(String message, Exception e) {
        doLog(DEBUG, "[D] " + message, e);
    }     
    public static FileAppender getFileAppender(String name, String fileName, Level level,  
    		Boolean append){
    	FileAppender fa = new FileAppender();
    	fa.setName(name);
    	fa.setFile(fileName);
    	fa.setLayout(new PatternLayout("%d %-5p [%c{1}] %m%n"));
    	fa.setThreshold(level);
    	fa.setAppend(append);
    	// Called after all setters so that log4j opens the file with these settings; the appender
    	// is returned without being attached to any logger.
    	fa.activateOptions();
    	return fa;
    }
}
