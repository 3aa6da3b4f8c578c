/*
 * Collects HTTP request headers in a name-to-value map and copies them onto an HttpsURLConnection
 * with setRequestProperty. Accepted media types live apart in a MimeType-to-quality map. Every
 * quality change rebuilds the Accept header from that map, sorted by ValueEntryComparator, as
 * comma-separated values with a ";q=" suffix for qualities below 1. Authorization is written as
 * the scheme name, a space and the token, and Content-Type as the MimeType's value. Only headers
 * present when an apply method runs reach the connection, so later changes need another apply
 * call.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class RequestHeaders {

   /**
    * Maps header name to value. The named setters skip null or empty names and store "" for a null
    * value, and a second put with the same name replaces the first.
    */
   final Map headers = new HashMap();

   /**
    * Maps MimeType to quality, clamped into 0..1 on entry; the Accept header is rebuilt from this
    * whole map rather than edited in place.
    */
   final Map qualities;

   final DecimalFormat qualityFormat;

   static final String ACCEPT_HEADER = "Accept";

   static final String AUTHORIZATION_HEADER = "Authorization";

   public static final String CONTENT_TYPE_HEADER = "Content-Type";

   static final int DEFAULT_LIMIT = 74;

   static final int MAX_HEADER_BYTES = 19136800;

   /**
    * Builds the same string as buildAcceptValue, without its guards. Example: values A at 1.0 and
    * B at 0.5, taken in that order, give "A,B;q=0.5", and an empty map gives "".
    */
   String formatQualities() {
      List entries = new ArrayList(this.qualities.entrySet());
      Collections.sort(entries, new ValueEntryComparator(this));
      StringBuilder builder = new StringBuilder();

      for(Map.Entry entry : (List<Map.Entry>) entries) {
         // A comma goes only between entries, so the first entry has none.
         if(builder.length() > 0) {
            builder.append(",");
         }

         builder.append(((MimeType)entry.getKey()).getValueChecked(-178942402));
         float quality = ((Float)entry.getValue()).floatValue();
         // A quality of exactly 1 is the HTTP default and is written with no q parameter.
         if(quality < 1.0F) {
            String formatted = this.qualityFormat.format((double)quality);
            builder.append(";q=").append(formatted);
         }
      }

      return builder.toString();
   }

   /**
    * Gives the same output as formatQualities and differs only in the argument passed to
    * getValueChecked.
    */
   String formatQualitiesAlt() {
      List entries = new ArrayList(this.qualities.entrySet());
      Collections.sort(entries, new ValueEntryComparator(this));
      StringBuilder builder = new StringBuilder();

      for(Map.Entry entry : (List<Map.Entry>) entries) {
         if(builder.length() > 0) {
            builder.append(",");
         }

         builder.append(((MimeType)entry.getKey()).getValueChecked(615583577));
         float quality = ((Float)entry.getValue()).floatValue();
         if(quality < 1.0F) {
            String formatted = this.qualityFormat.format((double)quality);
            builder.append(";q=").append(formatted);
         }
      }

      return builder.toString();
   }

   /**
    * The loop test also requires check below 1048292539; for a larger check no header is set and
    * no error is raised.
    */
   public void applyTo(HttpsURLConnection connection, int check) {
      try {
         for(Iterator iterator = this.headers.entrySet().iterator(); check < 1048292539 && iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry)iterator.next();
            connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qw.aq(" + ')');
      }
   }

   /**
    * Clamps before storing, so 1.5 becomes 1.0 and -0.2 becomes 0.0. The rebuild call passes
    * 567560674, which is above the threshold in resetAcceptChecked, so Accept is refreshed.
    */
   void putQuality(MimeType type, float quality) {
      this.qualities.put(type, Float.valueOf(Math.max(0.0F, Math.min(1.0F, quality))));
      this.resetAcceptChecked(567560674);
   }

   /**
    * A null or empty name is ignored without error. Once a non-null name is seen, a non-positive
    * check throws IllegalStateException, which SpotAnimation.wrapException then wraps.
    */
   public void setHeader(String name, String value, byte check) {
      try {
         if(name != null) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            if(!name.isEmpty()) {
               if(check <= 0) {
                  throw new IllegalStateException();
               }

               String headerValue;
               if(null != value) {
                  if(check <= 0) {
                     throw new IllegalStateException();
                  }

                  headerValue = value;
               } else {
                  headerValue = "";
               }

               this.headers.put(name, headerValue);
            }
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qw.al(" + ')');
      }
   }

   /**
    * Null or empty names are ignored, and removing a name that is absent changes nothing.
    */
   public void removeHeader(String name, byte check) {
      try {
         if(null != name && !name.isEmpty()) {
            this.headers.remove(name);
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qw.ai(" + ')');
      }
   }

   /**
    * Formats the value as the scheme name, one space and the token; String.format writes a null
    * token as the text "null". The byte 75 passed on is positive, so setHeader's guard does not
    * throw.
    */
   void setAuthorization(AuthScheme scheme, String token, int check) {
      try {
         this.setHeader("Authorization", String.format("%s %s", scheme.getName(-1846241035), token), (byte) 75);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qw.ar(" + ')');
      }
   }

   public void setBearerToken(String token, int check) {
      try {
         this.setAuthorization(AuthScheme.BEARER, token, -1774728722);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qw.as(" + ')');
      }
   }

   public void setBasicToken(String token, byte check) {
      try {
         this.setAuthorization(AuthScheme.BASIC, token, -662923695);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qw.aa(" + ')');
      }
   }

   /**
    * Writes straight into the map and skips the name and null checks that setHeader applies; a
    * null type throws and the exception is wrapped.
    */
   public void setContentType(MimeType type, short check) {
      try {
         this.headers.put("Content-Type", type.getValueChecked(-1757909442));
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qw.az(" + ')');
      }
   }

   public void applyHeaders(HttpsURLConnection connection) {
      for(Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
         connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
      }

   }

   /**
    * Quality 1.0 adds the type to Accept with no q parameter.
    */
   public void setAcceptType(MimeType type, int check) {
      try {
         this.putQualityChecked(type, 1.0F, (byte) 124);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qw.au(" + ')');
      }
   }

   /**
    * Removing first means an empty quality map leaves no Accept header, rather than an empty one.
    */
   void resetAccept() {
      this.headers.remove("Accept");
      if(!this.qualities.isEmpty()) {
         this.headers.put("Accept", this.buildAcceptValue((byte) 5));
      }

   }

   public void applyHeadersCopy(HttpsURLConnection connection) {
      for(Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
         connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
      }

   }

   /**
    * The guards run only inside the loop, so an empty quality map returns "" even when check is 0;
    * with entries present, a check of 0 throws on the first one.
    */
   String buildAcceptValue(byte check) {
      try {
         List entries = new ArrayList(this.qualities.entrySet());
         Collections.sort(entries, new ValueEntryComparator(this));
         StringBuilder builder = new StringBuilder();
         Iterator iterator = entries.iterator();

         while(iterator.hasNext()) {
            if(check == 0) {
               throw new IllegalStateException();
            }

            Map.Entry entry = (Map.Entry)iterator.next();
            if(builder.length() > 0) {
               if(check == 0) {
                  throw new IllegalStateException();
               }

               builder.append(",");
            }

            builder.append(((MimeType)entry.getKey()).getValueChecked(1533049765));
            float quality = ((Float)entry.getValue()).floatValue();
            if(quality < 1.0F) {
               if(check == 0) {
                  throw new IllegalStateException();
               }

               // Example: 0.5 gives "0.5", 0.25 gives "0.25" and 0.0 gives "0".
               String formatted = this.qualityFormat.format((double)quality);
               builder.append(";q=").append(formatted);
            }
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qw.aj(" + ')');
      }
   }

   /**
    * Clamping and rebuilding happen together, so Accept matches the quality map once this returns.
    * Math.min and Math.max pass NaN through unchanged, and NaN fails the below-1 test, so it is
    * written with no q parameter.
    */
   void putQualityChecked(MimeType type, float quality, byte check) {
      try {
         this.qualities.put(type, Float.valueOf(Math.max(0.0F, Math.min(1.0F, quality))));
         this.resetAcceptChecked(615407127);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qw.ak(" + ')');
      }
   }

   public void removeContentType(byte check) {
      try {
         this.headers.remove("Content-Type");
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qw.ao(" + ')');
      }
   }

   /**
    * Returns the live map, not a copy: puts made through it skip the name and null checks, and any
    * change shows up at the next apply.
    */
   public Map getHeaders() {
      return this.headers;
   }

   public Map getHeadersView() {
      return this.headers;
   }

   void resetAcceptValue() {
      this.headers.remove("Accept");
      if(!this.qualities.isEmpty()) {
         this.headers.put("Accept", this.buildAcceptValue((byte) 6));
      }

   }

   /**
    * Follows the same rules as setHeader, without the check guard.
    */
   public void setHeaderIfPresent(String name, String value) {
      if(name != null && !name.isEmpty()) {
         String headerValue;
         if(null != value) {
            headerValue = value;
         } else {
            headerValue = "";
         }

         this.headers.put(name, headerValue);
      }

   }

   public void addHeader(String name, String value) {
      if(name != null && !name.isEmpty()) {
         String headerValue;
         if(null != value) {
            headerValue = value;
         } else {
            headerValue = "";
         }

         this.headers.put(name, headerValue);
      }

   }

   public void putHeader(String name, String value) {
      if(name != null && !name.isEmpty()) {
         String headerValue;
         if(null != value) {
            headerValue = value;
         } else {
            headerValue = "";
         }

         this.headers.put(name, headerValue);
      }

   }

   public void removeHeaderName(String name) {
      if(null != name && !name.isEmpty()) {
         this.headers.remove(name);
      }

   }

   /**
    * Returns the live header map, as getHeaders does.
    */
   public Map getHeadersMap(int check) {
      try {
         return this.headers;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qw.aw(" + ')');
      }
   }

   /**
    * At most two fraction digits, using DecimalFormat's default HALF_EVEN rounding: 0.125F gives
    * "0.12" and 0.375F gives "0.38". The decimal separator is always '.', whatever the locale.
    */
   public RequestHeaders() {
      this.qualities = new HashMap();
      this.qualityFormat = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
      this.qualityFormat.setMaximumFractionDigits(2);
   }

   /**
    * Same as setAuthorization; the byte 81 keeps setHeader's guard from throwing.
    */
   void setAuthorizationValue(AuthScheme scheme, String token) {
      this.setHeader("Authorization", String.format("%s %s", scheme.getName(-1826417683), token), (byte) 81);
   }

   public void clearHeader(String name) {
      if(null != name && !name.isEmpty()) {
         this.headers.remove(name);
      }

   }

   /**
    * Adds the type at quality 1.0 and rebuilds Accept, as setAcceptType does.
    */
   public void addQuality(MimeType type) {
      this.putQualityChecked(type, 1.0F, (byte) 21);
   }

   /**
    * Sets Authorization to the bearer scheme name followed by the token.
    */
   public void setBearerTokenValue(String token) {
      this.setAuthorization(AuthScheme.BEARER, token, -834447519);
   }

   public void setBearerTokenAlt(String token) {
      this.setAuthorization(AuthScheme.BEARER, token, -455118186);
   }

   public void setBearerTokenRaw(String token) {
      this.setAuthorization(AuthScheme.BEARER, token, -1779693945);
   }

   public void setBasicTokenValue(String token) {
      this.setAuthorization(AuthScheme.BASIC, token, -1115796353);
   }

   public void clearHeaderValue(String name) {
      if(null != name && !name.isEmpty()) {
         this.headers.remove(name);
      }

   }

   public void setBasicTokenRaw(String token) {
      this.setAuthorization(AuthScheme.BASIC, token, -977098899);
   }

   public void setContentTypeValue(MimeType type) {
      this.headers.put("Content-Type", type.getValueChecked(-1290724956));
   }

   public void setContentTypeAlt(MimeType type) {
      this.headers.put("Content-Type", type.getValueChecked(-1005305538));
   }

   public void setContentTypeRaw(MimeType type) {
      this.headers.put("Content-Type", type.getValueChecked(-2127733259));
   }

   public void clearContentType() {
      this.headers.remove("Content-Type");
   }

   public void addQualityAlt(MimeType type) {
      this.putQualityChecked(type, 1.0F, (byte) 44);
   }

   public void addQualityRaw(MimeType type) {
      this.putQualityChecked(type, 1.0F, (byte) 39);
   }

   public void addQualityBase(MimeType type) {
      this.putQualityChecked(type, 1.0F, (byte) 98);
   }

   public void addQualityFinal(MimeType type) {
      this.putQualityChecked(type, 1.0F, (byte) 55);
   }

   void setAuthorizationAlt(AuthScheme scheme, String token) {
      this.setHeader("Authorization", String.format("%s %s", scheme.getName(-1989510392), token), (byte) 12);
   }

   void setAuthorizationRaw(AuthScheme scheme, String token) {
      this.setHeader("Authorization", String.format("%s %s", scheme.getName(-1938363958), token), (byte) 18);
   }

   public Map getHeadersCopy() {
      return this.headers;
   }

   /**
    * Accept is always removed, but it is rebuilt only when qualities is non-empty and check
    * exceeds 556342084. The callers in this class pass 567560674 and 615407127, so both of them
    * rebuild.
    */
   void resetAcceptChecked(int check) {
      try {
         this.headers.remove("Accept");
         if(!this.qualities.isEmpty() && check > 556342084) {
            this.headers.put("Accept", this.buildAcceptValue((byte) 8));
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qw.ah(" + ')');
      }
   }

   /**
    * Same as resetAccept; the byte -51 is non-zero, so buildAcceptValue does not throw.
    */
   void resetAcceptAlt() {
      this.headers.remove("Accept");
      if(!this.qualities.isEmpty()) {
         this.headers.put("Accept", this.buildAcceptValue((byte) -51));
      }

   }

   public void setBasicTokenAlt(String token) {
      this.setAuthorization(AuthScheme.BASIC, token, -858073778);
   }
}
