// Stand-in for the platform's hidden com.android.internal.telephony.ITelephony (the binder interface
// that TelephonyManager's hidden getITelephony() returns). The android-all jar we compile against no
// longer declares endCall(), which older platforms (Android 8.1 and below) offered and which the
// call assistant calls there to hang up a blocked call. At run time the platform's own class is used.
package com.android.internal.telephony;

import android.os.RemoteException;

/** The telephony service's binder interface, with the one member the code calls. */
public interface ITelephony {

    /** Ends the current call; true if a call was ended. */
    boolean endCall() throws RemoteException;
}
