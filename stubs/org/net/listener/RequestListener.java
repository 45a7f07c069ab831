// Stand-in for the app's unserved network layer (org.net): the listener type the list and common
// requests take.
package org.net.listener;

public interface RequestListener extends OnResultListener {
}
