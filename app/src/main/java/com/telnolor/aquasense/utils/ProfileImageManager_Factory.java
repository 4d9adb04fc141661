/*
 * Supplies ProfileImageManager objects for Dagger; the manager takes no dependencies, so no
 * providers are held.
 */
package com.telnolor.aquasense.utils;

import dagger.internal.Factory;

public final class ProfileImageManager_Factory implements Factory<ProfileImageManager> {
  @Override
  public ProfileImageManager get() {
    return newInstance();
  }

  public static ProfileImageManager_Factory create() {
    // One shared factory is built lazily when the holder class first loads, yet get still returns
    // a new manager each time.
    return InstanceHolder.INSTANCE;
  }

  public static ProfileImageManager newInstance() {
    return new ProfileImageManager();
  }

  private static final class InstanceHolder {
    private static final ProfileImageManager_Factory INSTANCE = new ProfileImageManager_Factory();
  }
}
