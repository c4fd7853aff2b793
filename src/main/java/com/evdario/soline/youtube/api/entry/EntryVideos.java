/*
 * Builds list-row entries for videos from three sources: a Video, a SearchResult, or an activity
 * id plus an ActivitySnippet. Each public getItem copies the id, thumbnails, title, description
 * and publish time into the private Data holder and hands it to one shared private getItem. That
 * method renders three HTML fragments: the thumbnail, the title, and the description with a
 * play/send/time line. It packs them with the images into a PacketEntryItem whose URI comes from
 * getUri. A new source only needs to fill Data and call the shared method.
 */
package com.evdario.soline.youtube.api.entry;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.ActivitySnippet;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.SearchResultSnippet;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoSnippet;
import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataDateTime;
import com.evdario.soline.youtube.api.data.DataSearch;
import com.evdario.soline.youtube.api.data.DataThumb;
import com.evdario.soline.youtube.api.data.DataVideo;
import com.evdario.soline.youtube.api.html.HtmlList;
import com.evdario.soline.youtube.api.html.HtmlThumb;
import com.evdario.soline.youtube.api.line.LineVideo1;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.scheme.Play;
import com.evdario.soline.youtube.scheme.SendVideo;
import com.evdario.soline.youtube.utility.UtilityParam;

public class EntryVideos {

    public static final class PART {

        /**
         * Only the snippet is requested, since the Video overload takes everything except the id
         * from it.
         */
        public static final String VIDEO = UtilityParam.build(
                "snippet");
    }

    private static final class PARAM {

        public static final String ID = "id";
    }

    private static final class THUMB {

        public static final DataThumb.TYPE TYPE_2 = DataThumb.TYPE.DEFAULT;
        public static final int HEIGHT = 60;
    }

    /**
     * The common shape shared by all three sources; any field a source does not fill stays null.
     */
    private static final class Data {

        public String id;
        public ThumbnailDetails thumbs;
        public String title;
        public String descript;
        public DateTime datetime;
    }

    private static final String RESOURCE = "entry/videos";

    public static final String getUri(String author, String id) throws Exception {
        PacketUri data = new PacketUri();
        data.setResource(RESOURCE);
        data.setAuthor(author);
        data.put(PARAM.ID, id);
        return TextUri.build("com.evdario.soline.youtube.Server", data);
    }

    /**
     * Video source: the id comes from the video itself and all other fields from its snippet.
     */
    public static final PacketEntryItem getItem(Context context, String author, long sequence, Video video) throws Exception {
        VideoSnippet snippet = DataVideo.optSnippet(video);
        Data data = new Data();
        {
            data.id = video.getId();
            data.thumbs = snippet.getThumbnails();
            data.title = snippet.getTitle();
            data.descript = snippet.getDescription();
            data.datetime = snippet.getPublishedAt();
        }
        PacketEntryItem entry = getItem(context, author, sequence, data);
        return entry;
    }

    public static final PacketEntryItem getItem(Context context, String author, long sequence, SearchResult result) throws Exception {

        // For search results the video id sits in the result's ResourceId, not on the result
        // itself.
        ResourceId id = DataSearch.optId(result);
        SearchResultSnippet snippet = DataSearch.optSnippet(result);
        Data data = new Data();
        {
            data.id = id.getVideoId();
            data.thumbs = snippet.getThumbnails();
            data.title = snippet.getTitle();
            data.descript = snippet.getDescription();
            data.datetime = snippet.getPublishedAt();
        }
        PacketEntryItem entry = getItem(context, author, sequence, data);
        return entry;
    }

    /**
     * Activity source: the id is passed in, datetime is never set, so the time becomes 0 and the
     * time label is skipped; text ends up in Text32.
     */
    public static final PacketEntryItem getItem(Context context, String author, long sequence, String id, ActivitySnippet snippet, String text) throws Exception {
        Data data = new Data();
        {
            data.id = id;
            data.thumbs = snippet.getThumbnails();
            data.title = snippet.getTitle();
            data.descript = snippet.getDescription();
        }
        PacketEntryItem entry = getItem(context, author, sequence, data);
        {
            // Set after the shared getItem returns, because that method takes no extra text.
            entry.setText32(text);
        }
        return entry;
    }

    private static final PacketEntryItem getItem(Context context, String author, long sequence, Data data) throws Exception {
        String id = data.id;
        String title = data.title;
        String descript = data.descript;
        ThumbnailDetails thumbs = data.thumbs;
        DateTime datetime = data.datetime;
        // A null publish time gives 0, which is stored as the entry time and also used below to
        // hide the time label.
        long time = DataDateTime.getValue(datetime, 0);
        String uri = getUri(author, id);
        // The thumbnail links to play, while the title and description link to the video page.
        String play = Play.getUri(author, id, null, true);
        String page = LineVideo1.getOpenUri(author, id);
        String send = SendVideo.getUri(author, id, title);
        PacketImageList images = new PacketImageList();
        HtmlBuilder html1 = new HtmlBuilder();
        html1.DIV(null);
        {
            HtmlThumb.buildImage(context, thumbs, THUMB.TYPE_2, THUMB.HEIGHT, play, html1, images);
        }
        html1.DIV();
        HtmlBuilder html2 = new HtmlBuilder();
        html2.DIV(null);
        {
            HtmlList.buildTitle(context, title, page, html2);
        }
        html2.DIV();
        HtmlBuilder html3 = new HtmlBuilder();
        html3.DIV(null);
        {
            if (!TextUtils.isEmpty(descript)) {
                HtmlList.buildDescript(context, descript, page, html3);
                html3.BR();
            }
            html3.SUB(true);
            {
                HtmlList.buildVideo(context, html3);
                HtmlList.buildBlank(4, html3);
                HtmlList.buildAction(context, R.string.html_list_play, play, html3);
                HtmlList.buildBlank(4, html3);
                HtmlList.buildAction(context, R.string.html_list_send, send, html3);
                // The time label is added only for a nonzero time; activity rows, for example,
                // never show it.
                if (time != 0) {
                    HtmlList.buildBlank(4, html3);
                    HtmlList.buildTime(context, time, html3);
                }
            }
            html3.SUB(false);
            html3.BR();
        }
        html3.DIV();
        PacketEntryItem entry = new PacketEntryItem();
        {
            entry.setSequence(sequence);
            entry.setUri(uri);
            entry.setFlag(0);
            entry.setTime(time);
            entry.setText11(html1.toString());
            entry.setText12(html2.toString());
            entry.setText22(html3.toString());
            entry.setImages(images);
        }
        return entry;
    }
}
