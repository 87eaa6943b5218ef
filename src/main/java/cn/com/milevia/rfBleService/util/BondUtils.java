/*
 * Calls the no-argument "createBond" or "removeBond" method of the given class on a device through
 * reflection, returning its boolean result.
 */
package cn.com.milevia.rfBleService.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

public class BondUtils {
    public static boolean createBond(Class btClass, BluetoothDevice device) throws Exception {
        Method createBondMethod = btClass.getMethod("createBond");
        // The Boolean result is unboxed. Lookup or invocation errors propagate to the caller as
        // exceptions.
        return (Boolean) createBondMethod.invoke(device);
    }

    public static boolean removeBond(Class btClass, BluetoothDevice device) throws Exception {
        Method removeBondMethod = btClass.getMethod("removeBond");
        return (Boolean) removeBondMethod.invoke(device);
    }


}
