package unnamed;

/**
 * Tells the host of dialog answers before they are sent to the server.
 */
public class DialogHooks {
	DialogHooks() {
	}

	/**
	 * Posts a "dialogProcessed" event with the dialog id and the chosen option.
	 */
	static void onDialogProcessed(int id, int option) {
		// The id and option are passed on as given.
		client.notifyHost("dialogProcessed", id, option);
	}
}
