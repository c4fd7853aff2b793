/*
 * Builds one menu row entry: an optional left icon, a text link and a fixed "more" icon on the
 * right, all pointing at the same target uri. The images are collected into one image list, and
 * the three HTML fragments go into text11, text12 and text13 of a PacketEntryItem whose own URI
 * depends only on the account name.
 */
package com.evdario.soline.youtube.api.entry;

import android.content.Context;

import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.api.html.HtmlMenu;
import com.evdario.soline.youtube.packet.PacketUri;

public class EntryMenu {

    //********************************
    // 定数
    //********************************

    private static final String RESOURCE = "entry/menu";

    /**
     * Public icon URIs that callers can pass as the icon argument; any left icon is drawn at 36 by
     * 36.
     */
    public static final class ICON {
        public static final String HOME = "android.resource://com.evdario.soline.youtube/raw/icon_home_off";
        public static final String SEARCH = "android.resource://com.evdario.soline.youtube/raw/icon_search_off";
        public static final Integer WIDTH = 36;
        public static final Integer HEIGHT = 36;
    }

    /**
     * Right-hand image drawn on every row at 30 by 40.
     */
    private static final class ICON_MORE {
        public static final String URI = "android.resource://com.evdario.soline.youtube/raw/icon_more";
        public static final Integer WIDTH = 30;
        public static final Integer HEIGHT = 40;
    }

    //********************************
    // パブリック(Uri)
    //********************************

    public static final String getUri(String accountName) throws Exception {
        // The menu entry URI carries only the resource and the account, with no item-specific
        // parameter.
        PacketUri packetUri = new PacketUri();
        packetUri.setResource(RESOURCE);
        packetUri.setAuthor(accountName);
        return TextUri.build("com.evdario.soline.youtube.Server", packetUri);
    }

    //********************************
    // パブリック(エントリ)
    //********************************

    public static final PacketEntryItem getItem(Context context, String accountName, String uri, String icon, String name) throws Exception {
        // Every menu item for the same account gets this same entry URI, whatever its target uri
        // or name.
        String entryId = EntryMenu.getUri(accountName);

        // 画像リスト
        PacketImageList imageList = new PacketImageList();

        // 左アイコン
        HtmlBuilder iconLeft = new HtmlBuilder();
        // A null icon leaves the left fragment empty, and the row still gets its text and right
        // icon.
        if (icon != null) {
            HtmlMenu.buildImage(icon, ICON.WIDTH, ICON.HEIGHT, uri, iconLeft, imageList);
        }

        // 文字列
        HtmlBuilder text = new HtmlBuilder();
        HtmlMenu.buildLink(context, name, uri, text);

        // 右アイコン
        HtmlBuilder iconRight = new HtmlBuilder();
        HtmlMenu.buildImage(ICON_MORE.URI, ICON_MORE.WIDTH, ICON_MORE.HEIGHT, uri, iconRight, imageList);

        // パケット
        PacketEntryItem packetItem = new PacketEntryItem();
        // Sequence, flag and time are fixed at 0.
        packetItem.setSequence(0);
        packetItem.setUri(entryId);
        packetItem.setFlag(0);
        packetItem.setTime(0);
        packetItem.setText11(iconLeft.toString());
        packetItem.setText12(text.toString());
        packetItem.setText13(iconRight.toString());
        packetItem.setImages(imageList);

        return packetItem;
    }

}
