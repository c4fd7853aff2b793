/*
 * Serves a list of playlists in one of two modes, chosen by whether the URI carries a channel id.
 * With a channel, the line is titled with that channel's name, the request lists that channel's
 * playlists, the flag stays 0 and no header is built. Without one, the request asks for the
 * signed-in account's own playlists, the flag is 1 and, when an author is present, a
 * HeaderPlaylists item heads the list. The two getUri overloads, and the matching getOpenUri
 * overloads, produce these two modes.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelSnippet;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataChannel;
import com.evdario.soline.youtube.api.header.HeaderPlaylists;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

public class LinePlaylists1 extends LineListPlaylist
{
  public static final String RESOURCE = "line/playlists-1";

  private static final class PARAM
  {
    public static final String CHANNEL        = "channel";
  }

  private static final class PART
  {
    public static final String CHANNEL        = UtilityParam.build("snippet");
  }

  public static final String getUri(String author,String channel) throws Exception
  {
    PacketUri puri = new PacketUri();

    puri.setResource(RESOURCE);
    puri.setAuthor(author);
    puri.put(PARAM.CHANNEL,channel);
    
    return(TextUri.build("com.evdario.soline.youtube.Server",puri));
  }

  /**
   * Leaves the channel parameter out, which selects the own-playlists mode in every override
   * below.
   */
  public static final String getUri(String author) throws Exception
  {
    PacketUri puri = new PacketUri();

    puri.setResource(RESOURCE);
    puri.setAuthor(author);

    return(TextUri.build("com.evdario.soline.youtube.Server",puri));
  }

  public static final String getOpenUri(String author,String channel) throws Exception
  {
    String uri = LinePlaylists1.getUri(author,channel);
    
    return(TextUri.build("com.evdario.soline.scheme.Open",PacketOpen.build(uri,0,false)));
  }

  public static final String getOpenUri(String author) throws Exception
  {
    String uri = LinePlaylists1.getUri(author);
    
    return(TextUri.build("com.evdario.soline.scheme.Open",PacketOpen.build(uri,0,false)));
  }

  @Override
  public PacketLine getLine(Context context,YouTube youtube,PacketUri puri) throws Exception
  {
    String lname   = context.getString(R.string.line_playlists_1);
    String author  = puri.getAuthor();
    String title   = null;
    // optString with a null default turns a missing channel into null, the value each override
    // tests to pick its mode.
    String channel = puri.optString(PARAM.CHANNEL,null);
    
    if (channel != null)
    {
      Channel item = getChannel(context,youtube,channel,PART.CHANNEL);
      ChannelSnippet snippet = DataChannel.optSnippet(item);
      title  = snippet.getTitle();
    }

    // The channel title fills both the title and the channel arguments; without a channel both are
    // null.
    return(createLine(context,lname,title,author,title));
  }

  @Override
  protected int getFlag(Context context,YouTube youtube,PacketUri puri) throws Exception
  {
    int flag = 0;

    String channel = puri.optString(PARAM.CHANNEL,null);
    
    if (channel == null)
    {
      flag |= 1;
    }
    
    return(flag);
  }

  @Override
  protected PacketEntryItem getHeader(Context context,YouTube youtube,PacketUri puri) throws Exception
  {
    PacketEntryItem item = null;

    String author  = puri.getAuthor();
    String channel = puri.optString(PARAM.CHANNEL,null);
    
    // Both conditions are needed: a header appears only for an author's own playlists, never for a
    // given channel.
    if (author != null && channel == null)
    {
      item = HeaderPlaylists.getItem(context,author);
    }

    return(item);
  }

  @Override
  protected YouTube.Playlists.List getRequest(Context context,PacketUri puri,YouTube.Playlists.List request) throws Exception
  {
    String channel = puri.optString(PARAM.CHANNEL,null);

    // Exactly one filter is set: the channel id when given, otherwise mine.
    if (channel != null)
    {
      request.setChannelId(channel);
    }
    else
    {
      request.setMine(true);
    }
    
    return(request);
  }
}
