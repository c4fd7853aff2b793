/*
 * Lists the signed-in account's playlists while carrying one video id, so every playlist row is
 * built by EntrySelector1 together with that video. The video id also serves as the line's title,
 * the flag is always 0, and a HeaderPlaylists item for the author always heads the list.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.entry.EntrySelector1;
import com.evdario.soline.youtube.api.header.HeaderPlaylists;
import com.evdario.soline.youtube.packet.PacketUri;

public class LineSelector1 extends LineListPlaylist
{
  public static final String RESOURCE = "line/selector-1";

  private static final class PARAM
  {
    public static final String VIDEO        = "video";
  }

  public static final String getUri(String author,String video) throws Exception
  {
    PacketUri puri = new PacketUri();

    puri.setResource(RESOURCE);
    puri.setAuthor(author);
    puri.put(PARAM.VIDEO,video);
    
    return(TextUri.build("com.evdario.soline.youtube.Server",puri));
  }

  @Override
  public PacketLine getLine(Context context,YouTube youtube,PacketUri puri) throws Exception
  {
    String lname  = context.getString(R.string.line_selector_1);
    String author = puri.getAuthor();
    String video  = puri.getString(PARAM.VIDEO);
    // The raw video id is the title; no video lookup is made.
    PacketLine line = createLine(context,lname,video,author,null);

    return(line);
  }

  @Override
  protected int getFlag(Context context,YouTube youtube,PacketUri puri) throws Exception
  {
    return(0);
  }

  @Override
  protected PacketEntryItem getHeader(Context context,YouTube youtube,PacketUri puri) throws Exception
  {
    String author = puri.getAuthor();
    PacketEntryItem item = HeaderPlaylists.getItem(context,author);

    return(item);
  }

  @Override
  protected YouTube.Playlists.List getRequest(Context context,PacketUri puri,YouTube.Playlists.List request) throws Exception
  {
    // Replaces the request's part with the one EntrySelector1 defines, the same class that builds
    // each row in getItem.
    request.setPart(EntrySelector1.PART.PLAYLIST);
    request.setMine(true);

    return(request);
  }

  @Override
  protected PacketEntryItem getItem(Context context,int flag,PacketUri puri,String author,long sequence,Playlist playlist) throws Exception
  {
    // The same video id from the URI is passed to every row.
    String video = puri.getString(PARAM.VIDEO);
    return(EntrySelector1.getItem(context,author,sequence,playlist,video));
  }
}
