/*
 * Turns a five-argument download result into a four-argument callback. On success it checks the
 * downloaded file and either forwards it to the callback or asks UpdateDownloader to download it
 * again. On failure it does nothing.
 */
package nc.renaelcrepus.accessibility;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;

public final class ConditionalFileAction extends Lambda<Unit> implements Function5<Boolean, String, File, Integer, String, Unit> {
	public final Function4<String, File, Integer, String, Unit> callback;

	/**
	 * The cast only narrows the wildcard types, and the callback is always invoked with the same
	 * four values this action receives.
	 */
	public ConditionalFileAction(Function4<? super String, ? super File, ? super Integer, ? super String, Unit> function4) {
		super(5);
		this.callback = (Function4<String, File, Integer, String, Unit>) function4;
	}

	@Override
	public Unit invoke(Boolean successValue, String url, File file, Integer versionCodeValue, String checksum) {
		// Unboxing here throws NullPointerException if the flag or the version code arrives as
		// null.
		boolean success = successValue;
		int versionCode = versionCodeValue.intValue();
		Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(checksum, StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (success) {
			UpdateDownloader updateDownloader = UpdateDownloader.INSTANCE;
			// The file only has to be non-null on the success path; a failed result may carry any
			// file value.
			Preconditions.checkNotNull(file);
			if (updateDownloader.isValidApk(file, versionCode, checksum)) {
				this.callback.invoke(url, file, Integer.valueOf(versionCode), checksum);
			} else {
				// A file that fails the version or checksum check never reaches the callback. It
				// is handed back to the downloader with the same url, target file, version code
				// and checksum.
				UpdateDownloader.INSTANCE.download(url, file, versionCode, checksum);
			}
		}
		return Unit.INSTANCE;
	}
}
