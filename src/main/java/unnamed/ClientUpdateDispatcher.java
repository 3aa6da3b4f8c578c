/*
 * Holds an id and a session handle, and offers a static pass that empties the client's location
 * list: it walks from the first entry and calls unlinkAndNotify on each until the cursor yields
 * null.
 */
package unnamed;

public class ClientUpdateDispatcher {

   int id;
   SessionHandle session;
   static final String PASSWORD_FILE = "passwordchoice.ws";
   static final int UPDATE_TYPE = 73;
   static LoginScreenFire fire;

   ClientUpdateDispatcher(int id, SessionHandle session) {
      this.id = id * 685438467;
      this.session = session;
   }

   static void flushLocations(int guard) {
	  try {
		 Location location = (Location)client.locations.pollFirstCursor();

		 while(true) {
			if(location == null) {
			   return;
			}

			// Any guard other than -1804688495 throws on the first entry, while an empty list
			// returns before this check.
			if(guard != -1804688495) throw new IllegalStateException();

			location.unlinkAndNotify();
			location = (Location)client.locations.stepForward();
		 }
	  } catch (RuntimeException exception) {
		 throw SpotAnimation.wrapException(exception, "mg.ji(" + ')');
	  }
   }
}
