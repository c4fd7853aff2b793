/*
 * A pass-through activity that reads a URL from its intent, builds a play URI through Play.getUri
 * for the URL's video or playlist, and starts an ACTION_VIEW intent on it. The original URL string
 * is passed along each time. It finishes in all cases, and any failure shows an error popup
 * instead.
 */
package com.evdario.soline.youtube.agent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evdario.soline.common.win.popup.PopupMsg;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.scheme.Play;
import com.evdario.soline.youtube.utility.UtilityUrl;

public class AgentPlay
extends Activity
{

  @Override
  protected void onCreate(Bundle a_state)
  {
    super.onCreate(a_state);
    try
    {
      Intent a_intent = this.getIntent();
      Uri    a_url    = a_intent.getData();
      String a_playlist = UtilityUrl.getPlaylistId(a_url);
      String a_video    = UtilityUrl.getVideoId  (a_url);
      String a_uri      = null;
      
      // A video id takes precedence, so a URL with both a video and a playlist plays the video.
      if (a_video != null)
      {
        a_uri = Play.getUri(null, a_video, a_url.toString(), true);
      } else
      if (a_playlist != null)
      {
        a_uri = Play.getUri(null, a_playlist, 0, a_url.toString(), true);
      }
      
      // If neither id is found, a_uri stays null, and Uri.parse(null) throws. That lands in the
      // error popup.
      this.startActivity(
          new Intent(
              Intent.ACTION_VIEW,
              Uri.parse(a_uri)
              ));
    }catch (Exception a_error)
    {
      // The application context is used because this activity finishes in the finally block right
      // after.
      PopupMsg.notify(this.getApplicationContext(),
          R.string.agent_play_err_1, PopupMsg.ICON.ERROR);
    }finally
    {
      this.finish();
    }
  }

} // end of class
