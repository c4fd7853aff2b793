/*
 * A dialog activity launched with a URL as its intent data. It shows the URL and waits for an
 * author choice from ListAuthor. On a choice, the URL is turned into an open line for its video,
 * playlist or channel. That line is parsed into a PacketOpen, and the main app is started through
 * MainLaunch before the dialog closes. _url is set in onCreate and read later in onAuthorSelected,
 * so a failed onCreate leaves it unset or null. The Cancel button closes the dialog without
 * launching anything.
 */
package com.evdario.soline.youtube.agent;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.evdario.soline.common.intent.MainLaunch;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.common.win.dialog.DialogMsg;
import com.evdario.soline.youtube.App;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.line.LineChannel1;
import com.evdario.soline.youtube.api.line.LinePlaylist1;
import com.evdario.soline.youtube.api.line.LineVideo1;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.utility.UtilityUrl;
import com.evdario.soline.youtube.view.ListAuthor;

public class AgentOpen extends DialogActivity
implements ListAuthor.OnListener, DialogInterface.OnClickListener
{

  private Uri        _url;
  private TextView   _view_url;
  private ListAuthor _view_author;
  
  /**
   * Precedence is video, then playlist, then channel, so a URL carrying both a video id and a
   * playlist id opens the video. It returns null when none of the three ids is found.
   */
  protected static String getOpenUri(String a_author, Uri a_url)
    throws Exception
  {
    String a_line  = null;
    String a_channel  = UtilityUrl.getChannelId (a_url);
    String a_playlist = UtilityUrl.getPlaylistId(a_url);
    String a_video    = UtilityUrl.getVideoId   (a_url);
    
    if (a_video != null)
    {
      a_line = LineVideo1.getOpenUri(a_author, a_video);
    } else
    if (a_playlist != null)
    {
      a_line = LinePlaylist1.getOpenUri (a_author, a_playlist);
    } else
    if (a_channel != null)
    {
      a_line = LineChannel1.getOpenUri(a_author, a_channel);
    }
    
    return a_line;
  }

  @Override
  protected void onCreate(Bundle a_state)
  {
    super.onCreate(a_state);
    try
    {
      Intent a_intent = this.getIntent();
      Uri    a_uri    = a_intent.getData();
      
      // The URL is stored for onAuthorSelected, which runs after the user picks an author.
      _url = a_uri;
      
      this.setIcon   (R.drawable.common_ic_launcher);
      this.setTitle  (R.string.agent_open);
      this.setGravity(Gravity.CENTER);
      this.setView   (R.layout.agent_open);
      _view_url      = (TextView)   this.findViewById(R.id.url);
      _view_author   = (ListAuthor) this.findViewById(R.id.author);
      
      // If the intent has no data, toString throws here. The error is logged, and the views and
      // Cancel button set after this point are skipped.
      _view_url      .setText(a_uri.toString());
      _view_author   .setOnListener(this);
      this.setButton (DialogInterface.BUTTON_NEGATIVE, TEXT.CANCEL, this);
      
    }catch (Exception a_error)
    {
      UtilityLog.error(a_error);
    }
  }

  @Override
  public void onAuthorSelected(String a_author)
  {
    try
    {
      try
      {
        String a_line = getOpenUri(a_author, _url);
        
        // A null or empty line means no id was recognized. The user gets an error dialog, and
        // SkipException skips the launch, so this dialog stays open.
        if (TextUtils.isEmpty(a_line))
        {
          DialogMsg.notify(this, R.string.agent_open_err_1,
              DialogMsg.ICON.ERROR, null);
          throw new App.SkipException();
        }
        
        // The open line is parsed as JSON into a PacketOpen, which MainLaunch turns into the
        // launch intent.
        PacketOpen data = TextUri.getJson(a_line, PacketOpen.class);
        Intent     intent = MainLaunch.build(data);
        
        this.startActivity(intent);
        // The dialog closes only after startActivity returns. An exception from it is logged and
        // leaves the dialog open.
        this.dismiss();
      }catch (App.SkipException a_error)
      {
        /* skip */
      }
    }catch(Exception a_error)
    {
      UtilityLog.error(a_error);
    }
  }

  @Override
  public void onClick(DialogInterface a_dialog, int a_which)
  {
    try
    {
      this.cancel();
    }catch(Exception a_error)
    {
      UtilityLog.error(a_error);
    }
  }
  
} // end of class
