/*
 * Holds a JWS header's signing algorithm as an integer code, plus a bit set of
 * certificate-inclusion flags, and writes them out as header fields. Names and codes convert
 * through algorithmCodeOf and algorithmNameOf, so a recognized name round-trips:
 * setAlgorithmName("RS384") stores 4, and getAlgorithmName then returns "RS384". The is*
 * predicates group codes into families: HMAC, RSA (both RS and PS), ECDSA and none.
 * writeHeaderFields combines those families with the flags to decide which certificate data to
 * look up and set.
 */
package QuaneVan;

import java.util.Vector;

class JwsAlgorithmHeader extends JwsHeaderBase {
  
  public JwsAlgorithmHeader() {
    reset();
  }
  
    //One of: PS512, PS384, PS256, RS512, RS384, RS256, HS512, HS384, HS256, ES512, ES384, ES256, ES256K, None
  public int getAlgorithmCode() {
    return algorithmCode;
  }
  
  public void setAlgorithmCode(int algorithmCode) {
    this.algorithmCode = algorithmCode;
  }
  
  public String getAlgorithmName() {
    return algorithmNameOf(algorithmCode);
  }
  
  /**
   * A name that matches none of the listed values leaves ALG_UNDEFINED, which isUnsigned reports
   * and getAlgorithmName turns into an empty string.
   */
  public void setAlgorithmName(String name) {
    algorithmCode = algorithmCodeOf(name);
  }
  
  @Override
  public void reset() {
    super.reset();
    algorithmCode = ALG_HS256;
    flags = 0;
    headerClaims.clear();
  }

  public boolean isHmac() {
    return (algorithmCode == ALG_HS256) || (algorithmCode == ALG_HS384) || (algorithmCode == ALG_HS512);
  }
  
  public boolean isRsa() {
    return (algorithmCode == ALG_RS256) || (algorithmCode == ALG_RS384) || (algorithmCode == ALG_RS512) || (algorithmCode == ALG_PS256) || (algorithmCode == ALG_PS384) || (algorithmCode == ALG_PS512);
  }
  
  public boolean isEcdsa() {
    return (algorithmCode == ALG_ES256) || (algorithmCode == ALG_ES384) || (algorithmCode == ALG_ES512) || (algorithmCode == ALG_ES256K);
  }

  public boolean isNone() {
    return algorithmCode == ALG_NONE;
  }
  
  /**
   * True only for ALG_UNDEFINED (-1), not for ALG_NONE; isNone covers the explicit "none"
   * algorithm.
   */
  public boolean isUnsigned() {
    return algorithmCode == ALG_UNDEFINED;
  }
  
  public void setHeaderValue(String value) {
    this.headerClaims.set(value);
  }

  public String getHeaderValue() {
    return this.headerClaims.get();
  }
  
  /**
   * The flags form a bit set of FORMAT_X5C (1), FORMAT_X5T (2), FORMAT_X5U (4) and FORMAT_JWK (8);
   * for example, 3 requests both the certificate chain and the thumbprint, which the include*
   * methods test bit by bit.
   */
  public void setFlags(int flags) {
    this.flags = flags;
  }
  
  public int getFlags() {
    return flags;
  }
  
  public boolean includesCertificateChain() {
    return (flags & FORMAT_X5C) != 0;
  }
  
  public boolean includesThumbprint() {
    return (flags & FORMAT_X5T) != 0;
  }
  
  public boolean includesCertificateUrl() {
    return (flags & FORMAT_X5U) != 0;
  }
  
  public boolean includesJwk() {
    return (flags & FORMAT_JWK) != 0;
  }

