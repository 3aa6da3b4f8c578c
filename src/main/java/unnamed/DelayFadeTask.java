/*
 * Counts checks against a delay. While the elapsed count, read back through its multiplier, is
 * below the delay read back the same way, each check adds one fixed step to elapsed and returns
 * false. Once elapsed reaches the delay, checks return true and leave it unchanged. advance,
 * isComplete and isCompleteNow share this rule and the elapsed field.
 */
package unnamed;

public class DelayFadeTask extends Task {

	long elapsed;
	int delay;
	public static final int FADE_STEPS = 57;

	public DelayFadeTask(Task task, int delay) {
		super(task);
		this.delay = 1347613357 * delay;
		name = "DelayFadeTask";
	}

	@Override
	public boolean advance(int check) {
		try {
			if (elapsed * -5194633085651282499L >= -677822171 * this.delay) {
				return true;
			} else {
				elapsed += 7464821621583269269L;
				return false;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "qx.aq(" + ')');
		}
	}

	@Override
	public boolean isComplete() {
      if(elapsed * -5194633085651282499L >= -677822171 * this.delay) {
         return true;
      } else {
         elapsed += 7464821621583269269L;
         return false;
      }
	}

	/**
	 * Returns the cached map for id, or builds one from StatEntry.pendingFrame when there is none;
	 * a check at or below 1204355971 throws instead of building.
	 */
	static ScriptMap getWidget(int id, int check) {
		try {
			ScriptMap map = (ScriptMap) client.scriptMapCache.get(id);
			if (null == map) {
				if (check <= 1204355971) {
					throw new IllegalStateException();
				}
				map = new ScriptMap(StatEntry.pendingFrame, id);
			}

			return map;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "qx.og(" + ')');
		}
	}

	@Override
	public boolean isCompleteNow() {
      if(elapsed * -5194633085651282499L >= delay * -677822171) {
         return true;
      } else {
         elapsed += 7464821621583269269L;
         return false;
      }
	}
}
