/*
 * Describes a menu line whose entries link to other lines: guide categories, video categories, the
 * home feed when an account is set, and search. getLine builds the header through createLine and
 * then replaces its flag. getList assembles the menu items in a fixed order, each from its
 * target's open or search URI and a string resource title.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketEntryList;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.entry.EntryMenu;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.scheme.Search;

public class LineFind extends LineMenu {

    public static final String RESOURCE = "line/find";

    //-------------------------------------------------------------------------------------------------
    //  <static>
    //-------------------------------------------------------------------------------------------------

    public static final String getUri(String account) throws Exception {

        // Only the account goes into the URI; the menu reads no other parameters.
        PacketUri uri = new PacketUri();
        uri.setResource(RESOURCE);
        uri.setAuthor(account);

        return TextUri.build("com.evdario.soline.youtube.Server", uri);

    }


    //-------------------------------------------------------------------------------------------------
    //  <override>
    //-------------------------------------------------------------------------------------------------

    @Override
    public PacketLine getLine(Context context, YouTube yt, PacketUri uri) throws Exception {

        String title1 = context.getString(R.string.line_find);
        String author = uri.getAuthor();

        PacketLine packetLine = createLine(context, title1, null, author, null);
        // Replaces the 0 flag that createLine sets.
        packetLine.setFlag(536870912);

        return packetLine;

    }


    //-------------------------------------------------------------------------------------------------
    //  Menu <override>
    //-------------------------------------------------------------------------------------------------

    @Override
    protected PacketEntryList getList(Context context, YouTube yt, PacketUri uri) throws Exception {

        String account = uri.getAuthor();

        // The order of addItem calls is the menu order: with an account there are four items,
        // without one three, since home is left out.
        PacketEntryList packetEntrys = new PacketEntryList();
        packetEntrys.addItem(getGuideCategories(context, account));
        packetEntrys.addItem(getVideoCategories(context, account));
        if (account != null) {
            packetEntrys.addItem(getHome(context, account));
        }
        packetEntrys.addItem(getSearch(context, account));

        return packetEntrys;

    }


    //-------------------------------------------------------------------------------------------------
    //  private
    //-------------------------------------------------------------------------------------------------

    private static final PacketEntryItem getGuideCategories(Context context, String account) throws Exception {

        // Pairs the target line's Open scheme URI with a title; no icon URI is passed for the
        // category items.
        String actionUri = LineGuideCategories.getOpenUri(account);
        String title = context.getString(R.string.line_guide_categories);

        return EntryMenu.getItem(context, account, actionUri, null, title);

    }


    private static final PacketEntryItem getVideoCategories(Context context, String account) throws Exception {

        String actionUri = LineVideoCategories.getOpenUri(account);
        String title = context.getString(R.string.line_video_categories);

        return EntryMenu.getItem(context, account, actionUri, null, title);

    }


    private static final PacketEntryItem getHome(Context context, String account) throws Exception {

        // Only reached with a non-null account, because getList skips home otherwise.
        String actionUri = LineHome.getOpenUri(account);
        String title = context.getString(R.string.line_home);

        return EntryMenu.getItem(context, account, actionUri,
                "android.resource://com.evdario.soline.youtube/raw/icon_home_off", title);

    }


    private static final PacketEntryItem getSearch(Context context, String account) throws Exception {

        // Search URI built with only the account; the three other arguments are null.
        String actionUri = Search.getUri(account, null, null, null);
        String title = context.getString(R.string.line_search);

        return EntryMenu.getItem(context, account, actionUri,
                "android.resource://com.evdario.soline.youtube/raw/icon_search_off", title);

    }

}
