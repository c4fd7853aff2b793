/*
 * A bound service whose onBind builds and returns a new Operate binder around this service on each
 * call.
 */
package com.evdario.soline.youtube;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evdario.soline.youtube.api.Operate;

public class Server
extends Service
{
  public static final String NAME = "com.evdario.soline.youtube.Server";

  @Override
  public IBinder onBind(Intent a_intent)
  {
    return new Operate(this);
  }

} // end of class
