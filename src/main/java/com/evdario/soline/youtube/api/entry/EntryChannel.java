/*
 * Builds the detail entry for a single YouTube channel. getItem takes a Channel from the YouTube
 * Data API plus an optional Subscription, reads the channel's snippet, statistics, status,
 * branding and related-playlist data, and renders one centred HTML block into a PacketEntryItem
 * together with the images it references. Private helpers work out each link URI first, and a null
 * URI means the matching button or link is left off the page. The MINE bit of the flag decides
 * whether links point at the signed-in account's own lists or at the lists of the given channel
 * id, and whether the privacy line and subscribe button can appear. getAction yields the same item
 * as getItem.
 */
package com.evdario.soline.youtube.api.entry;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelBrandingSettings;
import com.google.api.services.youtube.model.ChannelContentDetails;
import com.google.api.services.youtube.model.ChannelSnippet;
import com.google.api.services.youtube.model.ChannelStatistics;
import com.google.api.services.youtube.model.ChannelStatus;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataChannel;
import com.evdario.soline.youtube.api.data.DataDateTime;
import com.evdario.soline.youtube.api.data.DataThumb;
import com.evdario.soline.youtube.api.html.HtmlPage;
import com.evdario.soline.youtube.api.html.HtmlThumb;
import com.evdario.soline.youtube.api.line.LineActivities;
import com.evdario.soline.youtube.api.line.LineFavorite;
import com.evdario.soline.youtube.api.line.LineHistory;
import com.evdario.soline.youtube.api.line.LineLater;
import com.evdario.soline.youtube.api.line.LineLike;
import com.evdario.soline.youtube.api.line.LinePlaylists1;
import com.evdario.soline.youtube.api.line.LineSubscribers;
import com.evdario.soline.youtube.api.line.LineSubscribes;
import com.evdario.soline.youtube.api.line.LineUpload;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.scheme.Open;
import com.evdario.soline.youtube.scheme.SendChannel;
import com.evdario.soline.youtube.scheme.Subscribe;
import com.evdario.soline.youtube.utility.UtilityParam;

import java.math.BigInteger;

/**
 * All members are static, so no instance is needed.
 */
public class EntryChannel {

    //********************************
    // 定数
    //********************************

    private static final String RESOURCE = "entry/channel";

    private static final class PARAM {
        /**
         * Query key under which getUri stores the channel id.
         */
        public static final String ID = "id";
    }

    public static final class PART {
        /**
         * getItem reads fields from all five of these parts: title, description, thumbnails and
         * publish time from the snippet, related playlists from contentDetails, counts from
         * statistics, privacy from status and the mobile banner from brandingSettings.
         */
        public static final String CHANNEL = UtilityParam.build(
            "snippet", "contentDetails", "statistics", "status", "brandingSettings"
        );
        /**
         * From the subscription itself getItem only uses whether it is null and its id.
         */
        public static final String SUBSCRIPTION = UtilityParam.build(
            "contentDetails"
        );
    }

    private static final class THUMB {
        /**
         * Fallback header image, shown at a height of 160 only when the branding settings give no
         * mobile banner.
         */
        public static final DataThumb.TYPE TYPE_2 = DataThumb.TYPE.CHANNEL;
        public static final int HEIGHT = 160;
    }

    private static final class BANNER {
        /**
         * Size given for the mobile banner, which takes priority over the thumbnail in the page
         * header.
         */
        public static final Integer WIDTH = 300;
        public static final Integer HEIGHT = 82;
    }

    private static final class SUBSCRIBE {
        /**
         * Bundled button image shown when a signed-in account is not subscribed; it links to
         * subscribeUri.
         */
        public static final String URL = "android.resource://com.evdario.soline.youtube/raw/image_subscribe";
        public static final Integer WIDTH = 140;
        public static final Integer HEIGHT = 36;
    }

    private static final class UNSUBSCRIBE {
        /**
         * Bundled button image shown when a subscription already exists; it links to
         * unsubscribeUri.
         */
        public static final String URL = "android.resource://com.evdario.soline.youtube/raw/image_unsubscribe";
        public static final Integer WIDTH = 140;
        public static final Integer HEIGHT = 36;
    }

