package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class JunkScanner2 {
    public final List<String>     foundPaths;
    public final JunkScanListener listener;
    public final String           scanPath;
    public       long             scanStartTime;
    public final Context          context;

    public static final String firstText  = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String secondText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String thirdText  = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String fourthText = StringDecoder.decode(new byte[]{}, new byte[]{});

    public JunkScanner2(JunkScanListener listener) {
        this.listener = listener;
        Context appContext = BaseJunkApplication.appContext;
        this.context = appContext;
        StringBuilder sb = new StringBuilder();
        File externalStorage = Environment.getExternalStorageDirectory();
        this.scanPath = HashUtils.combine(new byte[]{1}, new byte[]{},
                sb.append(externalStorage.getPath()));
        this.foundPaths   = new ArrayList<>();
        this.scanStartTime = -1L;
    }

    public interface JunkScanListener {
        void onJunkFound(AppJunkInfo file);
        void onScanError(CleanError error);
    }
}
