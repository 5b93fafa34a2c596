/*
 * Component that exposes NTLM options of an NtlmAuthenticator as named properties. getProperty
 * handles both reading and writing. A get returns the value as a string, with booleans as True or
 * False. A set changes the stored value and returns an empty string. Unknown names go to the
 * ComponentBase handler. The workstation, domain and token setters fill DataBuffer fields held by
 * this object.
 */
package QuaneVan;

public class NtlmSettings extends ComponentBase
{
  /**
   * The NTLM authenticator.
   */
  private NtlmAuthenticator auth;
  /**
   * A buffer used to store the Workstation name.
   */
  private DataBuffer workstation = new DataBuffer();
  /**
   * A buffer used to store the domain name.
   */
  private DataBuffer domain = new DataBuffer();
  private DataBuffer tokenBuffer = new DataBuffer();
  private DataBuffer outputBuffer = new DataBuffer();
  private DataBuffer ntlmMessage = new DataBuffer();
  private DataBuffer hostname = new DataBuffer();
  private boolean encodeToken;
  private boolean decodeToken;
  private boolean usePlatformNtlm;
  /**
   * Changing the platform API choice is refused while this is non-zero.
   */
  private int busyCount;
  private ConnectionInfo connectionInfo;

  public NtlmSettings(Object target, Object caller)
  {
    // The target is kept only when it is a ConnectionInfo; otherwise connectionInfo stays null.
    super(caller);
    if (target instanceof ConnectionInfo)
      connectionInfo = (ConnectionInfo)target;
    this.auth = new NtlmAuthenticator(false);
    // reset clears busyCount before setBusy runs, so the initial setBusy(false) always passes the
    // busy check.
    reset();
    encodeToken = true;
    decodeToken = true;
    usePlatformNtlm = false;
    this.setBusy(usePlatformNtlm);
  }

  /**
   * Sets the workstation to use.
   *
   * @param value The workstation name.
   */
  public void setWorkstation(String value)
  {
    workstation.setString(value);
  }

  /**
   * Sets the windows domain to use.
   *
   * @param value The domain name.
   */
  public void setDomain(String value)
  {
    domain.setString(value);
  }

  public void setLmCompatibilityLevel(int value)
  {
    // Level 1 clears the compatibility flag; any other value, including 0, sets it.
    if (value == 1)
      auth.setLmCompatibilityFlag(false);
    else
      auth.setLmCompatibilityFlag(true);
  }

  public void setToken(byte[] value)
  {
    // Stores the raw bytes, then decodes them in place when decodeToken is on.
    outputBuffer.setBytes(value);
    if (decodeToken)
    {
      outputBuffer.decode();
    }
  }

  /**
   * Sets whether the platform NTLM API is used. Changing the value fails while the component
   * is busy.
   * 
   * @param value
   */
  public void setBusy(boolean value)
  {
    // Throws ComponentException 101 only when busy and the value actually changes; setting the
    // current value again always succeeds.
    if (this.busyCount != 0 && this.usePlatformNtlm != value)
      throw new ComponentException(101,"Component is busy.");

    this.usePlatformNtlm = value;
    this.auth.setUsePlatformApi(usePlatformNtlm);
  }

  @Override
  protected String getProperty(PropertyRequest property)
    throws ComponentException
  {
    String retVal = "";
    if (property.is("UsePlatformNTLMAPI"))
    {
      if (property.isGet())
        retVal = usePlatformNtlm ? "True" : "False";
      else
        setBusy(property.getBoolean());
    }
    else if (property.is("Workstation"))
    {
      // This property reads and writes the authenticator's workstation, a separate value from the
      // buffer filled by setWorkstation.
      if (property.isGet())
        retVal = auth.getWorkstation();
      else
        auth.setWorkstation(property.getString());
    }
    else if (property.is("EncodeToken"))
    {
      if (property.isGet())
        retVal = encodeToken ? "True" : "False";
      else
        encodeToken = property.getBoolean();
    }
    else if (property.is("DecodeToken"))
    {
      if (property.isGet())
        retVal = decodeToken ? "True" : "False";
      else
        decodeToken = property.getBoolean();
    }
    else if (property.is("m_ntlmNoLMResponseNTLMv1"))
    {
      if (property.isGet())
        retVal = auth.isNoLmResponse() ? "True" : "False";
      else
        auth.setNoLmResponse(property.getBoolean());
    }
    else
    {
      retVal = super.getProperty(property);
    }

    return retVal;
  }

  private void reset()
  {
    this.workstation.clear();
    this.domain.clear();
    this.ntlmMessage.clear();
    this.outputBuffer.clear();
    this.tokenBuffer.clear();
    this.hostname.clear();
    this.busyCount = 0;
  }

}
