package QuaneVan;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SoapCall implements kqe, ktf, nkf
{
  private int soapVersion                          = 1;
  private String encodingNamespace                  = "http://schemas.xmlsoap.org/soap/encoding/";
  private String headerXml                          = "";
  private String methodName                         = "";
  private String methodNamespace                     = "";
  private String soapAction                        = "";
  private int protocolVersion                        = 0;
  private String methodPrefix                        = "m";
  private String encodingStyleAttrName                = "encodingStyle";
  private String methodAttributes                   = "";
  private Vector paramValues                      = new Vector();
  protected boolean parseResponse                       = true;
  private boolean streaming                         = false;
  protected mnf httpSettings;
  protected yte operationContext;
  protected anf httpClient;
  protected kqe delegate;
  protected mkf contentHandler;
  protected ktf fallbackHandler;
  protected ArrayList<String> pathList;
  protected Hashtable bindings                       = new Hashtable();
  protected Hashtable tagMap                         = new Hashtable();
  public  ArrayList<due> responseItems;
  protected due currentItem;
  protected elf    responseBuffer                     = new elf();
  protected java.io.InputStream  inputStream;
  protected java.io.OutputStream outputStream;
  public  static final byte[]   EMPTY_BYTES          = new byte[0];
  protected Object              owner;
  private gmf http;
  private boolean collectItems                        = false;
  protected Exception lastError                        = null;
  private boolean downloadMode                       = false;
  private String savePath;

  public SoapCall(Object paramObject) {
    this.pathList = new ArrayList<String>();
    this.responseItems = new ArrayList<due>();

    this.owner = paramObject != null ? paramObject : new Object();
  }

  public ouf createRequest(boolean paramBoolean) throws zte {
    ouf localOuf = new ouf(this.operationContext);

    if (paramBoolean) {
      localOuf.a(this);
    } else {
      localOuf.a(this.fallbackHandler != null ? this.fallbackHandler : this);
    }
    localOuf.a(1);
    localOuf.a(this.streaming);

    if ((this.pathList == null) || (!this.parseResponse))
    {
      this.pathList = new ArrayList<String>();
      this.pathList.add("/");
    }

    localOuf.a(this.bindings);
    localOuf.b(this.tagMap);
    localOuf.a(this.pathList);

    return localOuf;
  }

  public String getResponseBody()
  {
    return getResponseText();
  }

  protected String applySetting(czb paramczb) throws zte
  {
    if ((paramczb.a("IgnoreBadAttributePrefixes")) ||
        (paramczb.a("IgnoreBadElementPrefixes")) ||
        (paramczb.a("CacheContent")) ||
        (paramczb.a("PreserveWhitespace")))
      return this.responseBuffer.toString();
    if (paramczb.a("MethodNamespacePrefix")) {
      if (paramczb.b()) {
        return this.methodPrefix;
      }
      this.methodPrefix = paramczb.f();
    }
    else if (paramczb.a("EncodingStyleNamespacePrefix")) {
      if (paramczb.b()) {
        return this.encodingStyleAttrName;
      }
      this.encodingStyleAttrName = paramczb.f();
    }
    else {
      if ((paramczb.a("RequestPacket")) && (paramczb.b())) {
        return getResponseBody();
      }
      if (paramczb.a("MethodAttributes")) {
        if (paramczb.b()) {
          return this.methodAttributes;
        }
        this.methodAttributes = paramczb.f();
      } else if (paramczb.a("ParseResponse")) {
        if (paramczb.b()) {
          return "" + this.parseResponse;
        }
        this.parseResponse = paramczb.g();
      } else {
        if (paramczb.b()) {
          throw wuf.c("Cannot obtain '" + paramczb.c() + "' from HttpSettings.");
        }

        this.httpSettings.h(paramczb.e());
      }
    }

    return "";
  }

  public void addParameter(String paramString1, String paramString2)
    throws zte
  {
    this.paramValues.add(new vxc(paramString1, paramString2));
  }

  public void setSoapAction(String paramString) {
    this.soapAction = (paramString != null ? paramString : "");
    this.httpSettings.b("SOAPAction", this.soapAction);
  }

  public void setMethodName(String paramString) {
    this.methodName = (paramString != null ? paramString : "");
    if ((this.methodNamespace.length() > 0) || (this.methodName.length() > 0)) {
      this.soapAction = (this.methodNamespace + "#" + this.methodName);
    }
  }

  public void setMethodNamespace(String paramString)
  {
    this.methodNamespace = (paramString != null ? paramString : "");
    if ((this.methodNamespace.length() > 0) || (this.methodName.length() > 0)) {
      this.soapAction = (this.methodNamespace + "#" + this.methodName);
    }
  }

  public int getProtocolVersion()
  {
    return this.protocolVersion;
  }

  private void setParamCount(int paramInt) throws zte
  {
    if (paramInt < 0) {
      throw wuf.c("SOAPParamCount must be greater than or equal to 0.");
    }
    this.paramValues.setSize(paramInt);
  }

  public String getResult() throws zte
  {
    String str = getResultText();
    return (str == null) || (str.length() == 0) ? getResponseText() : str;
  }

  int getLength(String paramString) {
    return paramString.length(); }

  int compareStrings(String paramString1, String paramString2) {
    return paramString1.compareTo(paramString2);
  }
  int compareIgnoreCase(String paramString1, String paramString2) {
    return compareStrings(paramString1.toLowerCase(), paramString2.toLowerCase());
  }

  public String getResultText() throws zte {
    return this.responseBuffer.d();
  }

  int getStatusCode() {
    return this.httpSettings.aL();
  }

  public void setConnectTimeout(int paramInt)
  {
    this.httpSettings.e(paramInt);
  }

  void setAuthScheme(int paramInt) throws zte {
    String str = getAuthSchemeName(paramInt);
    this.httpSettings.c(str);
  }

  String getAuthSchemeName(int paramInt) throws zte
  {
    switch (paramInt) {
    case 0:
      return "BASIC";
    case 1:
      return "DIGEST";
    case 2:
      return "PROPRIETARY";
    case 3:
      return "NONE";
    case 4:
      return "NTLM";
    case 5:
      return "NEGOTIATE";
    case 6:
      return "FORM_BASED";
    case 7:
      return "SPONLINE";
    }throw wuf.d("The AuthScheme value '" + paramInt + "' is invalid.");
  }

  int getAuthScheme()
    throws zte
  {
    String str = this.httpSettings.l();
    if (mmf.n(str, "BASIC")) {
      return 0;
    }
    if (mmf.n(str, "DIGEST")) {
      return 1;
    }
    if (mmf.n(str, "PROPRIETARY")) {
      return 2;
    }
    if (mmf.n(str, "NONE")) {
      return 3;
    }
    if (mmf.n(str, "NTLM")) {
      return 4;
    }
    if (mmf.n(str, "NEGOTIATE")) {
      return 5;
    }
    if (mmf.n(str, "FORM_BASED")) {
      return 6;
    }
    if (mmf.n(str, "SPONLINE")) {
      return 7;
    }
    throw wuf.d("The AuthScheme value '{0}' is invalid.", str);
  }

  void setUserName(String paramString) {
    this.httpSettings.ad(paramString);
  }

  void setPassword(String paramString) {
    this.httpSettings.L(paramString);
  }

  void setDomain(String paramString) {
    this.httpSettings.ac(paramString);
  }

  String getEndpointUrl() {
    return this.httpSettings.v();
  }

  void setEndpointUrl(String paramString) {
    this.httpSettings.n(paramString);
  }

  protected void writeBody(byte[] paramArrayOfByte)
  {
    if (paramArrayOfByte == null) paramArrayOfByte = EMPTY_BYTES;
    try {
      this.httpClient.a(paramArrayOfByte);
    } catch (zte localzte) {
    }
  }

  protected String getResponseText() { return this.httpClient.m(); }

  protected void setDelegate(Object paramObject)
  {
    if ((paramObject instanceof kqe))
      this.delegate = ((kqe)paramObject);
  }

  protected kqe resolveDelegate()
  {
    return this.delegate == null ? this : this.delegate;
  }

  public void invokeMethod(int paramInt) throws zte {
    if (paramInt == 1) {
      sendRequest("get");
    }
    else if (paramInt == 2)
      sendRequest("post");
  }

  protected void invokePost() throws zte
  {
    if (this.httpClient == null) {
      this.httpClient = new anf(this.httpSettings);
    }
    buildEnvelope();
    try {
      sendRequest("post");
    } catch (zte localzte) {
      handleSoapFault(localzte);
    }
  }

  public void handleSoapFault(zte paramzte) throws zte
  {
    if ((mmf.K(mmf.a(paramzte))) || (mmf.n("SuccessWithError", mmf.a(paramzte))))
    {
      String str1 = this.responseBuffer.toString();
      enf localenf = new enf(this.httpSettings.v(), this.httpSettings);
      localenf.a(true);
      localenf.a(mmf.ar(str1));

      String str2 = localenf.c();
      if (mmf.K(str2)) {
        if (mmf.n("SuccessWithError", mmf.a(paramzte)))
          return;
        throw paramzte;
      }

      throw pgb.c(paramzte, wuf.b(mmf.b(str2, "\n", "")).b());
    }

    throw paramzte;
  }

  protected void connect()
    throws zte
  {
    try
    {
      tzc.a(this.operationContext, (szc) this);
    } catch (zte localzte1) {
      tzc.a(this.operationContext, pgb.c(localzte1, new rnb("Unexpected Http error: " + mmf.a(localzte1))));
    }
    try
    {
      this.httpClient = new anf(this.httpSettings);
    }
    catch (zte localzte2) {
      tzc.a(this.operationContext, pgb.c(localzte2, new rnb("Unexpected Http error: " + mmf.a(localzte2))));
    }
    setParamCount(0);
  }

  private void sendRequest(String paramString) throws zte {
    this.lastError = null;
    this.downloadMode = (mmf.n(this.operationContext.c("operationName"), "spsDownloadDocument") ? true : mmf.n(this.operationContext.c("operationName"), "spsDownloadAttachment") ? true : false);

    this.responseItems = new ArrayList<due>();
    this.http = new gmf(this.httpSettings.n(), this);
    this.httpClient.a(resolveDelegate());
    this.contentHandler = createRequest(false);
    this.responseBuffer = new elf();
    this.httpClient.a(paramString);
    try {
      if ((this.lastError == null) && (!mmf.K(this.savePath)))
        saveResponse(this.savePath);
    }
    catch (zte localzte) {
      this.lastError = localzte;
    }
    this.parseResponse = true;
    this.streaming = false;

    if (this.lastError != null)
      throw pgb.a((Throwable) this.lastError);
  }

  public void sendWith(String paramString, anf paramanf, mnf parammnf) throws zte
  {
    this.lastError = null;
    this.responseItems = new ArrayList<due>();
    this.http = new gmf(parammnf.n(), this);
    paramanf.a(resolveDelegate());
    this.contentHandler = createRequest(true);
    this.responseBuffer = new elf();
    paramanf.a(paramString);
    this.parseResponse = true;

    if (this.lastError != null) {
      throw pgb.a((Throwable) this.lastError);
    }
    if (((paramanf.j() == 200) && (mmf.g(this.responseBuffer.toString(), "invalid", true))) || (mmf.g(this.responseBuffer.toString(), "error", true)))
      handleSoapFault(wuf.c("SuccessWithError"));
  }

  public mnf buildHttpSettings() throws zte
  {
    mnf localMnf = new mnf();
    localMnf.a(this.operationContext.c(), uvb.f(this.operationContext));
    localMnf.n(getContentType());
    localMnf.a(getFaultPaths());
    if ((this.httpSettings != null) && (this.httpSettings.o() != null))
    {
      Enumeration localEnumeration = this.httpSettings.o().keys();
      while (localEnumeration.hasMoreElements()) {
        String str = (String)localEnumeration.nextElement();
        if (!localMnf.o().containsKey(str)) {
          localMnf.a(str, (String)this.httpSettings.o().get(str));
        }
      }
    }
    return localMnf;
  }

  public void setOperationContext(yte paramyte) {
    this.operationContext = paramyte;
  }

  public yte getOperationContext() {
    return this.operationContext;
  }

  public void setHttpSettings(mnf paramMnf)
  {
    this.httpSettings = paramMnf;
  }

  public void cancel() {
    if (this.httpClient != null)
      this.httpClient.a();
  }

  public void close()
  {
    if (this.httpClient != null)
      this.httpClient.n();
  }

  public void setChunkSize(int paramInt)
  {
  }

  public void setHeader(String paramString1, String paramString2) {
    this.httpSettings.b(paramString1, paramString2);
  }

  public int getTimeoutSeconds() {
    return this.httpSettings.J();
  }

  void setVersion(int paramInt) throws zte {
    this.httpSettings.b(paramInt);
  }

  public void setPort(int paramInt) {
    this.httpSettings.g(paramInt);
  }

  public int getPort() {
    return this.httpSettings.aN();
  }

  public InputStream getInputStream() {
    return this.inputStream;
  }

  public void setFollowRedirects(boolean paramBoolean) {
    this.httpSettings.l(paramBoolean);
  }

  public void setRequestHeader(String paramString) throws zte
  {
    this.httpSettings.b(paramString);
  }

  public void setInputStream(InputStream paramInputStream)
    throws zte
  {
    this.httpSettings.a(paramInputStream);
  }

  public OutputStream getOutputStream()
  {
    return this.outputStream;
  }

  public void setSavePath(String paramString) {
    this.httpSettings.I("");
    this.savePath = paramString;
  }

  public void setOutputStream(OutputStream paramOutputStream)
  {
    this.httpSettings.a(paramOutputStream);
  }

  public void setSoapVersion(int paramInt)
  {
    this.soapVersion = paramInt;
  }

  public String getEnvelopeNamespace()
  {
    switch (getProtocolVersion()) { case 1:
      return "http://www.w3.org/2003/05/soap-envelope";
    }return "http://schemas.xmlsoap.org/soap/envelope/";
  }

  public String getContentType()
  {
    switch (getProtocolVersion()) { case 1:
      return "application/soap+xml; action=\"" + this.soapAction + "\";charset=UTF-8";
    }return "text/xml;charset=UTF-8";
  }

  private static String escapeXml(String paramString, boolean paramBoolean)
  {
    StringBuffer localStringBuffer = new StringBuffer();

    for (int i = 0; i < paramString.length(); i++) {
      char c = paramString.charAt(i);
      switch (c) {
      case '&':
        localStringBuffer.append("&amp;");
        break;
      case '<':
        localStringBuffer.append("&lt;");
        break;
      case '>':
        localStringBuffer.append("&gt;");
        break;
      case '"':
        if (paramBoolean) {
          localStringBuffer.append("&quot;");
        }
        else {
          localStringBuffer.append(c);
        }

        break;
      case '\t':
      case '\n':
      case '\r':
        localStringBuffer.append(c);
        break;
      case ' ':
        localStringBuffer.append(c);
        break;
      default:
        localStringBuffer.append(c);
      }

    }

    return localStringBuffer.toString();
  }

  private String getEnvelopePrefix()
  {
    getEnvelopeNamespace();return "SOAP-ENV";
  }

  protected void buildEnvelope()
    throws zte
  {
    if (this.methodName.length() == 0) {
      throw wuf.c("No method name. Please specify a valid MethodName.");
    }
    if (this.methodNamespace.length() == 0) {
      throw wuf.c("No method URI. Please specify a valid MethodURI.");
    }
    if (mmf.K(getEndpointUrl())) {
      setEndpointUrl(getContentType());
    }
    String str1 = getEnvelopePrefix();
    String str2 = getEnvelopeNamespace();

    mac localMac = new mac();
    localMac.a("UTF8");

    localMac.c("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

    localMac.c("<" + str1 + ":Envelope xmlns:" + str1 + "=\"" + str2 + "\"");

    if (this.encodingNamespace.length() > 0) {
      localMac.c(" " + str1 + ":" + this.encodingStyleAttrName + "=\"" + this.encodingNamespace + "\"");
    }
    localMac.c(">");

    if (this.headerXml.length() > 0) {
      localMac.c("<" + str1 + ":Header>" + this.headerXml + "</" + str1 + ":Header>");
    }
    localMac.c("<" + str1 + ":Body><");

    if (this.methodPrefix.length() > 0) {
      localMac.c(this.methodPrefix + ":");
    }
    localMac.c(this.methodName);
    if (this.methodNamespace.length() > 0) {
      localMac.c(" xmlns");
      if (this.methodPrefix.length() > 0) {
        localMac.c(":" + this.methodPrefix);
      }
      localMac.c("=\"" + this.methodNamespace + "\"");
    }
    if ((this.methodAttributes != null) && (this.methodAttributes.length() > 0)) {
      if (!this.methodAttributes.startsWith(" ")) {
        localMac.c(" ");
      }
      localMac.c(this.methodAttributes);
    }
    localMac.c(">");

    for (int i = 0; i < this.paramValues.size(); i++) {
      vxc localVxc = (vxc)this.paramValues.elementAt(i);
      if (localVxc == null) {
        continue;
      }
      String str3 = localVxc.a();
      if (str3 == null) {
        str3 = "";
      }
      String str4 = localVxc.d();
      if (str4 == null) {
        str4 = "";
      } else if (str4.length() > 0)
      {
        if (this.soapVersion == 1) {
          str4 = escapeXml(str4, true);
        }
        str4 = " " + str4;
      }
      if (!mmf.K(str3)) {
        localMac.c("<" + str3 + str4 + ">");
      }

      int j = localVxc.c();
      int k = 0;
      if (j == 0)
        localMac.c("");
      else if (this.soapVersion == 0) {
        localMac.c(escapeXml(localVxc.b(), false));
      }
      else
      {
        // Write the value in chunks of at most 64 KB
        while (j > 0) {
          int i1 = j > 65536 ? 65536 : j;

          localMac.b(localVxc.a(k, i1));
          j -= i1;
          k += i1;
        }
      }

      if (!mmf.K(str3)) {
        localMac.c("</" + str3 + ">");
      }
    }
    if (this.methodPrefix.length() > 0) {
      localMac.c("</" + this.methodPrefix + ":");
    }
    else
      localMac.c("</");

    localMac.c(this.methodName + "></" + str1 + ":Body>");

    localMac.c("</" + str1 + ":Envelope>");

    writeBody(localMac.a());
  }

  public void b(yte paramyte) throws zte
  {
    if (!this.collectItems) {
      paramyte.f();
    } else {
      due localDue = paramyte.a();
      localDue.a(true);
      mmf.a(paramyte.e(), localDue, false);
      this.responseItems.add(localDue);
    }
  }

  public void a_(char[] paramArrayOfChar, int paramInt1, int paramInt2) throws Exception
  {
    if (this.contentHandler != null)
      this.contentHandler.a(paramArrayOfChar, paramInt1, paramInt2);
  }

  public void a(int paramInt, String paramString)
  {
  }

  public void a(String paramString, int paramInt1, String paramString2)
  {
  }

  public void b(int paramInt, String paramString)
  {
  }
  public void i(int paramInt) {
  }
  public void c(int paramInt, String paramString) {
  }
  public void e(String paramString1, String paramString2) {
    if ((this.downloadMode) && (mmf.n(paramString1, "sharepointerror")) && (Integer.parseInt(paramString2) == 0))
      this.lastError = wuf.c("Unable to download the document.");
  }

  public void a(int paramInt, String paramString1, String paramString2) {
  }

  public void a(String paramString, boolean[] paramArrayOfBoolean) {
  }

  public void a(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, boolean paramBoolean)
  {
    if ((this.httpSettings != null) && (mmf.g(paramString1, "FedAuth", true)))
      this.httpSettings.a(paramString1, paramString2);
  }

  public void a(byte[] paramArrayOfByte, String paramString1, String paramString2, String paramString3, boolean[] paramArrayOfBoolean)
  {
    try
    {
      paramArrayOfBoolean[0] = wof.a(this.operationContext, paramString3, paramArrayOfByte, paramArrayOfBoolean[0]);
    }
    catch (Throwable localThrowable)
    {
    }
  }

  public void k(String paramString)
  {
  }
  public void j(int paramInt) {
  }
  public void b(String paramString1, int paramInt, String paramString2) {
  }

  public void a(int paramInt1, long paramLong, int paramInt2, byte[] paramArrayOfByte) {
    if (paramInt1 == 1)
      try {
        if (this.parseResponse) {
          this.http.a(paramArrayOfByte, 0, paramArrayOfByte.length);
          if (this.responseBuffer.c() <= 4096)
            this.responseBuffer.b(paramArrayOfByte, 0, paramArrayOfByte.length);
        }
        else {
          this.responseBuffer.b(paramArrayOfByte, 0, paramArrayOfByte.length);
        }
      }
      catch (Exception localException)
      {
        this.lastError = localException;
      }
  }

  public void addXPath(String paramString)
  {
    if (!mmf.K(paramString))
      this.pathList.add(paramString);
  }

  public void setCollectItems(boolean paramBoolean)
  {
    this.collectItems = paramBoolean;
  }

  private Hashtable<String, String[]> getFaultPaths() {
    Hashtable localHashtable = new Hashtable();

    localHashtable.put("errorcodepath", new String[] { "/Envelope/Body/Fault/Detail/errorcode", "/Envelope/Body/Fault/detail/errorcode", "/Envelope/Body/UpdateListItemsResponse/UpdateListItemsResult/Results/Result/ErrorCode", "/Envelope/Body/UpdateListResponse/UpdateListResult/Results/NewFields/Method/ErrorCode", "/Envelope/Body/UpdateListResponse/UpdateListResult/Results/UpdateFields/Method/ErrorCode", "/Envelope/Body/UpdateListResponse/UpdateListResult/Results/DeleteFields/Method/ErrorCode", "/Envelope/Body/UpdateListItemsResponse/UpdateListItemsResult/Results/%/ErrorCode" });

    localHashtable.put("errormessagepath", new String[] { "/Envelope/Body/Fault/Code/Value", "/Envelope/Body/Fault/faultcode", "/Envelope/Body/Fault/Reason/Text", "/Envelope/Body/Fault/faultstring", "/Envelope/Body/Fault/Role", "/Envelope/Body/Fault/faultactor", "/Envelope/Body/Fault/Detail/error/internalerror/text", "/Envelope/Body/Fault/Detail/errorstring", "/Envelope/Body/Fault/detail/errorstring", "/Envelope/Body/Fault/detail/[1]/errorstring", "/Envelope/Body/UpdateListItemsResponse/UpdateListItemsResult/Results/Result/ErrorText", "/Envelope/Body/UpdateListResponse/UpdateListResult/Results/NewFields/Method/ErrorText", "/Envelope/Body/UpdateListResponse/UpdateListResult/Results/UpdateFields/Method/ErrorText", "/Envelope/Body/UpdateListResponse/UpdateListResult/Results/DeleteFields/Method/ErrorText", "/Envelope/Body/UpdateListItemsResponse/UpdateListItemsResult/Results/%/ErrorText" });

    localHashtable.put("errormessageencoding", new String[] { "xml" });

    return localHashtable;
  }

  private void saveResponse(String paramString) throws zte {
    dud.a(this.operationContext, this.responseBuffer.b(), paramString, 2);
  }
}
