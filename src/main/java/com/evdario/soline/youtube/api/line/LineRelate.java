/*
 * Serves a list of videos related to one video, reached through the search endpoint. getUri
 * encodes the author and video id; getLine fetches that video's snippet to title the line with the
 * video title and its channel name, and getRequest turns the same id into a related-video search
 * restricted to videos in the region taken from the context.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PageInfo;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoSnippet;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataVideo;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;
import com.evdario.soline.youtube.utility.UtilityRegion;

public class LineRelate extends LineListSearch
{
  public static final String RESOURCE = "line/relate";

  private static final class PARAM
  {
    public static final String VIDEO = "video";
  }

  private static final class PART
  {
    public static final String VIDEO = UtilityParam.build("snippet");
  }

  public static final String getUri(String author,String video) throws Exception
  {
    PacketUri puri = new PacketUri();

    puri.setResource(RESOURCE);
    puri.setAuthor(author);
    puri.put(PARAM.VIDEO,video);
    
    return(TextUri.build("com.evdario.soline.youtube.Server",puri));
  }

  /**
   * Nests the server URI from getUri inside PacketOpen, so both carry the same author and video
   * id.
   */
  public static final String getOpenUri(String author,String video) throws Exception
  {
    String uri = LineRelate.getUri(author,video);
    
    return(TextUri.build("com.evdario.soline.scheme.Open",PacketOpen.build(uri,0,false)));
  }

  @Override
  public PacketLine getLine(Context context,YouTube youtube,PacketUri puri) throws Exception
  {
    String lname  = context.getString(R.string.line_relate);
    String author = puri.getAuthor();
    String video  = puri.getString(PARAM.VIDEO);
    // Only the snippet part is requested, which holds both the title and the channel name used
    // below.
    Video  info   = getVideo(context,youtube,video,PART.VIDEO);
    VideoSnippet snippet = DataVideo.optSnippet(info);
    String title  = snippet.getTitle(); 
    String channel = snippet.getChannelTitle();

    return(createLine(context,lname,title,author,channel));
  }

  @Override
  protected YouTube.Search.List getRequest(Context context,PacketUri puri,YouTube.Search.List request) throws Exception
  {
    String video  = puri.getString(PARAM.VIDEO);
    // The region comes from the context on each request, not from the URI, so the same URI can
    // yield different results per region.
    String region = UtilityRegion.getCode(context);
    
    request.setRelatedToVideoId(video);
    // The search API accepts a related-video id only together with the video type.
    request.setType("video");
    request.setRegionCode(region);
    
    return(request);
  }

  @Override
  protected PacketEntryItem getHeader(Context context,String author,long sequence,PageInfo pageInfo) throws Exception
  {
    // Related results get no header, whereas LineSearch builds one from the page info.
    return(null);
  }
}
