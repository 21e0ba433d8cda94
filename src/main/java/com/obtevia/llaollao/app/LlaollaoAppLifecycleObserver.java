/*
 * Lifecycle observer whose six callbacks each write one lifecycle label, from onCreate to
 * onDestroy, to RemoteConfig's log under the tag "LifecycleListener". It keeps no state.
 */
package com.obtevia.llaollao.app;

import androidx.lifecycle.e_2;

import config.RemoteConfig;

public class LlaollaoAppLifecycleObserver implements e_2 {


	@Override
	public void i() {
		String TAG = "LifecycleListener";

		RemoteConfig.log(TAG, "onCreate");
	}

	@Override
	public void e() {
		RemoteConfig.log("LifecycleListener", "onStart");
	}
	@Override
	public void g() {
		RemoteConfig.log("LifecycleListener", "onResume");
	}
	@Override
	public void h() {
		RemoteConfig.log("LifecycleListener", "onPause");
	}
	@Override
	public void c() {
		RemoteConfig.log("LifecycleListener", "onStop");
	}

	@Override
	public void f() {
		RemoteConfig.log("LifecycleListener", "onDestroy");

	}
}
