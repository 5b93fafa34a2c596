/*
 * Builds a SOAP request from a method name, method namespace, prefix, attributes and an ordered
 * parameter list, writes it as the body of an anf client, sends it, and gathers the reply through
 * callbacks. During a send, a(int,long,int,byte[]) feeds response bytes to a gmf parser and to
 * responseBuffer, and callbacks such as e(String,String) record problems in lastError, which the
 * send method rethrows once the client returns. setHttpSettings and setOperationContext must come
 * first, because most setters dereference httpSettings and sendRequest dereferences both. After
 * each sendRequest, parseResponse returns to true and streaming to false.
 */
package QuaneVan;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SoapCall implements kqe, ktf, nkf
{
  /**
   * Value 0 writes parameter values as escaped text; any other value writes them as raw chunks,
   * and only value 1 escapes parameter attributes.
   */
  private int soapVersion                          = 1;
  private String encodingNamespace                  = "http://schemas.xmlsoap.org/soap/encoding/";
  private String headerXml                          = "";
  private String methodName                         = "";
  private String methodNamespace                     = "";
  private String soapAction                        = "";
  /**
   * Only value 1 selects the SOAP 1.2 namespace and content type; every other value gives SOAP
   * 1.1.
   */
  private int protocolVersion                        = 0;
  /**
   * When empty, the method element is written with no prefix and its namespace becomes the default
   * xmlns.
   */
  private String methodPrefix                        = "m";
  /**
   * Local name of the attribute placed on Envelope, prefixed by the envelope prefix; it is changed
   * through the "EncodingStyleNamespacePrefix" setting.
   */
  private String encodingStyleAttrName                = "encodingStyle";
  private String methodAttributes                   = "";
  /**
   * Holds vxc entries in the order they are sent; setParamCount may pad the Vector with nulls,
   * which buildEnvelope skips.
   */
  private Vector paramValues                      = new Vector();
  /**
   * When true, response bytes go to the parser and only a small head is buffered; when false,
   * every byte is buffered and createRequest replaces pathList with just "/".
   */
  protected boolean parseResponse                       = true;
  private boolean streaming                         = false;
  protected mnf httpSettings;
  protected yte operationContext;
  protected anf httpClient;
  protected kqe delegate;
  protected mkf contentHandler;
  protected ktf fallbackHandler;
  protected ArrayList<String> pathList;
  /**
   * bindings and tagMap are handed unchanged to every request made by createRequest.
   */
  protected Hashtable bindings                       = new Hashtable();
  protected Hashtable tagMap                         = new Hashtable();
  /**
   * Replaced with a fresh list at the start of each send and filled by b(yte) only while
   * collectItems is true.
   */
  public  ArrayList<due> responseItems;
  protected due currentItem;
  /**
   * Replaced at the start of each send, so it only ever holds bytes from the latest reply.
   */
  protected elf    responseBuffer                     = new elf();
  protected java.io.InputStream  inputStream;
  protected java.io.OutputStream outputStream;
  public  static final byte[]   EMPTY_BYTES          = new byte[0];
  protected Object              owner;
  private gmf http;
  private boolean collectItems                        = false;
  /**
   * Written by callbacks while the client runs, then rethrown by sendRequest or sendWith after the
   * client call returns.
   */
  protected Exception lastError                        = null;
  /**
   * Set only by sendRequest, and only for the operations spsDownloadDocument and
   * spsDownloadAttachment; e(String,String) checks it.
   */
  private boolean downloadMode                       = false;
  private String savePath;

  /**
   * A null owner is replaced by a new Object, so owner is never null.
   */
  public SoapCall(Object owner) {
    this.pathList = new ArrayList<String>();
    this.responseItems = new ArrayList<due>();

    this.owner = owner != null ? owner : new Object();
  }

  /**
   * With handleSelf false, the request reports to fallbackHandler if it is set and to this
   * otherwise; a null pathList, or parseResponse false, resets pathList to just "/", which drops
   * any XPath added through addXPath.
   */
  public ouf createRequest(boolean handleSelf) throws zte {
    ouf request = new ouf(this.operationContext);

    if (handleSelf) {
      request.a(this);
    } else {
      request.a(this.fallbackHandler != null ? this.fallbackHandler : this);
    }
    request.a(1);
    request.a(this.streaming);

    if ((this.pathList == null) || (!this.parseResponse))
    {
      this.pathList = new ArrayList<String>();
      this.pathList.add("/");
    }

    request.a(this.bindings);
    request.b(this.tagMap);
    request.a(this.pathList);

    return request;
  }

  public String getResponseBody()
  {
    return getResponseText();
  }

  /**
   * The four caching and whitespace names always return the buffered response text. For the
   * others, setting.b() true returns the current value and false stores setting.f() (or
   * setting.g() for ParseResponse) and returns "". For example, "MethodNamespacePrefix" with f()
   * "ns" makes the body start with <ns:method. An unknown name throws when b() is true and
   * otherwise passes setting.e() to httpSettings.h.
   */
  protected String applySetting(czb setting) throws zte
  {
    if ((setting.a("IgnoreBadAttributePrefixes")) ||
        (setting.a("IgnoreBadElementPrefixes")) ||
        (setting.a("CacheContent")) ||
        (setting.a("PreserveWhitespace")))
      return this.responseBuffer.toString();
    if (setting.a("MethodNamespacePrefix")) {
      if (setting.b()) {
        return this.methodPrefix;
      }
      this.methodPrefix = setting.f();
    }
    else if (setting.a("EncodingStyleNamespacePrefix")) {
      if (setting.b()) {
        return this.encodingStyleAttrName;
      }
      this.encodingStyleAttrName = setting.f();
    }
    else {
      // RequestPacket is answered only when b() is true; with b() false it falls through to the
      // final branch and reaches httpSettings.h.
      if ((setting.a("RequestPacket")) && (setting.b())) {
        return getResponseBody();
      }
      if (setting.a("MethodAttributes")) {
        if (setting.b()) {
          return this.methodAttributes;
        }
        this.methodAttributes = setting.f();
      } else if (setting.a("ParseResponse")) {
        if (setting.b()) {
          return "" + this.parseResponse;
        }
        this.parseResponse = setting.g();
      } else {
        if (setting.b()) {
          throw wuf.c("Cannot obtain '" + setting.c() + "' from HttpSettings.");
        }

        this.httpSettings.h(setting.e());
      }
    }

    return "";
  }

  public void addParameter(String name, String value)
    throws zte
  {
    this.paramValues.add(new vxc(name, value));
  }

  /**
   * Unlike setMethodName and setMethodNamespace, this also pushes the value into the SOAPAction
   * header at once.
   */
  public void setSoapAction(String action) {
    this.soapAction = (action != null ? action : "");
    this.httpSettings.b("SOAPAction", this.soapAction);
  }

  /**
   * With namespace "urn:x" and name "Get", soapAction becomes "urn:x#Get"; when both are empty,
   * soapAction keeps its old value, and the header is not updated here.
   */
  public void setMethodName(String name) {
    this.methodName = (name != null ? name : "");
    if ((this.methodNamespace.length() > 0) || (this.methodName.length() > 0)) {
      this.soapAction = (this.methodNamespace + "#" + this.methodName);
    }
  }

  public void setMethodNamespace(String namespace)
  {
    this.methodNamespace = (namespace != null ? namespace : "");
    if ((this.methodNamespace.length() > 0) || (this.methodName.length() > 0)) {
      this.soapAction = (this.methodNamespace + "#" + this.methodName);
    }
  }

  public int getProtocolVersion()
  {
    return this.protocolVersion;
  }

  /**
   * Vector.setSize truncates the list or pads it with nulls, so 0 clears every parameter and 3 on
   * an empty list adds three nulls.
   */
  private void setParamCount(int count) throws zte
  {
    if (count < 0) {
      throw wuf.c("SOAPParamCount must be greater than or equal to 0.");
    }
    this.paramValues.setSize(count);
  }

  public String getResult() throws zte
  {
    String result = getResultText();
    // A null or empty result from responseBuffer.d() falls back to the client's response text.
    return (result == null) || (result.length() == 0) ? getResponseText() : result;
  }

  int getLength(String text) {
    return text.length(); }

  int compareStrings(String first, String second) {
    return first.compareTo(second);
  }
  int compareIgnoreCase(String first, String second) {
    // Both strings are lowercased before compareTo, so "ABC" and "abc" compare as 0.
    return compareStrings(first.toLowerCase(), second.toLowerCase());
  }

  public String getResultText() throws zte {
    return this.responseBuffer.d();
  }

  int getStatusCode() {
    return this.httpSettings.aL();
  }

  public void setConnectTimeout(int timeout)
  {
    this.httpSettings.e(timeout);
  }

  void setAuthScheme(int scheme) throws zte {
    String name = getAuthSchemeName(scheme);
    this.httpSettings.c(name);
  }

  /**
   * Maps codes 0 to 7 to scheme names, which getAuthScheme maps back; any other code throws, so a
   * value such as 8 never reaches httpSettings.
   */
  String getAuthSchemeName(int scheme) throws zte
  {
    switch (scheme) {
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
    }throw wuf.d("The AuthScheme value '" + scheme + "' is invalid.");
  }

  /**
   * Reverse of getAuthSchemeName using mmf.n on the same eight names; a name matching none of them
   * throws.
   */
  int getAuthScheme()
    throws zte
  {
    String name = this.httpSettings.l();
    if (mmf.n(name, "BASIC")) {
      return 0;
    }
    if (mmf.n(name, "DIGEST")) {
      return 1;
    }
    if (mmf.n(name, "PROPRIETARY")) {
      return 2;
    }
    if (mmf.n(name, "NONE")) {
      return 3;
    }
    if (mmf.n(name, "NTLM")) {
      return 4;
    }
    if (mmf.n(name, "NEGOTIATE")) {
      return 5;
    }
    if (mmf.n(name, "FORM_BASED")) {
      return 6;
    }
    if (mmf.n(name, "SPONLINE")) {
      return 7;
    }
    throw wuf.d("The AuthScheme value '{0}' is invalid.", name);
  }

  void setUserName(String userName) {
    this.httpSettings.ad(userName);
  }

  void setPassword(String password) {
    this.httpSettings.L(password);
  }

  void setDomain(String domain) {
    this.httpSettings.ac(domain);
  }

  String getEndpointUrl() {
    return this.httpSettings.v();
  }

  void setEndpointUrl(String url) {
    this.httpSettings.n(url);
  }

  /**
   * A null body is sent as an empty array; a zte from the client is caught and dropped, so callers
   * get no error from this step.
   */
  protected void writeBody(byte[] body)
  {
    if (body == null) body = EMPTY_BYTES;
    try {
      this.httpClient.a(body);
    } catch (zte localzte) {
    }
  }

  protected String getResponseText() { return this.httpClient.m(); }

  /**
   * An object that is not a kqe is ignored and the previous delegate stays in place;
   * resolveDelegate falls back to this when none is set.
   */
  protected void setDelegate(Object delegate)
  {
    if ((delegate instanceof kqe))
      this.delegate = ((kqe)delegate);
  }

  protected kqe resolveDelegate()
  {
    return this.delegate == null ? this : this.delegate;
  }

  /**
   * Code 1 sends a GET and 2 a POST; other codes do nothing, and no envelope is built here, so
   * httpClient must already exist.
   */
  public void invokeMethod(int method) throws zte {
    if (method == 1) {
      sendRequest("get");
    }
    else if (method == 2)
      sendRequest("post");
  }

  /**
   * The client is created only when missing, and the envelope is written as its body before the
   * POST; any zte from the send goes through handleSoapFault.
   */
  protected void invokePost() throws zte
  {
    if (this.httpClient == null) {
      this.httpClient = new anf(this.httpSettings);
    }
    buildEnvelope();
    try {
      sendRequest("post");
    } catch (zte e) {
      handleSoapFault(e);
    }
  }

  /**
   * Only a fault whose message is empty by mmf.K, or equals "SuccessWithError", is looked up in
   * the buffered response through enf. If enf finds no message, SuccessWithError returns quietly
   * and any other fault is rethrown. A found message has its newlines removed and is wrapped
   * around the original fault. All other faults are rethrown unchanged.
   */
  public void handleSoapFault(zte fault) throws zte
  {
    if ((mmf.K(mmf.a(fault))) || (mmf.n("SuccessWithError", mmf.a(fault))))
    {
      String response = this.responseBuffer.toString();
      enf faultReader = new enf(this.httpSettings.v(), this.httpSettings);
      faultReader.a(true);
      faultReader.a(mmf.ar(response));

      String message = faultReader.c();
      if (mmf.K(message)) {
        if (mmf.n("SuccessWithError", mmf.a(fault)))
          return;
        throw fault;
      }

      throw pgb.c(fault, wuf.b(mmf.b(message, "\n", "")).b());
    }

    throw fault;
  }

  /**
   * Failures from both steps are passed to tzc.a wrapped in an "Unexpected Http error" instead of
   * being thrown here; setParamCount(0) then clears every parameter.
   */
  protected void connect()
    throws zte
  {
    try
    {
      tzc.a(this.operationContext, (szc) this);
    } catch (zte e) {
      tzc.a(this.operationContext, pgb.c(e, new rnb("Unexpected Http error: " + mmf.a(e))));
    }
    try
    {
      this.httpClient = new anf(this.httpSettings);
    }
    catch (zte e) {
      tzc.a(this.operationContext, pgb.c(e, new rnb("Unexpected Http error: " + mmf.a(e))));
    }
    setParamCount(0);
  }

  /**
   * Buffers, the item list and the parser are replaced before httpClient.a(method) because
   * callbacks write into them during that call. The response is saved only when no callback set
   * lastError and savePath is not empty. parseResponse and streaming then return to their
   * defaults, so a change to them lasts for one send.
   */
  private void sendRequest(String method) throws zte {
    this.lastError = null;
    this.downloadMode = mmf.n(this.operationContext.c("operationName"), "spsDownloadDocument") || mmf.n(this.operationContext.c("operationName"), "spsDownloadAttachment");

    this.responseItems = new ArrayList<due>();
    this.http = new gmf(this.httpSettings.n(), this);
    this.httpClient.a(resolveDelegate());
    this.contentHandler = createRequest(false);
    this.responseBuffer = new elf();
    this.httpClient.a(method);
    try {
      if ((this.lastError == null) && (!mmf.K(this.savePath)))
        saveResponse(this.savePath);
    }
    catch (zte e) {
      this.lastError = e;
    }
    this.parseResponse = true;
    this.streaming = false;

    if (this.lastError != null)
      throw pgb.a((Throwable) this.lastError);
  }

  /**
   * Same flow as sendRequest, but on the given client and settings, with this as the request
   * handler and without the save step; streaming is not reset here.
   */
  public void sendWith(String method, anf client, mnf settings) throws zte
  {
    this.lastError = null;
    this.responseItems = new ArrayList<due>();
    this.http = new gmf(settings.n(), this);
    client.a(resolveDelegate());
    this.contentHandler = createRequest(true);
    this.responseBuffer = new elf();
    client.a(method);
    this.parseResponse = true;

    if (this.lastError != null) {
      throw pgb.a((Throwable) this.lastError);
    }
    // Grouped as (status 200 and mmf.g matches "invalid") or mmf.g matches "error", so an "error"
    // match at any status takes the SuccessWithError path in handleSoapFault.
    if (((client.j() == 200) && (mmf.g(this.responseBuffer.toString(), "invalid", true))) || (mmf.g(this.responseBuffer.toString(), "error", true)))
      handleSoapFault(wuf.c("SuccessWithError"));
  }

  /**
   * Headers from the current settings are copied only under keys the new settings lack, so values
   * set in the new object win.
   */
  public mnf buildHttpSettings() throws zte
  {
    mnf settings = new mnf();
    settings.a(this.operationContext.c(), uvb.f(this.operationContext));
    settings.n(getContentType());
    settings.a(getFaultPaths());
    if ((this.httpSettings != null) && (this.httpSettings.o() != null))
    {
      Enumeration headerNames = this.httpSettings.o().keys();
      while (headerNames.hasMoreElements()) {
        String name = (String)headerNames.nextElement();
        if (!settings.o().containsKey(name)) {
          settings.a(name, (String)this.httpSettings.o().get(name));
        }
      }
    }
    return settings;
  }

  public void setOperationContext(yte context) {
    this.operationContext = context;
  }

  public yte getOperationContext() {
    return this.operationContext;
  }

  public void setHttpSettings(mnf settings)
  {
    this.httpSettings = settings;
  }

  /**
   * cancel and close do nothing until a client has been created.
   */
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

  public void setHeader(String name, String value) {
    this.httpSettings.b(name, value);
  }

  public int getTimeoutSeconds() {
    return this.httpSettings.J();
  }

  void setVersion(int version) throws zte {
    this.httpSettings.b(version);
  }

  public void setPort(int port) {
    this.httpSettings.g(port);
  }

  public int getPort() {
    return this.httpSettings.aN();
  }

  public InputStream getInputStream() {
    return this.inputStream;
  }

  public void setFollowRedirects(boolean follow) {
    this.httpSettings.l(follow);
  }

  public void setRequestHeader(String header) throws zte
  {
    this.httpSettings.b(header);
  }

  public void setInputStream(InputStream stream)
    throws zte
  {
    this.httpSettings.a(stream);
  }

  public OutputStream getOutputStream()
  {
    return this.outputStream;
  }

  /**
   * The path is used by sendRequest after each successful send, through saveResponse.
   */
  public void setSavePath(String path) {
    this.httpSettings.I("");
    this.savePath = path;
  }

  public void setOutputStream(OutputStream stream)
  {
    this.httpSettings.a(stream);
  }

  public void setSoapVersion(int version)
  {
    this.soapVersion = version;
  }

  /**
   * Protocol version 1 gives the SOAP 1.2 envelope namespace; every other value gives SOAP 1.1.
   */
  public String getEnvelopeNamespace()
  {
    switch (getProtocolVersion()) { case 1:
      return "http://www.w3.org/2003/05/soap-envelope";
    }return "http://schemas.xmlsoap.org/soap/envelope/";
  }

  public String getContentType()
  {
    // SOAP 1.2 carries the action inside the content type, while SOAP 1.1 uses text/xml and relies
    // on the SOAPAction header.
    switch (getProtocolVersion()) { case 1:
      return "application/soap+xml; action=\"" + this.soapAction + "\";charset=UTF-8";
    }return "text/xml;charset=UTF-8";
  }

  /**
   * &, < and > are always replaced, and " only when escapeQuotes is true; every other character,
   * including ', is copied. For example, a<"b" with true gives a&lt;&quot;b&quot;.
   */
  private static String escapeXml(String text, boolean escapeQuotes)
  {
    StringBuffer escaped = new StringBuffer();

    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
      case '&':
        escaped.append("&amp;");
        break;
      case '<':
        escaped.append("&lt;");
        break;
      case '>':
        escaped.append("&gt;");
        break;
      case '"':
        if (escapeQuotes) {
          escaped.append("&quot;");
        }
        else {
          escaped.append(c);
        }

        break;
      case '\t':
      case '\n':
      case '\r':
        escaped.append(c);
        break;
      case ' ':
        escaped.append(c);
        break;
      default:
        escaped.append(c);
      }

    }

    return escaped.toString();
  }

  private String getEnvelopePrefix()
  {
    // The namespace call's result is discarded; the prefix is always "SOAP-ENV".
    getEnvelopeNamespace();return "SOAP-ENV";
  }

  /**
   * Method name and namespace are required before anything is written. With prefix "m", method
   * "Get" and namespace "urn:x", the body reads <SOAP-ENV:Body><m:Get
   * xmlns:m="urn:x">…</m:Get></SOAP-ENV:Body>.
   */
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
    String prefix = getEnvelopePrefix();
    String namespace = getEnvelopeNamespace();

    mac envelope = new mac();
    envelope.a("UTF8");

    envelope.c("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

    envelope.c("<" + prefix + ":Envelope xmlns:" + prefix + "=\"" + namespace + "\"");

    if (this.encodingNamespace.length() > 0) {
      envelope.c(" " + prefix + ":" + this.encodingStyleAttrName + "=\"" + this.encodingNamespace + "\"");
    }
    envelope.c(">");

    if (this.headerXml.length() > 0) {
      envelope.c("<" + prefix + ":Header>" + this.headerXml + "</" + prefix + ":Header>");
    }
    envelope.c("<" + prefix + ":Body><");

    if (this.methodPrefix.length() > 0) {
      envelope.c(this.methodPrefix + ":");
    }
    envelope.c(this.methodName);
    if (this.methodNamespace.length() > 0) {
      envelope.c(" xmlns");
      if (this.methodPrefix.length() > 0) {
        envelope.c(":" + this.methodPrefix);
      }
      envelope.c("=\"" + this.methodNamespace + "\"");
    }
    if ((this.methodAttributes != null) && (this.methodAttributes.length() > 0)) {
      // A space is added only when the attribute string does not start with one, so " a=\"1\"" and
      // "a=\"1\"" give the same output.
      if (!this.methodAttributes.startsWith(" ")) {
        envelope.c(" ");
      }
      envelope.c(this.methodAttributes);
    }
    envelope.c(">");

    // Null entries left by setParamCount are skipped, and an empty name writes the value with no
    // wrapping element.
    for (int i = 0; i < this.paramValues.size(); i++) {
      vxc parameter = (vxc)this.paramValues.elementAt(i);
      if (parameter == null) {
        continue;
      }
      String name = parameter.a();
      if (name == null) {
        name = "";
      }
      String attributes = parameter.d();
      if (attributes == null) {
        attributes = "";
      } else if (attributes.length() > 0)
      {
        // Attributes are escaped only for soapVersion 1, then get one leading space so they follow
        // the element name.
        if (this.soapVersion == 1) {
          attributes = escapeXml(attributes, true);
        }
        attributes = " " + attributes;
      }
      if (!mmf.K(name)) {
        envelope.c("<" + name + attributes + ">");
      }

      // Chunked values are written raw through envelope.b with no escaping; for example, a length
      // of 150000 is written as 65536, 65536 and 18928.
      int remaining = parameter.c();
      int offset = 0;
      if (remaining == 0)
        envelope.c("");
      else if (this.soapVersion == 0) {
        envelope.c(escapeXml(parameter.b(), false));
      }
      else
      {
        // Write the value in chunks of at most 64 KB
        while (remaining > 0) {
          int chunk = remaining > 65536 ? 65536 : remaining;

          envelope.b(parameter.a(offset, chunk));
          remaining -= chunk;
          offset += chunk;
        }
      }

      if (!mmf.K(name)) {
        envelope.c("</" + name + ">");
      }
    }
    // The closing method tag repeats the prefix choice made for the opening tag, so the element
    // stays balanced.
    if (this.methodPrefix.length() > 0) {
      envelope.c("</" + this.methodPrefix + ":");
    }
    else
      envelope.c("</");

    envelope.c(this.methodName + "></" + prefix + ":Body>");

    envelope.c("</" + prefix + ":Envelope>");

    // The finished envelope becomes the client's request body.
    writeBody(envelope.a());
  }

  /**
   * When collectItems is false, the context is only passed to context.f(); otherwise the item from
   * context.a() is flagged, passed to mmf.a with context.e(), and kept in responseItems.
   */
  public void b(yte context) throws zte
  {
    if (!this.collectItems) {
      context.f();
    } else {
      due item = context.a();
      item.a(true);
      mmf.a(context.e(), item, false);
      this.responseItems.add(item);
    }
  }

  public void a_(char[] chars, int offset, int length) throws Exception
  {
    // Characters are dropped when no request has been created yet.
    if (this.contentHandler != null)
      this.contentHandler.a(chars, offset, length);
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
  public void e(String name, String value) {
    // Because && short-circuits, parseInt runs only for a "sharepointerror" name in download mode;
    // a value of 0 makes sendRequest throw "Unable to download the document." after the client
    // returns.
    if ((this.downloadMode) && (mmf.n(name, "sharepointerror")) && (Integer.parseInt(value) == 0))
      this.lastError = wuf.c("Unable to download the document.");
  }

  public void a(int paramInt, String paramString1, String paramString2) {
  }

  public void a(String paramString, boolean[] paramArrayOfBoolean) {
  }

  public void a(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, boolean paramBoolean)
  {
    // Only names that mmf.g matches against "FedAuth" are passed to httpSettings, and only when
    // settings exist.
    if ((this.httpSettings != null) && (mmf.g(paramString1, "FedAuth", true)))
      this.httpSettings.a(paramString1, paramString2);
  }

  public void a(byte[] paramArrayOfByte, String paramString1, String paramString2, String paramString3, boolean[] paramArrayOfBoolean)
  {
    // slot 0 of the flag array receives wof.a's result; any Throwable is dropped, which leaves the
    // flag unchanged.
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

  public void a(int paramInt1, long paramLong, int paramInt2, byte[] data) {
    // Only callback type 1 carries response bytes; other types are ignored.
    if (paramInt1 == 1)
      try {
        if (this.parseResponse) {
          this.http.a(data, 0, data.length);
          // The size check comes before the append, so the buffer can exceed 4096 by one chunk: at
          // 4000 bytes, a 1000-byte chunk brings it to 5000, and later chunks are skipped.
          if (this.responseBuffer.c() <= 4096)
            this.responseBuffer.b(data, 0, data.length);
        }
        else {
          this.responseBuffer.b(data, 0, data.length);
        }
      }
      catch (Exception e)
      {
        // The error is held rather than thrown so the client call can finish; the send method
        // rethrows it afterwards.
        this.lastError = e;
      }
  }

  public void addXPath(String xpath)
  {
    // Empty paths are ignored; createRequest may still replace the whole list with "/".
    if (!mmf.K(xpath))
      this.pathList.add(xpath);
  }

  public void setCollectItems(boolean collect)
  {
    this.collectItems = collect;
  }

  /**
   * A new table is built on each call and handed to the mnf that buildHttpSettings creates. It
   * holds three keys: candidate error-code paths, candidate error-message paths, and the message
   * encoding "xml".
   */
  private Hashtable<String, String[]> getFaultPaths() {
    Hashtable paths = new Hashtable();

    paths.put("errorcodepath", new String[] { "/Envelope/Body/Fault/Detail/errorcode", "/Envelope/Body/Fault/detail/errorcode", "/Envelope/Body/UpdateListItemsResponse/UpdateListItemsResult/Results/Result/ErrorCode", "/Envelope/Body/UpdateListResponse/UpdateListResult/Results/NewFields/Method/ErrorCode", "/Envelope/Body/UpdateListResponse/UpdateListResult/Results/UpdateFields/Method/ErrorCode", "/Envelope/Body/UpdateListResponse/UpdateListResult/Results/DeleteFields/Method/ErrorCode", "/Envelope/Body/UpdateListItemsResponse/UpdateListItemsResult/Results/%/ErrorCode" });

    paths.put("errormessagepath", new String[] { "/Envelope/Body/Fault/Code/Value", "/Envelope/Body/Fault/faultcode", "/Envelope/Body/Fault/Reason/Text", "/Envelope/Body/Fault/faultstring", "/Envelope/Body/Fault/Role", "/Envelope/Body/Fault/faultactor", "/Envelope/Body/Fault/Detail/error/internalerror/text", "/Envelope/Body/Fault/Detail/errorstring", "/Envelope/Body/Fault/detail/errorstring", "/Envelope/Body/Fault/detail/[1]/errorstring", "/Envelope/Body/UpdateListItemsResponse/UpdateListItemsResult/Results/Result/ErrorText", "/Envelope/Body/UpdateListResponse/UpdateListResult/Results/NewFields/Method/ErrorText", "/Envelope/Body/UpdateListResponse/UpdateListResult/Results/UpdateFields/Method/ErrorText", "/Envelope/Body/UpdateListResponse/UpdateListResult/Results/DeleteFields/Method/ErrorText", "/Envelope/Body/UpdateListItemsResponse/UpdateListItemsResult/Results/%/ErrorText" });

    paths.put("errormessageencoding", new String[] { "xml" });

    return paths;
  }

  private void saveResponse(String path) throws zte {
    // Passes the buffered response bytes, with the operation context, to dud.a for the given path;
    // with parseResponse true, the buffer may hold only the first few kilobytes.
    dud.a(this.operationContext, this.responseBuffer.b(), path, 2);
  }
}
