package QuaneVan;

class S3Uri {
  public static final String[] SCHEMES = new String[]{"s3://"};
  
  private final String bucket;
  
  private final String key;
  
  private S3Uri(String bucket, String key) {
    this.bucket = bucket;
    this.key = key;
  }
  
  public static S3Uri parse(String url) throws Exception {
    String lowerUrl = StringUtil.toLowerCase(url);
    int pathStart = -1;
    for (int i = 0; i < SCHEMES.length; i++) {
      int index = lowerUrl.indexOf(StringUtil.toLowerCase(SCHEMES[i]));
      if (index != -1) {
        pathStart = index + SCHEMES[i].length();
        break;
      } 
    } 
    // A string containing no known scheme is rejected with a TemplateException.
    if (pathStart == -1)
      throw new TemplateException("S3Url", "Invalid S3 Url: " + url); 
    String path = url.substring(pathStart);
    int index = path.indexOf('/');
    if (index == -1)
      return new S3Uri(path, ""); 
    return new S3Uri(path.substring(0, index), path.substring(index + 1));
  }
  
  public String getBucket() {
    return this.bucket;
  }
  
  public String getKey() {
    return this.key;
  }
  
  public static boolean startsWithAny(String text, String[] prefixes) {
    for (int i = 0; i < prefixes.length; i++) {
      String lowerText = StringUtil.toLowerCase(text);
      String lowerPrefix = StringUtil.toLowerCase(prefixes[i]);
      if (lowerText.startsWith(lowerPrefix) && lowerText.length() > lowerPrefix.length())
        return true; 
    } 
    return false;
  }
}
