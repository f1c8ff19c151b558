package nc.renaelcrepus.accessibility;

import com.oh.clean.data.FileTypeInfo;

/** Hands one found file to the listener of a ScanController's scan on its callback handler. */
public final class FileTypeTask implements Runnable {
    public final CallbackAdapter adapter;
    public final FileTypeInfo info;

    public FileTypeTask(CallbackAdapter adapter, FileTypeInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void run() {
        this.adapter.listener.onFileFound(this.info);
    }
}