  @Override
  protected void writeHeaderFields(Vector buffer) {
    //Start with the algorithm name
    addField(buffer, "alg", getAlgorithmName(), FIELD_NUM);
    
    //Figure out the right settings for X5C/X5T/X5U, etc.  
    if (this.getFlags() != 0 && (isEcdsa() || isRsa())) {
      //These settings require an X.509 certificate
      //If the context requires the cert and it is currently unset/empty, then raise an error
      if ((this.includesCertificateChain() || this.includesThumbprint() || this.includesCertificateUrl()) && 
          (this.context.requiresX509() && CertUtils.isUnset(this.context.getCertificate()))) {
        throw new SigningException(205, "Certificate must be set to an X.509 certificate for the specified IncludeCertificateFormat.");
      }
      
      prepareCertificates();
      Vector certificates = new Vector();
      // Certificates are found by the key id taken from the header value, and each one is parsed
      // and added to this header in lookup order.
      CertLookup.findCertificates(this.context, CertLookup.keyIdOf(this.headerClaims.get()), certificates);
      for (int i = 0; i < certificates.size(); ++i) {
        CertEntry entry = (CertEntry)certificates.get(i);
        this.addCertificate(CertUtils.parse(entry.value()));
      }
    }
    
    SigningPayload payload = this.payload();
    // The signature value is filled only when the chain flag is set with an RSA or ECDSA
    // algorithm.
    if (includesCertificateChain() && (isRsa() || isEcdsa())) {
      ValueHolder signature = new ValueHolder();
      this.fillSignature(payload, signature);
      this.setSignatureValue(signature.get());
    }
    // Unlike the lookup above, the thumbprint and URL are set whenever their flags are set,
    // whatever the algorithm. Both are derived from the first payload entry.
    if (includesThumbprint()) {
      this.setThumbprint(new CertEntry(7, payload.get(0), "", "*").thumbprint());
    }
    if (includesCertificateUrl()) {
      this.setCertificateUrl(new CertEntry(7, payload.get(0), "", "*").certificateUrl());
    }
    if (includesJwk()) {
      throw new SigningException(206, "JWK is not yet implemented for IncludeCertificateFormat.");
    }
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
  
  //Algorithms
  public static final int ALG_UNDEFINED = -1;
  /**
   * ALG_UNDEFINED marks an unrecognized name; the signed algorithms take codes 0 to 12, and
   * ALG_NONE stands apart at 99.
   */
  public static final int ALG_HS256 = 0;
  public static final int ALG_HS384 = 1;
  public static final int ALG_HS512 = 2;
  public static final int ALG_RS256 = 3;
  public static final int ALG_RS384 = 4;
  public static final int ALG_RS512 = 5;
  public static final int ALG_ES256 = 6;
  public static final int ALG_ES384 = 7;
  public static final int ALG_ES512 = 8;
  public static final int ALG_PS256 = 9;
  public static final int ALG_PS384 = 10;
  public static final int ALG_PS512 = 11;
  public static final int ALG_ES256K = 12;
  public static final int ALG_NONE = 99;

  //Include certificate formats
  private static final int FORMAT_X5C = 1;
  private static final int FORMAT_X5T = 2;
  private static final int FORMAT_X5U = 4;
  private static final int FORMAT_JWK = 8;

  /**
   * This header value is the source of the key id in writeHeaderFields; reset clears it.
   */
  private ValueHolder headerClaims = new ValueHolder();
  private int algorithmCode;
  private int flags;

  private static final int FIELD_NUM = 2;
  
  /**
   * Tries the names in the order listed and returns the code of the first one that matches, or
   * ALG_UNDEFINED when none does.
   */
  private static int algorithmCodeOf(String name) {
    ValueHolder tmp = new ValueHolder();
    tmp.set(name);
    int result = JwsAlgorithmHeader.ALG_UNDEFINED;
    if (tmp.matches("HS256")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_HS256;
    } else if (tmp.matches("HS384")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_HS384;
    } else if (tmp.matches("HS512")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_HS512;
    } else if (tmp.matches("RS256")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_RS256;
    } else if (tmp.matches("RS384")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_RS384;
    } else if (tmp.matches("RS512")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_RS512;
    } else if (tmp.matches("ES256")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_ES256;
    } else if (tmp.matches("ES384")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_ES384;
    } else if (tmp.matches("ES512")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_ES512;
    } else if (tmp.matches("PS256")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_PS256;
    } else if (tmp.matches("PS384")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_PS384;
    } else if (tmp.matches("PS512")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_PS512;
    } else if (tmp.matches("none")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_NONE;
    } else if (tmp.matches("ES256K")) { //$NON-NLS-1$
      result = JwsAlgorithmHeader.ALG_ES256K;
    }    
    return result;
  }
  
  /**
   * Inverse of algorithmCodeOf for the listed codes; ALG_UNDEFINED and any other unlisted code
   * give an empty string.
   */
  private static String algorithmNameOf(int code) {
    String result = ""; //$NON-NLS-1$
    switch (code) {
    case JwsAlgorithmHeader.ALG_HS256:
      result = "HS256"; //$NON-NLS-1$
      break;
    case JwsAlgorithmHeader.ALG_HS384:
      result = "HS384"; //$NON-NLS-1$
      break;
    case JwsAlgorithmHeader.ALG_HS512:
      result = "HS512"; //$NON-NLS-1$
      break;
    case JwsAlgorithmHeader.ALG_RS256:
      result = "RS256"; //$NON-NLS-1$
      break;
    case JwsAlgorithmHeader.ALG_RS384:
      result = "RS384"; //$NON-NLS-1$
      break;
    case JwsAlgorithmHeader.ALG_RS512:
      result = "RS512"; //$NON-NLS-1$
      break;
    case JwsAlgorithmHeader.ALG_ES256:
      result = "ES256"; //$NON-NLS-1$
      break;
    case JwsAlgorithmHeader.ALG_ES384:
      result = "ES384"; //$NON-NLS-1$
      break;
    case JwsAlgorithmHeader.ALG_ES512:
      result = "ES512"; //$NON-NLS-1$
      break;
    case JwsAlgorithmHeader.ALG_PS256:
      result = "PS256"; //$NON-NLS-1$
      break;
    case JwsAlgorithmHeader.ALG_PS384:
      result = "PS384"; //$NON-NLS-1$
      break;
    case JwsAlgorithmHeader.ALG_PS512:
      result = "PS512"; //$NON-NLS-1$
      break;
    case JwsAlgorithmHeader.ALG_ES256K:
      result = "ES256K"; //$NON-NLS-1$
      break;
    case JwsAlgorithmHeader.ALG_NONE:
      result = "none"; //$NON-NLS-1$
      break;
    default:
      result = ""; //$NON-NLS-1$
    }
    return result;
  }
}
