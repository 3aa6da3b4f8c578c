/*
 * Builds an offer record from a buffer and serves its name and description through several
 * getters. Separately, it turns minimap mouse input into zoom changes or a walk destination. The
 * constructor reads its fields in a fixed order and seeds a fresh GrandExchangeOffer held in
 * state. handleMinimapZoom is static and works only on client globals and the widget it is given:
 * a wheel turn zooms, button 2 resets zoom, and a press inside the sprite mask becomes a
 * destination tile that is both sent and stored.
 */
package unnamed;

import net.runelite.api.Perspective;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSGrandExchangeEvent;
import net.runelite.rs.api.RSPlayer;
import net.runelite.rs.api.RSSpriteMask;
import net.runelite.rs.api.RSWidget;

public class GrandExchangeOffer2 implements RSGrandExchangeEvent {
   public final GrandExchangeOffer state;
   static final int MAX_VALUE = 2147483647;
   public final long createdTime;
   public final int quantity;
   String name;
   String description;

   public String getName() {
      return name;
   }

   /**
    * Ignores check and returns name, like the other name getters; a runtime failure is rethrown
    * through WrappedRuntimeException with a fixed tag.
    */
   public String getLabel(short check) {
      try {
         return name;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "oj.aq(" + ')');
      }
   }

   public String getDescriptionText(int check) {
      try {
         return description;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "oj.aw(" + ')');
      }
   }

   public String getNameAlt() {
      return name;
   }

   public String getTitle() {
      return name;
   }

   /**
    * Reads two strings, an unsigned short, a long and two ints in that order, so the buffer must
    * hold them in that layout. quantity, createdTime, price, totalQuantity and itemId keep the
    * read value times a constant, not the raw value. The new state starts with state bits 2, the
    * given sell flag, and nothing sold or spent.
    */
   GrandExchangeOffer2(Buffer3 buffer, byte sellFlag, int itemId) {
      name = buffer.readString(-267874043);
      description = buffer.readString(-498215701);
      quantity = buffer.readUnsignedShort(-1189445962) * 800943255;
      createdTime = buffer.readLong(1499892658) * -6666883553234245561L;
      int price = buffer.readInt(735798818);
      int totalQuantity = buffer.readInt(417678495);
      state = new GrandExchangeOffer();
      state.setStateBits(2, -1333755756);
      state.setSellFlagChecked(sellFlag, -1518975134);
      state.price = 2009245217 * price;
      state.totalQuantity = -1520963031 * totalQuantity;
      state.quantitySold = 0;
      state.spent = 0;
      state.itemId = itemId * 1124998271;
   }

   public String getDisplayName() {
      return name;
   }

   public String getDescriptionAlt() {
      return description;
   }

   public String getDescriptionLabel() {
      return description;
   }

   static final void handleMinimapZoom(Actor3 component, int x, int y, int check) {
      // Nothing happens unless the minimap takes clicks; with zoom disabled, the plain click check
      // runs instead of the code below.
      if(!client.rl$minimapReceivesClicks) {
         return;
      }

      if(!client.minimapZoomEnabled) {
         client.copy$checkIfMinimapClicked(component, x, y, 1254503971);
         return;
      }

      int minimapState = ((RSClient)ClientHolder.instance).getMinimapState();
      // Input is handled only in minimap state 0 or 3 and while no menu is open.
      if((minimapState == 0 || minimapState == 3) && !((RSClient)ClientHolder.instance).isMenuOpen()) {
         int lastButton = ((RSClient)ClientHolder.instance).getMouseHandler().getLastButton();
         // With no button recorded, a wheel turn over the widget bounds changes zoom by minus a
         // quarter per step: rotation 2 lowers the zoom by 0.5.
         if(lastButton == 0) {
            int mouseWheelRotation = ((RSClient)ClientHolder.instance).getMouseWheelRotation();
            if(mouseWheelRotation != 0) {
               int mouseX = ((RSClient)ClientHolder.instance).getMouseX();
               int mouseY = ((RSClient)ClientHolder.instance).getMouseY();
               boolean inside = mouseX >= x && mouseY >= y && mouseX < x + ((RSWidget)component).getWidth() && mouseY < y + ((RSWidget)component).getHeight();
               if(inside) {
                  ((RSClient)ClientHolder.instance).setMinimapZoom(((RSClient)ClientHolder.instance).getMinimapZoom() + -mouseWheelRotation * 0.25D);
               }
            }

         } else {
            // A press counts only when it lands inside the widget's sprite mask, tested after
            // making it relative to the widget origin.
            RSSpriteMask spriteMask = ((RSWidget)component).getSpriteMask(((RSClient)ClientHolder.instance).getWidgetDefinition(), false);
            if(spriteMask == null) {
               return;
            } else {
               int pressedX = ((RSClient)ClientHolder.instance).getMouseLastPressedX() - x;
               int pressedY = ((RSClient)ClientHolder.instance).getMouseLastPressedY() - y;
               if(!spriteMask.contains(pressedX, pressedY)) {
                  return;
               }

               // Walks on button 1, or on button 4 when mouse camera mode is off; button 2 instead
               // resets zoom to 4.0 and clears the recorded button.
               if(lastButton != 1 && (((RSClient)ClientHolder.instance).isMouseCameraMode() || lastButton != 4)) {
                  if(lastButton == 2) {
                     ((RSClient)ClientHolder.instance).setMinimapZoom(4.0D);
                     ((RSClient)ClientHolder.instance).getMouseHandler().setLastButtonVolatile(0);
                  }

               } else {
                  // The offset from the mask centre is rotated by the map angle, masked to 0..2047
                  // for the tables, with >>16 removing the table scale. It is then divided by
                  // zoom/128 and added to the player position, and >>7 gives a tile. Example: zoom
                  // 4.0 makes the divisor 0.03125, so rotatedX 2 becomes 64, and with player X
                  // 3200 the tile is 3264>>7 = 25.
                  int offsetX = pressedX - spriteMask.getWidth() / 2;
                  int offsetY = pressedY - spriteMask.getHeight() / 2;
                  int angle = ((RSClient)ClientHolder.instance).getMapAngle() & 2047;
                  int sine = Perspective.SINE[angle];
                  int cosine = Perspective.COSINE[angle];
                  int rotatedX = cosine * offsetX + sine * offsetY >> 16;
                  int rotatedY = cosine * offsetY - sine * offsetX >> 16;
                  float zoom = (float)((RSClient)ClientHolder.instance).getMinimapZoom() / 128.0F;
                  int scaledX = (int)(rotatedX / zoom);
                  int scaledY = (int)(rotatedY / zoom);
                  RSPlayer localPlayer = ((RSClient)ClientHolder.instance).getLocalPlayer();
                  int destinationX = scaledX + localPlayer.getX() >> 7;
                  int destinationY = localPlayer.getY() - scaledY >> 7;
                  // The packet carries the raw offsets as well as the tile, and that same tile
                  // becomes the client destination.
                  client.sendMinimapClickPacket(offsetX, offsetY, destinationX, destinationY);
                  ((RSClient)ClientHolder.instance).setDestinationX(destinationX);
                  ((RSClient)ClientHolder.instance).setDestinationY(destinationY);
               }
            }
         }
      }
   }
}
