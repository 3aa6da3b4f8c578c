/*
 * Static helpers for opening links in a browser and for clearing a scene cache; the class cannot
 * be instantiated. launchBrowser, openUrl and openBrowser share one routine. It first tries the
 * desktop browse action, and if that is skipped or fails, it picks a SocketStream.openUrl mode
 * from osName. openWebPage, openUrlSimple and openLink pass straight to UrlAction.openUrl with
 * "openjs" as the fallback.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Desktop;
import java.net.URI;

public class BrowserUtils {

   public static Applet applet = null;
   static PlatformInfo handler;
   static final int OS_NAME_UNUSED = 5;
   /**
    * Matched by lowercase prefix. While it stays empty, neither "win" nor "mac" matches, so
    * routing falls to mode 2.
    */
   public static String osName = "";
   static final int MODE_FIRST = 0;
   static final int MODE_SECOND = 1;
   static final int MODE_THIRD = 2;


   public static void shutdownHook(int guard) {
      try {
         SceneHelper.cache.clearCacheEntries();
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ba.aq(" + ')');
      }
   }

   /**
    * Throws on construction, so the class is used only through its static members.
    */
   BrowserUtils() throws Throwable {
      throw new Error();
   }

   /**
    * When the first flag is false, the link always goes to mode 3. Otherwise desktop browsing is
    * tried unless the last flag is set, and any failure there falls through quietly. After that,
    * "win" uses mode 0 only when that flag is clear, "mac" uses mode 1 with the caller's fallback
    * string, and anything else uses mode 2. For example, osName "windows" with the flag set lands
    * in mode 2.
    */
   static void launchBrowser(String url, boolean newwindow, String fallback, boolean desktop) {
      if(newwindow) {
         if(!desktop && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
               Desktop.getDesktop().browse(new URI(url));
               return;
            } catch (Exception e) {
               ;
            }
         }

         if(osName.startsWith("win") && !desktop) {
            SocketStream.openUrl(url, 0, "openjs", (byte)-85);
         } else if(osName.startsWith("mac")) {
            SocketStream.openUrl(url, 1, fallback, (byte)-124);
         } else {
            SocketStream.openUrl(url, 2, "openjs", (byte)-81);
         }
      } else {
         SocketStream.openUrl(url, 3, "openjs", (byte)-75);
      }
   }

   /**
    * Always passes "openjs" as the fallback and 1 as the last argument; both booleans go through
    * unchanged.
    */
   public static void openWebPage(String url, boolean redirect, boolean newwindow) {
      UrlAction.openUrl(url, redirect, "openjs", newwindow, (byte)1);
   }

   public static void openUrlSimple(String url, boolean redirect, boolean newwindow) {
      UrlAction.openUrl(url, redirect, "openjs", newwindow, (byte)1);
   }

   static void openUrl(String url, boolean safeUrl, String fallback, boolean newwindow) {
      if(safeUrl) {
         if(!newwindow && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
               Desktop.getDesktop().browse(new URI(url));
               return;
            } catch (Exception e) {
               ;
            }
         }

         if(osName.startsWith("win") && !newwindow) {
            SocketStream.openUrl(url, 0, "openjs", (byte)-104);
         } else if(osName.startsWith("mac")) {
            SocketStream.openUrl(url, 1, fallback, (byte)-58);
         } else {
            SocketStream.openUrl(url, 2, "openjs", (byte)-17);
         }
      } else {
         SocketStream.openUrl(url, 3, "openjs", (byte)-25);
      }

   }

   public static void openLink(String url, boolean safeUrl, boolean newwindow) {
      UrlAction.openUrl(url, safeUrl, "openjs", newwindow, (byte)1);
   }

   static void openBrowser(String url, boolean newwindow, String fallback, boolean desktop) {
      if(newwindow) {
         if(!desktop && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
               Desktop.getDesktop().browse(new URI(url));
               return;
            } catch (Exception e) {
               ;
            }
         }

         if(osName.startsWith("win") && !desktop) {
            SocketStream.openUrl(url, 0, "openjs", (byte)-106);
         } else if(osName.startsWith("mac")) {
            SocketStream.openUrl(url, 1, fallback, (byte)-128);
         } else {
            SocketStream.openUrl(url, 2, "openjs", (byte)-128);
         }
      } else {
         SocketStream.openUrl(url, 3, "openjs", (byte)-97);
      }
   }

   /**
    * Halves height once for each of the thresholds 179, 192, 217 and 243 that x exceeds. It then
    * adds width/4 shifted left by 10, height/32 shifted left by 7, and x/2. Example: width 400,
    * height 256 and x 200 pass two thresholds, so height becomes 64 and the result is 100 + 102400
    * + 256 = 102756. definitionId must be below -1554659787 whenever x exceeds 179.
    */
   static final int computeIndex(int width, int height, int x, int definitionId) {
      try {
         if(x > 179) {
            if(definitionId >= -1554659787) {
               throw new IllegalStateException();
            }

            height /= 2;
         }

         if(x > 192) {
            if(definitionId >= -1554659787) {
               throw new IllegalStateException();
            }

            height /= 2;
         }

         if(x > 217) {
            if(definitionId >= -1554659787) {
               throw new IllegalStateException();
            }

            height /= 2;
         }

         if(x > 243) {
            if(definitionId >= -1554659787) {
               throw new IllegalStateException();
            }

            height /= 2;
         }

         return x / 2 + ((width / 4 << 10) + (height / 32 << 7));
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ba.at(" + ')');
      }
   }
}
