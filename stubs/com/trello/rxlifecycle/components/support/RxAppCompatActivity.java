// Stand-in for RxLifecycle 1.0's RxAppCompatActivity: the served one is built on the old support library and cannot host
// androidx fragments. The app uses only the type, so this is a plain androidx FragmentActivity.
package com.trello.rxlifecycle.components.support;

import androidx.fragment.app.FragmentActivity;

public class RxAppCompatActivity extends FragmentActivity {
}
