package nc.renaelcrepus.accessibility;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecycleBinManager {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final RecycleBinManager INSTANCE;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new RecycleBinManager();
    }

    public interface ProgressListener {
        void onStart();

        void onProgress(int total, int current);

        void onFinish(int total, boolean completed, String message);

        void onCancel();

        void onCount(int count);
    }

    public interface ResultListener {

        void onResult(List<String> result);

    }

    public final AtomicBoolean running = new AtomicBoolean(false);

    public Handler handler;

}
