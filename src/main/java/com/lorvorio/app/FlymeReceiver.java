/*
 * Hooks the app into Meizu push delivery by subclassing the agoo Meizu receiver unchanged.
 */
package com.lorvorio.app;

import org.android.agoo.mezu.MeizuPushReceiver;

public class FlymeReceiver extends MeizuPushReceiver {
}