    /**
     * Bit flags for getItem's flag argument. MINE marks the channel as the signed-in account's
     * own, and the whole flag value is also forwarded to Subscribe.getUri.
     */
    public static class FLAG {
        public static final int NONE = 0x0;
        public static final int MINE = 0x1;
    }

    //********************************
    // パブリック(Uri)
    //********************************

    public static final String getUri(String accountName, String id) throws Exception {
        // Entry URI for this channel under the account: resource entry/channel, author set to the
        // account name, and the channel id as the id parameter. getItem stores it as the item's
        // URI.
        PacketUri packetUri = new PacketUri();
        packetUri.setResource(RESOURCE);
        packetUri.setAuthor(accountName);
        packetUri.put(PARAM.ID, id);
        return TextUri.build("com.evdario.soline.youtube.Server", packetUri);
    }

    //********************************
    // パブリック(エントリ)
    //********************************

    public static final PacketEntryItem getItem(Context context, int flag, String accountName, Channel packetChannel, Subscription packetSubscription) throws Exception {
        // Example: flag 0x1 gives isMine true and flag 0x0 gives false. Other bits are not tested
        // here but still reach the subscribe URIs.
        boolean isMine = ((flag & FLAG.MINE) != 0);
        String id = packetChannel.getId();
        ChannelSnippet packetSnippet = DataChannel.optSnippet(packetChannel);
        ChannelContentDetails packetContentDetails = DataChannel.optContentDetails(packetChannel);
        ChannelStatistics packetStatistics = DataChannel.optStatistics(packetChannel);
        ChannelStatus packetStatus = DataChannel.optStatus(packetChannel);
        ChannelBrandingSettings packetBrandingSettings = DataChannel.optBrandingSettings(packetChannel);
        String title = packetSnippet.getTitle();
        String description = packetSnippet.getDescription();
        ThumbnailDetails packetThumbnailDetails = packetSnippet.getThumbnails();
        // The publish time is converted with DataDateTime.getValue, passing 0 as the second
        // argument; the result is both shown on the page and stored as the item time.
        long time = DataDateTime.getValue(packetSnippet.getPublishedAt(), 0);
        // The related playlists decide which of the like, favorite, upload, history and later
        // links are built.
        ChannelContentDetails.RelatedPlaylists packetRelatedPlaylists = DataChannel.optRelatedPlaylists(packetContentDetails);
        // Each count is checked for null below, and a null count leaves out both its number and
        // its label.
        BigInteger subscribers = packetStatistics.getSubscriberCount();
        BigInteger views = packetStatistics.getViewCount();
        BigInteger comments = packetStatistics.getCommentCount();
        BigInteger videos = packetStatistics.getVideoCount();
        String privacy = packetStatus.getPrivacyStatus();
        // Mobile banner URL from the branding settings; when it is null the page falls back to the
        // snippet thumbnails.
        String image = DataChannel.optImage(packetBrandingSettings).getBannerMobileImageUrl();
        String uri = EntryChannel.getUri(accountName, id);
        // At most one of these two URIs is non-null. With an account name and a channel that is
        // not the account's own, a null subscription yields a subscribe link and a present one
        // yields an unsubscribe link; without an account name, or for the account's own channel,
        // both are null and no button is drawn.
        String subscribeUri = EntryChannel.getSubscribeUri(flag, accountName, isMine, id, packetSubscription);
        String unsubscribeUri = EntryChannel.getUnsubscribeUri(flag, accountName, isMine, id, packetSubscription);
        String activitiesUri = EntryChannel.getActivitiesOpenUri(accountName, isMine, id);
        String subscribesUri = EntryChannel.getSubscribesOpenUri(accountName, isMine, id);
        String subscribersUri = EntryChannel.getSubscribersOpenUri(accountName, isMine, id);
        String playlistsUri = EntryChannel.getPlaylistsOpenUri(accountName, isMine, id);
        String likeUri = EntryChannel.getLikeOpenUri(accountName, isMine, id, packetRelatedPlaylists);
        String favoriteUri = EntryChannel.getFavoriteOpenUri(accountName, isMine, id, packetRelatedPlaylists);
        String uploadUri = EntryChannel.getUploadOpenUri(accountName, isMine, id, packetRelatedPlaylists);
        String historyUri = EntryChannel.getHistoryOpenUri(accountName, isMine, id, packetRelatedPlaylists);
        String laterUri = EntryChannel.getLaterOpenUri(accountName, isMine, id, packetRelatedPlaylists);
        // The open and send links are always built and always rendered near the end of the page.
        String openUri = Open.getUri(accountName, "channel", id);
        String sendUri = SendChannel.getUri(accountName, id, title);

        // 画像リスト
        PacketImageList imageList = new PacketImageList();

        // リスト
        HtmlBuilder list = new HtmlBuilder();
        list.DIV("center");
        list.BR();
        // The banner takes priority over the thumbnail; when both are missing, neither a header
        // image nor its following break is written.
        if (image != null) {
            HtmlPage.buildImage(context, image, BANNER.WIDTH, BANNER.HEIGHT, null, list, imageList);
            list.BR(2);
        } else if (packetThumbnailDetails != null) {
            HtmlThumb.buildImage(context, packetThumbnailDetails, THUMB.TYPE_2, THUMB.HEIGHT, null, list, imageList);
            list.BR(2);
        }
        if (subscribeUri != null) {
            HtmlPage.buildImage(context, SUBSCRIBE.URL, SUBSCRIBE.WIDTH, SUBSCRIBE.HEIGHT, subscribeUri, list, imageList);
            list.BR(2);
        } else if (unsubscribeUri != null) {
            HtmlPage.buildImage(context, UNSUBSCRIBE.URL, UNSUBSCRIBE.WIDTH, UNSUBSCRIBE.HEIGHT, unsubscribeUri, list, imageList);
            list.BR(2);
        }
        HtmlPage.buildTitle(context, title, null, list);
        list.BR();
        if (!TextUtils.isEmpty(description)) {
            list.BR();
            HtmlPage.buildDescript(context, description, list);
            list.BR();
        }
        // Subscript line with the publish time and, only for the account's own channel, the
        // privacy status after a blank of 2.
        list.SUB(true);
        HtmlPage.buildTime(context, time, list);
        if (isMine) {
            HtmlPage.buildBlank(2, list);
            HtmlPage.buildPrivacy(context, privacy, null, list);
        }
        list.SUB(false);
        list.BR(2);
        // Each statistic is written as a number over a superscript label. The subscriber count
        // links only for the account's own channel, since subscribersUri is null otherwise, and
        // the video count links to the uploads list only when an uploads playlist id exists.
        if (subscribers != null) {
            HtmlPage.buildCount(context, subscribers, subscribersUri, list);
            list.BR();
            list.SUP(true);
            HtmlPage.buildCount(context, R.string.html_page_subscribers, subscribersUri, list);
            list.SUP(false);
            list.BR();
        }
        if (views != null) {
            HtmlPage.buildCount(context, views, null, list);
            list.BR();
            list.SUP(true);
            HtmlPage.buildCount(context, R.string.html_page_views, null, list);
            list.SUP(false);
            list.BR();
        }
        if (comments != null) {
            HtmlPage.buildCount(context, comments, null, list);
            list.BR();
            list.SUP(true);
            HtmlPage.buildCount(context, R.string.html_page_comments, null, list);
            list.SUP(false);
            list.BR();
        }
        if (videos != null) {
            HtmlPage.buildCount(context, videos, uploadUri, list);
            list.BR();
            list.SUP(true);
            HtmlPage.buildCount(context, R.string.html_page_videos, uploadUri, list);
            list.SUP(false);
            list.BR();
        }
        list.BR();
        // Activities, subscriptions and playlists links are always written, targeting the
        // account's own lists when isMine and the lists for the channel id otherwise.
        HtmlPage.buildAction(context, R.string.html_page_activities, activitiesUri, list);
        HtmlPage.buildBlank(2, list);
        HtmlPage.buildAction(context, R.string.html_page_subscribes, subscribesUri, list);
        HtmlPage.buildBlank(2, list);
        HtmlPage.buildAction(context, R.string.html_page_playlists, playlistsUri, list);
        list.BR(2);
        // brFlag records whether any optional playlist link was written, so the closing double
        // break follows only a non-empty row. Example: with only laterUri and likeUri set, two
        // links are written and brFlag ends up true; with all four null, nothing and no break is
        // written.
        boolean brFlag = false;
        if (laterUri != null) {
            HtmlPage.buildBlank(2, list);
            HtmlPage.buildAction(context, R.string.html_page_later, laterUri, list);
            brFlag = true;
        }
        if (favoriteUri != null) {
            HtmlPage.buildBlank(2, list);
            HtmlPage.buildAction(context, R.string.html_page_favorite, favoriteUri, list);
            brFlag = true;
        }
        if (historyUri != null) {
            HtmlPage.buildBlank(2, list);
            HtmlPage.buildAction(context, R.string.html_page_history, historyUri, list);
            brFlag = true;
        }
        if (likeUri != null) {
            HtmlPage.buildBlank(2, list);
            HtmlPage.buildAction(context, R.string.html_page_like, likeUri, list);
            brFlag = true;
        }
        if (brFlag) {
            list.BR(2);
        }
        HtmlPage.buildAction(context, R.string.html_page_open, openUri, list);
        HtmlPage.buildBlank(2, list);
        HtmlPage.buildAction(context, R.string.html_page_send, sendUri, list);
        list.BR(2);
        list.DIV();

        // パケット
        PacketEntryItem packetItem = new PacketEntryItem();
        // Sequence and flag are fixed at 0, the whole page HTML goes into text12, and the
        // collected images go with it.
        packetItem.setSequence(0);
        packetItem.setUri(uri);
        packetItem.setFlag(0);
        packetItem.setTime(time);
        packetItem.setText12(list.toString());
        packetItem.setImages(imageList);

        return packetItem;
    }

