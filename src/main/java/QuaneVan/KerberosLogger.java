/*
 * Forwards Kerberos error and direction messages to a DriverLog, tagged with a "[Kerberos]" prefix
 * and source, until detach drops the log and later calls do nothing.
 */
package QuaneVan;

class KerberosLogger extends LoggerBase {
  public KerberosLogger(Object parent, Object owner, DriverLog log) {
    super(parent, owner); 
    logger = log;
  }
  
  @Override
  public void logError(int severity, String message, String source) {
    if (logger != null) 
      logger.write(severity, "[Kerberos] " + message, "Kerberos");
  }

  @Override
  public void logDirection(int level, String message) {
    if (logger != null)
      logger.write(3, "[Kerberos] Direction: " + level + ", Description: " + message, "Kerberos");
  }
  
  public void detach() {
    logger = null;
  }
  
  private DriverLog logger = null;
}
