/*
 * Serves the item list of one playlist: static methods encode the author and playlist id into a
 * server URI and an open URI, and the overrides read them back from a PacketUri. getLine titles
 * the line with the playlist title and channel name, getRequest points the playlist-items request
 * at the id, and getFlag and getHeader both depend on whether the author's channel owns the
 * playlist. The playlist and the ownership answer are cached on the instance, so those two
 * overrides share one fetch and one check.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistSnippet;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataPlaylist;
import com.evdario.soline.youtube.api.header.HeaderPlaylist;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

public class LinePlaylist1 extends LineListPlayitem
{
  public static final String RESOURCE = "line/playlist-1";

  private static final class PARAM
  {
    public static final String ID = "id";
  }

  private static final class PART
  {
    public static final String PLAYLIST = UtilityParam.build("snippet");
  }
    
  /**
   * Null until the three-argument getPlaylist fills it.
   */
  private Playlist _playlist;
  /**
   * Boxed so that null can mean the ownership check has not run yet.
   */
  private Boolean  _mine;
  
  public static final String getUri(String author,String id) throws Exception
  {
    PacketUri   puri = new PacketUri();
    
    puri.setResource(RESOURCE);
    puri.setAuthor(author);
    puri.put(PARAM.ID, id);
    
    return(TextUri.build("com.evdario.soline.youtube.Server",puri));
  }

  public static final String getOpenUri(String author,String id) throws Exception
  {
    String uri = LinePlaylist1.getUri(author,id);
    
    return(TextUri.build("com.evdario.soline.scheme.Open",PacketOpen.build(uri,0,false)));
  }

  @Override
  public PacketLine getLine(Context context,YouTube youtube,PacketUri puri) throws Exception
  {
    String lname = context.getString(R.string.line_playlist_1);
    String author = puri.getAuthor();
    String id    = puri.getString(PARAM.ID);
    // Calls the four-argument fetch with this file's snippet part, bypassing the _playlist cache.
    Playlist playlist = getPlaylist(context,youtube,id,PART.PLAYLIST);
    PlaylistSnippet snippet = DataPlaylist.optSnippet(playlist);
    String title = snippet.getTitle();
    String channel = snippet.getChannelTitle();
    return(createLine(context,lname,title,author,channel));
  }

  @Override
  protected int getFlag(Context context,YouTube youtube,PacketUri puri) throws Exception
  {
    // Starts at 6; if the author owns the playlist, OR-ing 1|8 (9) makes 15. With no author
    // nothing is fetched and 6 is returned.
    int flag = 6;

    String author  = puri.getAuthor();
    String id = puri.getString(PARAM.ID);
    
    if (author != null)
    {
      Playlist playlist = getPlaylist(context,youtube,id);
      boolean mine = isMine(context,youtube,author,playlist);

      if (mine)
      {
        flag |= 1|8;
      }
    }
    
    return(flag);
  }

  @Override
  protected PacketEntryItem getHeader(Context context,YouTube youtube,PacketUri puri) throws Exception
  {
    String author  = puri.getAuthor();
    String id = puri.getString(PARAM.ID);
    Playlist playlist = getPlaylist(context,youtube,id);
    
    // Becomes 1|2, that is 3, only for an owning author; the playlist is fetched even without an
    // author, since it is passed to HeaderPlaylist either way.
    int flag = 0;
    
    if (author != null)
    {
      boolean mine = isMine(context,youtube,author,playlist);

      if (mine)
      {
        flag |= 1|2;
      }
    }
    
    return(HeaderPlaylist.getItem(context,flag,author,playlist));
  }

  @Override
  protected YouTube.PlaylistItems.List getRequest(Context context,YouTube youtube,PacketUri puri,YouTube.PlaylistItems.List request) throws Exception
  {
    String id = puri.getString(PARAM.ID);

    request.setPlaylistId(id);

    return(request);
  }

  private Playlist getPlaylist(Context context,YouTube youtube,String id) throws Exception
  {
    // Fetched with HeaderPlaylist's part; later calls return this same playlist whatever id they
    // pass.
    if (_playlist == null)
      _playlist = getPlaylist(context,youtube,id,HeaderPlaylist.PART.PLAYLIST);
      
    return(_playlist);
  }

  private boolean isMine(Context context,YouTube youtube,String author,Playlist playlist) throws Exception
  {
    if (_mine == null)
    {
      // The snippet's channel id and the author go to isChannelMine, and its answer is kept in
      // _mine.
      PlaylistSnippet snippet = DataPlaylist.optSnippet(playlist);
      String channel = snippet.getChannelId();
      _mine = isChannelMine(context,youtube,author,channel);
    }

    return(_mine);
  }
}
