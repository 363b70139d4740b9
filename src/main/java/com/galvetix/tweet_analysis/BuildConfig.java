package com.galvetix.tweet_analysis;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
