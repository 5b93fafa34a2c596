/*
 * Holds temporary role credentials and their expiry. The expiry text is parsed once into a
 * timestamp, which the expiry methods compare with the current time. toString masks the key, the
 * secret and the token but shows the role and the expiry as they are.
 */
package QuaneVan;

public class RoleCredentials {
   private final String roleArn;
   private final String accessKeyId;
   private final String secretAccessKey;
   private final String sessionToken;
   private final String expiresAt;
   private final long expiresAtTimestamp;

   public RoleCredentials(String roleArn, String accessKeyId, String secretAccessKey, String sessionToken, String expiresAt) throws TemplateException {
      this.roleArn = roleArn;
      this.accessKeyId = accessKeyId;
      this.secretAccessKey = secretAccessKey;
      this.sessionToken = sessionToken;
      this.expiresAt = expiresAt;
      // An empty expiry gives -1; otherwise the text is parsed with the pattern shown.
      this.expiresAtTimestamp = StringUtil.isEmpty(expiresAt) ? -1L : DateTimeValue.parse(expiresAt, "yyyy-MM-dd'T'HH:mm:ss.fffZ").getTimestamp();
   }

   public String getRoleArn() {
      return this.roleArn;
   }

   public String getAccessKeyId() {
      return this.accessKeyId;
   }

   public String getSecretAccessKey() {
      return this.secretAccessKey;
   }

   public String getSessionToken() {
      return this.sessionToken;
   }

   public String getExpiresAt() {
      return this.expiresAt;
   }

   @Override
   public String toString() {
      return "RoleCredentials{roleArn='" + this.roleArn + '\'' + ", accessKeyId='" + maskSecret(this.accessKeyId) + '\'' + ", secretAccessKey='" + maskSecret(this.secretAccessKey) + '\'' + ", sessionToken='" + maskSecret(this.sessionToken) + '\'' + ", expiresAt='" + this.expiresAt + '\'' + ", expiresAtTimestamp='" + this.expiresAtTimestamp + '\'' + '}';
   }

   private static String maskSecret(String secret) {
      if (secret == null) {
         return "null";
      } else {
         // abcdefgh prints as abcde***, and a value of five characters or fewer prints as ***
         // only.
         return secret.length() <= 5 ? "***" : secret.substring(0, 5) + "***";
      }
   }

   public boolean matchesRoleArn(String roleArn) {
      return StringUtil.equalsText(this.roleArn, roleArn);
   }

   public boolean isExpiringSoon() {
      // True when under 120 timestamp units remain, which includes a passed expiry and the
      // no-expiry case, where getTimeToExpiry returns 0.
      return this.getTimeToExpiry() < 120L;
   }

   public long getTimeToExpiry() {
      if (this.expiresAtTimestamp == -1L) {
         return 0L;
      } else {
         DateTimeValue now = DateTimeValue.now();
         // The result is negative once the expiry has passed.
         return this.expiresAtTimestamp - now.getTimestamp();
      }
   }

   public String getExpiryDescription() {
      // Null when no expiry was given; otherwise the remaining time, formatted.
      return this.expiresAtTimestamp == -1L ? null : StringUtil.formatDuration(this.getTimeToExpiry());
   }
}
