/*
 * Renders one YouTube video as a single detail-page entry. getItem pulls the snippet, content
 * details, statistics and status from a Video and the user's rating from a VideoRating. It appends
 * everything in order into one centered HtmlBuilder: thumbnail, duration, play link, optional
 * privacy, title, description, time, channel, counts, like/dislike controls and the
 * related/open/send actions. The MINE bit of flag decides whether privacy is shown, and flag is
 * also passed into the rating links. getAction returns the same rendering as getItem.
 */
package com.evdario.soline.youtube.api.entry;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoContentDetails;
import com.google.api.services.youtube.model.VideoRating;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatistics;
import com.google.api.services.youtube.model.VideoStatus;
import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataDateTime;
import com.evdario.soline.youtube.api.data.DataThumb;
import com.evdario.soline.youtube.api.data.DataVideo;
import com.evdario.soline.youtube.api.data.DataVideoRating;
import com.evdario.soline.youtube.api.html.HtmlPage;
import com.evdario.soline.youtube.api.html.HtmlThumb;
import com.evdario.soline.youtube.api.line.LineChannel1;
import com.evdario.soline.youtube.api.line.LineRelate;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.scheme.Open;
import com.evdario.soline.youtube.scheme.Play;
import com.evdario.soline.youtube.scheme.Rate;
import com.evdario.soline.youtube.scheme.SendVideo;
import com.evdario.soline.youtube.utility.UtilityParam;

import java.math.BigInteger;

public class EntryVideo {

    /**
     * Bit flags; MINE (bit 0) turns on the privacy line and is forwarded to Rate.getUri through
     * the rating links.
     */
    public static class FLAG {

        public static final int NONE = 0x00000000;
        public static final int MINE = 0x00000001;
    }

    public static final class PART {

        /**
         * Lists the four parts getItem reads from: snippet, contentDetails, statistics and status.
         */
        public static final String VIDEO = UtilityParam.build(
                "snippet",
                "contentDetails",
                "statistics",
                "status");
    }

    private static final class PARAM {

        public static final String ID = "id";
    }

    /**
     * Like and dislike icons are drawn at 32x32; the "_on" variants are chosen when the user's
     * rating matches that button.
     */
    private static final class ICON {

        public static final Integer WIDTH = 32;
        public static final Integer HEIGHT = 32;

        public static final String LIKE0 = "android.resource://com.evdario.soline.youtube/raw/icon_like";
        public static final String LIKE1 = "android.resource://com.evdario.soline.youtube/raw/icon_like_on";
        public static final String DISLIKE0 = "android.resource://com.evdario.soline.youtube/raw/icon_dislike";
        public static final String DISLIKE1 = "android.resource://com.evdario.soline.youtube/raw/icon_dislike_on";
    }

    private static final class THUMB {

        public static final DataThumb.TYPE TYPE_2 = DataThumb.TYPE.DEFAULT;
        /**
         * The page thumbnail uses the default type at height 160, larger than the 60 used for list
         * rows.
         */
        public static final int HEIGHT = 160;
    }

    private static final String RESOURCE = "entry/video";

    public static final String getUri(String author, String id) throws Exception {
        PacketUri data = new PacketUri();
        data.setResource(RESOURCE);
        data.setAuthor(author);
        data.put(PARAM.ID, id);
        return TextUri.build("com.evdario.soline.youtube.Server", data);
    }

