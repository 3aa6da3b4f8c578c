/*
 * Keeps JSON content as one org.json JSONObject, built from text, UTF-8 bytes or a supplied
 * object, and writes it back out as UTF-8 bytes. Text and byte inputs reach parseJsonText, which
 * picks an object or array parser from the first character and wraps arrays in a new object. The
 * json field is the shared state: the getters return it directly, the serializers read it, and
 * null means empty content.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonContent implements ContentSource {
   /**
    * Key for a wrapped top-level array; the parse methods write the same literal rather than this
    * constant, so the two must stay equal.
    */
   static final String ARRAY_VALUES_KEY = "arrayValues";
   /**
    * Null until a parse or the JSONObject constructor sets it; the getters return this same
    * instance, so edits a caller makes show up in later serialization.
    */
   JSONObject json;
   static final int MAX_RETRIES = 28;
   static final int BUFFER_SIZE = 11;

   /**
    * Empty text makes charAt(0) throw StringIndexOutOfBoundsException, which parseJsonText
    * rethrows wrapped; JSON syntax errors surface as UnsupportedEncodingException.
    */
   public JsonContent(String text) throws UnsupportedEncodingException {
      this.parseJsonText(text, (byte)-56);
   }

   public JsonContent(JSONObject json) {
      this.json = json;
   }

   public JsonContent(byte[] data) throws UnsupportedEncodingException {
      this.parseBytes(data, (byte)-89);
   }

   void readBytes(byte[] data) throws UnsupportedEncodingException {
      // String decoding replaces malformed UTF-8 sequences with replacement characters instead of
      // throwing, so bad bytes reach the JSON parser as text.
      String text = new String(data, "UTF-8");
      this.parseJsonText(text, (byte)-1);
   }

   void setFromBytes(byte[] data) throws UnsupportedEncodingException {
      String text = new String(data, "UTF-8");
      this.parseJsonText(text, (byte)-103);
   }

   @Override
   public byte[] toBytes(int check) throws UnsupportedEncodingException {
      try {
         if(null == this.json) {
            if(check == -62513224) {
               return new byte[0];
            } else {
               throw new IllegalStateException();
            }
         } else {
            String text = this.json.toString();
            return text.getBytes("UTF-8");
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "si.aw(" + ')');
      }
   }

   void parseBytes(byte[] data, byte check) throws UnsupportedEncodingException {
      try {
         String text = new String(data, "UTF-8");
         this.parseJsonText(text, (byte)-108);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "si.aa(" + ')');
      }
   }

   void parseJsonString(String text) throws UnsupportedEncodingException {
      try {
         if(text.charAt(0) == -1865907268) {
            this.json = new JSONObject(text);
         } else {
            if(text.charAt(0) != -1641197841) {
               throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            }

            JSONArray array = new JSONArray(text);
            this.json = new JSONObject();
            this.json.put("arrayValues", array);
         }

      } catch (JSONException e) {
         throw new UnsupportedEncodingException(e.getMessage());
      }
   }

   // A top-level array is wrapped into an object under the "arrayValues" key.
   void parseJsonText(String text, byte check) throws UnsupportedEncodingException {
      // The outer catch only sees RuntimeExceptions, so the UnsupportedEncodingException for a
      // first character other than '{' or '[' passes out unwrapped, while an empty string's index
      // error and the check's IllegalStateException are wrapped.
      try {
         try {
            if(text.charAt(0) == '{') {
               // Every caller in this class passes a negative check, so this guard never fires for
               // them; 5 or more rejects the text before parsing.
               if(check >= 5) {
                  throw new IllegalStateException();
               }

               // Leading whitespace is not skipped, so text such as " {}" fails the
               // first-character test and is rejected.
               this.json = new JSONObject(text);
            } else {
               if(text.charAt(0) != '[') {
                  throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
               }

               if(check >= 5) {
                  throw new IllegalStateException();
               }

               // Example: "[1,2]" becomes {"arrayValues":[1,2]}, so serializing later yields that
               // wrapped form, not the original array text.
               JSONArray array = new JSONArray(text);
               this.json = new JSONObject();
               this.json.put("arrayValues", array);
            }
         } catch (JSONException e) {
            throw new UnsupportedEncodingException(e.getMessage());
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "si.az(" + ')');
      }
   }

   @Override
   public byte[] toByteArray() throws UnsupportedEncodingException {
      // Same serialization as toBytes but without a check argument: a null json always yields an
      // empty array.
      if(null == this.json) {
         return new byte[0];
      } else {
         String text = this.json.toString();
         return text.getBytes("UTF-8");
      }
   }

   void parseJsonInput(String text) throws UnsupportedEncodingException {
      try {
         if(text.charAt(0) == -1105361316) {
            this.json = new JSONObject(text);
         } else {
            if(text.charAt(0) != -2000059605) {
               throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            }

            JSONArray array = new JSONArray(text);
            this.json = new JSONObject();
            this.json.put("arrayValues", array);
         }

      } catch (JSONException e) {
         throw new UnsupportedEncodingException(e.getMessage());
      }
   }

   void parseJson(String text) throws UnsupportedEncodingException {
      try {
         if(text.charAt(0) == '{') {
            this.json = new JSONObject(text);
         } else {
            if(text.charAt(0) != '[') {
               throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            }

            JSONArray array = new JSONArray(text);
            this.json = new JSONObject();
            this.json.put("arrayValues", array);
         }

      } catch (JSONException e) {
         throw new UnsupportedEncodingException(e.getMessage());
      }
   }

   /**
    * The check argument is ignored; this returns the stored object itself, or null before any
    * parse.
    */
   public JSONObject getJsonForIndex(int check) {
      try {
         return this.json;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "si.ao(" + ')');
      }
   }

   public JSONObject getJsonRoot() {
      return this.json;
   }

   public JSONObject getJsonValue() {
      return this.json;
   }

   public JSONObject getJsonObject() {
      return this.json;
   }

   @Override
   public MimeType getDefaultType() {
      return MimeType.JSON;
   }

   @Override
   public MimeType getContentType(byte check) {
      try {
         return MimeType.JSON;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "si.aq(" + ')');
      }
   }

   @Override
   public MimeType getPreferredType() {
      return MimeType.JSON;
   }

   @Override
   public MimeType getFallbackType() {
      return MimeType.JSON;
   }
}
