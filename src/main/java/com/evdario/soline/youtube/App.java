/*
 * Sets up the app's shared parts once the process starts: onCreate runs the base Application setup
 * and then calls init, with this application as context, on DataResolver, Setting, WorkClient,
 * Package and Guide, in that order.
 */
package com.evdario.soline.youtube;

import android.app.Application;

import com.evdario.soline.youtube.data.resolver.DataResolver;
import com.evdario.soline.youtube.setting.Setting;
import com.evdario.soline.youtube.work.WorkClient;

/**
 * The application: runs the initialisers that the rest of the app needs before any other use.
 */
public class App
extends Application
{

  /**
   * Thrown and caught as a local early exit; it carries no message.
   */
  public static class SkipException
  extends RuntimeException
  {
  }

  @Override
  public void onCreate()
  {
    // The base setup runs first; each init after it gets the application object as its context.
    super.onCreate();
    DataResolver.init (this);
    Setting.init      (this);
    WorkClient.init   (this);
    Package.init      (this);
    Guide.init        (this);
  }

} // end of class