    //********************************
    // パブリック(アクション)
    //********************************

    public static final PacketEntryItem getAction(Context context, int flag, String accountName, Channel packetChannel, Subscription packetSubscription) throws Exception {
        // Returns exactly what getItem returns for the same arguments.
        return EntryChannel.getItem(context, flag, accountName, packetChannel, packetSubscription);
    }

    //********************************
    // プライベート(アクション)
    //********************************

    private static final String getSubscribeUri(int flag, String accountName, boolean isMine, String id, Subscription packetSubscription) throws Exception {
        String subscribeUri = null;
        // A subscribe link needs an account name, a channel that is not the account's own and no
        // existing subscription; Subscribe.getUri then gets true and a null subscription id.
        if ((accountName != null) && !(isMine) && (packetSubscription == null)) {
            subscribeUri = Subscribe.getUri(accountName, true, id, null, flag);
        }
        return subscribeUri;
    }

    private static final String getUnsubscribeUri(int flag, String accountName, boolean isMine, String id, Subscription packetSubscription) throws Exception {
        String unsubscribeUri = null;
        // The unsubscribe case passes false together with the existing subscription's id.
        if ((accountName != null) && !(isMine) && (packetSubscription != null)) {
            unsubscribeUri = Subscribe.getUri(accountName, false, id, packetSubscription.getId(), flag);
        }
        return unsubscribeUri;
    }

