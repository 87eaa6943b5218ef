/*
 * Callback interface with one no-argument method and no result passed.
 */
package com.brarevio.alwaysnbbusinessbase.base;

public interface LoginResultListener {
  void loginResultListener();
}
