// Stand-in for the app's unserved network layer (org.net): the listener type the user requests take.
package org.net.listener;

public interface OnResponseListener extends OnResultListener {
}
