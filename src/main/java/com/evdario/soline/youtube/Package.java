/*
 * Checks for three dependencies and watches for package changes. The dependencies are the main app
 * (by package name), Google Play services (by the Play services availability code) and the YouTube
 * API service (by its initialization result). init registers one shared static receiver on the
 * given context for package add and remove broadcasts. Each broadcast's package name goes through
 * update, which ends this app's own process when the name matches the fellow prefix, the exact
 * Play services name or the YouTube prefix. No state is kept beyond the compiled patterns and the
 * receiver.
 */
package com.evdario.soline.youtube;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.evdario.soline.common.utility.UtilityPackage;
import com.evdario.soline.youtube.utility.UtilityLog;

import java.util.regex.Pattern;

public class Package
{
  public static final class DEPENDENCE
  {
    public static final String MAIN = "com.evdario.soline";
    public static final String GMS  = "com.google.android.gms";
  }

  private static final class PATTERN
  {
    /**
     * Also matches this app's own package and any name with the prefix, e.g.
     * "com.evdario.solineX", since no dot follows "soline".
     */
    public static final Pattern FELLOWS = Pattern.compile("^com\\.evdario\\.soline.*");
    public static final Pattern YOUTUBE = Pattern.compile("^com\\.google\\.android\\.youtube.*");
  }
  
  private static final BroadcastReceiver onUpdate =
  new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context a_context, Intent a_intent)
    {
      try
      {
        // Errors are logged here so that a bad broadcast cannot throw out of onReceive.
        Package.update(a_intent);
      } catch (Exception a_error)
      {
        UtilityLog.error(a_error);
      }
    }
  };

  public static final void init(Context a_context)
  {
    IntentFilter a_filter = new IntentFilter();
    a_filter.addAction("android.intent.action.PACKAGE_ADDED");
    a_filter.addAction("android.intent.action.PACKAGE_REMOVED");
    // Package broadcasts carry a "package:" data URI. An IntentFilter with actions but no data
    // scheme would not match them.
    a_filter.addDataScheme("package");
    a_context.registerReceiver(Package.onUpdate, a_filter);
  }
  
  public static final boolean isMain(Context a_context)
  {
    return UtilityPackage.isInstalled(a_context, DEPENDENCE.MAIN);
  }
  
  public static final boolean isGMS(Context a_context)
  {
    int a_check = GooglePlayServicesUtil.isGooglePlayServicesAvailable(a_context);
    
    // Zero is the Play services success code. Any other code, such as missing, outdated or
    // disabled, counts as absent.
    return a_check == 0;
  }
  
  public static final boolean isYouTube(Context a_context)
  {
    // Any result other than SUCCESS counts as unavailable.
    boolean a_flag = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(a_context)
        == YouTubeInitializationResult.SUCCESS;
    
    return a_flag;
  }

  private static final void update(Intent a_intent)
  {
    // The name is tested against three rules in order, and the first match sets the flag.
    String a_name = UtilityPackage.getName(a_intent.getData());
    boolean a_flag = false;
    
    if (PATTERN.FELLOWS.matcher(a_name).matches())
    {
      a_flag = true;
    }else
    if (DEPENDENCE.GMS.equals(a_name))
    {
      a_flag = true;
    }else
    if (PATTERN.YOUTUBE.matcher(a_name).matches())
    {
      a_flag = true;
    }
    if(a_flag)
    {
      // Ending the process discards all in-memory state, including this receiver's registration.
      Process.killProcess(Process.myPid());
    }
  }
  
} // end of class