    //********************************
    // プライベート(外部リンクアクション)
    //********************************

    private static final String getActivitiesOpenUri(String accountName, boolean isMine, String id) throws Exception {
        // The account's own channel uses the account-only overload; any other channel passes its
        // id. The subscribes and playlists helpers below split the same way.
        String activitiesUri;
        if (isMine) activitiesUri = LineActivities.getOpenUri(accountName);
        else activitiesUri = LineActivities.getOpenUri(accountName, id);
        return activitiesUri;
    }

    private static final String getSubscribesOpenUri(String accountName, boolean isMine, String id) throws Exception {
        String subscribesUri;
        if (isMine) subscribesUri = LineSubscribes.getOpenUri(accountName);
        else subscribesUri = LineSubscribes.getOpenUri(accountName, id);
        return subscribesUri;
    }

    private static final String getPlaylistsOpenUri(String accountName, boolean isMine, String id) throws Exception {
        String playlistsUri;
        if (isMine) playlistsUri = LinePlaylists1.getOpenUri(accountName);
        else playlistsUri = LinePlaylists1.getOpenUri(accountName, id);
        return playlistsUri;
    }

    private static final String getSubscribersOpenUri(String accountName, boolean isMine, String id) throws Exception {
        String subscribersUri = null;
        // The subscriber list is linked only when there is an account name and the channel is the
        // account's own; for any other channel this stays null and the count is shown without a
        // link.
        if ((accountName != null) && isMine) {
            subscribersUri = LineSubscribers.getOpenUri(accountName);
        }
        return subscribersUri;
    }

