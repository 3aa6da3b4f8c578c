/*
 * Wraps a chat type id, stored multiplied by a fixed constant, and offers a reset that empties the
 * client's shared chat arrays and refills slot zero with a blank default entry.
 */
package unnamed;

public class ChatType {
   static final int TYPE_COUNT = 68;
   static final ChatType DEFAULT_TYPE;
   final int id;
   static final ChatType NONE = new ChatType(0);
   static final int CHAT_ONE = 1;

   static {
      DEFAULT_TYPE = new ChatType(1);
   }

   ChatType(int id) {
      this.id = 1013592963 * id;
   }

   static void resetChatBuffer(int guard) {
      try {
         client.chatCount = 0;
         client.onMenuOptionsChanged(-1);
         client.chatBlocked = false;
         client.chatNames[0] = Strings.defaultName;
         client.chatMessages[0] = "";
         client.chatTypes[0] = 1006;
         client.chatVisible[0] = false;
         // Sets the count to the amount one addChatMessage call adds to zero, so the seeded slot
         // zero counts as a single stored entry; listeners are notified again afterwards.
         client.chatCount = 347756373;
         client.onMenuOptionsChanged(-1);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jm.ku(").append(')').toString());
      }
   }
}
