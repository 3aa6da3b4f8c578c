/*
 * Request record for TaskScheduler: the caller fills type, param and payload, and the worker
 * writes result and status, both volatile so the caller sees them.
 */
package unnamed;

import net.runelite.rs.api.RSTask;

public class TaskNode implements RSTask {
   public static final int TYPE_SOCKET = 1;
   public static final int TYPE_THREAD = 2;

   TaskNode next;
   public int param;
   public volatile int status = 0;
   public volatile Object result;
   Object payload;
   int type;

   TaskNode() {

   }
}
