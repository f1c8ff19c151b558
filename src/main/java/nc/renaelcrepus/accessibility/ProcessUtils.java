package nc.renaelcrepus.accessibility;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessUtils {
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void log(String message, Object... args) {
    }

    public static List<AndroidAppProcess> getRunningProcesses() {
        ArrayList<AndroidAppProcess> processes = new ArrayList<>();
        File procDir = new File(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (File pidEntry : procDir.listFiles()) {
            // Does it represent a process?
            if (pidEntry.isDirectory()) {
                int pid;
                try {
                    // Just parse the int and see if the folder
                    // is an int, if not, skip the folder
                    pid = Integer.parseInt(pidEntry.getName());
                } catch (NumberFormatException ignored) {
                    continue;
                }
                // Now we have the valid PID
                try {
                    AndroidAppProcess process = new AndroidAppProcess(pid);


                    processes.add(process);
                } catch (AndroidAppProcess.NotAndroidAppProcessException e1) {
                    // Skipped
                } catch (IOException e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }
        return processes;
    }

}