    /**
     * Every piece is appended in sequence to the single builder html1, so moving a call moves its
     * output on the page.
     */
    public static final PacketEntryItem getItem(Context context, int flag, String author, Video video, VideoRating rating) throws Exception {
        String id = video.getId();
        VideoSnippet snippet = DataVideo.optSnippet(video);
        VideoContentDetails details = DataVideo.optContentDetails(video);
        VideoStatistics statistics = DataVideo.optStatistics(video);
        VideoStatus status = DataVideo.optStatus(video);
        String title = snippet.getTitle();
        String descript = snippet.getDescription();
        ThumbnailDetails thumbs = snippet.getThumbnails();
        DateTime datetime = snippet.getPublishedAt();
        // A missing publish time falls back to 0, and that same value is stored as the entry time.
        long time = DataDateTime.getValue(datetime, 0);
        String cid = snippet.getChannelId();
        String ctitle = snippet.getChannelTitle();
        String duration = details.getDuration();
        BigInteger views = statistics.getViewCount();
        BigInteger comments = statistics.getCommentCount();
        BigInteger likes = statistics.getLikeCount();
        BigInteger dislikes = statistics.getDislikeCount();
        String privacy = status.getPrivacyStatus();
        boolean like = DataVideoRating.isLike(rating);
        boolean dislike = DataVideoRating.isDislike(rating);
        String uri = getUri(author, id);
        // The play link is built with false as its last argument, whereas list rows in EntryVideos
        // pass true.
        String play = Play.getUri(author, id, null, false);
        String page = LineChannel1.getOpenUri(author, cid);
        // Both rating links are null when author is null; buildImage and buildCount then receive
        // null as their link.
        String liker = getLikeUri(flag, author, id, like);
        String disliker = getDislikeUri(flag, author, id, dislike);
        String relate = LineRelate.getOpenUri(author, id);
        String open = Open.getUri(author, "video", id);
        String send = SendVideo.getUri(author, id, title);
        PacketImageList images = new PacketImageList();
        HtmlBuilder html1 = new HtmlBuilder();
        html1.DIV("center");
        html1.BR();
        {
            HtmlThumb.buildImage(context, thumbs, THUMB.TYPE_2, THUMB.HEIGHT, play, html1, images);
            html1.BR(2);
            HtmlPage.buildDuration(context, duration, html1);
            HtmlPage.buildBlank(4, html1);
            HtmlPage.buildAction(context, R.string.html_page_play, play, html1);
            // Privacy appears only with the MINE bit set: flag 1 shows it, flag 0 hides it.
            if ((flag & EntryVideo.FLAG.MINE) != 0) {
                HtmlPage.buildBlank(4, html1);
                HtmlPage.buildPrivacy(context, privacy, null, html1);
            }
            html1.BR(2);
            HtmlPage.buildTitle(context, title, null, html1);
            html1.BR();
            if (!TextUtils.isEmpty(descript)) {
                html1.BR();
                HtmlPage.buildDescript(context, descript, html1);
                html1.BR();
            }
            html1.SUB(true);
            HtmlPage.buildTime(context, time, html1);
            HtmlPage.buildBlank(2, html1);
            HtmlPage.buildChannel(context, ctitle, page, html1);
            html1.SUB(false);
            html1.BR(2);
            // Each statistic is optional; a null count drops its number and its label lines
            // entirely, and the same holds for comments below.
            if (views != null) {
                HtmlPage.buildCount(context, views, null, html1);
                html1.BR();
                html1.SUP(true);
                HtmlPage.buildCount(context, R.string.html_page_views, null, html1);
                html1.SUP(false);
                html1.BR();
            }
            if (comments != null) {
                HtmlPage.buildCount(context, comments, null, html1);
                html1.BR();
                html1.SUP(true);
                HtmlPage.buildCount(context, R.string.html_page_comments, null, html1);
                html1.SUP(false);
                html1.BR();
            }
            // The like and dislike controls appear only when both counts are present, so a video
            // with either count missing shows neither; each icon and its count share one rating
            // link.
            if ((likes != null) && (dislikes != null)) {
                // Example: a liked rating makes like true, which picks LIKE1 and makes liker clear
                // the rating with "none".
                HtmlPage.buildImage(context, (like) ? ICON.LIKE1 : ICON.LIKE0, ICON.WIDTH, ICON.HEIGHT, liker, html1, images);
                HtmlPage.buildCount(context, likes, liker, html1);
                HtmlPage.buildBlank(4, html1);
                HtmlPage.buildImage(context, (dislike) ? ICON.DISLIKE1 : ICON.DISLIKE0, ICON.WIDTH, ICON.HEIGHT, disliker, html1, images);
                HtmlPage.buildCount(context, dislikes, disliker, html1);
                html1.BR();
            }
            html1.BR(2);
            HtmlPage.buildAction(context, R.string.html_page_relate, relate, html1);
            HtmlPage.buildBlank(4, html1);
            HtmlPage.buildAction(context, R.string.html_page_open, open, html1);
            HtmlPage.buildBlank(4, html1);
            HtmlPage.buildAction(context, R.string.html_page_send, send, html1);
            html1.BR(2);
        }
        html1.DIV();
        PacketEntryItem entry = new PacketEntryItem();
        {
            // Sequence 0 and only Text12 set, unlike list rows, which also fill Text11 and Text22.
            entry.setSequence(0);
            entry.setUri(uri);
            entry.setFlag(0);
            entry.setTime(time);
            entry.setText12(html1.toString());
            entry.setImages(images);
        }
        return entry;
    }

    /**
     * Delegates to getItem, so an action result renders exactly like the item.
     */
    public static final PacketEntryItem getAction(Context context, int flag, String author, Video video, VideoRating rating) throws Exception {
        return getItem(context, flag, author, video, rating);
    }

    // Rating toggles: a video already liked gets a link that resets the rating
    private static final String getLikeUri(int flag, String author, String id, boolean like) throws Exception {
        // Without an author no rating link is built and null is returned; otherwise the action is
        // "none" when already liked and "like" when not.
        String uri = null;
        if (author != null) {
            uri = Rate.getUri(author, id, (like) ? "none" : "like", flag);
        }
        return uri;
    }

    /**
     * Mirrors getLikeUri: "none" when already disliked, otherwise "dislike", with flag passed
     * through to Rate.
     */
    private static final String getDislikeUri(int flag, String author, String id, boolean dislike) throws Exception {
        String uri = null;
        if (author != null) {
            uri = Rate.getUri(author, id, (dislike) ? "none" : "dislike", flag);
        }
        return uri;
    }
}
