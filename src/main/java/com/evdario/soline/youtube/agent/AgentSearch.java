/*
 * A dialog that collects a search made of an author, query text, order and result types. It is
 * prefilled from the intent's "query" extra, the saved author setting and the fixed defaults. On
 * OK, it builds a search URI through LineSearch and launches it in the main app via MainLaunch.
 * Author changes are saved through SettingAuthor as soon as they happen. A missing query or type
 * shows an info dialog that focuses the field and keeps this dialog open.
 */
package com.evdario.soline.youtube.agent;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import com.evdario.soline.common.intent.MainLaunch;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.view.Focus;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.common.win.dialog.DialogMsg;
import com.evdario.soline.youtube.App;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.line.LineSearch;
import com.evdario.soline.youtube.setting.SettingAuthor;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.utility.UtilityParam;
import com.evdario.soline.youtube.view.PanelSearchType;
import com.evdario.soline.youtube.view.SpinnerAuthor;
import com.evdario.soline.youtube.view.SpinnerSearchOrder;

public class AgentSearch extends DialogActivity
implements SpinnerAuthor.OnListener, DialogInterface.OnClickListener
{

  private static final class DEFAULT
  {
    /**
     * The three type names are joined by UtilityParam.build, so the type panel starts with
     * channel, playlist and video.
     */
    public static final String TYPE  =
        UtilityParam.build("channel",
            "playlist", "video");
    public static final String ORDER = "relevance";
  }
  
  private SpinnerAuthor      _view_author;
  private EditText           _view_query;
  private SpinnerSearchOrder _view_order;
  private PanelSearchType    _view_type;
  
  @Override
  protected void onCreate(Bundle a_state)
  {
    super.onCreate(a_state);
    try
    {
      Intent a_intent = this.getIntent();
      // If the extra is absent, a_query is null, and TextView.setText(null) leaves the query field
      // empty.
      String a_query = a_intent.getStringExtra("query");
      
      this.setIcon   (R.drawable.common_ic_launcher);
      this.setTitle  (R.string.agent_search);
      this.setGravity(Gravity.CENTER);
      this.setView   (R.layout.agent_search);
      
      _view_author = (SpinnerAuthor) this.findViewById(R.id.author);
      _view_query  = (EditText)      this.findViewById(R.id.query);
      _view_order  = (SpinnerSearchOrder) this.findViewById(R.id.order);
      _view_type   = (PanelSearchType)    this.findViewById(R.id.type);
      
      _view_author .setValue      (SettingAuthor.getValue());
      _view_author .setOnListener (this);
      _view_query  .setText       (a_query);
      _view_order  .setValue      (DEFAULT.ORDER);
      _view_type   .setValue      (DEFAULT.TYPE);
      
      this.setButton  (DialogInterface.BUTTON_POSITIVE, TEXT.OK, this);
      this.setButton  (DialogInterface.BUTTON_NEGATIVE, TEXT.CANCEL, this);
      // The form closes only through its buttons or a successful launch.
      this.setCanceledOnTouchOutside(false);
    }catch (Exception a_error)
    {
      UtilityLog.error(a_error);
    }
  }

  @Override
  public void onAuthorChanged(String a_name)
  {
    try
    {
      // The author is saved on every change, not only on OK, so it is kept even if the dialog is
      // cancelled.
      SettingAuthor.setValue(a_name);
    }catch (Exception a_error)
    {
      UtilityLog.error(a_error);
    }
  }

  @Override
  public void onClick(DialogInterface a_dialog, int a_which)
  {
    try
    {
      try
      {
        // Any button other than OK cancels the dialog.
        if (a_which == DialogInterface.BUTTON_POSITIVE)
        {
          PacketOpen    a_data;
          String        a_name  = _view_author.getValue();
          String        a_query;
          String        a_order;
          String        a_type;
          String        a_uri;
          
          // An empty author is normalized to null before being passed to LineSearch.
          if (TextUtils.isEmpty(a_name))
          {
            a_name = null;
          }
          a_query  = _view_query.getText().toString();
          if (TextUtils.isEmpty(a_query))
          {
            // Focus.Click on the query field runs when the notice is clicked. SkipException then
            // ends onClick without closing this dialog.
            DialogMsg.notify(this, R.string.agent_search_msg_query,
                DialogMsg.ICON.INFO,
                new Focus.Click(_view_query));
            throw new App.SkipException();
          }
          a_order = _view_order.getValue();
          a_type  = _view_type.getValue();
          // An empty type value means no result type is set in the panel, which is handled the
          // same way as an empty query.
          if (TextUtils.isEmpty(a_type))
          {
            DialogMsg.notify(this, R.string.agent_search_msg_type,
                DialogMsg.ICON.INFO,
                new Focus.Click(_view_type));
            throw new App.SkipException();
          }
          a_uri    = LineSearch.getUri(
            a_name, a_query, a_order, a_type);
          // The packet wraps the search URI with the arguments 0 and false, and MainLaunch builds
          // the launch intent from it.
          a_data   = PacketOpen.build(a_uri, 0, false);
          
          this.startActivity(MainLaunch.build(a_data));
          // The dialog is dismissed only after startActivity returns. A failure there is logged
          // and leaves the form open.
          this.dismiss();
        }else
        {
          this.cancel();
        }
      }catch (App.SkipException a_error)
      {
        /* skip */
      }
    }catch(Exception a_error)
    {
      UtilityLog.error(a_error);
    }
  }
  
} // end of class
