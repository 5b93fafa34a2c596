/*
 * A point in time with its zone offset. Patterns use the letters of java.time, except that f is a
 * fraction digit (fff milliseconds), Z the zone written as Z or +hh:mm, and zzz the offset as
 * +hh:mm; text without a zone is taken as UTC.
 */
package QuaneVan;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;

public class DateTimeValue {
   private final OffsetDateTime value;

   private DateTimeValue(OffsetDateTime value) {
      this.value = value;
   }

   public static DateTimeValue now() {
      return new DateTimeValue(OffsetDateTime.now(ZoneOffset.UTC));
   }

   /** Reads ISO-8601 text: a date, a date and time (T or space between), with or without zone. */
   public static DateTimeValue parse(String text) throws TemplateException {
      return parse(text, null);
   }

   public static DateTimeValue parse(String text, String pattern) throws TemplateException {
      try {
         if (pattern != null) {
            return of(formatter(pattern).parse(text));
         }
         String iso = text.trim().replace(' ', 'T');
         if (iso.indexOf('T') < 0) {
            return new DateTimeValue(LocalDate.parse(iso).atStartOfDay().atOffset(ZoneOffset.UTC));
         }
         return of(DateTimeFormatter.ISO_DATE_TIME.parse(iso));
      } catch (DateTimeParseException | NullPointerException e) {
         throw new TemplateException("rsb:datetime", "Invalid date/time value: " + text);
      }
   }

   private static DateTimeValue of(TemporalAccessor parsed) {
      ZoneOffset offset = parsed.isSupported(ChronoField.OFFSET_SECONDS) ? ZoneOffset.from(parsed) : ZoneOffset.UTC;
      LocalDateTime local = parsed.isSupported(ChronoField.HOUR_OF_DAY)
         ? LocalDateTime.from(parsed) : LocalDate.from(parsed).atStartOfDay();
      return new DateTimeValue(local.atOffset(offset));
   }

   private static DateTimeFormatter formatter(String pattern) {
      String p = pattern.replace("zzz", "xxx").replace("Z", "XXX").replace('f', 'S');
      return DateTimeFormatter.ofPattern(p);
   }

   public String format(String pattern) {
      return formatter(pattern).format(this.value);
   }

   /** Seconds since 1970-01-01T00:00:00Z. */
   public long getTimestamp() {
      return this.value.toEpochSecond();
   }
}
