/*
 * Base for actions that run against a DialogBaseActivity and report through a TaskCallback.
 */
package nc.renaelcrepus.accessibility;

public abstract class Task implements Action {

	public Task(String tag) {
		// A null tag throws here, at construction.
		Preconditions.checkNotNull(tag, StringDecoder.decode(new byte[] {}, new byte[] {}));
	}

	public abstract void process(DialogBaseActivity activity, TaskCallback callback);
}
