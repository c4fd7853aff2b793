/*
 * Serves the list of channels subscribed to the signed-in account. It takes no parameters beyond
 * the author, has no title, flag 0 and no header; getRequest asks for the account's subscribers
 * ordered by relevance, and each subscription becomes a row through EntrySubscribers.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Subscription;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.entry.EntrySubscribers;
import com.evdario.soline.youtube.packet.PacketUri;

public class LineSubscribers extends LineListSubscribe
{
  public static final String RESOURCE = "line/subscribers";

  public static final String getUri(String author) throws Exception
  {
    PacketUri puri = new PacketUri();

    puri.setResource(RESOURCE);
    puri.setAuthor(author);
    
    return(TextUri.build("com.evdario.soline.youtube.Server",puri));
  }

  /**
   * Wraps the server URI from getUri in an open-scheme URI through PacketOpen.
   */
  public static final String getOpenUri(String author) throws Exception
  {
    String uri = LineSubscribers.getUri(author);
    
    return(TextUri.build("com.evdario.soline.scheme.Open",PacketOpen.build(uri,0,false)));
  }

  @Override
  public PacketLine getLine(Context context,YouTube youtube,PacketUri puri) throws Exception
  {
    String lname = context.getString(R.string.line_subscribers);
    String author = puri.getAuthor();
    // Only the line name and author are set; title and channel are null, since no channel or
    // playlist is fetched.
    PacketLine line = createLine(context,lname,null,author,null);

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
    return(null);
  }

  @Override
  protected YouTube.Subscriptions.List getRequest(Context context,PacketUri puri,YouTube.Subscriptions.List request) throws Exception
  {
    /* Subscribers List */
    
    request.setPart(EntrySubscribers.PART.SUBSCRIPTION);
    // The part comes from EntrySubscribers, which also builds each row in getItem; mySubscribers
    // lists subscriptions made to this account rather than by it.
    request.setMySubscribers(true);
    request.setOrder("relevance");
    
    return(request);
  }

  @Override
  protected PacketEntryItem getItem(Context context,int flag,String author,long sequence,Subscription subscription) throws Exception
  {
    return(EntrySubscribers.getItem(context,author,sequence,subscription));
  }
}
