package com.gallavo.securityapp;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
