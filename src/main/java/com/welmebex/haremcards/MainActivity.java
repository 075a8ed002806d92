/*
 * Android activity with no code of its own; it inherits everything from Capacitor's
 * BridgeActivity.
 */
package com.welmebex.haremcards;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
}
