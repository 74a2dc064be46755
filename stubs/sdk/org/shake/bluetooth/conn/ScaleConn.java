// Stand-in for the scale connection helper of the Bluetooth meter library; the app only declares a field of it.
package org.shake.bluetooth.conn;

public class ScaleConn {
}
