/*
 * Serves a keyword search list: the query, sort order and result type travel in the URI, are read
 * back with defaults, and feed both the search request and the action URI built by Search.getUri.
 * Unlike the related-video list, each page gets a HeaderSearch header built from the sequence and
 * page info.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PageInfo;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.header.HeaderSearch;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.scheme.Search;
import com.evdario.soline.youtube.utility.UtilityRegion;

public class LineSearch extends LineListSearch
{
  public static final String RESOURCE = "line/search";

  /**
   * Fallbacks for parameters missing from the URI: an absent query becomes the empty string, while
   * order and type stay null.
   */
  private static final class DEFAULT
  {
    public static final String QUERY  = "";
    public static final String ORDER  = null;
    public static final String TYPE   = null;
  }

  private static final class PARAM
  {
    public static final String QUERY  = "query";
    public static final String ORDER  = "order";
    public static final String TYPE   = "type";
  }

  public static final String getUri(String author,String query,String order,String type) throws Exception
  {
    PacketUri puri = new PacketUri();

    puri.setResource(RESOURCE);
    puri.setAuthor(author);
    puri.put(PARAM.QUERY,query);
    puri.put(PARAM.ORDER,order);
    puri.put(PARAM.TYPE,type);

    return(TextUri.build("com.evdario.soline.youtube.Server",puri));
  }

  @Override
  public PacketLine getLine(Context context,YouTube youtube,PacketUri puri) throws Exception
  {
    String lname  = context.getString(R.string.line_search);
    String author = puri.getAuthor();
    String title  = puri.optString(PARAM.QUERY,DEFAULT.QUERY);

    PacketLine line = createLine(context,lname,title,author,null);

    // The flag is set to 1 after createLine; the title is the raw query, empty when none was
    // stored.
    line.setFlag(1);
    
    return(line);
  }

  @Override
  protected YouTube.Search.List getRequest(Context context,PacketUri puri,YouTube.Search.List request) throws Exception
  {
    String query  = puri.optString(PARAM.QUERY,DEFAULT.QUERY);
    // Null order and type are passed to the request as they are, so no order or type filter is
    // given.
    String order  = puri.optString(PARAM.ORDER,DEFAULT.ORDER);
    String type   = puri.optString(PARAM.TYPE,DEFAULT.TYPE);
    // The region comes from the context, not from the URI.
    String region = UtilityRegion.getCode(context);
    
    request.setQ(query);
    request.setOrder(order);
    request.setType(type);
    request.setRegionCode(region);
    
    return(request);
  }

  @Override
  protected PacketEntryItem getHeader(Context context,String author,long sequence,PageInfo pageInfo) throws Exception
  {
    return(HeaderSearch.getItem(context,author,sequence,pageInfo));
  }

  @Override
  public int getDrawableId(Context context,PacketUri puri) throws Exception
  {
    return(R.drawable.icon_search_off);
  }

  @Override
  public String getActionUri(Context context,PacketUri puri) throws Exception
  {
    // Reads the same four values as getRequest, with the same defaults, so the action URI
    // reproduces the search this line shows.
    String author = puri.getAuthor();
    String query  = puri.optString(PARAM.QUERY,DEFAULT.QUERY);
    String order  = puri.optString(PARAM.ORDER,DEFAULT.ORDER);
    String type   = puri.optString(PARAM.TYPE,DEFAULT.TYPE);

    String uri = Search.getUri(author,query,order,type);
    
    return(uri);
  }
}