    private static final String getLikeOpenUri(String accountName, boolean isMine, String id, ChannelContentDetails.RelatedPlaylists packetRelatedPlaylists) throws Exception {
        String likeUri = null;
        // The link exists only when the channel reports a likes playlist id. That id is not put
        // into the URI; only its presence matters, and the isMine split then picks the overload.
        String relatedPlaylistId = packetRelatedPlaylists.getLikes();
        if (relatedPlaylistId != null) {
            if (isMine) likeUri = LineLike.getOpenUri(accountName);
            else likeUri = LineLike.getOpenUri(accountName, id);
        }
        return likeUri;
    }

    private static final String getFavoriteOpenUri(String accountName, boolean isMine, String id, ChannelContentDetails.RelatedPlaylists packetRelatedPlaylists) throws Exception {
        String favoriteUri = null;
        // Same rule as the like link, keyed on the favorites playlist id.
        String relatedPlaylistId = packetRelatedPlaylists.getFavorites();
        if (relatedPlaylistId != null) {
            if (isMine) favoriteUri = LineFavorite.getOpenUri(accountName);
            else favoriteUri = LineFavorite.getOpenUri(accountName, id);
        }
        return favoriteUri;
    }

    private static final String getUploadOpenUri(String accountName, boolean isMine, String id, ChannelContentDetails.RelatedPlaylists packetRelatedPlaylists) throws Exception {
        String uploadUri = null;
        // Same rule, keyed on the uploads playlist id; getItem also uses this URI as the link on
        // the video count.
        String relatedPlaylistId = packetRelatedPlaylists.getUploads();
        if (relatedPlaylistId != null) {
            if (isMine) uploadUri = LineUpload.getOpenUri(accountName);
            else uploadUri = LineUpload.getOpenUri(accountName, id);
        }
        return uploadUri;
    }

    private static final String getHistoryOpenUri(String accountName, boolean isMine, String id, ChannelContentDetails.RelatedPlaylists packetRelatedPlaylists) throws Exception {
        String historyUri = null;
        // Same rule, keyed on the watch history playlist id.
        String relatedPlaylistId = packetRelatedPlaylists.getWatchHistory();
        if (relatedPlaylistId != null) {
            if (isMine) historyUri = LineHistory.getOpenUri(accountName);
            else historyUri = LineHistory.getOpenUri(accountName, id);
        }
        return historyUri;
    }

    private static final String getLaterOpenUri(String accountName, boolean isMine, String id, ChannelContentDetails.RelatedPlaylists packetRelatedPlaylists) throws Exception {
        String laterUri = null;
        // Same rule, keyed on the watch later playlist id.
        String relatedPlaylistId = packetRelatedPlaylists.getWatchLater();
        if (relatedPlaylistId != null) {
            if (isMine) laterUri = LineLater.getOpenUri(accountName);
            else laterUri = LineLater.getOpenUri(accountName, id);
        }
        return laterUri;
    }

}
