/*
 * A dialog that tells the user whether the main app, Google Play services and the YouTube API
 * service are all present, and which of them are missing. init toggles the component state of this
 * activity from the same three checks, passing enabled as true only while at least one check
 * fails. onCreate reruns the checks each time the dialog opens. It shows one of two messages, plus
 * one link for each failed check.
 */
package com.evdario.soline.youtube;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdario.soline.common.utility.UtilityPackage;
import com.evdario.soline.common.view.TextHtml;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.youtube.utility.UtilityLog;

public class Guide
extends DialogActivity implements DialogInterface.OnClickListener
{

  /**
   * Called with any context. It computes the same three checks that onCreate uses and hands the
   * result to UtilityPackage.setEnabled for this activity's ComponentName.
   */
  public static final void init(Context a_context)
  {
    boolean a_main = Package.isMain(a_context);
    boolean a_gms  = Package.isGMS(a_context);
    boolean a_yt   = Package.isYouTube(a_context);
    // True only when all three pass. For example, main=true, gms=true and yt=false give false, so
    // setEnabled receives true.
    boolean a_flag = a_main && a_gms && a_yt;
    ComponentName a_name = new ComponentName(a_context, Guide.class);
    
    UtilityPackage.setEnabled(a_context, a_name, !a_flag);
  }

  @Override
  protected void onCreate(Bundle a_state)
  {
    super.onCreate(a_state);
    try
    {
      boolean a_main = Package.isMain(this);
      boolean a_gms  = Package.isGMS(this);
      boolean a_yt   = Package.isYouTube(this);
      
      this.setIcon   (R.drawable.ic_launcher);
      this.setTitle  (R.string.app_name);
      this.setView   (R.layout.guide);
      this.setButton (DialogInterface.BUTTON_POSITIVE, TEXT.OK, this);
      
      TextView view_msg = (TextView) this.findViewById (R.id.msg);
      
      TextHtml link_1 = (TextHtml) this.findViewById(R.id.link_1);
      TextHtml link_2 = (TextHtml) this.findViewById(R.id.link_2);
      TextHtml link_3 = (TextHtml) this.findViewById(R.id.link_3);
      
      // With everything present, the dialog shows the first message and no links.
      if (a_main && a_gms && a_yt)
      {
        view_msg.setText(R.string.guide_msg_1);
        link_1  .setVisibility(View.GONE);
        link_2  .setVisibility(View.GONE);
        link_3  .setVisibility(View.GONE);
      }else
      {
        view_msg.setText(R.string.guide_msg_2);
        // All links are hidden first, so only those for failing checks are shown below. The checks
        // are independent, so one, two or three links can appear.
        link_1  .setVisibility(View.GONE);
        link_2  .setVisibility(View.GONE);
        link_3  .setVisibility(View.GONE);
        if (!a_main)
        {
          link_1.setText   (this.getString (R.string.guide_link_1));
          link_1.setVisibility (View.VISIBLE);
        }
        if (!a_gms)
        {
          link_2.setText   (this.getString (R.string.guide_link_2));
          link_2.setVisibility (View.VISIBLE);
        }
        if (!a_yt)
        {
          link_3.setText   (this.getString (R.string.guide_link_3));
          link_3.setVisibility (View.VISIBLE);
        }
      }
      
    }catch (Exception a_error)
    {
      // A failure here is only logged, and the dialog keeps whatever was already set up.
      UtilityLog.error(a_error);
    }
  }

  @Override
  public void onClick(DialogInterface a_dialog, int a_which)
  {
    try
    {
      // The OK button is the only button, and it just closes the dialog.
      this.dismiss();
    }catch (Exception a_error)
    {
      UtilityLog.error(a_error);
    }
  }

}
